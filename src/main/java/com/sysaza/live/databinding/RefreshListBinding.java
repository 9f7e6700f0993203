/*
 * Abstract holder for a swipe-to-refresh list layout: a RecyclerView, a SwipeRefreshLayout and a
 * MultiStateView. Each is set once by the protected constructor and read through public final
 * fields.
 */
package com.sysaza.live.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import com.sysaza.live.base.recyclerview.view.MultiStateView;

/**
 * Holds the views of refresh_list that its screens use.
 */
public abstract class RefreshListBinding extends ViewDataBinding {
    @NonNull
    public final RecyclerView listView;

    @NonNull
    public final SwipeRefreshLayout refreshLayout;

    @NonNull
    public final MultiStateView stateView;

    protected RefreshListBinding(Object _bindingComponent, View _root, int _localFieldCount,
        RecyclerView listView,
        SwipeRefreshLayout refreshLayout,
        MultiStateView stateView) {
        // _localFieldCount goes to ViewDataBinding, and the three views are stored exactly as
        // passed.
        super(_bindingComponent, _root, _localFieldCount);
        this.listView = listView;
        this.refreshLayout = refreshLayout;
        this.stateView = stateView;
    }

}
