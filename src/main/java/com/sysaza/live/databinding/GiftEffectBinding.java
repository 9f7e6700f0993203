/*
 * Abstract holder that keeps a gift ImageView and a tip TextView in public final fields, which a
 * concrete subclass fills once through the protected constructor.
 */
package com.sysaza.live.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Holds the views of ramdomcall_gift_effect that its screens use.
 */
public abstract class GiftEffectBinding extends ViewDataBinding {
    @NonNull
    public final ImageView giftImage;

    @NonNull
    public final TextView tipText;

    protected GiftEffectBinding(Object _bindingComponent, View _root, int _localFieldCount,
        ImageView giftImage,
        TextView tipText) {
        // The views are stored exactly as passed, with no null check.
        super(_bindingComponent, _root, _localFieldCount);
        this.giftImage = giftImage;
        this.tipText = tipText;
    }

}
