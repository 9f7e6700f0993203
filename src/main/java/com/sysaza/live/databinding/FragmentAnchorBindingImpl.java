/*
 * Turns an inflated tree with a LinearLayout root into a FragmentAnchorBinding. The public
 * constructor lets mapBindings fill a six-slot array, and the private one casts slots 1 to 5 and
 * passes them up in order. No variables or observable fields exist, so the only state is
 * mDirtyFlags under this object's monitor. invalidateAll sets it and schedules a rebind,
 * executeBindings clears it, and hasPendingBindings tests it.
 */
package com.sysaza.live.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import com.sysaza.live.R;
import com.sysaza.live.base.recyclerview.view.MultiStateView;

/**
 * Binding of fragment_anchor: the views of FragmentAnchorBinding mapped by id to slots 1 to 5, the root at 0.
 */
public class FragmentAnchorBindingImpl extends FragmentAnchorBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Each number is the slot the private constructor casts. A new id here needs the array
        // length passed to mapBindings raised and a matching superclass argument.
        sViewsWithIds.put(R.id.back_top_view, 1);
        sViewsWithIds.put(R.id.state_view, 2);
        sViewsWithIds.put(R.id.recycler_view, 3);
        sViewsWithIds.put(R.id.refresh_layout, 4);
        sViewsWithIds.put(R.id.relative_layout4, 5);
    }

    @NonNull
    private final LinearLayout rootLayout;
    private long mDirtyFlags;

    public FragmentAnchorBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 6 covers root slot 0 plus id slots 1 to 5.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private FragmentAnchorBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A mapped view whose type differs from its cast makes construction throw
        // ClassCastException.
        super(bindingComponent, root, 0
            , (FrameLayout) bindings[1]
            , (MultiStateView) bindings[2]
            , (RecyclerView) bindings[3]
            , (SwipeRefreshLayout) bindings[4]
            , (RelativeLayout) bindings[5]
        );
        this.mDirtyFlags = -1L;
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.setRootTag(root);
        // Replaces the -1L set above with 1L and schedules the first rebind, once every field is
        // assigned.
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
        // Accepts any id and stores nothing.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // No expressions, so executing a rebind just marks the binding clean.
        synchronized(this) {
            this.mDirtyFlags = 0L;
        }
    }
}
