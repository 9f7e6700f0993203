/*
 * Abstract holder for the MultiStateView, RecyclerView and SwipeRefreshLayout of refresh_list2,
 * set once by the protected constructor. RefreshListBinding2Impl fills them from the inflated
 * tree.
 */
package com.sysaza.live.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import com.sysaza.live.base.recyclerview.view.MultiStateView;

/**
 * Holds the views of refresh_list2 that its screens use.
 */
public abstract class RefreshListBinding2 extends ViewDataBinding {
    @NonNull
    public final MultiStateView multiStateView;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final SwipeRefreshLayout refreshLayout;

    protected RefreshListBinding2(Object _bindingComponent, View _root, int _localFieldCount,
        MultiStateView multiStateView,
        RecyclerView recyclerView,
        SwipeRefreshLayout refreshLayout) {
        // The parameter order (state view, then list, then refresh layout) is the order in which
        // the subclass passes slots 1 to 3.
        super(_bindingComponent, _root, _localFieldCount);
        this.multiStateView = multiStateView;
        this.recyclerView = recyclerView;
        this.refreshLayout = refreshLayout;
    }

}
