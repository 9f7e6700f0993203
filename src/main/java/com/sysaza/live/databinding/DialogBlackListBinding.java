/*
 * Abstract binding with three TextView fields, tvAction, tvCancel and tvConfirm, set once by
 * DialogBlackListBindingImpl through the protected constructor.
 */
package com.sysaza.live.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Holds the views of dialog_black_list that its screens use.
 */
public abstract class DialogBlackListBinding extends ViewDataBinding {
    @NonNull
    public final TextView tvAction;

    @NonNull
    public final TextView tvCancel;

    @NonNull
    public final TextView tvConfirm;

    /**
     * The parameters share one type, so only their position decides which view lands in which
     * field.
     */
    protected DialogBlackListBinding(Object _bindingComponent, View _root, int _localFieldCount,
        TextView tvAction,
        TextView tvCancel,
        TextView tvConfirm) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tvAction = tvAction;
        this.tvCancel = tvCancel;
        this.tvConfirm = tvConfirm;
    }

}
