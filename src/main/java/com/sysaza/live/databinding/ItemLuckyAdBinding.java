/*
 * Declares six views of the lucky panel action layout as public final fields, set once by a
 * subclass through the protected constructor. The two static inflate methods build a binding for
 * that layout. The shorter one fills in the default DataBindingComponent and calls the longer one,
 * which passes a fixed layout id to inflateInternal. Callers then read the views straight from the
 * returned object.
 */
package com.sysaza.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.sysaza.live.R;

/**
 * Holds the views of holder_nine_lucky_panel_action that its screens use.
 */
public abstract class ItemLuckyAdBinding extends ViewDataBinding {
    @NonNull
    public final TextView btnStart;

    @NonNull
    public final ImageView ivIcon;

    @NonNull
    public final ProgressBar pbLoading;

    @NonNull
    public final TextView tvAmount;

    @NonNull
    public final TextView tvPlayCount;

    @NonNull
    public final View viewMask;

    /**
     * Views are stored in parameter order. tvAmount and tvPlayCount are both TextViews and sit
     * next to each other, so swapping them compiles.
     */
    protected ItemLuckyAdBinding(Object _bindingComponent, View _root, int _localFieldCount,
        TextView btnStart,
        ImageView ivIcon,
        ProgressBar pbLoading,
        TextView tvAmount,
        TextView tvPlayCount,
        View viewMask) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnStart = btnStart;
        this.ivIcon = ivIcon;
        this.pbLoading = pbLoading;
        this.tvAmount = tvAmount;
        this.tvPlayCount = tvPlayCount;
        this.viewMask = viewMask;
    }

    @NonNull
    public static ItemLuckyAdBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the process-wide default component, which is null when none has been set.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemLuckyAdBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
        @Nullable Object component) {
        // The layout id is fixed here. root, when non-null, supplies layout params and receives
        // the view if attachToRoot is true, and the binding made for that layout is returned as
        // this type.
        return ViewDataBinding.<ItemLuckyAdBinding>inflateInternal(inflater, R.layout.holder_nine_lucky_panel_action, root, attachToRoot, component);
    }
}
