/*
 * Builds the item_game_info_slot binding: it maps eight view ids into a nine-slot array and passes
 * those views, cast in slot order, to ItemDetailRuleBinding's constructor, keeping slot 0 as the
 * LinearLayout root. Construction leaves the binding dirty with a rebind requested.
 * executeBindings then only zeroes the flag, and hasPendingBindings reports whether that has
 * happened yet.
 */
package com.sysaza.live.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.sysaza.live.R;

/**
 * Binding of item_game_info_slot: the views of ItemDetailRuleBinding mapped by id to slots 1 to 8, the root at 0.
 */
public class ItemGameInfoSlotBinding extends ItemDetailRuleBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // These ids and slot numbers are the same as in ItemGameInfoBinding, but slot 1
        // (content_layout) is cast to LinearLayout below rather than to FrameLayout.
        sViewsWithIds.put(R.id.content_layout, 1);
        sViewsWithIds.put(R.id.content_text, 2);
        sViewsWithIds.put(R.id.divider, 3);
        sViewsWithIds.put(R.id.icon_image, 4);
        sViewsWithIds.put(R.id.image_view, 5);
        sViewsWithIds.put(R.id.recycler_view, 6);
        sViewsWithIds.put(R.id.root_layout, 7);
        sViewsWithIds.put(R.id.title_text, 8);
    }

    @NonNull
    private final LinearLayout rootLayout;
    private long mDirtyFlags;

    public ItemGameInfoSlotBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The size is 9 because it holds eight ids plus the root. A count of 8 would make the
        // bindings[8] cast below throw ArrayIndexOutOfBoundsException.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    private ItemGameInfoSlotBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (LinearLayout) bindings[1]
            , (TextView) bindings[2]
            , (View) bindings[3]
            , (ImageView) bindings[4]
            , (View) bindings[5]
            , (RecyclerView) bindings[6]
            , (FrameLayout) bindings[7]
            , (TextView) bindings[8]
        );
        this.mDirtyFlags = -1L;
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
    }


    @Override
    public void invalidateAll() {
        // The lock is taken because requestRebind lets executeBindings run later on the UI thread,
        // while invalidateAll can be called from elsewhere.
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
        // There are no local fields, so no field change can trigger a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            this.mDirtyFlags = 0L;
        }
    }
}
