/*
 * Exposes the views of a list screen as public final fields: a RecyclerView, a SwipeRefreshLayout,
 * a MultiStateView, and an entry view with an icon and a text. A subclass passes them to the
 * protected constructor, which forwards the component, root and observable-field count to
 * ViewDataBinding before assigning them. StoryFragmentBindingImpl is the subclass that reads them
 * from the view tree.
 */
package com.sysaza.live.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import com.sysaza.live.base.recyclerview.view.MultiStateView;

/**
 * Holds the views of story_fragment that its screens use.
 */
public abstract class StoryFragmentBinding extends ViewDataBinding {
    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final SwipeRefreshLayout refreshLayout;

    @NonNull
    public final MultiStateView stateView;

    @NonNull
    public final View vipEntry;

    @NonNull
    public final ImageView vipIcon;

    @NonNull
    public final TextView vipText;

    /**
     * The argument order matches slots 1 to 6 in StoryFragmentBindingImpl.
     */
    protected StoryFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
        RecyclerView recyclerView,
        SwipeRefreshLayout refreshLayout,
        MultiStateView stateView,
        View vipEntry,
        ImageView vipIcon,
        TextView vipText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.recyclerView = recyclerView;
        this.refreshLayout = refreshLayout;
        this.stateView = stateView;
        this.vipEntry = vipEntry;
        this.vipIcon = vipIcon;
        this.vipText = vipText;
    }

}
