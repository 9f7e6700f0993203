/*
 * Abstract binding for the item_like_header layout, holding seven views: two CircleImageViews, a
 * ConstraintLayout container, a status ImageView and three TextViews. Views reach the fields only
 * through the protected constructor. Callers obtain an instance from inflate, which resolves the
 * layout through ViewDataBinding.inflateInternal.
 */
package com.sysaza.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.sysaza.live.R;
import com.sysaza.live.widget.CircleImageView;

public abstract class DualAvatarBinding extends ViewDataBinding {

    @NonNull
    public final CircleImageView avatarImage;

    @NonNull
    public final ConstraintLayout containerLayout;

    @NonNull
    public final CircleImageView badgeAvatar;

    @NonNull
    public final ImageView statusImage;

    @NonNull
    public final TextView nameText;

    @NonNull
    public final TextView levelText;

    @NonNull
    public final TextView descriptionText;

    /**
     * Parameters map one to one onto fields, in declaration order. The two CircleImageView
     * arguments and the three TextView arguments share types, so swapping any pair compiles
     * cleanly; callers must keep this exact order.
     */
    protected DualAvatarBinding(Object bindingComponent, View root, int localFieldCount,
            CircleImageView avatarImage,
            ConstraintLayout containerLayout,
            CircleImageView badgeAvatar,
            ImageView statusImage,
            TextView nameText,
            TextView levelText,
            TextView descriptionText) {
        // localFieldCount is passed through to ViewDataBinding, which sizes its set of
        // observed-field listeners from it.
        super(bindingComponent, root, localFieldCount);
        this.avatarImage = avatarImage;
        this.containerLayout = containerLayout;
        this.badgeAvatar = badgeAvatar;
        this.statusImage = statusImage;
        this.nameText = nameText;
        this.levelText = levelText;
        this.descriptionText = descriptionText;
    }

    @NonNull
    public static DualAvatarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Convenience form that uses the app-wide default component and passes it to the overload
        // below.
        return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static DualAvatarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
        // The returned object is whatever binding the library creates for item_like_header, cast
        // to this type; any other binding class would fail here with a ClassCastException.
        return (DualAvatarBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_like_header, parent, attachToParent, component);
    }
}
