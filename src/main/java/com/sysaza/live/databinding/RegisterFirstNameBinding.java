package com.sysaza.live.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Holds the views of activity_register_first_name that its screens use.
 */
public abstract class RegisterFirstNameBinding extends ViewDataBinding {
    @NonNull
    public final EditText etName;

    @NonNull
    public final ImageView ivBack;

    @NonNull
    public final LinearLayout llProgress;

    @NonNull
    public final TextView tvContinue;

    @NonNull
    public final TextView tvSkip;

    @NonNull
    public final ProgressBar viewProgress;

    @NonNull
    public final View viewProgressRemain;

    protected RegisterFirstNameBinding(Object _bindingComponent, View _root, int _localFieldCount,
        EditText etName,
        ImageView ivBack,
        LinearLayout llProgress,
        TextView tvContinue,
        TextView tvSkip,
        ProgressBar viewProgress,
        View viewProgressRemain) {
        super(_bindingComponent, _root, _localFieldCount);
        this.etName = etName;
        this.ivBack = ivBack;
        this.llProgress = llProgress;
        this.tvContinue = tvContinue;
        this.tvSkip = tvSkip;
        this.viewProgress = viewProgress;
        this.viewProgressRemain = viewProgressRemain;
    }

}
