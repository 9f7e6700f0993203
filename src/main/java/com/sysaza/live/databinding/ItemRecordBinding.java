/*
 * Base type for the coin_list_item layout: it exposes six views as public final fields, and its
 * inflate methods create the layout and return its binding typed as this class. The shorter
 * inflate adds the default binding component and calls the longer one, which goes through
 * ViewDataBinding.inflateInternal.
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
 * Holds the views of coin_list_item that its screens use.
 */
public abstract class ItemRecordBinding extends ViewDataBinding {
    @NonNull
    public final ImageView ivAvatar;

    @NonNull
    public final ImageView ivType;

    @NonNull
    public final TextView tvDiamond;

    @NonNull
    public final TextView tvName;

    @NonNull
    public final TextView tvTime;

    @NonNull
    public final TextView tvType;

    /**
     * Stores the views in the order given after ViewDataBinding is set up; a subclass must pass
     * them in this parameter order.
     */
    protected ItemRecordBinding(Object _bindingComponent, View _root, int _localFieldCount,
        ImageView ivAvatar,
        ImageView ivType,
        TextView tvDiamond,
        TextView tvName,
        TextView tvTime,
        TextView tvType) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivAvatar = ivAvatar;
        this.ivType = ivType;
        this.tvDiamond = tvDiamond;
        this.tvName = tvName;
        this.tvTime = tvTime;
        this.tvType = tvType;
    }

    @NonNull
    public static ItemRecordBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemRecordBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
        @Nullable Object component) {
        return ViewDataBinding.<ItemRecordBinding>inflateInternal(inflater, R.layout.coin_list_item, root, attachToRoot, component);
    }
}
