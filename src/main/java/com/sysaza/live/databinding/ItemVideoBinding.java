/*
 * Keeps seven views of item_short_video_feed_layout, among them a LockStateView and the cover and
 * background images, and inflates that layout via ViewDataBinding.inflateInternal. The
 * three-argument inflate fills in DataBindingUtil's default component and calls the four-argument
 * form; a subclass passes every view into the protected constructor, where each is stored once in
 * a final field.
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
import com.sysaza.live.widget.LockStateView;

/**
 * Holds the views of item_short_video_feed_layout that its screens use.
 */
public abstract class ItemVideoBinding extends ViewDataBinding {
    @NonNull
    public final View contentOverlay;

    @NonNull
    public final ImageView ivBackground;

    @NonNull
    public final ImageView ivCover;

    @NonNull
    public final View lockOverlay;

    @NonNull
    public final LockStateView lockStateView;

    @NonNull
    public final View pulseView;

    @NonNull
    public final View tagView;

    /**
     * contentOverlay, lockOverlay, pulseView and tagView are all plain View parameters, so passing
     * them out of order would compile yet assign the wrong view; the two ImageView parameters
     * carry the same risk.
     */
    protected ItemVideoBinding(Object _bindingComponent, View _root, int _localFieldCount,
        View contentOverlay,
        ImageView ivBackground,
        ImageView ivCover,
        View lockOverlay,
        LockStateView lockStateView,
        View pulseView,
        View tagView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.contentOverlay = contentOverlay;
        this.ivBackground = ivBackground;
        this.ivCover = ivCover;
        this.lockOverlay = lockOverlay;
        this.lockStateView = lockStateView;
        this.pulseView = pulseView;
        this.tagView = tagView;
    }

    @NonNull
    public static ItemVideoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemVideoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
        @Nullable Object component) {
        return ViewDataBinding.<ItemVideoBinding>inflateInternal(inflater, R.layout.item_short_video_feed_layout, root, attachToRoot, component);
    }
}
