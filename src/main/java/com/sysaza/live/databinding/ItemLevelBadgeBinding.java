package com.sysaza.live.databinding;

import android.view.View;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Holds the views of item_level_badge that its screens use.
 */
public abstract class ItemLevelBadgeBinding extends ViewDataBinding {
    @NonNull
    public final ImageView flagImage;

    @NonNull
    public final View selectedView;

    protected ItemLevelBadgeBinding(Object _bindingComponent, View _root, int _localFieldCount,
        ImageView flagImage,
        View selectedView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.flagImage = flagImage;
        this.selectedView = selectedView;
    }

}
