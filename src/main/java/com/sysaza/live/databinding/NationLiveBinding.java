/*
 * Abstract view holder for a screen built from two lists, a swipe-to-refresh container, two state
 * switchers and a back-to-top view. A concrete subclass finds each view and passes it to the
 * constructor, which stores it in a public final field. Callers then reach the views directly
 * instead of searching the tree. The class adds nothing else to ViewDataBinding.
 */
package com.sysaza.live.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import com.sysaza.live.base.recyclerview.view.MultiStateView;

/**
 * Holds the views of god_gril_list_fragment, nation_live that its screens use.
 */
public abstract class NationLiveBinding extends ViewDataBinding {
    @NonNull
    public final View backTopView;

    @NonNull
    public final RecyclerView feedList;

    @NonNull
    public final MultiStateView multiStateView;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final SwipeRefreshLayout refreshLayout;

    @NonNull
    public final MultiStateView stateLayout;

    /**
     * Arguments must arrive in field order. feedList and recyclerView share a type, and so do
     * multiStateView and stateLayout, so swapping either pair in a subclass still compiles but
     * binds the wrong view to the field.
     */
    protected NationLiveBinding(Object _bindingComponent, View _root, int _localFieldCount,
        View backTopView,
        RecyclerView feedList,
        MultiStateView multiStateView,
        RecyclerView recyclerView,
        SwipeRefreshLayout refreshLayout,
        MultiStateView stateLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.backTopView = backTopView;
        this.feedList = feedList;
        this.multiStateView = multiStateView;
        this.recyclerView = recyclerView;
        this.refreshLayout = refreshLayout;
        this.stateLayout = stateLayout;
    }

}
