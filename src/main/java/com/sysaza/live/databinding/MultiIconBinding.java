/*
 * Abstract binding for the multi_icon layout that holds nine views as final public fields, text
 * views, image views and two SVGAImageView animation views, all assigned once in the constructor
 * from views a subclass has already cast. Instances are built by the inflate overloads, which pass
 * R.layout.multi_icon to ViewDataBinding.inflateInternal and so receive whatever concrete binding
 * the library registers for that layout.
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
 * Holds the views of multi_icon that its screens use.
 */
public abstract class MultiIconBinding extends ViewDataBinding {
    @NonNull
    public final TextView ageText;

    @NonNull
    public final ImageView avatarImage;

    @NonNull
    public final TextView boostButton;

    /**
     * An animation view from the svgaplayer library, so it is typed SVGAImageView rather than
     * ImageView and a subclass must cast it as such.
     */
    @NonNull
    public final SVGAImageView boostHiSvga;

    @NonNull
    public final ImageView likeButton;

    @NonNull
    public final SVGAImageView likeSvga;

    @NonNull
    public final TextView nameText;

    @NonNull
    public final ImageView sayHiButton;

    @NonNull
    public final TextView videoCallButton;

    protected MultiIconBinding(Object _bindingComponent, View _root, int _localFieldCount,
        TextView ageText,
        ImageView avatarImage,
        TextView boostButton,
        SVGAImageView boostHiSvga,
        ImageView likeButton,
        SVGAImageView likeSvga,
        TextView nameText,
        ImageView sayHiButton,
        TextView videoCallButton) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ageText = ageText;
        this.avatarImage = avatarImage;
        this.boostButton = boostButton;
        this.boostHiSvga = boostHiSvga;
        this.likeButton = likeButton;
        this.likeSvga = likeSvga;
        this.nameText = nameText;
        this.sayHiButton = sayHiButton;
        this.videoCallButton = videoCallButton;
    }

    @NonNull
    public static MultiIconBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates with DataBindingUtil's default component, so callers that never set one need
        // not pass it.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static MultiIconBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
        @Nullable Object component) {
        return ViewDataBinding.<MultiIconBinding>inflateInternal(inflater, R.layout.multi_icon, root, attachToRoot, component);
    }
}
