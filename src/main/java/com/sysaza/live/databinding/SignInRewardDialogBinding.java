/*
 * Declares public final references for a dialog layout. There are three reward cards, each with a
 * plain view, an SVGA animation view, a reward image and a reward text, plus a close image and one
 * more SVGA view. A concrete subclass supplies the views through the protected constructor. That
 * constructor forwards the binding component, root and observable-field count to ViewDataBinding,
 * then stores each view unchanged. No inflate helpers or bound variables are declared here.
 */
package com.sysaza.live.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import com.opensource.svgaplayer.SVGAImageView;

/**
 * Holds the views of sign_in_reward_dialog that its screens use.
 */
public abstract class SignInRewardDialogBinding extends ViewDataBinding {
    @NonNull
    public final View cardOne;

    @NonNull
    public final SVGAImageView cardOneAnim;

    @NonNull
    public final View cardThree;

    @NonNull
    public final SVGAImageView cardThreeAnim;

    @NonNull
    public final View cardTwo;

    @NonNull
    public final SVGAImageView cardTwoAnim;

    @NonNull
    public final ImageView ivCardOneReward;

    @NonNull
    public final ImageView ivCardThreeReward;

    @NonNull
    public final ImageView ivCardTwoReward;

    @NonNull
    public final ImageView ivClose;

    @NonNull
    public final SVGAImageView svgaCardFlip;

    @NonNull
    public final TextView tvCardOneReward;

    @NonNull
    public final TextView tvCardThreeReward;

    @NonNull
    public final TextView tvCardTwoReward;

    /**
     * A subclass must pass the views in this parameter order. Swapping two of the same type, such
     * as two of the ImageViews, still compiles but wires the wrong view into a field.
     */
    protected SignInRewardDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
        View cardOne,
        SVGAImageView cardOneAnim,
        View cardThree,
        SVGAImageView cardThreeAnim,
        View cardTwo,
        SVGAImageView cardTwoAnim,
        ImageView ivCardOneReward,
        ImageView ivCardThreeReward,
        ImageView ivCardTwoReward,
        ImageView ivClose,
        SVGAImageView svgaCardFlip,
        TextView tvCardOneReward,
        TextView tvCardThreeReward,
        TextView tvCardTwoReward) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cardOne = cardOne;
        this.cardOneAnim = cardOneAnim;
        this.cardThree = cardThree;
        this.cardThreeAnim = cardThreeAnim;
        this.cardTwo = cardTwo;
        this.cardTwoAnim = cardTwoAnim;
        this.ivCardOneReward = ivCardOneReward;
        this.ivCardThreeReward = ivCardThreeReward;
        this.ivCardTwoReward = ivCardTwoReward;
        this.ivClose = ivClose;
        this.svgaCardFlip = svgaCardFlip;
        this.tvCardOneReward = tvCardOneReward;
        this.tvCardThreeReward = tvCardThreeReward;
        this.tvCardTwoReward = tvCardTwoReward;
    }

}
