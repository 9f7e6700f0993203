/*
 * Declares the price dialog's check box and its close, confirm and content TextViews as final
 * public fields, set once by the constructor from views a subclass supplies.
 */
package com.sysaza.live.databinding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Holds the views of price_select_dialog that its screens use.
 */
public abstract class PriceSelectDialogBinding extends ViewDataBinding {
    @NonNull
    public final CheckBox checkBox;

    @NonNull
    public final TextView closeButton;

    @NonNull
    public final TextView confirmButton;

    @NonNull
    public final TextView contentText;

    protected PriceSelectDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
        CheckBox checkBox,
        TextView closeButton,
        TextView confirmButton,
        TextView contentText) {
        // The base class receives the component, root and local field count as passed; the four
        // views follow in parameter order.
        super(_bindingComponent, _root, _localFieldCount);
        this.checkBox = checkBox;
        this.closeButton = closeButton;
        this.confirmButton = confirmButton;
        this.contentText = contentText;
    }

}
