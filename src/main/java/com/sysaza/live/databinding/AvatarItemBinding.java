/*
 * Abstract binding for the close_chat_item layout that exposes five of its views as public final
 * fields. A subclass passes the views into the protected constructor. Callers get an instance
 * through inflate, where the three-argument form adds DataBindingUtil's default component and
 * passes everything to ViewDataBinding.inflateInternal.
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
import com.sysaza.live.widget.CircleImageView;

public abstract class AvatarItemBinding extends ViewDataBinding {

    @NonNull
    public final CircleImageView avatarImage;

    @NonNull
    public final TextView nameText;

    @NonNull
    public final View lineTop;

    @NonNull
    public final View lineMiddle;

    @NonNull
    public final View lineBottom;

    /**
     * Arguments are matched by position. Because lineTop, lineMiddle and lineBottom are all plain
     * Views, swapping two of them at a call site compiles without error and only shows up as the
     * wrong view in the wrong field.
     */
    protected AvatarItemBinding(Object bindingComponent, View root, int localFieldCount,
            ImageView arrowImage,
            CircleImageView avatarImage,
            ImageView onlineImage,
            ImageView friendImage,
            ImageView statusImage,
            TextView nameText,
            View lineTop,
            View lineMiddle,
            View lineBottom) {
        super(bindingComponent, root, localFieldCount);
        this.avatarImage = avatarImage;
        this.nameText = nameText;
        this.lineTop = lineTop;
        this.lineMiddle = lineMiddle;
        this.lineBottom = lineBottom;
    }

    @NonNull
    public static AvatarItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // DataBindingUtil.getDefaultComponent() is null until the app sets a default component, so
        // by default the four-argument overload receives a null component.
        return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static AvatarItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
        // When attachToParent is true the inflated root is added to parent; when false, parent
        // only supplies layout params. The cast succeeds only if the binding registered for
        // close_chat_item is a subclass of this type.
        return (AvatarItemBinding) ViewDataBinding.inflateInternal(inflater, R.layout.close_chat_item, parent, attachToParent, component);
    }
}
