/*
 * Builds a NationLiveBinding from an inflated tree. The static id table drives mapBindings, and
 * the private constructor casts each resulting slot to its field type. One long dirty flag,
 * guarded by the object's lock, is shared by invalidateAll, hasPendingBindings and
 * executeBindings. Because the class holds no variables and watches no fields, a binding pass does
 * nothing but clear that flag.
 */
package com.sysaza.live.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import com.sysaza.live.R;
import com.sysaza.live.base.recyclerview.view.MultiStateView;

/**
 * Binding of nation_live: the views of NationLiveBinding mapped by id to slots 1 to 6, the root at 0.
 */
public class NationLiveBindingImpl extends NationLiveBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Keyed by view id. Each value is an index into the array mapBindings returns, so every index
     * must stay below the size passed to it, here 7.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.back_top_view, 1);
        sViewsWithIds.put(R.id.feed_list, 2);
        sViewsWithIds.put(R.id.multiStateView, 3);
        sViewsWithIds.put(R.id.recycler_view, 4);
        sViewsWithIds.put(R.id.refresh_layout, 5);
        sViewsWithIds.put(R.id.state_layout, 6);
    }

    @NonNull
    private final LinearLayout rootLayout;
    private long mDirtyFlags;

    public NationLiveBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Size 7 covers slot 0 for the root plus slots 1 to 6 from the table. For example,
        // R.id.refresh_layout lands in slot 5.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private NationLiveBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // If a view found under a mapped id has another type, its cast throws ClassCastException
        // and construction fails. The 0 tells the base class there are no observable fields to
        // track.
        super(bindingComponent, root, 0
            , (View) bindings[1]
            , (RecyclerView) bindings[2]
            , (MultiStateView) bindings[3]
            , (RecyclerView) bindings[4]
            , (SwipeRefreshLayout) bindings[5]
            , (MultiStateView) bindings[6]
        );
        // Starts fully dirty, but invalidateAll at the end of the constructor overwrites this with
        // 1 straight away.
        this.mDirtyFlags = -1L;
        // The layout's root must be a LinearLayout, or this cast throws.
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Stores this binding on the root view, so the binding can later be looked up from the
        // view.
        this.setRootTag(root);
        this.invalidateAll();
    }


    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Set under the lock so that a concurrent executeBindings cannot clear it halfway.
            // requestRebind then schedules the pass.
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
        // Reports every variable id as accepted, yet stores nothing, because this binding has no
        // variables.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // The pass has no expressions to evaluate, so clearing the flag is its whole effect,
            // and afterwards hasPendingBindings returns false.
            this.mDirtyFlags = 0L;
        }
    }
}
