/*
 * Binds a tag item layout with a check icon, an icon and a name text, which a subclass assigns
 * once through the protected constructor. The static inflate overloads inflate item_room_topic_tag
 * through ViewDataBinding.inflateInternal and return its binding. The shorter overload supplies
 * the default DataBindingComponent.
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
 * Holds the views of item_room_topic_tag that its screens use.
 */
public abstract class TagItemBinding extends ViewDataBinding {
    @NonNull
    public final ImageView checkIcon;

    @NonNull
    public final ImageView icon;

    @NonNull
    public final TextView nameText;

    /**
     * Views are taken in field order. checkIcon and icon share a type, so swapping them would
     * still compile.
     */
    protected TagItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
        ImageView checkIcon,
        ImageView icon,
        TextView nameText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.checkIcon = checkIcon;
        this.icon = icon;
        this.nameText = nameText;
    }

    @NonNull
    public static TagItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static TagItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
        @Nullable Object component) {
        // With attachToRoot false, root only supplies layout parameters. With root null, the view
        // is inflated unattached.
        return ViewDataBinding.<TagItemBinding>inflateInternal(inflater, R.layout.item_room_topic_tag, root, attachToRoot, component);
    }
}
