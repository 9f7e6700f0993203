/*
 * Concrete binding for multi_state_refresh that finds six slots, the root LinearLayout at 0 plus a
 * MultiStateView, a RecyclerView, a SwipeRefreshLayout, a text view and a footer view, and casts
 * them into MultiStateRefreshBinding's fields in that order. No variables or observed fields
 * exist, so a rebind only clears the dirty bit kept under this object's lock.
 */
package com.sysaza.live.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import com.sysaza.live.R;
import com.sysaza.live.base.recyclerview.view.MultiStateView;

/**
 * Binding of multi_state_refresh: the views of MultiStateRefreshBinding mapped by id to slots 1 to 5, the root at 0.
 */
public class MultiStateRefreshBindingImpl extends MultiStateRefreshBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.multiStateView, 1);
        sViewsWithIds.put(R.id.list_view, 2);
        sViewsWithIds.put(R.id.refresh_layout, 3);
        sViewsWithIds.put(R.id.tip_text, 4);
        sViewsWithIds.put(R.id.footer_view, 5);
    }

    @NonNull
    private final LinearLayout rootLayout;
    private long mDirtyFlags;

    public MultiStateRefreshBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills an array of six, indexed by the slots in sViewsWithIds, with slot 0
        // taken by the root.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private MultiStateRefreshBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 local fields match onFieldChange, which never reports a change.
        super(bindingComponent, root, 0
            , (MultiStateView) bindings[1]
            , (RecyclerView) bindings[2]
            , (SwipeRefreshLayout) bindings[3]
            , (TextView) bindings[4]
            , (View) bindings[5]
        );
        this.mDirtyFlags = -1L;
        this.rootLayout = (LinearLayout) bindings[0];
        // The root's layout tag is cleared and the binding attached with setRootTag, so the root
        // view can later be mapped back to this binding.
        this.rootLayout.setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
    }


    @Override
    public void invalidateAll() {
        synchronized(this) {
            this.mDirtyFlags = 1L;
        }
        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false for every field because none are observed.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            this.mDirtyFlags = 0L;
        }
    }
}
