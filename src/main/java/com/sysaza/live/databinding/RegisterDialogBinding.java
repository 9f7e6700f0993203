/*
 * Keeps a dialog's cancel and confirm TextViews as final public fields, set once by the protected
 * constructor that subclasses call after passing the component, root and local field count to
 * ViewDataBinding.
 */
package com.sysaza.live.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Holds the views of public_check_dialog that its screens use.
 */
public abstract class RegisterDialogBinding extends ViewDataBinding {
    @NonNull
    public final TextView cancelButton;

    @NonNull
    public final TextView confirmButton;

    protected RegisterDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
        TextView cancelButton,
        TextView confirmButton) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cancelButton = cancelButton;
        this.confirmButton = confirmButton;
    }

}
