/*
 * Exposes eleven views of the first-name registration screen as final public fields, among them an
 * AutoSizeEditText, the back ImageView, the continue and skip TextViews and two progress Views. A
 * subclass finds the views and passes them to the protected constructor. That constructor first
 * lets ViewDataBinding store the component, root and field count, then assigns each field once;
 * the fields do not change afterwards.
 */
package com.sysaza.live.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import com.sysaza.live.widget.AutoSizeEditText;

/**
 * Holds the views of activity_register_first_name that its screens use.
 */
public abstract class RegisterFirstNameBinding extends ViewDataBinding {
    @NonNull
    public final AutoSizeEditText etName;

    @NonNull
    public final ImageView ivBack;

    @NonNull
    public final LinearLayout llProgress;

    @NonNull
    public final TextView tvContinue;

    @NonNull
    public final TextView tvSkip;

    @NonNull
    public final TextView textView5;

    @NonNull
    public final TextView textView6;

    @NonNull
    public final ImageView imageView7;

    @NonNull
    public final View viewProgress;

    @NonNull
    public final View viewProgressRemain;

    @NonNull
    public final View view10;

    /**
     * Several parameters share a type (four TextViews, three Views, two ImageViews), so a caller
     * that passes them out of order compiles but stores the wrong views.
     */
    protected RegisterFirstNameBinding(Object _bindingComponent, View _root, int _localFieldCount,
        AutoSizeEditText etName,
        ImageView ivBack,
        LinearLayout llProgress,
        TextView tvContinue,
        TextView tvSkip,
        TextView textView5,
        TextView textView6,
        ImageView imageView7,
        View viewProgress,
        View viewProgressRemain,
        View view10) {
        super(_bindingComponent, _root, _localFieldCount);
        this.etName = etName;
        this.ivBack = ivBack;
        this.llProgress = llProgress;
        this.tvContinue = tvContinue;
        this.tvSkip = tvSkip;
        this.textView5 = textView5;
        this.textView6 = textView6;
        this.imageView7 = imageView7;
        this.viewProgress = viewProgress;
        this.viewProgressRemain = viewProgressRemain;
        this.view10 = view10;
    }

}
