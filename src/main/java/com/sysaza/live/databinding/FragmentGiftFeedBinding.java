/*
 * Abstract holder of four views, a RecyclerView, a SwipeRefreshLayout, a TextView and a
 * MultiStateView, exposed as public final fields. A subclass finds them and passes them in through
 * the protected constructor.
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
 * Holds the views of gift_to_give_fragment that its screens use.
 */
public abstract class FragmentGiftFeedBinding extends ViewDataBinding {
    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final SwipeRefreshLayout refreshLayout;

    @NonNull
    public final TextView sendButton;

    @NonNull
    public final MultiStateView stateView;

    /**
     * The views follow field order after the binding component, root and observed-field count,
     * which go unchanged to ViewDataBinding. Each field is assigned once here.
     */
    protected FragmentGiftFeedBinding(Object _bindingComponent, View _root, int _localFieldCount,
        RecyclerView recyclerView,
        SwipeRefreshLayout refreshLayout,
        TextView sendButton,
        MultiStateView stateView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.recyclerView = recyclerView;
        this.refreshLayout = refreshLayout;
        this.sendButton = sendButton;
        this.stateView = stateView;
    }

}
