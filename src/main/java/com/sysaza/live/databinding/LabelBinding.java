/*
 * Exposes the single label TextView of item_details_tag_linear and inflates that layout through
 * ViewDataBinding.inflateInternal; the short inflate supplies DataBindingUtil's default component
 * and defers to the long one.
 */
package com.sysaza.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.sysaza.live.R;

/**
 * Holds the views of item_details_tag_linear that its screens use.
 */
public abstract class LabelBinding extends ViewDataBinding {
    @NonNull
    public final TextView tvLabel;

    /**
     * A subclass hands over the mapped TextView here, and it stays fixed in a final field.
     */
    protected LabelBinding(Object _bindingComponent, View _root, int _localFieldCount,
        TextView tvLabel) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tvLabel = tvLabel;
    }

    @NonNull
    public static LabelBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default component, which is null if none was set.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LabelBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
        @Nullable Object component) {
        return ViewDataBinding.<LabelBinding>inflateInternal(inflater, R.layout.item_details_tag_linear, root, attachToRoot, component);
    }
}
