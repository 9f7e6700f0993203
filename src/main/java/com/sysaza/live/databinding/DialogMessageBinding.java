/*
 * Declares typed references to a message dialog's title, content, OK, cancel and close views. A
 * subclass passes the looked-up views into the protected constructor.
 */
package com.sysaza.live.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Holds the views of audit_dialog that its screens use.
 */
public abstract class DialogMessageBinding extends ViewDataBinding {
    @NonNull
    public final TextView cancelButton;

    @NonNull
    public final View closeView;

    @NonNull
    public final TextView contentText;

    @NonNull
    public final TextView okButton;

    @NonNull
    public final TextView titleText;

    /**
     * The arguments follow the parameter order, not field or alphabetical order. Four of them are
     * TextViews, so a misordered call still compiles.
     */
    protected DialogMessageBinding(Object _bindingComponent, View _root, int _localFieldCount,
        TextView cancelButton,
        View closeView,
        TextView contentText,
        TextView okButton,
        TextView titleText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cancelButton = cancelButton;
        this.closeView = closeView;
        this.contentText = contentText;
        this.okButton = okButton;
        this.titleText = titleText;
    }

}
