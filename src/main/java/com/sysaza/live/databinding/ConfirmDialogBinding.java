package com.sysaza.live.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Holds the views of custeme_dialog, confirm_dialog, confirm_dialog that its screens use.
 */
public abstract class ConfirmDialogBinding extends ViewDataBinding {
    @NonNull
    public final ImageView btnCancel;

    @NonNull
    public final LinearLayout btnClose;

    @NonNull
    public final TextView contentText;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView tvContent;

    @NonNull
    public final TextView tvTitle;

    protected ConfirmDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
        ImageView btnCancel,
        LinearLayout btnClose,
        TextView contentText,
        TextView titleText,
        TextView tvContent,
        TextView tvTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnCancel = btnCancel;
        this.btnClose = btnClose;
        this.contentText = contentText;
        this.titleText = titleText;
        this.tvContent = tvContent;
        this.tvTitle = tvTitle;
    }

}
