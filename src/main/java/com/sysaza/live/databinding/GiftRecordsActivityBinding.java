/*
 * Concrete binding for ActivityGiftRecordBinding. The public constructor asks mapBindings for a
 * twelve-slot array built from the root LinearLayout and eleven id-tagged views. The private
 * constructor casts slots 1 to 11 to three ImageViews, a RecyclerView, a SwipeRefreshLayout, a
 * MultiStateView and five TextViews, in superclass parameter order. No variables or observable
 * fields are bound. After construction the only work is keeping mDirtyFlags consistent under the
 * object's lock: invalidateAll sets it and requests a rebind, hasPendingBindings reads it, and
 * executeBindings resets it.
 */
package com.sysaza.live.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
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
 * Binding of activity_gift_record: the views of ActivityGiftRecordBinding mapped by id to slots 1 to 11, the root at 0.
 */
public class GiftRecordsActivityBinding extends ActivityGiftRecordBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.iv_avatar, 1);
        sViewsWithIds.put(R.id.iv_back, 2);
        sViewsWithIds.put(R.id.iv_gift, 3);
        sViewsWithIds.put(R.id.recycler_view, 4);
        sViewsWithIds.put(R.id.refresh_layout, 5);
        sViewsWithIds.put(R.id.status_view, 6);
        sViewsWithIds.put(R.id.tv_gift_count, 7);
        sViewsWithIds.put(R.id.tv_level, 8);
        sViewsWithIds.put(R.id.tv_send_gift, 9);
        sViewsWithIds.put(R.id.tv_total_price, 10);
        // Ids are listed by name, matching the superclass order, from iv_avatar at 1 to
        // tv_user_name at 11.
        sViewsWithIds.put(R.id.tv_user_name, 11);
    }

    @NonNull
    private final LinearLayout rootLayout;
    private long mDirtyFlags;

    public GiftRecordsActivityBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 12 is the 11 mapped ids plus 1 root slot.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }

    private GiftRecordsActivityBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (ImageView) bindings[1]
            , (ImageView) bindings[2]
            , (ImageView) bindings[3]
            , (RecyclerView) bindings[4]
            , (SwipeRefreshLayout) bindings[5]
            , (MultiStateView) bindings[6]
            , (TextView) bindings[7]
            , (TextView) bindings[8]
            , (TextView) bindings[9]
            , (TextView) bindings[10]
            , (TextView) bindings[11]
        );
        this.mDirtyFlags = -1L;
        this.rootLayout = (LinearLayout) bindings[0];
        // Clears the root tag that mapBindings used; setRootTag then stores this binding on the
        // root so it can be looked up from the view.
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
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Resetting to 0 ends the pending state; no view is touched because nothing is bound.
            this.mDirtyFlags = 0L;
        }
    }
}
