/*
 * Declares a base binding that holds three views of one layout: a TextView, a RecyclerView and a
 * SwipeRefreshLayout. A subclass finds them and passes them to the protected constructor, and
 * screens use them through the public fields.
 */
package com.sysaza.live.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * Holds the views of location_home that its screens use.
 */
public abstract class LocationHomeBinding extends ViewDataBinding {
    @NonNull
    public final TextView backButton;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final SwipeRefreshLayout refreshLayout;

    protected LocationHomeBinding(Object _bindingComponent, View _root, int _localFieldCount,
        TextView backButton,
        RecyclerView recyclerView,
        SwipeRefreshLayout refreshLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.backButton = backButton;
        this.recyclerView = recyclerView;
        this.refreshLayout = refreshLayout;
    }

}
