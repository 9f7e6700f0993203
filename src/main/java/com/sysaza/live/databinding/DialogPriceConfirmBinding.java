/*
 * Exposes four TextViews of a price confirmation dialog (balance, price, cancel and confirm) as
 * final fields that a subclass sets once through the protected constructor.
 */
package com.sysaza.live.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Holds the views of dialog_room_time_confirm that its screens use.
 */
public abstract class DialogPriceConfirmBinding extends ViewDataBinding {
    @NonNull
    public final TextView balanceText;

    @NonNull
    public final TextView cancelButton;

    @NonNull
    public final TextView confirmButton;

    @NonNull
    public final TextView priceText;

    /**
     * All four parameters are TextView, so a subclass that swaps their order still compiles but
     * wires the wrong views, such as the cancel view into confirmButton.
     */
    protected DialogPriceConfirmBinding(Object _bindingComponent, View _root, int _localFieldCount,
        TextView balanceText,
        TextView cancelButton,
        TextView confirmButton,
        TextView priceText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.balanceText = balanceText;
        this.cancelButton = cancelButton;
        this.confirmButton = confirmButton;
        this.priceText = priceText;
    }

}
