/*
 * Holds the image, the RecyclerView and the SwipeRefreshLayout of list_refresh for a subclass to
 * supply through the constructor. It declares no inflate method, so instances come only through a
 * subclass such as the data-binding runtime creates.
 */
package com.sysaza.live.databinding;

import android.view.View;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * Holds the views of list_refresh that its screens use.
 */
public abstract class ListRefreshBinding extends ViewDataBinding {
    @NonNull
    public final ImageView imageView;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final SwipeRefreshLayout refreshLayout;

    protected ListRefreshBinding(Object _bindingComponent, View _root, int _localFieldCount,
        ImageView imageView,
        RecyclerView recyclerView,
        SwipeRefreshLayout refreshLayout) {
        // Views are stored as passed, with no null check.
        super(_bindingComponent, _root, _localFieldCount);
        this.imageView = imageView;
        this.recyclerView = recyclerView;
        this.refreshLayout = refreshLayout;
    }

}
