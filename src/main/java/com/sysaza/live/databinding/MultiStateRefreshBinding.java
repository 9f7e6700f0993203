/*
 * Abstract binding for a list screen built around a MultiStateView, a RecyclerView inside a
 * SwipeRefreshLayout, and a footer view. The protected constructor is the only way to set these
 * fields; there is no inflate helper.
 */
package com.sysaza.live.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.sysaza.live.base.recyclerview.view.MultiStateView;

public abstract class MultiStateRefreshBinding extends ViewDataBinding {

    @NonNull
    public final MultiStateView multiStateView;

    @NonNull
    public final RecyclerView listView;

    @NonNull
    public final SwipeRefreshLayout refreshLayout;

    @NonNull
    public final View footerView;

    /**
     * Arguments are positional and must follow this order. The TextView argument is accepted here
     * but not assigned to any field.
     */
    protected MultiStateRefreshBinding(Object bindingComponent, View root, int localFieldCount,
            MultiStateView multiStateView,
            RecyclerView listView,
            SwipeRefreshLayout refreshLayout,
            TextView tipText,
            View footerView) {
        super(bindingComponent, root, localFieldCount);
        this.multiStateView = multiStateView;
        this.listView = listView;
        this.refreshLayout = refreshLayout;
        this.footerView = footerView;
    }
}
