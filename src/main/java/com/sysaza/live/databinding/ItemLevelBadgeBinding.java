/*
 * Declares the two views of item_level_badge that callers use, which the concrete subclass passes
 * in when built. Both inflate overloads end in inflateInternal with the item_level_badge layout
 * id; the shorter one supplies DataBindingUtil's default component.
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
 * Holds the views of item_level_badge that its screens use.
 */
public abstract class ItemLevelBadgeBinding extends ViewDataBinding {
    @NonNull
    public final ImageView flagImage;

    @NonNull
    public final View selectedView;

    /**
     * flagImage and selectedView are stored in this order and never reassigned.
     */
    protected ItemLevelBadgeBinding(Object _bindingComponent, View _root, int _localFieldCount,
        ImageView flagImage,
        View selectedView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.flagImage = flagImage;
        this.selectedView = selectedView;
    }

    @NonNull
    public static ItemLevelBadgeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemLevelBadgeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
        @Nullable Object component) {
        // root may be null, in which case the inflated view gets no parent and attachToRoot has no
        // effect.
        return ViewDataBinding.<ItemLevelBadgeBinding>inflateInternal(inflater, R.layout.item_level_badge, root, attachToRoot, component);
    }
}
