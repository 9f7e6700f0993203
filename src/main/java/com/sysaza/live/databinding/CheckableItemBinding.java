/*
 * Binds a two-view checkable row that has no data variables. mapBindings fills a two-slot array,
 * and the root CheckableLayout and the label TextView go to the base constructor. invalidateAll
 * and executeBindings only raise and clear dirtyFlags, so hasPendingBindings just tells whether a
 * rebind is still queued.
 */
package com.sysaza.live.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.sysaza.live.R;
import com.sysaza.live.ui.me.view.CheckableLayout;

public class CheckableItemBinding extends CheckableItemBindingBase {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // label takes slot 1. Slot 0 is the root, which needs no entry in this table.
        sViewsWithIds.put(R.id.label, 1);
    }
    
    /**
     * Starts at -1L, with all 64 bits set. invalidateAll in the constructor then lowers it to
     * 0x1L, still nonzero, so a rebind stays pending until executeBindings runs.
     */
    private long dirtyFlags = -1L;

    public CheckableItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private CheckableItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The label from slot 1 is passed before the root from slot 0, matching the base
        // constructor's parameter order.
        super(bindingComponent, root, 0
            , (TextView) bindings[1]
            , (CheckableLayout) bindings[0]
            );
        // checkBox is the inherited field. super must already have set it, or this line throws
        // NullPointerException.
        this.checkBox.setTag(null);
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
