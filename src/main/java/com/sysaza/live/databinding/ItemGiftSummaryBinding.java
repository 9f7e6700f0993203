/*
 * Exposes seven views of gift_records_list_user_item as public final fields, which a subclass
 * supplies through the protected constructor. Callers get an instance through either inflate
 * overload. Both reach inflateInternal with the gift_records_list_user_item layout id, and the
 * shorter one uses DataBindingUtil's default component.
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
 * Holds the views of gift_records_list_user_item that its screens use.
 */
public abstract class ItemGiftSummaryBinding extends ViewDataBinding {
    @NonNull
    public final ImageView avatar;

    @NonNull
    public final ImageView backgroundView;

    @NonNull
    public final TextView giftNumText;

    @NonNull
    public final TextView labelText;

    @NonNull
    public final TextView nameText;

    @NonNull
    public final ImageView rankIcon;

    @NonNull
    public final TextView rankText;

    /**
     * Fields are assigned in parameter order, so a subclass must pass the views in exactly this
     * order. Swapping two of the same type, such as nameText and labelText, would compile but bind
     * the wrong view.
     */
    protected ItemGiftSummaryBinding(Object _bindingComponent, View _root, int _localFieldCount,
        ImageView avatar,
        ImageView backgroundView,
        TextView giftNumText,
        TextView labelText,
        TextView nameText,
        ImageView rankIcon,
        TextView rankText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.avatar = avatar;
        this.backgroundView = backgroundView;
        this.giftNumText = giftNumText;
        this.labelText = labelText;
        this.nameText = nameText;
        this.rankIcon = rankIcon;
        this.rankText = rankText;
    }

    @NonNull
    public static ItemGiftSummaryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemGiftSummaryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
        @Nullable Object component) {
        // component is passed through unchanged; with attachToRoot true and a non-null root, the
        // inflated view is added to root.
        return ViewDataBinding.<ItemGiftSummaryBinding>inflateInternal(inflater, R.layout.gift_records_list_user_item, root, attachToRoot, component);
    }
}
