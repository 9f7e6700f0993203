/*
 * Finds a back ImageView, a MultiStateView, a RecyclerView and a SwipeRefreshLayout in an inflated
 * tree and keeps them as public final fields, with no abstract parent. The public constructor has
 * mapBindings fill five slots. The private one casts slots 1 to 4, records this binding on the
 * root and requests a pass. Each pass only clears the dirty flag, since nothing is bound.
 */
package com.sysaza.live.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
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
 * Binding of activity_order_records: the views its screen uses, mapped by id to slots 1 to 4, the root at 0.
 */
public class ActivityOrderRecordsBinding extends ViewDataBinding {
    @NonNull
    public final ImageView ivBack;

    /**
     * multiStateView is the app's own MultiStateView type.
     */
    @NonNull
    public final MultiStateView multiStateView;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final SwipeRefreshLayout refreshLayout;

    /**
     * No included layouts are bound here.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Ids map to slots 1 to 4 in field order; the casts below read the same numbers.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.iv_back, 1);
        sViewsWithIds.put(R.id.multiStateView, 2);
        sViewsWithIds.put(R.id.recycler_view, 3);
        sViewsWithIds.put(R.id.refresh_layout, 4);
    }

    @NonNull
    private final LinearLayout rootLayout;
    /**
     * Nonzero while a pass is pending; guarded by the lock on this.
     */
    private long mDirtyFlags;

    public ActivityOrderRecordsBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 5 slots are the root at 0 plus the four mapped ids; a smaller size would leave slot 4
        // out of range.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private ActivityOrderRecordsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 observed local fields, so onFieldChange never requests a rebind.
        super(bindingComponent, root, 0);
        // Each cast must fit the view mapped to its slot, or a ClassCastException is thrown during
        // construction.
        this.ivBack = (ImageView) bindings[1];
        this.multiStateView = (MultiStateView) bindings[2];
        this.recyclerView = (RecyclerView) bindings[3];
        this.refreshLayout = (SwipeRefreshLayout) bindings[4];
        // All bits are set until invalidateAll below sets the flags to 1.
        this.mDirtyFlags = -1L;
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        // setRootTag records this binding on the root for DataBindingUtil.getBinding.
        this.setRootTag(root);
        this.invalidateAll();
    }


    @Override
    public void invalidateAll() {
        synchronized(this) {
            this.mDirtyFlags = 1L;
        }
        // Asks for a pass after the lock is released.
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
        // Nothing is stored, and true is returned for every id.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the flags makes hasPendingBindings return false until the next
            // invalidateAll.
            this.mDirtyFlags = 0L;
        }
    }
}
