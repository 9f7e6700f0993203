/*
 * Abstract binding that keeps five TextView references in public final fields, set once when a
 * subclass calls the protected constructor.
 */
package com.sysaza.live.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Holds the views of custeme_dialog_bottom that its screens use.
 */
public abstract class DialogConfirmBinding extends ViewDataBinding {
    @NonNull
    public final TextView btnCancel;

    @NonNull
    public final TextView btnClose;

    @NonNull
    public final TextView btnOk;

    @NonNull
    public final TextView tvContent;

    @NonNull
    public final TextView tvTitle;

    /**
     * All five parameters are TextView, so the order btnCancel, btnClose, btnOk, tvContent,
     * tvTitle is the only thing tying each view to its field.
     */
    protected DialogConfirmBinding(Object _bindingComponent, View _root, int _localFieldCount,
        TextView btnCancel,
        TextView btnClose,
        TextView btnOk,
        TextView tvContent,
        TextView tvTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnCancel = btnCancel;
        this.btnClose = btnClose;
        this.btnOk = btnOk;
        this.tvContent = tvContent;
        this.tvTitle = tvTitle;
    }

}
