/*
 * Declares typed references to a confirm dialog's title, message, balance, action and close views.
 * A subclass fills them through the protected constructor.
 */
package com.sysaza.live.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Holds the views of dialog_set_down_confirm that its screens use.
 */
public abstract class DialogModerationBinding extends ViewDataBinding {
    @NonNull
    public final TextView actionView;

    @NonNull
    public final TextView balanceView;

    @NonNull
    public final View closeView;

    @NonNull
    public final TextView messageView;

    @NonNull
    public final TextView titleView;

    /**
     * Four of the five arguments are TextViews, so the order alone decides which view lands in
     * which field. The compiler cannot catch a swap.
     */
    protected DialogModerationBinding(Object _bindingComponent, View _root, int _localFieldCount,
        TextView actionView,
        TextView balanceView,
        View closeView,
        TextView messageView,
        TextView titleView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.actionView = actionView;
        this.balanceView = balanceView;
        this.closeView = closeView;
        this.messageView = messageView;
        this.titleView = titleView;
    }

}
