/*
 * Holds the eight views of the birthday registration screen as final public fields, so callers can
 * reach them without findViewById. Subclasses look the views up and pass them to the protected
 * constructor. That constructor hands the binding component, root and local field count to
 * ViewDataBinding, then stores each view once.
 */
package com.sysaza.live.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Holds the views of register_birthday_activiy that its screens use.
 */
public abstract class RegisterBirthdayBinding extends ViewDataBinding {
    @NonNull
    public final EditText ageInput;

    @NonNull
    public final TextView backButton;

    @NonNull
    public final LinearLayout buttonRow;

    @NonNull
    public final TextView confirmButton;

    @NonNull
    public final TextView continueButton;

    @NonNull
    public final TextView nextButton;

    @NonNull
    public final FrameLayout pickerView;

    @NonNull
    public final TextView skipButton;

    /**
     * Parameter order is the contract with subclasses: RegisterBirthdayActivityBinding passes
     * slots 1 to 8 in this order. Swapping two parameters of the same type would compile but swap
     * their views.
     */
    protected RegisterBirthdayBinding(Object _bindingComponent, View _root, int _localFieldCount,
        EditText ageInput,
        TextView backButton,
        LinearLayout buttonRow,
        TextView confirmButton,
        TextView continueButton,
        TextView nextButton,
        FrameLayout pickerView,
        TextView skipButton) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ageInput = ageInput;
        this.backButton = backButton;
        this.buttonRow = buttonRow;
        this.confirmButton = confirmButton;
        this.continueButton = continueButton;
        this.nextButton = nextButton;
        this.pickerView = pickerView;
        this.skipButton = skipButton;
    }

}
