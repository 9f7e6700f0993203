/*
 * Base type that exposes six views of the adapter_item_signin layout, a frame, three images and
 * two texts, as public final fields, and offers static inflate methods that create the binding.
 * The short inflate overload passes DataBindingUtil's default component to the long one, which has
 * inflateInternal inflate that layout and return its binding. The constructor only stores the
 * views a subclass has already found.
 */
package com.sysaza.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.sysaza.live.R;

/**
 * Holds the views of adapter_item_signin that its screens use.
 */
public abstract class CardGiftBinding extends ViewDataBinding {
    @NonNull
    public final FrameLayout flGift;

    @NonNull
    public final ImageView ivCurrency;

    @NonNull
    public final ImageView ivSigned;

    @NonNull
    public final ImageView ivVip;

    @NonNull
    public final TextView tvAward;

    @NonNull
    public final TextView tvDay;

    protected CardGiftBinding(Object _bindingComponent, View _root, int _localFieldCount,
        FrameLayout flGift,
        ImageView ivCurrency,
        ImageView ivSigned,
        ImageView ivVip,
        TextView tvAward,
        TextView tvDay) {
        super(_bindingComponent, _root, _localFieldCount);
        this.flGift = flGift;
        this.ivCurrency = ivCurrency;
        this.ivSigned = ivSigned;
        this.ivVip = ivVip;
        this.tvAward = tvAward;
        this.tvDay = tvDay;
    }

    /**
     * As with LayoutInflater, a non-null root with attachToRoot false only supplies layout
     * parameters, and the new view is not added to it.
     */
    @NonNull
    public static CardGiftBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static CardGiftBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
        @Nullable Object component) {
        return ViewDataBinding.<CardGiftBinding>inflateInternal(inflater, R.layout.adapter_item_signin, root, attachToRoot, component);
    }
}
