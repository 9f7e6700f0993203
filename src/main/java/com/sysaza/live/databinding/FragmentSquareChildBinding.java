/*
 * Declares a RecyclerView and a SwipeRefreshLayout as public final fields, giving the layouts
 * named above a single binding type; subclasses find the views and pass them in.
 */
package com.sysaza.live.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * Holds the views of fragment_square_vip, fragment_square_child that its screens use.
 */
public abstract class FragmentSquareChildBinding extends ViewDataBinding {
    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final SwipeRefreshLayout refreshLayout;

    protected FragmentSquareChildBinding(Object _bindingComponent, View _root, int _localFieldCount,
        RecyclerView recyclerView,
        SwipeRefreshLayout refreshLayout) {
        // Stores the views exactly as passed; the local field count goes to the library unchanged.
        super(_bindingComponent, _root, _localFieldCount);
        this.recyclerView = recyclerView;
        this.refreshLayout = refreshLayout;
    }

}
