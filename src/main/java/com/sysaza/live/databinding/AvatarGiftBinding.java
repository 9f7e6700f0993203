/*
 * Abstract binding that exposes five views of one layout as public final fields: three image views
 * (one circular), an SVGA animation view and a text label. Callers update these views directly.
 */
package com.sysaza.live.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.opensource.svgaplayer.SVGAImageView;
import com.sysaza.live.widget.CircleImageView;

public abstract class AvatarGiftBinding extends ViewDataBinding{
    @NonNull
    public final ImageView avatarImage;
    @NonNull
    public final CircleImageView badgeImage;
    @NonNull
    public final ImageView iconImage;
    @NonNull
    public final SVGAImageView giftAnimation;
    @NonNull
    public final TextView nameText;

    /**
     * A subclass passes in the views it found in the inflated layout. Each view is stored once and
     * cannot be reassigned later; the first three arguments go unchanged to ViewDataBinding.
     */
    protected AvatarGiftBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView avatarImage, CircleImageView badgeImage, ImageView iconImage, SVGAImageView giftAnimation, TextView nameText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.avatarImage = avatarImage;
        this.badgeImage = badgeImage;
        this.iconImage = iconImage;
        this.giftAnimation = giftAnimation;
        this.nameText = nameText;
    }
}
