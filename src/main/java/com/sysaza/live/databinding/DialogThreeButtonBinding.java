/*
 * Exposes three TextViews of a three-button dialog (a close button and left and right buttons) as
 * final fields set once by a subclass.
 */
package com.sysaza.live.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Holds the views of custeme_delete_account_dialog that its screens use.
 */
public abstract class DialogThreeButtonBinding extends ViewDataBinding {
    @NonNull
    public final TextView closeButton;

    @NonNull
    public final TextView leftButton;

    @NonNull
    public final TextView rightButton;

    /**
     * All three parameters are TextViews, so a subclass that reorders them still compiles but
     * swaps the buttons.
     */
    protected DialogThreeButtonBinding(Object _bindingComponent, View _root, int _localFieldCount,
        TextView closeButton,
        TextView leftButton,
        TextView rightButton) {
        super(_bindingComponent, _root, _localFieldCount);
        this.closeButton = closeButton;
        this.leftButton = leftButton;
        this.rightButton = rightButton;
    }

}
