/*
 * Declares the five daily_task_fragment views that a subclass passes once to the constructor: a
 * CheckBox, a MultiStateView, a RecyclerView, a SwipeRefreshLayout and a TextView.
 * DailyTaskFragmentBindingImpl is the subclass that fills them from mapped slots.
 */
package com.sysaza.live.databinding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import com.sysaza.live.base.recyclerview.view.MultiStateView;

/**
 * Holds the views of daily_task_fragment that its screens use.
 */
public abstract class DailyTaskFragmentBinding extends ViewDataBinding {
    @NonNull
    public final CheckBox cbRemind;

    @NonNull
    public final MultiStateView multiStateView;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final SwipeRefreshLayout refreshLayout;

    @NonNull
    public final TextView tvDesc;

    protected DailyTaskFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
        CheckBox cbRemind,
        MultiStateView multiStateView,
        RecyclerView recyclerView,
        SwipeRefreshLayout refreshLayout,
        TextView tvDesc) {
        // Views are stored by position, so a subclass must pass them in the order declared here.
        super(_bindingComponent, _root, _localFieldCount);
        this.cbRemind = cbRemind;
        this.multiStateView = multiStateView;
        this.recyclerView = recyclerView;
        this.refreshLayout = refreshLayout;
        this.tvDesc = tvDesc;
    }

}
