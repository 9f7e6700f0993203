/*
 * Abstract binding for a card layout with stacked ConstraintLayout sections, two SVGA animation
 * views and a divider, exposed as public final fields. Playback of the animations is left to the
 * caller, as the binding defines no variables or expressions.
 */
package com.sysaza.live.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.opensource.svgaplayer.SVGAImageView;

public abstract class SvgaCardBinding extends ViewDataBinding {
    @NonNull
    public final ConstraintLayout contentLayout;
    @NonNull
    public final ConstraintLayout bottomLayout;
    @NonNull
    public final ConstraintLayout overlayLayout;
    @NonNull
    public final SVGAImageView animationView;
    @NonNull
    public final SVGAImageView effectView;
    @NonNull
    public final View dividerView;

    /**
     * View arguments must follow this exact order. Four ConstraintLayouts and two SVGAImageViews
     * share types, so swapping animationView and effectView would compile yet run each animation
     * in the other view.
     */
    protected SvgaCardBinding(Object _bindingComponent, View _root, int _localFieldCount, ConstraintLayout contentLayout, ConstraintLayout bottomLayout, ConstraintLayout innerLayout, ConstraintLayout overlayLayout, ImageView leftImage, ImageView rightImage, SVGAImageView animationView, SVGAImageView effectView, TextView nameText, TextView infoText, TextView scoreText, TextView levelText, TextView statusText, TextView miscText, View dividerView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.contentLayout = contentLayout;
        this.bottomLayout = bottomLayout;
        this.overlayLayout = overlayLayout;
        this.animationView = animationView;
        this.effectView = effectView;
        this.dividerView = dividerView;
    }
}
