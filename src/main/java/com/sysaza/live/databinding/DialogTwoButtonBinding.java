/*
 * Exposes the left and right TextView buttons of a two-button dialog as final fields that a
 * subclass sets once through the protected constructor.
 */
package com.sysaza.live.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Holds the views of dialog_pay_proxy that its screens use.
 */
public abstract class DialogTwoButtonBinding extends ViewDataBinding {
    @NonNull
    public final TextView leftButton;

    @NonNull
    public final TextView rightButton;

    /**
     * Both parameters are TextViews, so passing them swapped compiles but reverses the buttons.
     */
    protected DialogTwoButtonBinding(Object _bindingComponent, View _root, int _localFieldCount,
        TextView leftButton,
        TextView rightButton) {
        super(_bindingComponent, _root, _localFieldCount);
        this.leftButton = leftButton;
        this.rightButton = rightButton;
    }

}
