/*
 * Connects the item_def_order view tree to the twelve view fields of ItemOrderBinding. The public
 * constructor has mapBindings collect the views by id into an array of 13, and the private
 * constructor hands indices 1 to 12 to the parent in order, casting each to the class the parent
 * expects. The root LinearLayout at index 0 is kept privately, tagged with this binding, and
 * marked dirty. executeBindings only resets that dirty flag.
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
import com.sysaza.live.R;

/**
 * Binding of item_def_order: the views of ItemOrderBinding mapped by id to slots 1 to 12, the root at 0.
 */
public class ItemDefOrderBinding extends ItemOrderBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Each number is the index that mapBindings writes the view to, and the parent constructor
        // takes these slots in the same order. For example, slot 5, pay_spacer, becomes a plain
        // View, while slots 3 and 4 are LinearLayouts.
        sViewsWithIds.put(R.id.iv_arrow, 1);
        sViewsWithIds.put(R.id.iv_status, 2);
        sViewsWithIds.put(R.id.ll_detail, 3);
        sViewsWithIds.put(R.id.ll_view_detail, 4);
        sViewsWithIds.put(R.id.pay_spacer, 5);
        sViewsWithIds.put(R.id.tv_create_time, 6);
        sViewsWithIds.put(R.id.tv_feedback, 7);
        sViewsWithIds.put(R.id.tv_order_no, 8);
        sViewsWithIds.put(R.id.tv_pay, 9);
        sViewsWithIds.put(R.id.tv_pay_method, 10);
        sViewsWithIds.put(R.id.tv_status, 11);
        sViewsWithIds.put(R.id.tv_total, 12);
    }

    @NonNull
    private final LinearLayout rootLayout;
    private long mDirtyFlags;

    public ItemDefOrderBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The size of 13 is the highest slot, 12, plus one, so it covers all twelve views and the
        // root.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }

    private ItemDefOrderBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts follow the slot table: indices 1 and 2 are ImageViews, 3 and 4 are
        // LinearLayouts, 5 is a View, and 6 to 12 are TextViews. A layout change that alters any
        // of these classes makes construction throw ClassCastException.
        super(bindingComponent, root, 0
            , (ImageView) bindings[1]
            , (ImageView) bindings[2]
            , (LinearLayout) bindings[3]
            , (LinearLayout) bindings[4]
            , (View) bindings[5]
            , (TextView) bindings[6]
            , (TextView) bindings[7]
            , (TextView) bindings[8]
            , (TextView) bindings[9]
            , (TextView) bindings[10]
            , (TextView) bindings[11]
            , (TextView) bindings[12]
        );
        // -1 sets every bit, and invalidateAll below replaces it with 1.
        this.mDirtyFlags = -1L;
        this.rootLayout = (LinearLayout) bindings[0];
        // Drops the tag that mapBindings used to find the layout root.
        this.rootLayout.setTag(null);
        // Registers this binding on the root so it can be looked up from that view.
        this.setRootTag(root);
        this.invalidateAll();
    }


    @Override
    public void invalidateAll() {
        synchronized(this) {
            // The write happens under the lock so it cannot interleave with the clear in
            // executeBindings.
            this.mDirtyFlags = 1L;
        }
        // The base class schedules executeBindings instead of running it inline.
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
        // Nothing is stored; true is returned for every id.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With a local field count of 0, no observable change ever arrives here.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            this.mDirtyFlags = 0L;
        }
    }
}
