/*
 * Declares typed references to the views of the lucky-reward dialog, including an SVGA animation
 * view. A concrete subclass supplies each view once through the protected constructor, and callers
 * read the public final fields.
 */
package com.sysaza.live.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import com.opensource.svgaplayer.SVGAImageView;

/**
 * Holds the views of dialog_lucky_reward that its screens use.
 */
public abstract class DialogLuckyRewardBinding extends ViewDataBinding {
    @NonNull
    public final View btnConfirm;

    @NonNull
    public final SVGAImageView svgaReward;

    @NonNull
    public final ImageView ivClose;

    @NonNull
    public final ImageView ivReward;

    @NonNull
    public final ImageView ivRewardBg;

    @NonNull
    public final TextView tvReward;

    /**
     * The six views must arrive in the parameter order shown. btnConfirm is typed only as View, so
     * a caller gets no button-specific API from it.
     */
    protected DialogLuckyRewardBinding(Object _bindingComponent, View _root, int _localFieldCount,
        View btnConfirm,
        SVGAImageView svgaReward,
        ImageView ivClose,
        ImageView ivReward,
        ImageView ivRewardBg,
        TextView tvReward) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnConfirm = btnConfirm;
        this.svgaReward = svgaReward;
        this.ivClose = ivClose;
        this.ivReward = ivReward;
        this.ivRewardBg = ivRewardBg;
        this.tvReward = tvReward;
    }

}
