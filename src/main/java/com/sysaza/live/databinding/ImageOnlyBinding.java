/*
 * Gives screens typed access to one CheckBox, agreementCheck, from main_account_common_terms; a
 * subclass locates the view and the constructor stores it as given.
 */
package com.sysaza.live.databinding;

import android.view.View;
import android.widget.CheckBox;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Holds the views of main_account_common_terms that its screens use.
 */
public abstract class ImageOnlyBinding extends ViewDataBinding {
    @NonNull
    public final CheckBox agreementCheck;

    protected ImageOnlyBinding(Object _bindingComponent, View _root, int _localFieldCount,
        CheckBox agreementCheck) {
        super(_bindingComponent, _root, _localFieldCount);
        this.agreementCheck = agreementCheck;
    }

}
