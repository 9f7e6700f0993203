/*
 * Abstract binding that exposes seven views as public final fields: five TextViews, an ImageView
 * and a FrameLayout. DialogBonusRulesBindingImpl assigns them once through the protected
 * constructor.
 */
package com.sysaza.live.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Holds the views of dialog_bonus_rules that its screens use.
 */
public abstract class DialogBonusRulesBinding extends ViewDataBinding {
    @NonNull
    public final TextView btnClose;

    @NonNull
    public final TextView btnOk;

    @NonNull
    public final ImageView ivCheck;

    @NonNull
    public final FrameLayout optionalLayout;

    @NonNull
    public final TextView tvCheck;

    @NonNull
    public final TextView tvContent;

    @NonNull
    public final TextView tvTitle;

    /**
     * Parameter order follows the field names alphabetically. The five TextView arguments can be
     * swapped without a compile error, so callers must keep slot order.
     */
    protected DialogBonusRulesBinding(Object _bindingComponent, View _root, int _localFieldCount,
        TextView btnClose,
        TextView btnOk,
        ImageView ivCheck,
        FrameLayout optionalLayout,
        TextView tvCheck,
        TextView tvContent,
        TextView tvTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnClose = btnClose;
        this.btnOk = btnOk;
        this.ivCheck = ivCheck;
        this.optionalLayout = optionalLayout;
        this.tvCheck = tvCheck;
        this.tvContent = tvContent;
        this.tvTitle = tvTitle;
    }

}
