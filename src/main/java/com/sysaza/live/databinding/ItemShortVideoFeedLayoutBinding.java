/*
 * Builds the short video feed item binding from an inflated view tree. The public constructor
 * collects seven views and the root, and the private one casts them, including a LockStateView,
 * and passes them to ItemVideoBinding in slot order. It then tags the root and marks the binding
 * dirty. One dirty flag under the object's lock is the only state, and a rebind only clears it.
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
import com.sysaza.live.R;
import com.sysaza.live.widget.LockStateView;

/**
 * Binding of item_short_video_feed_layout: the views of ItemVideoBinding mapped by id to slots 1 to 7, the root at 0.
 */
public class ItemShortVideoFeedLayoutBinding extends ItemVideoBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Numbers follow the constructor's argument order, not the ids' names: R.id.lock_state_view
     * maps to 5, so bindings[5] is cast to LockStateView, and R.id.image_item maps to 3 and is
     * cast to ImageView.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.say_hi_item, 1);
        sViewsWithIds.put(R.id.iv_background, 2);
        sViewsWithIds.put(R.id.image_item, 3);
        sViewsWithIds.put(R.id.open_vip, 4);
        sViewsWithIds.put(R.id.lock_state_view, 5);
        sViewsWithIds.put(R.id.pulse_view, 6);
        sViewsWithIds.put(R.id.tag_view, 7);
    }

    @NonNull
    private final LinearLayout rootLayout;
    /**
     * -1 at first, 1 after the constructor's invalidateAll, and 0 after executeBindings.
     */
    private long mDirtyFlags;

    public ItemShortVideoFeedLayoutBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Eight slots: the root at 0 and seven mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private ItemShortVideoFeedLayoutBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Four of the arguments are plain Views; swapping two of them would still compile but put
        // each view in the other's field, so the order must match ItemVideoBinding's parameters.
        super(bindingComponent, root, 0
            , (View) bindings[1]
            , (ImageView) bindings[2]
            , (ImageView) bindings[3]
            , (View) bindings[4]
            , (LockStateView) bindings[5]
            , (View) bindings[6]
            , (View) bindings[7]
        );
        this.mDirtyFlags = -1L;
        // A root that is not a LinearLayout causes ClassCastException here.
        this.rootLayout = (LinearLayout) bindings[0];
        // Clears the root's layout tag before setRootTag attaches this binding to the root view.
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
            this.mDirtyFlags = 0L;
        }
    }
}
