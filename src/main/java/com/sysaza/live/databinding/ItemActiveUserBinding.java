/*
 * Gives typed access to the avatar image, background image and name text of the active user item
 * layout. The protected constructor sets each field once from a subclass that has already found
 * the views. The static inflate methods build R.layout.item_active_user; the three-argument form
 * fills in the default component and delegates to the four-argument form.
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
 * Holds the views of item_active_user that its screens use.
 */
public abstract class ItemActiveUserBinding extends ViewDataBinding {
    @NonNull
    public final ImageView avatarImage;

    @NonNull
    public final ImageView backgroundImage;

    @NonNull
    public final TextView nameText;

    protected ItemActiveUserBinding(Object _bindingComponent, View _root, int _localFieldCount,
        ImageView avatarImage,
        ImageView backgroundImage,
        TextView nameText) {
        // The local field count is passed straight to ViewDataBinding, which sizes its observer
        // tracking from it.
        super(_bindingComponent, _root, _localFieldCount);
        this.avatarImage = avatarImage;
        this.backgroundImage = backgroundImage;
        this.nameText = nameText;
    }

    @NonNull
    public static ItemActiveUserBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses whatever component DataBindingUtil holds as its default, possibly null.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemActiveUserBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
        @Nullable Object component) {
        // The result is the binding DataBindingUtil creates for this layout, cast to
        // ItemActiveUserBinding; if the layout's binding is of another type, the cast throws.
        return ViewDataBinding.<ItemActiveUserBinding>inflateInternal(inflater, R.layout.item_active_user, root, attachToRoot, component);
    }
}
