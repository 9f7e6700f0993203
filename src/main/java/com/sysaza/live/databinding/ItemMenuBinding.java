/*
 * Exposes six views as public final fields that a subclass supplies once through the protected
 * constructor. There is no inflate helper, so a concrete subclass must find the views and pass
 * them in this order.
 */
package com.sysaza.live.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Holds the views of dialog_permission that its screens use.
 */
public abstract class ItemMenuBinding extends ViewDataBinding {
    @NonNull
    public final FrameLayout bottomLayout;

    @NonNull
    public final View iconView;

    @NonNull
    public final FrameLayout itemContainer;

    @NonNull
    public final FrameLayout leftLayout;

    @NonNull
    public final FrameLayout rightLayout;

    @NonNull
    public final TextView titleText;

    /**
     * bottomLayout, itemContainer, leftLayout and rightLayout are all FrameLayouts. Arguments in
     * the wrong order still compile but put the wrong container in each field.
     */
    protected ItemMenuBinding(Object _bindingComponent, View _root, int _localFieldCount,
        FrameLayout bottomLayout,
        View iconView,
        FrameLayout itemContainer,
        FrameLayout leftLayout,
        FrameLayout rightLayout,
        TextView titleText) {
        // Sets up the base binding before any field is assigned.
        super(_bindingComponent, _root, _localFieldCount);
        this.bottomLayout = bottomLayout;
        this.iconView = iconView;
        this.itemContainer = itemContainer;
        this.leftLayout = leftLayout;
        this.rightLayout = rightLayout;
        this.titleText = titleText;
    }

}
