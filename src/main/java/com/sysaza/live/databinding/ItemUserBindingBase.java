/*
 * Keeps the four views of item_room_price that callers work with, two texts plus a badge and a
 * selection marker, and inflates that layout through ViewDataBinding.inflateInternal. The short
 * inflate passes DataBindingUtil's default component to the long one; subclasses hand the views to
 * the protected constructor, which stores them in final fields.
 */
package com.sysaza.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.sysaza.live.R;

/**
 * Holds the views of item_room_price that its screens use.
 */
public abstract class ItemUserBindingBase extends ViewDataBinding {
    @NonNull
    public final TextView diamondText;

    @NonNull
    public final View hotBadge;

    @NonNull
    public final View selectedMarker;

    @NonNull
    public final TextView validTimeText;

    /**
     * Argument order matters: both texts are TextView and both markers are View, so swapping
     * either pair compiles but wires the wrong view.
     */
    protected ItemUserBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
        TextView diamondText,
        View hotBadge,
        View selectedMarker,
        TextView validTimeText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.diamondText = diamondText;
        this.hotBadge = hotBadge;
        this.selectedMarker = selectedMarker;
        this.validTimeText = validTimeText;
    }

    @NonNull
    public static ItemUserBindingBase inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemUserBindingBase inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
        @Nullable Object component) {
        return ViewDataBinding.<ItemUserBindingBase>inflateInternal(inflater, R.layout.item_room_price, root, attachToRoot, component);
    }
}
