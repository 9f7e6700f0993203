/*
 * Declares six views of one layout as final fields for a subclass to set: an avatar ImageView, an
 * SVGAImageView and four TextViews. Screen code reads these fields directly.
 */
package com.sysaza.live.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import com.opensource.svgaplayer.SVGAImageView;

/**
 * Holds the views of activity_location that its screens use.
 */
public abstract class ActivityLocationBinding extends ViewDataBinding {
    @NonNull
    public final ImageView ivAvatar;

    @NonNull
    public final SVGAImageView svgaLocation;

    @NonNull
    public final TextView btnAllow;

    @NonNull
    public final TextView btnCancel;

    @NonNull
    public final TextView textView4;

    @NonNull
    public final TextView textView5;

    /**
     * The four TextView parameters share a type, so passing btnAllow, btnCancel, textView4 or
     * textView5 out of order would still compile and bind the wrong view.
     */
    protected ActivityLocationBinding(Object _bindingComponent, View _root, int _localFieldCount,
        ImageView ivAvatar,
        SVGAImageView svgaLocation,
        TextView btnAllow,
        TextView btnCancel,
        TextView textView4,
        TextView textView5) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivAvatar = ivAvatar;
        this.svgaLocation = svgaLocation;
        this.btnAllow = btnAllow;
        this.btnCancel = btnCancel;
        this.textView4 = textView4;
        this.textView5 = textView5;
    }

}
