/*
 * Abstract holder that keeps five views of a record item in public final fields: from- and to-user
 * TextViews, a gift ImageView, a count TextView and a head ImageView. The inflate methods resolve
 * the item_room_records layout through ViewDataBinding.inflateInternal, which creates the concrete
 * subclass and fills these fields through the protected constructor.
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
 * Holds the views of item_room_records that its screens use.
 */
public abstract class GiftRecordBinding extends ViewDataBinding {
    @NonNull
    public final TextView fromUserText;

    @NonNull
    public final ImageView giftImage;

    @NonNull
    public final TextView giftNumText;

    @NonNull
    public final ImageView headImage;

    @NonNull
    public final TextView toUserText;

    protected GiftRecordBinding(Object _bindingComponent, View _root, int _localFieldCount,
        TextView fromUserText,
        ImageView giftImage,
        TextView giftNumText,
        ImageView headImage,
        TextView toUserText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.fromUserText = fromUserText;
        this.giftImage = giftImage;
        this.giftNumText = giftNumText;
        this.headImage = headImage;
        this.toUserText = toUserText;
    }

    @NonNull
    public static GiftRecordBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates with DataBindingUtil's default component, which stays null unless one was set.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static GiftRecordBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
        @Nullable Object component) {
        // inflateInternal inflates through DataBindingUtil with the given component, so the
        // returned object is the concrete binding for this layout, typed here as
        // GiftRecordBinding.
        return ViewDataBinding.<GiftRecordBinding>inflateInternal(inflater, R.layout.item_room_records, root, attachToRoot, component);
    }
}
