package com.sysaza.live.databinding;

import android.view.TextureView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import com.cloud.im.ui.widget.IMSVGAImageView;
import com.cloud.im.ui.widget.livevideo.IMLiveVideoList;
import com.faceunity.fulive.ui.control.BeautyControlView;
import com.opensource.svgaplayer.SVGAImageView;
import com.sysaza.live.widget.CircleImageView;
import com.sysaza.live.zego.ui.OverLayerTopView;

/**
 * Holds the views of include_live_connected that its screens use.
 */
public abstract class IncludeLoadingBinding extends ViewDataBinding {
    @NonNull
    public final ImageView imageView0;

    @NonNull
    public final ImageView imageView1;

    @NonNull
    public final ImageView imageView2;

    @NonNull
    public final ImageView imageView3;

    @NonNull
    public final ImageView imageView4;

    @NonNull
    public final CardView cardView5;

    @NonNull
    public final ConstraintLayout constraintLayout6;

    @NonNull
    public final ConstraintLayout constraintLayout7;

    @NonNull
    public final ConstraintLayout constraintLayout8;

    @NonNull
    public final BeautyControlView beautyControlView9;

    @NonNull
    public final ImageView imageView10;

    @NonNull
    public final CircleImageView circleImageView11;

    @NonNull
    public final ImageView imageView12;

    @NonNull
    public final ImageView imageView13;

    @NonNull
    public final LinearLayout linearLayout14;

    @NonNull
    public final LinearLayout linearLayout15;

    @NonNull
    public final IMLiveVideoList iMLiveVideoList16;

    @NonNull
    public final OverLayerTopView overLayerTopView17;

    @NonNull
    public final SVGAImageView sVGAImageView18;

    @NonNull
    public final IMSVGAImageView iMSVGAImageView19;

    @NonNull
    public final SVGAImageView sVGAImageView20;

    @NonNull
    public final TextureView textureView21;

    @NonNull
    public final TextView textView22;

    @NonNull
    public final TextView textView23;

    @NonNull
    public final TextView textView24;

    @NonNull
    public final TextView textView25;

    @NonNull
    public final TextView textView26;

    @NonNull
    public final TextView textView27;

    @NonNull
    public final TextView textView28;

    @NonNull
    public final TextView textView29;

    @NonNull
    public final TextView textView30;

    @NonNull
    public final TextView textView31;

    protected IncludeLoadingBinding(Object _bindingComponent, View _root, int _localFieldCount,
        ImageView imageView0,
        ImageView imageView1,
        ImageView imageView2,
        ImageView imageView3,
        ImageView imageView4,
        CardView cardView5,
        ConstraintLayout constraintLayout6,
        ConstraintLayout constraintLayout7,
        ConstraintLayout constraintLayout8,
        BeautyControlView beautyControlView9,
        ImageView imageView10,
        CircleImageView circleImageView11,
        ImageView imageView12,
        ImageView imageView13,
        LinearLayout linearLayout14,
        LinearLayout linearLayout15,
        IMLiveVideoList iMLiveVideoList16,
        OverLayerTopView overLayerTopView17,
        SVGAImageView sVGAImageView18,
        IMSVGAImageView iMSVGAImageView19,
        SVGAImageView sVGAImageView20,
        TextureView textureView21,
        TextView textView22,
        TextView textView23,
        TextView textView24,
        TextView textView25,
        TextView textView26,
        TextView textView27,
        TextView textView28,
        TextView textView29,
        TextView textView30,
        TextView textView31) {
        super(_bindingComponent, _root, _localFieldCount);
        this.imageView0 = imageView0;
        this.imageView1 = imageView1;
        this.imageView2 = imageView2;
        this.imageView3 = imageView3;
        this.imageView4 = imageView4;
        this.cardView5 = cardView5;
        this.constraintLayout6 = constraintLayout6;
        this.constraintLayout7 = constraintLayout7;
        this.constraintLayout8 = constraintLayout8;
        this.beautyControlView9 = beautyControlView9;
        this.imageView10 = imageView10;
        this.circleImageView11 = circleImageView11;
        this.imageView12 = imageView12;
        this.imageView13 = imageView13;
        this.linearLayout14 = linearLayout14;
        this.linearLayout15 = linearLayout15;
        this.iMLiveVideoList16 = iMLiveVideoList16;
        this.overLayerTopView17 = overLayerTopView17;
        this.sVGAImageView18 = sVGAImageView18;
        this.iMSVGAImageView19 = iMSVGAImageView19;
        this.sVGAImageView20 = sVGAImageView20;
        this.textureView21 = textureView21;
        this.textView22 = textView22;
        this.textView23 = textView23;
        this.textView24 = textView24;
        this.textView25 = textView25;
        this.textView26 = textView26;
        this.textView27 = textView27;
        this.textView28 = textView28;
        this.textView29 = textView29;
        this.textView30 = textView30;
        this.textView31 = textView31;
    }

}
