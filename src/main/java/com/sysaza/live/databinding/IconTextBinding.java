/*
 * Abstract binding for the gift_records_item layout, holding an icon, a label and a divider view.
 * A subclass supplies the three views through the protected constructor, and callers build an
 * instance with inflate, which resolves the layout through ViewDataBinding.inflateInternal.
 */
package com.sysaza.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.sysaza.live.R;

public abstract class IconTextBinding extends ViewDataBinding {

    @NonNull
    public final ImageView iconImage;

    @NonNull
    public final TextView labelText;

    @NonNull
    public final View dividerView;

    /**
     * Views are taken in the order icon, label, divider; each one is stored as is in its final
     * field.
     */
    protected IconTextBinding(Object bindingComponent, View root, int localFieldCount,
            ImageView iconImage,
            TextView labelText,
            View dividerView) {
        super(bindingComponent, root, localFieldCount);
        this.iconImage = iconImage;
        this.labelText = labelText;
        this.dividerView = dividerView;
    }

    @NonNull
    public static IconTextBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Fills in DataBindingUtil's default component, which is null unless the app has set one.
        return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static IconTextBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
        // The cast holds only when the binding created for gift_records_item extends this class.
        return (IconTextBinding) ViewDataBinding.inflateInternal(inflater, R.layout.gift_records_item, parent, attachToParent, component);
    }
}
