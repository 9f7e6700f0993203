/*
 * Abstract holder of five views, a FrameLayout, a MultiStateView, a RecyclerView, a
 * SwipeRefreshLayout and a RelativeLayout, kept in public final fields. FragmentAnchorBindingImpl
 * finds them by id and passes them in through the protected constructor.
 */
package com.sysaza.live.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import com.sysaza.live.base.recyclerview.view.MultiStateView;

/**
 * Holds the views of hot_anchor_plaza_layout, fragment_anchor that its screens use.
 */
public abstract class FragmentAnchorBinding extends ViewDataBinding {
    @NonNull
    public final FrameLayout backTopView;

    @NonNull
    public final MultiStateView stateView;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final SwipeRefreshLayout refreshLayout;

    @NonNull
    public final RelativeLayout relativeLayout4;

    /**
     * The views follow field order, the same order in which FragmentAnchorBindingImpl reads slots
     * 1 to 5. The first three arguments go unchanged to ViewDataBinding.
     */
    protected FragmentAnchorBinding(Object _bindingComponent, View _root, int _localFieldCount,
        FrameLayout backTopView,
        MultiStateView stateView,
        RecyclerView recyclerView,
        SwipeRefreshLayout refreshLayout,
        RelativeLayout relativeLayout4) {
        super(_bindingComponent, _root, _localFieldCount);
        this.backTopView = backTopView;
        this.stateView = stateView;
        this.recyclerView = recyclerView;
        this.refreshLayout = refreshLayout;
        this.relativeLayout4 = relativeLayout4;
    }

}
