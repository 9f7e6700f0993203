/*
 * Abstract binding whose single public field, an IMInputView, is assigned once when
 * DialogGiftBindingImpl calls the protected constructor.
 */
package com.sysaza.live.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import com.cloud.im.ui.widget.input.IMInputView;

/**
 * Holds the views of dialog_gift that its screens use.
 */
public abstract class DialogGiftBinding extends ViewDataBinding {
    @NonNull
    public final IMInputView inputView;

    /**
     * The field is final and has no setter, so the input view stays fixed for the binding's life.
     */
    protected DialogGiftBinding(Object _bindingComponent, View _root, int _localFieldCount,
        IMInputView inputView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.inputView = inputView;
    }

}
