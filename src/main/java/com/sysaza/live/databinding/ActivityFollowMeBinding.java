/*
 * Declares a back ImageView, a RecyclerView and a SwipeRefreshLayout of one layout as final
 * fields. ActivityFollowMeBindingImpl looks these views up and passes them to the constructor.
 */
package com.sysaza.live.databinding;

import android.view.View;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * Holds the views of activity_follow_me that its screens use.
 */
public abstract class ActivityFollowMeBinding extends ViewDataBinding {
    @NonNull
    public final ImageView ivBack;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final SwipeRefreshLayout refreshLayout;

    /**
     * The views after _localFieldCount must follow field order; ActivityFollowMeBindingImpl passes
     * its lookup slots 1, 2 and 3 here.
     */
    protected ActivityFollowMeBinding(Object _bindingComponent, View _root, int _localFieldCount,
        ImageView ivBack,
        RecyclerView recyclerView,
        SwipeRefreshLayout refreshLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivBack = ivBack;
        this.recyclerView = recyclerView;
        this.refreshLayout = refreshLayout;
    }

}
