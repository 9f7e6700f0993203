/*
 * Abstract binding that keeps six view references, typed ImageView, TextView, View and
 * FrameLayout, in public final fields that DialogGiftSelectBindingImpl fills once through the
 * protected constructor.
 */
package com.sysaza.live.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Holds the views of dialog_gift_select that its screens use.
 */
public abstract class DialogGiftSelectBinding extends ViewDataBinding {
    @NonNull
    public final ImageView avatarImage;

    @NonNull
    public final TextView closeButton;

    @NonNull
    public final TextView confirmButton;

    @NonNull
    public final TextView priceText;

    /**
     * Typed as plain View, so only View methods are available without a cast.
     */
    @NonNull
    public final View remindCheck;

    @NonNull
    public final FrameLayout remindLayout;

    /**
     * Argument order is avatarImage, closeButton, confirmButton, priceText, remindCheck,
     * remindLayout. The three TextView arguments sit together and can be swapped without the
     * compiler noticing.
     */
    protected DialogGiftSelectBinding(Object _bindingComponent, View _root, int _localFieldCount,
        ImageView avatarImage,
        TextView closeButton,
        TextView confirmButton,
        TextView priceText,
        View remindCheck,
        FrameLayout remindLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.avatarImage = avatarImage;
        this.closeButton = closeButton;
        this.confirmButton = confirmButton;
        this.priceText = priceText;
        this.remindCheck = remindCheck;
        this.remindLayout = remindLayout;
    }

}
