/*
 * Declares the four views of item_exchange that callers read, as final fields that a concrete
 * binding fills through the constructor. Both inflate methods end in inflateInternal, which
 * inflates item_exchange and returns its binding cast to this type. The shorter overload passes
 * the default binding component held by DataBindingUtil.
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
 * Holds the views of item_exchange that its screens use.
 */
public abstract class WalletItemBinding extends ViewDataBinding {
    @NonNull
    public final View hotBadge;

    @NonNull
    public final ImageView icon;

    @NonNull
    public final TextView primaryText;

    @NonNull
    public final TextView secondaryText;

    /**
     * _localFieldCount is passed unchanged to ViewDataBinding as the number of observed fields.
     */
    protected WalletItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
        View hotBadge,
        ImageView icon,
        TextView primaryText,
        TextView secondaryText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.hotBadge = hotBadge;
        this.icon = icon;
        this.primaryText = primaryText;
        this.secondaryText = secondaryText;
    }

    @NonNull
    public static WalletItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // With attachToRoot false, root only supplies layout params and the inflated view is not
        // added to it.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static WalletItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
        @Nullable Object component) {
        return ViewDataBinding.<WalletItemBinding>inflateInternal(inflater, R.layout.item_exchange, root, attachToRoot, component);
    }
}
