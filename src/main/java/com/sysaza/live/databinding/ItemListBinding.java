/*
 * Holds eight views of one layout as public final fields that screens read directly. The abstract
 * constructor sets up ViewDataBinding with the component, root and local field count, then stores
 * exactly the views a subclass passes. No inflate helper is declared here, so instances come only
 * from a concrete subclass that finds the views itself.
 */
package com.sysaza.live.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Holds the views of dialog_game_info that its screens use.
 */
public abstract class ItemListBinding extends ViewDataBinding {
    @NonNull
    public final FrameLayout contentLayout;

    @NonNull
    public final TextView contentText;

    @NonNull
    public final View divider;

    @NonNull
    public final ImageView iconImage;

    /**
     * Typed as a plain View, so callers need a cast for ImageView methods.
     */
    @NonNull
    public final View imageView;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final FrameLayout rootLayout;

    @NonNull
    public final TextView titleText;

    /**
     * Parameters follow a fixed order that subclasses must match. contentLayout and rootLayout are
     * both FrameLayouts, and contentText and titleText are both TextViews, so swapped arguments
     * would still compile.
     */
    protected ItemListBinding(Object _bindingComponent, View _root, int _localFieldCount,
        FrameLayout contentLayout,
        TextView contentText,
        View divider,
        ImageView iconImage,
        View imageView,
        RecyclerView recyclerView,
        FrameLayout rootLayout,
        TextView titleText) {
        // The local field count tells ViewDataBinding how many observable slots to keep for the
        // subclass.
        super(_bindingComponent, _root, _localFieldCount);
        this.contentLayout = contentLayout;
        this.contentText = contentText;
        this.divider = divider;
        this.iconImage = iconImage;
        this.imageView = imageView;
        this.recyclerView = recyclerView;
        this.rootLayout = rootLayout;
        this.titleText = titleText;
    }

}
