/*
 * Declares a base binding for a list-item layout with a CheckBox, an ImageView and two TextViews,
 * plus static inflate factories. The three-argument form supplies DataBindingUtil's default
 * component and delegates to the four-argument form. That form has ViewDataBinding.inflateInternal
 * inflate R.layout.item_music_add and return its binding.
 */
package com.sysaza.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.sysaza.live.R;

/**
 * Holds the views of item_music_add that its screens use.
 */
public abstract class MediaItemBinding extends ViewDataBinding {
    @NonNull
    public final CheckBox checkBox;

    @NonNull
    public final TextView durationText;

    @NonNull
    public final ImageView playingIcon;

    @NonNull
    public final TextView titleText;

    protected MediaItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
        CheckBox checkBox,
        TextView durationText,
        ImageView playingIcon,
        TextView titleText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.checkBox = checkBox;
        this.durationText = durationText;
        this.playingIcon = playingIcon;
        this.titleText = titleText;
    }

    /**
     * root and attachToRoot behave as in LayoutInflater.inflate: with attachToRoot true and a
     * non-null root, the new view is added to root; otherwise it comes back detached.
     */
    @NonNull
    public static MediaItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static MediaItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
        @Nullable Object component) {
        // The result is cast to MediaItemBinding, which succeeds only if the binding registered
        // for item_music_add extends this class; otherwise a ClassCastException is thrown here.
        return ViewDataBinding.<MediaItemBinding>inflateInternal(inflater, R.layout.item_music_add, root, attachToRoot, component);
    }
}
