/*
 * Declares the six dialog views that subclasses fill once, through the constructor, and expose as
 * final public fields. CustemeDialogBinding is one such subclass and supplies them from its mapped
 * slots.
 */
package com.sysaza.live.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Holds the views of custeme_dialog, confirm_dialog that its screens use.
 */
public abstract class ConfirmDialogBinding extends ViewDataBinding {
    @NonNull
    public final ImageView btnClose;

    @NonNull
    public final LinearLayout linearLayout1;

    @NonNull
    public final TextView btnOk;

    @NonNull
    public final TextView btnCancel;

    @NonNull
    public final TextView tvContent;

    @NonNull
    public final TextView tvTitle;

    protected ConfirmDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
        ImageView btnClose,
        LinearLayout linearLayout1,
        TextView btnOk,
        TextView btnCancel,
        TextView tvContent,
        TextView tvTitle) {
        // Only the constructor assigns the fields, so the views a subclass passes here stay fixed
        // for the binding's life.
        super(_bindingComponent, _root, _localFieldCount);
        this.btnClose = btnClose;
        this.linearLayout1 = linearLayout1;
        this.btnOk = btnOk;
        this.btnCancel = btnCancel;
        this.tvContent = tvContent;
        this.tvTitle = tvTitle;
    }

}
