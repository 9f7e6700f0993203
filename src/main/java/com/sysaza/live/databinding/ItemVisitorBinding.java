/*
 * Exposes the avatar image of item_visitor and inflates that layout through
 * ViewDataBinding.inflateInternal, with the short inflate adding DataBindingUtil's default
 * component first.
 */
package com.sysaza.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.sysaza.live.R;

/**
 * Holds the views of item_visitor that its screens use.
 */
public abstract class ItemVisitorBinding extends ViewDataBinding {
    @NonNull
    public final ImageView avatarImage;

    /**
     * Subclasses supply the avatar view here, and it stays fixed in a final field.
     */
    protected ItemVisitorBinding(Object _bindingComponent, View _root, int _localFieldCount,
        ImageView avatarImage) {
        super(_bindingComponent, _root, _localFieldCount);
        this.avatarImage = avatarImage;
    }

    @NonNull
    public static ItemVisitorBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemVisitorBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
        @Nullable Object component) {
        // With attachToRoot false the root only lends layout parameters and the caller adds the
        // view itself; root may also be null.
        return ViewDataBinding.<ItemVisitorBinding>inflateInternal(inflater, R.layout.item_visitor, root, attachToRoot, component);
    }
}
