/*
 * Presents the content text, image, time text and title text of the announcement item layout as
 * public final fields. The protected constructor sets them once from a subclass that has already
 * found the views. The static inflate methods build R.layout.announcement_item; the three-argument
 * one passes the default component to the four-argument one, which returns the result cast to this
 * class.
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
 * Holds the views of announcement_item that its screens use.
 */
public abstract class ItemAnnouncementBinding extends ViewDataBinding {
    @NonNull
    public final TextView content;

    @NonNull
    public final ImageView image;

    @NonNull
    public final TextView time;

    @NonNull
    public final TextView title;

    protected ItemAnnouncementBinding(Object _bindingComponent, View _root, int _localFieldCount,
        TextView content,
        ImageView image,
        TextView time,
        TextView title) {
        // The local field count goes to ViewDataBinding before any view is stored.
        super(_bindingComponent, _root, _localFieldCount);
        this.content = content;
        this.image = image;
        this.time = time;
        this.title = title;
    }

    @NonNull
    public static ItemAnnouncementBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // The default component may be null if none was registered with DataBindingUtil.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemAnnouncementBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
        @Nullable Object component) {
        // When attachToRoot is false, root only supplies layout parameters and the new view is
        // left detached.
        return ViewDataBinding.<ItemAnnouncementBinding>inflateInternal(inflater, R.layout.announcement_item, root, attachToRoot, component);
    }
}
