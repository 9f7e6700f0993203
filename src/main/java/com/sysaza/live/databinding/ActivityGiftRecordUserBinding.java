/*
 * Declares a back ImageView, a RecyclerView, a SwipeRefreshLayout, a MultiStateView and one
 * TextView of one layout as final fields, set once by a subclass through the constructor.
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
 * Holds the views of activity_gift_record_user that its screens use.
 */
public abstract class ActivityGiftRecordUserBinding extends ViewDataBinding {
    @NonNull
    public final ImageView ivBack;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final SwipeRefreshLayout refreshLayout;

    @NonNull
    public final MultiStateView statusView;

    @NonNull
    public final TextView tvSendGift;

    /**
     * Takes the five views in field order after the three values that ViewDataBinding needs; each
     * type appears once, so a misordered call fails to compile.
     */
    protected ActivityGiftRecordUserBinding(Object _bindingComponent, View _root, int _localFieldCount,
        ImageView ivBack,
        RecyclerView recyclerView,
        SwipeRefreshLayout refreshLayout,
        MultiStateView statusView,
        TextView tvSendGift) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivBack = ivBack;
        this.recyclerView = recyclerView;
        this.refreshLayout = refreshLayout;
        this.statusView = statusView;
        this.tvSendGift = tvSendGift;
    }

}
