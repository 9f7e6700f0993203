/*
 * Declares the four views of the announcement screen's binding: a back button, a list, its state
 * view and the pull-to-refresh wrapper. A concrete binding supplies them through the constructor.
 */
package com.sysaza.live.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import com.sysaza.live.base.recyclerview.view.MultiStateView;

/**
 * Holds the views of announcement_activity that its screens use.
 */
public abstract class ActivityAnnouncementBinding extends ViewDataBinding {
    @NonNull
    public final TextView backButton;

    @NonNull
    public final RecyclerView recyclerList;

    @NonNull
    public final MultiStateView stateView;

    @NonNull
    public final SwipeRefreshLayout swipeRefresh;

    /**
     * ViewDataBinding takes the component, root and local field count, and the views are then
     * stored in parameter order. Being final, they stay fixed for the binding's life.
     */
    protected ActivityAnnouncementBinding(Object _bindingComponent, View _root, int _localFieldCount,
        TextView backButton,
        RecyclerView recyclerList,
        MultiStateView stateView,
        SwipeRefreshLayout swipeRefresh) {
        super(_bindingComponent, _root, _localFieldCount);
        this.backButton = backButton;
        this.recyclerList = recyclerList;
        this.stateView = stateView;
        this.swipeRefresh = swipeRefresh;
    }

}
