/*
 * Wraps item_details_tag, exposing its one TextView, and inflates it through
 * ViewDataBinding.inflateInternal; the short inflate only adds DataBindingUtil's default component
 * before calling the long one.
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
 * Holds the views of item_details_tag that its screens use.
 */
public abstract class ItemTagBinding extends ViewDataBinding {
    @NonNull
    public final TextView tvTag;

    /**
     * Subclasses pass the mapped text view here; it is stored in a final field and never
     * reassigned.
     */
    protected ItemTagBinding(Object _bindingComponent, View _root, int _localFieldCount,
        TextView tvTag) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tvTag = tvTag;
    }

    @NonNull
    public static ItemTagBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemTagBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
        @Nullable Object component) {
        // root may be null when attachToRoot is false, leaving the caller to add the returned root
        // view.
        return ViewDataBinding.<ItemTagBinding>inflateInternal(inflater, R.layout.item_details_tag, root, attachToRoot, component);
    }
}
