/*
 * Abstract view holder for the pay_banner_item row: an icon image, a title and a subtitle, each
 * kept in a public final field. Its two static inflate methods create the row from its layout
 * resource. The short form passes the default binding component to the long form, which calls
 * inflateInternal.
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
 * Holds the views of pay_banner_item that its screens use.
 */
public abstract class PayBannerItemBinding extends ViewDataBinding {
    @NonNull
    public final ImageView iconImage;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final TextView titleText;

    /**
     * titleText and subtitleText are both TextView. A subclass must pass subtitleText before
     * titleText, following field order, or the two fields swap without any compile error.
     */
    protected PayBannerItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
        ImageView iconImage,
        TextView subtitleText,
        TextView titleText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.iconImage = iconImage;
        this.subtitleText = subtitleText;
        this.titleText = titleText;
    }

    @NonNull
    public static PayBannerItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static PayBannerItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
        @Nullable Object component) {
        return ViewDataBinding.<PayBannerItemBinding>inflateInternal(inflater, R.layout.pay_banner_item, root, attachToRoot, component);
    }
}
