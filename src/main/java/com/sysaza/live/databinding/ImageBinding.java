/*
 * Gives screens typed access to one ImageView of the image layout; a subclass finds the view and
 * passes it to the constructor, which keeps it in image.
 */
package com.sysaza.live.databinding;

import android.view.View;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Holds the views of image that its screens use.
 */
public abstract class ImageBinding extends ViewDataBinding {
    @NonNull
    public final ImageView image;

    protected ImageBinding(Object _bindingComponent, View _root, int _localFieldCount,
        ImageView image) {
        super(_bindingComponent, _root, _localFieldCount);
        this.image = image;
    }

}
