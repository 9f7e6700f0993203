/*
 * Base type that exposes an avatar image and three text views of the circle_avatar layout as
 * public final fields, plus static inflate methods. The short overload passes DataBindingUtil's
 * default component to the long one, which has inflateInternal inflate circle_avatar and return
 * the binding for it. The constructor stores the views a subclass found.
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
import com.sysaza.live.R;

/**
 * Holds the views of circle_avatar that its screens use.
 */
public abstract class CircleAvatarBinding extends ViewDataBinding {
    @NonNull
    public final ImageView avatarView;

    @NonNull
    public final TextView idText;

    @NonNull
    public final TextView nameText;

    @NonNull
    public final TextView tagText;

    protected CircleAvatarBinding(Object _bindingComponent, View _root, int _localFieldCount,
        ImageView avatarView,
        TextView idText,
        TextView nameText,
        TextView tagText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.avatarView = avatarView;
        this.idText = idText;
        this.nameText = nameText;
        this.tagText = tagText;
    }

    @NonNull
    public static CircleAvatarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default component, which is null unless one was set on DataBindingUtil.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static CircleAvatarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
        @Nullable Object component) {
        // The layout id fixes which binding inflateInternal returns, so the result is typed as
        // CircleAvatarBinding.
        return ViewDataBinding.<CircleAvatarBinding>inflateInternal(inflater, R.layout.circle_avatar, root, attachToRoot, component);
    }
}
