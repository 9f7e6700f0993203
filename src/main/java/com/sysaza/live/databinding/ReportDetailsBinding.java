/*
 * Gives the report details screen typed access to its ConstraintLayout, reason AppCompatEditText,
 * back ImageView and submit TextView. The protected constructor passes the component, root and
 * local field count to ViewDataBinding, then stores each view in a final public field.
 */
package com.sysaza.live.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

/**
 * Holds the views of report_details that its screens use.
 */
public abstract class ReportDetailsBinding extends ViewDataBinding {
    @NonNull
    public final ConstraintLayout constraintLayout0;

    @NonNull
    public final AppCompatEditText etReason;

    @NonNull
    public final ImageView ivBack;

    @NonNull
    public final TextView tvSubmit;

    /**
     * The four parameter types all differ, so a subclass cannot pass them out of order without a
     * compile error.
     */
    protected ReportDetailsBinding(Object _bindingComponent, View _root, int _localFieldCount,
        ConstraintLayout constraintLayout0,
        AppCompatEditText etReason,
        ImageView ivBack,
        TextView tvSubmit) {
        super(_bindingComponent, _root, _localFieldCount);
        this.constraintLayout0 = constraintLayout0;
        this.etReason = etReason;
        this.ivBack = ivBack;
        this.tvSubmit = tvSubmit;
    }

}
