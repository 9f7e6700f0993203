/*
 * Base type for the rank_list_item layout. It holds thirteen of the layout's views in public final
 * fields and offers two inflate methods that build the layout and return its binding typed as this
 * class. The three-argument inflate supplies the default binding component and delegates to the
 * four-argument one, which inflates through ViewDataBinding.inflateInternal. A subclass hands the
 * views to the protected constructor.
 */
package com.sysaza.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.sysaza.live.R;

/**
 * Holds the views of rank_list_item that its screens use.
 */
public abstract class ItemProfileBindingBase extends ViewDataBinding {
    @NonNull
    public final TextView btnVideoCall;

    @NonNull
    public final View groupPrimary;

    @NonNull
    public final View groupSecondary;

    @NonNull
    public final ImageView ivAvatar;

    @NonNull
    public final ImageView ivSayHi;

    @NonNull
    public final ImageView ivScoreIcon;

    @NonNull
    public final ImageView ivScoreIconSecondary;

    @NonNull
    public final TextView tvAge;

    @NonNull
    public final TextView tvRank;

    @NonNull
    public final TextView tvScore;

    @NonNull
    public final TextView tvScoreSecondary;

    @NonNull
    public final TextView tvUserName;

    @NonNull
    public final View viewPrimaryExtra;

    /**
     * Forwards the component, root and observed-field count to ViewDataBinding, then assigns the
     * views in parameter order; the fields are final, so they cannot be reassigned after this.
     */
    protected ItemProfileBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
        TextView btnVideoCall,
        View groupPrimary,
        View groupSecondary,
        ImageView ivAvatar,
        ImageView ivSayHi,
        ImageView ivScoreIcon,
        ImageView ivScoreIconSecondary,
        TextView tvAge,
        TextView tvRank,
        TextView tvScore,
        TextView tvScoreSecondary,
        TextView tvUserName,
        View viewPrimaryExtra) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnVideoCall = btnVideoCall;
        this.groupPrimary = groupPrimary;
        this.groupSecondary = groupSecondary;
        this.ivAvatar = ivAvatar;
        this.ivSayHi = ivSayHi;
        this.ivScoreIcon = ivScoreIcon;
        this.ivScoreIconSecondary = ivScoreIconSecondary;
        this.tvAge = tvAge;
        this.tvRank = tvRank;
        this.tvScore = tvScore;
        this.tvScoreSecondary = tvScoreSecondary;
        this.tvUserName = tvUserName;
        this.viewPrimaryExtra = viewPrimaryExtra;
    }

    @NonNull
    public static ItemProfileBindingBase inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemProfileBindingBase inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
        @Nullable Object component) {
        return ViewDataBinding.<ItemProfileBindingBase>inflateInternal(inflater, R.layout.rank_list_item, root, attachToRoot, component);
    }
}
