/*
 * Concrete binding for multi_state_list that gathers thirteen slots, the root LinearLayout at 0
 * and twelve views by id, and casts them into MultiStateListBinding's constructor in slot order.
 * Two slots, state_view and multiStateView, both hold MultiStateView instances, and bottom_layout
 * is itself a LinearLayout, so the casts depend on the exact view classes in the layout. Binding
 * work is reduced to a dirty bit: invalidateAll sets it and schedules a rebind, executeBindings
 * clears it, and both take this object's lock.
 */
package com.sysaza.live.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.sysaza.live.R;
import com.sysaza.live.base.recyclerview.view.MultiStateView;

/**
 * Binding of multi_state_list: the views of MultiStateListBinding mapped by id to slots 1 to 12, the root at 0.
 */
public class MultiStateListBindingImpl extends MultiStateListBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Slot numbers fix which constructor parameter each view reaches, so an entry changed here
        // needs the matching cast below changed too.
        sViewsWithIds.put(R.id.close_button, 1);
        sViewsWithIds.put(R.id.state_view, 2);
        sViewsWithIds.put(R.id.select_all_check_box, 3);
        sViewsWithIds.put(R.id.recycler_view, 4);
        sViewsWithIds.put(R.id.countText, 5);
        sViewsWithIds.put(R.id.bottom_layout, 6);
        sViewsWithIds.put(R.id.apply_text, 7);
        sViewsWithIds.put(R.id.hint_text, 8);
        sViewsWithIds.put(R.id.cb_remind, 9);
        sViewsWithIds.put(R.id.multiStateView, 10);
        sViewsWithIds.put(R.id.tv_check_in, 11);
        sViewsWithIds.put(R.id.tv_desc, 12);
    }

    @NonNull
    private final LinearLayout rootLayout;
    private long mDirtyFlags;

    public MultiStateListBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Thirteen slots, 0 through 12.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }

    private MultiStateListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (ImageView) bindings[1]
            , (MultiStateView) bindings[2]
            , (AppCompatCheckBox) bindings[3]
            , (RecyclerView) bindings[4]
            , (TextView) bindings[5]
            , (LinearLayout) bindings[6]
            , (TextView) bindings[7]
            , (TextView) bindings[8]
            , (CheckBox) bindings[9]
            , (MultiStateView) bindings[10]
            , (TextView) bindings[11]
            , (TextView) bindings[12]
        );
        // All bits set at first; invalidateAll then stores 1, the only bit this class uses.
        this.mDirtyFlags = -1L;
        this.rootLayout = (LinearLayout) bindings[0];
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
        // Any variable id is accepted and nothing is stored.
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
