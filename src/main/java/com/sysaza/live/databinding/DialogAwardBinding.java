/*
 * Abstract binding holding three TextView references that DialogAwardBindingImpl supplies through
 * the protected constructor and that callers read as public fields.
 */
package com.sysaza.live.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Holds the views of dialog_award that its screens use.
 */
public abstract class DialogAwardBinding extends ViewDataBinding {
    @NonNull
    public final TextView awardText;

    @NonNull
    public final TextView confirmButton;

    @NonNull
    public final TextView leftCountText;

    /**
     * All three parameters are TextView, so the compiler cannot catch a swap. The order must match
     * the field order: awardText, confirmButton, leftCountText.
     */
    protected DialogAwardBinding(Object _bindingComponent, View _root, int _localFieldCount,
        TextView awardText,
        TextView confirmButton,
        TextView leftCountText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.awardText = awardText;
        this.confirmButton = confirmButton;
        this.leftCountText = leftCountText;
    }

}
