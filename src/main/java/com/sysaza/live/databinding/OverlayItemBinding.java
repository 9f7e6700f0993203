/*
 * Abstract view holder for an overlay row, keeping a frame container and a left and a right icon
 * in public final fields set once by the constructor.
 */
package com.sysaza.live.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Holds the views of overlay_item that its screens use.
 */
public abstract class OverlayItemBinding extends ViewDataBinding {
    @NonNull
    public final FrameLayout container;

    @NonNull
    public final ImageView leftIcon;

    @NonNull
    public final ImageView rightIcon;

    /**
     * leftIcon and rightIcon share a type, so passing them in the wrong order would compile but
     * swap the two fields.
     */
    protected OverlayItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
        FrameLayout container,
        ImageView leftIcon,
        ImageView rightIcon) {
        super(_bindingComponent, _root, _localFieldCount);
        this.container = container;
        this.leftIcon = leftIcon;
        this.rightIcon = rightIcon;
    }

}
