/*
 * Abstract view holder for the pay_product_item row: product image, diamond, price and discount
 * texts, and discount and hot badges, each in a public final field. The static inflate pair
 * creates the row from its layout resource. The three-argument form falls back to the default
 * binding component, and the four-argument form passes the given component to inflateInternal.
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
 * Holds the views of pay_product_item that its screens use.
 */
public abstract class PayProductItemBinding extends ViewDataBinding {
    @NonNull
    public final TextView diamondText;

    @NonNull
    public final View discountBadge;

    @NonNull
    public final TextView discountText;

    @NonNull
    public final View hotBadge;

    @NonNull
    public final TextView priceText;

    @NonNull
    public final ImageView productImage;

    /**
     * Parameters follow field order. diamondText, discountText and priceText share a type, as do
     * the two badge Views, so a swap within either group compiles but binds the wrong views.
     */
    protected PayProductItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
        TextView diamondText,
        View discountBadge,
        TextView discountText,
        View hotBadge,
        TextView priceText,
        ImageView productImage) {
        super(_bindingComponent, _root, _localFieldCount);
        this.diamondText = diamondText;
        this.discountBadge = discountBadge;
        this.discountText = discountText;
        this.hotBadge = hotBadge;
        this.priceText = priceText;
        this.productImage = productImage;
    }

    @NonNull
    public static PayProductItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static PayProductItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
        @Nullable Object component) {
        return ViewDataBinding.<PayProductItemBinding>inflateInternal(inflater, R.layout.pay_product_item, root, attachToRoot, component);
    }
}
