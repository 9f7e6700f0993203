/*
 * Holds the two image views of the banner item layout, bannerImage and ivBanner, as public final
 * fields set once by the protected constructor. The static inflate methods build
 * R.layout.item_banner. The three-argument form supplies the default component, and the
 * four-argument form returns the binding cast to this class.
 */
package com.sysaza.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.sysaza.live.R;

/**
 * Holds the views of item_banner that its screens use.
 */
public abstract class ItemBannerBinding extends ViewDataBinding {
    @NonNull
    public final ImageView bannerImage;

    @NonNull
    public final ImageView ivBanner;

    protected ItemBannerBinding(Object _bindingComponent, View _root, int _localFieldCount,
        ImageView bannerImage,
        ImageView ivBanner) {
        // The local field count is forwarded to ViewDataBinding unchanged.
        super(_bindingComponent, _root, _localFieldCount);
        this.bannerImage = bannerImage;
        this.ivBanner = ivBanner;
    }

    @NonNull
    public static ItemBannerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // The default component comes from DataBindingUtil and may be null.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemBannerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
        @Nullable Object component) {
        // A non-null root with attachToRoot true receives the inflated view as a child.
        return ViewDataBinding.<ItemBannerBinding>inflateInternal(inflater, R.layout.item_banner, root, attachToRoot, component);
    }
}
