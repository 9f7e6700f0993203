/*
 * Declares eleven views of one layout as final fields for a subclass to fill: three ImageViews, a
 * RecyclerView with a SwipeRefreshLayout, a MultiStateView and five TextViews. Screen code reads
 * these fields directly.
 */
package com.sysaza.live.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import com.sysaza.live.base.recyclerview.view.MultiStateView;

/**
 * Holds the views of activity_gift_record that its screens use.
 */
public abstract class ActivityGiftRecordBinding extends ViewDataBinding {
    @NonNull
    public final ImageView ivAvatar;

    @NonNull
    public final ImageView ivBack;

    @NonNull
    public final ImageView ivGift;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final SwipeRefreshLayout refreshLayout;

    /**
     * statusView is the app's own MultiStateView type, so its API comes from that class and not
     * from the Android framework.
     */
    @NonNull
    public final MultiStateView statusView;

    @NonNull
    public final TextView tvGiftCount;

    @NonNull
    public final TextView tvLevel;

    @NonNull
    public final TextView tvSendGift;

    @NonNull
    public final TextView tvTotalPrice;

    @NonNull
    public final TextView tvUserName;

    /**
     * The views after _localFieldCount follow field order. The five TextView parameters share a
     * type, so passing two of them swapped would still compile.
     */
    protected ActivityGiftRecordBinding(Object _bindingComponent, View _root, int _localFieldCount,
        ImageView ivAvatar,
        ImageView ivBack,
        ImageView ivGift,
        RecyclerView recyclerView,
        SwipeRefreshLayout refreshLayout,
        MultiStateView statusView,
        TextView tvGiftCount,
        TextView tvLevel,
        TextView tvSendGift,
        TextView tvTotalPrice,
        TextView tvUserName) {
        // super must run before any field is set; it records the component, the root and the
        // observed field count.
        super(_bindingComponent, _root, _localFieldCount);
        this.ivAvatar = ivAvatar;
        this.ivBack = ivBack;
        this.ivGift = ivGift;
        this.recyclerView = recyclerView;
        this.refreshLayout = refreshLayout;
        this.statusView = statusView;
        this.tvGiftCount = tvGiftCount;
        this.tvLevel = tvLevel;
        this.tvSendGift = tvSendGift;
        this.tvTotalPrice = tvTotalPrice;
        this.tvUserName = tvUserName;
    }

}
