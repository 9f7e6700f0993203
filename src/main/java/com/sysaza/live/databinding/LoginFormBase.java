/*
 * Declares a base binding for a form with one EditText, five TextViews and a plain View.
 * LoginFormBinding supplies them from slots 1 to 7 of its mapping array through the protected
 * constructor, which stores each one in the field at the same position.
 */
package com.sysaza.live.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Holds the views of first_email_activity that its screens use.
 */
public abstract class LoginFormBase extends ViewDataBinding {
    @NonNull
    public final TextView backButton;

    @NonNull
    public final EditText emailInput;

    @NonNull
    public final TextView errorText;

    @NonNull
    public final TextView nextButton;

    @NonNull
    public final TextView skipButton;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final View topBar;

    /**
     * Four TextView parameters run consecutively, from errorText to titleText. Their order is
     * checked only by position, so a subclass that swaps two of them compiles but fills the wrong
     * fields.
     */
    protected LoginFormBase(Object _bindingComponent, View _root, int _localFieldCount,
        TextView backButton,
        EditText emailInput,
        TextView errorText,
        TextView nextButton,
        TextView skipButton,
        TextView titleText,
        View topBar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.backButton = backButton;
        this.emailInput = emailInput;
        this.errorText = errorText;
        this.nextButton = nextButton;
        this.skipButton = skipButton;
        this.titleText = titleText;
        this.topBar = topBar;
    }

}
