/*
 * Declares a base binding that keeps final references to seven views of one layout: a FrameLayout
 * container, three TextViews, a cover ImageView, a RecyclerView and an SVGA animation view. A
 * concrete subclass finds these views in the inflated layout and passes them to the protected
 * constructor. Screens then reach them through the public fields instead of calling findViewById.
 */
package com.sysaza.live.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.opensource.svgaplayer.SVGAImageView;

/**
 * Holds the views of activity_add_music that its screens use.
 */
public abstract class LiveRoomListBinding extends ViewDataBinding {
    @NonNull
    public final FrameLayout constraintContainer;

    @NonNull
    public final TextView countText;

    @NonNull
    public final ImageView coverImage;

    @NonNull
    public final RecyclerView recyclerList;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final SVGAImageView svgaEffect;

    @NonNull
    public final TextView titleText;

    protected LiveRoomListBinding(Object _bindingComponent, View _root, int _localFieldCount,
        FrameLayout constraintContainer,
        TextView countText,
        ImageView coverImage,
        RecyclerView recyclerList,
        TextView subtitleText,
        SVGAImageView svgaEffect,
        TextView titleText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.constraintContainer = constraintContainer;
        this.countText = countText;
        this.coverImage = coverImage;
        this.recyclerList = recyclerList;
        this.subtitleText = subtitleText;
        this.svgaEffect = svgaEffect;
        this.titleText = titleText;
    }

}
