/*
 * Declares the list and the cancel TextView of the payment-method dialog. A subclass supplies both
 * views once through the protected constructor.
 */
package com.sysaza.live.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Holds the views of dialog_payment_method that its screens use.
 */
public abstract class DialogPaymentMethodBinding extends ViewDataBinding {
    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final TextView tvCancel;

    /**
     * Takes the list first and the cancel view second, matching the subclass's slot order.
     */
    protected DialogPaymentMethodBinding(Object _bindingComponent, View _root, int _localFieldCount,
        RecyclerView recyclerView,
        TextView tvCancel) {
        super(_bindingComponent, _root, _localFieldCount);
        this.recyclerView = recyclerView;
        this.tvCancel = tvCancel;
    }

}
