/*
 * Exposes the icon, the name text and the selection View of the item_limited_select layout. The
 * inflate overloads build the binding for that layout, and the constructor only stores the three
 * views, so nothing here changes what they show.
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
 * Holds the views of item_limited_select that its screens use.
 */
public abstract class LimitedTabItemBinding extends ViewDataBinding {
    @NonNull
    public final ImageView ivIcon;

    @NonNull
    public final TextView tvName;

    @NonNull
    public final View viewSelected;

    protected LimitedTabItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
        ImageView ivIcon,
        TextView tvName,
        View viewSelected) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivIcon = ivIcon;
        this.tvName = tvName;
        this.viewSelected = viewSelected;
    }

    /**
     * Uses the global default component from DataBindingUtil, which is null when none was set.
     */
    @NonNull
    public static LimitedTabItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LimitedTabItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
        @Nullable Object component) {
        // attachToRoot decides whether the inflated tree is added to root or root only lends its
        // layout parameters.
        return ViewDataBinding.<LimitedTabItemBinding>inflateInternal(inflater, R.layout.item_limited_select, root, attachToRoot, component);
    }
}
