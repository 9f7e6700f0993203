/*
 * Collects eight views of the avatar item layout as public final fields, including an
 * SVGAImageView for animation, and assigns them once in the protected constructor. Unlike the
 * other bindings here, it has no static inflate methods. ItemAvatarBindingImpl's constructor is
 * what builds one from an inflated view.
 */
package com.sysaza.live.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import com.opensource.svgaplayer.SVGAImageView;

/**
 * Holds the views of item_avatar that its screens use.
 */
public abstract class ItemAvatarBinding extends ViewDataBinding {
    @NonNull
    public final ImageView avatarImage;

    @NonNull
    public final ImageView badgeImage;

    @NonNull
    public final TextView countText;

    /**
     * SVGAImageView comes from the svgaplayer library, so this field needs that library at
     * runtime.
     */
    @NonNull
    public final SVGAImageView giftAnimation;

    @NonNull
    public final TextView idText;

    @NonNull
    public final ImageView levelImage;

    @NonNull
    public final TextView nameText;

    @NonNull
    public final TextView signText;

    protected ItemAvatarBinding(Object _bindingComponent, View _root, int _localFieldCount,
        ImageView avatarImage,
        ImageView badgeImage,
        TextView countText,
        SVGAImageView giftAnimation,
        TextView idText,
        ImageView levelImage,
        TextView nameText,
        TextView signText) {
        // The count reaches ViewDataBinding first; the eight views are stored afterwards.
        super(_bindingComponent, _root, _localFieldCount);
        this.avatarImage = avatarImage;
        this.badgeImage = badgeImage;
        this.countText = countText;
        this.giftAnimation = giftAnimation;
        this.idText = idText;
        this.levelImage = levelImage;
        this.nameText = nameText;
        this.signText = signText;
    }

}
