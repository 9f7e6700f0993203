/*
 * Exposes five TextViews of a report dialog, a confirm action and four report entries, as final
 * fields that a subclass fills once through the protected constructor.
 */
package com.sysaza.live.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Holds the views of dialog_report that its screens use.
 */
public abstract class DialogReportBinding extends ViewDataBinding {
    @NonNull
    public final TextView tvConfirm;

    @NonNull
    public final TextView tvReportFirst;

    @NonNull
    public final TextView tvReportFourth;

    @NonNull
    public final TextView tvReportSecond;

    @NonNull
    public final TextView tvReportThird;

    /**
     * Parameters follow alphabetical field order, not ordinal order: First, Fourth, Second, Third,
     * so the fourth entry is passed second. Because all arguments share one type, a call in
     * another sequence would compile with the entries swapped.
     */
    protected DialogReportBinding(Object _bindingComponent, View _root, int _localFieldCount,
        TextView tvConfirm,
        TextView tvReportFirst,
        TextView tvReportFourth,
        TextView tvReportSecond,
        TextView tvReportThird) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tvConfirm = tvConfirm;
        this.tvReportFirst = tvReportFirst;
        this.tvReportFourth = tvReportFourth;
        this.tvReportSecond = tvReportSecond;
        this.tvReportThird = tvReportThird;
    }

}
