/*
 * Gives the item_select_users layout typed access to an avatar ImageView, a name TextView and a
 * selection View, and inflates that layout directly. Both inflate overloads end in
 * ViewDataBinding.inflateInternal with R.layout.item_select_users; the shorter one supplies
 * DataBindingUtil's default component.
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
 * Holds the views of item_select_users that its screens use.
 */
public abstract class ShareUserItemBinding extends ViewDataBinding {
    @NonNull
    public final ImageView avatar;

    @NonNull
    public final TextView nameText;

    @NonNull
    public final View selectView;

    protected ShareUserItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
        ImageView avatar,
        TextView nameText,
        View selectView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.avatar = avatar;
        this.nameText = nameText;
        this.selectView = selectView;
    }

    @NonNull
    public static ShareUserItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses whatever default component DataBindingUtil holds, which may be null.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ShareUserItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
        @Nullable Object component) {
        // With attachToRoot true the inflated view is added to root; with false, root only
        // supplies layout params, as in LayoutInflater.inflate.
        return ViewDataBinding.<ShareUserItemBinding>inflateInternal(inflater, R.layout.item_select_users, root, attachToRoot, component);
    }
}
