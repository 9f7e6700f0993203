/*
 * Abstract view holder whose protected constructor forwards the binding component, root and local
 * field count to ViewDataBinding and keeps five views in public final fields.
 */
package com.sysaza.live.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.cloud.im.ui.widget.CornerImageView;

public abstract class CornerImageItemBinding extends ViewDataBinding {
    @NonNull
    public final CornerImageView cornerImage;

    @NonNull
    public final ImageView image;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final LinearLayout container;

    @NonNull
    public final TextView subtitleText;

    /**
     * Views arrive by position, so a subclass must pass them in this exact order; titleText and
     * subtitleText share a type and would swap silently.
     */
    protected CornerImageItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
        LinearLayout root, CornerImageView cornerImage, ImageView image, TextView titleText,
        LinearLayout container, TextView subtitleText, TextView textView3) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cornerImage = cornerImage;
        this.image = image;
        this.titleText = titleText;
        this.container = container;
        this.subtitleText = subtitleText;
    }
}
