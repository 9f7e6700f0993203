/*
 * Binds a list layout made of a MultiStateView, a SwipeRefreshLayout, a RecyclerView, a
 * FrameLayout and a RelativeLayout, and has no data variables. mapBindings fills six slots. Five
 * views go to the base class, and the root ConstraintLayout stays here. After construction a
 * rebind is pending until executeBindings zeroes dirtyFlags.
 */
package com.sysaza.live.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.sysaza.live.R;
import com.sysaza.live.base.recyclerview.view.MultiStateView;

public class StateRefreshListBinding extends FragmentAnchorBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // state_view takes slot 1 and is cast to MultiStateView below. back_top_view in slot 2
        // must be a FrameLayout.
        sViewsWithIds.put(R.id.state_view, 1);
        sViewsWithIds.put(R.id.back_top_view, 2);
        sViewsWithIds.put(R.id.refresh_layout, 3);
        sViewsWithIds.put(R.id.recycler_view, 4);
        sViewsWithIds.put(R.id.relative_layout4, 5);
    }

    @NonNull
    private final ConstraintLayout rootLayout;
    
    /**
     * Starts at -1L and is lowered to 0x1L by invalidateAll. It only returns to zero in
     * executeBindings.
     */
    private long dirtyFlags = -1L;

    public StateRefreshListBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private StateRefreshListBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The base order is slots 2, 1, 4, 3, 5, so back_top_view comes first and relative_layout4
        // comes last.
        super(bindingComponent, root, 0
            , (FrameLayout) bindings[2]
            , (MultiStateView) bindings[1]
            , (RecyclerView) bindings[4]
            , (SwipeRefreshLayout) bindings[3]
            , (RelativeLayout) bindings[5]
            );
        this.rootLayout = (ConstraintLayout) bindings[0];
        // Clears the root's tag, and then setRootTag stores this binding on the root.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
            return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            this.dirtyFlags = 0;
        }
    }
}
