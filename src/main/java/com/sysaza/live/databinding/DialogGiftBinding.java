package com.sysaza.live.databinding;

import android.view.View;
import android.widget.EditText;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Holds the views of dialog_gift that its screens use.
 */
public abstract class DialogGiftBinding extends ViewDataBinding {
    @NonNull
    public final EditText inputView;

    protected DialogGiftBinding(Object _bindingComponent, View _root, int _localFieldCount,
        EditText inputView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.inputView = inputView;
    }

}
