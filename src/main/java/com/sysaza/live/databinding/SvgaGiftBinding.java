/*
 * Abstract holder for a layout with a badge, avatar, icon, two SVGAImageView players and two text
 * views. Its static inflate helpers inflate R.layout.item_seat and return the binding typed as
 * SvgaGiftBinding. The three-argument inflate fills in the default DataBindingComponent and
 * delegates to the four-argument overload.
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
import com.sysaza.live.widget.CircleImageView;

public abstract class SvgaGiftBinding extends ViewDataBinding {
    @NonNull
    public final ImageView badge;

    @NonNull
    public final CircleImageView avatar;

    @NonNull
    public final ImageView icon;

    @NonNull
    public final SVGAImageView topGiftSvga;

    @NonNull
    public final SVGAImageView bottomGiftSvga;

    @NonNull
    public final TextView nameText;

    @NonNull
    public final TextView contentText;

    /**
     * Parameters are positional: topGiftSvga and bottomGiftSvga share a type, so a subclass
     * passing them in swapped order compiles and crosses the fields.
     */
    protected SvgaGiftBinding(Object _bindingComponent, View _root, int _localFieldCount,
        ImageView badge, CircleImageView avatar, ImageView icon, SVGAImageView topGiftSvga,
        SVGAImageView bottomGiftSvga, TextView nameText, TextView contentText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.badge = badge;
        this.avatar = avatar;
        this.icon = icon;
        this.topGiftSvga = topGiftSvga;
        this.bottomGiftSvga = bottomGiftSvga;
        this.nameText = nameText;
        this.contentText = contentText;
    }

    @NonNull
    public static SvgaGiftBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static SvgaGiftBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates the layout and builds its binding; the cast to SvgaGiftBinding
        // needs that layout to map to a subclass of this class.
        return ViewDataBinding.<SvgaGiftBinding>inflateInternal(inflater, R.layout.item_seat, root, attachToRoot, component);
    }
}
