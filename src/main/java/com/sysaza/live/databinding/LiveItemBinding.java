/*
 * Gives typed access to the views of item_god_girl_live_layout, including an SVGAImageView from
 * the SVGA player library. The inflate overloads create the binding through the data-binding
 * runtime, whose concrete subclass passes each view to the constructor. Nothing here writes to any
 * view or holds data.
 */
package com.sysaza.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.opensource.svgaplayer.SVGAImageView;
import com.sysaza.live.R;

/**
 * Holds the views of item_god_girl_live_layout that its screens use.
 */
public abstract class LiveItemBinding extends ViewDataBinding {
    @NonNull
    public final ImageView avatarView;

    @NonNull
    public final TextView countryText;

    @NonNull
    public final ImageView coverView;

    @NonNull
    public final TextView joinButton;

    @NonNull
    public final TextView nameText;

    @NonNull
    public final TextView priceText;

    @NonNull
    public final ImageView statusIcon;

    @NonNull
    public final TextView statusText;

    /**
     * Typed as SVGAImageView rather than ImageView, so callers can use the player's own methods
     * without a cast.
     */
    @NonNull
    public final SVGAImageView svgaView;

    @NonNull
    public final TextView tagText;

    /**
     * Ten views follow the three base arguments in field order. Swapping two neighbouring
     * TextViews, such as nameText and priceText, still compiles but stores each view under the
     * other's name.
     */
    protected LiveItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
        ImageView avatarView,
        TextView countryText,
        ImageView coverView,
        TextView joinButton,
        TextView nameText,
        TextView priceText,
        ImageView statusIcon,
        TextView statusText,
        SVGAImageView svgaView,
        TextView tagText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.avatarView = avatarView;
        this.countryText = countryText;
        this.coverView = coverView;
        this.joinButton = joinButton;
        this.nameText = nameText;
        this.priceText = priceText;
        this.statusIcon = statusIcon;
        this.statusText = statusText;
        this.svgaView = svgaView;
        this.tagText = tagText;
    }

    @NonNull
    public static LiveItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Falls back to the global default component, which is null when none was set.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LiveItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
        @Nullable Object component) {
        return ViewDataBinding.<LiveItemBinding>inflateInternal(inflater, R.layout.item_god_girl_live_layout, root, attachToRoot, component);
    }
}
