/*
 * Holds the five views of the info layout as public final fields: two ImageViews and three
 * TextViews. A subclass looks the views up and passes them to the protected constructor.
 */
package com.sysaza.live.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Holds the views of info that its screens use.
 */
public abstract class InfoBinding extends ViewDataBinding {
    @NonNull
    public final ImageView avatarImage;

    @NonNull
    public final ImageView levelImage;

    @NonNull
    public final TextView nameText;

    @NonNull
    public final TextView priceText;

    @NonNull
    public final TextView timeText;

    /**
     * Arguments must come in this order and match the layout's views. avatarImage and levelImage
     * share a type, so swapping them would compile but bind the wrong image.
     */
    protected InfoBinding(Object _bindingComponent, View _root, int _localFieldCount,
        ImageView avatarImage,
        ImageView levelImage,
        TextView nameText,
        TextView priceText,
        TextView timeText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.avatarImage = avatarImage;
        this.levelImage = levelImage;
        this.nameText = nameText;
        this.priceText = priceText;
        this.timeText = timeText;
    }

}
