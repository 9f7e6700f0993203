/*
 * Keeps the banner image and banner text as final fields set by the protected constructor; with no
 * inflate method here, a binding exists only through a subclass that supplies both views.
 */
package com.sysaza.live.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Holds the views of splash_banner_activity that its screens use.
 */
public abstract class ItemTextBase extends ViewDataBinding {
    @NonNull
    public final ImageView bannerImage;

    @NonNull
    public final TextView bannerButton;

    protected ItemTextBase(Object _bindingComponent, View _root, int _localFieldCount,
        ImageView bannerImage,
        TextView bannerButton) {
        super(_bindingComponent, _root, _localFieldCount);
        this.bannerImage = bannerImage;
        this.bannerButton = bannerButton;
    }

}
