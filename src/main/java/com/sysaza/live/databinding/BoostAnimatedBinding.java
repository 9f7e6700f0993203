/*
 * Base type that exposes four views of one layout as public final fields: two image views and two
 * plain views. A subclass finds the views in the inflated tree and passes them up through the
 * constructor, which stores each one once so callers can read it directly.
 */
package com.sysaza.live.databinding;

import android.view.View;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Holds the views of boost_animated that its screens use.
 */
public abstract class BoostAnimatedBinding extends ViewDataBinding {
    @NonNull
    public final ImageView ivAvatarBack;

    @NonNull
    public final ImageView ivAvatarFront;

    @NonNull
    public final View shortBar;

    @NonNull
    public final View tallBar;

    protected BoostAnimatedBinding(Object _bindingComponent, View _root, int _localFieldCount,
        ImageView ivAvatarBack,
        ImageView ivAvatarFront,
        View shortBar,
        View tallBar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivAvatarBack = ivAvatarBack;
        this.ivAvatarFront = ivAvatarFront;
        this.shortBar = shortBar;
        this.tallBar = tallBar;
    }

}
