/*
 * Binds a panel layout that holds a RecyclerView, a LinearLayout with an ImageView, a TextView and
 * two plain Views, and has no data variables. mapBindings fills a seven-slot array. Six views go
 * to the base class in its parameter order, and the root ConstraintLayout is kept here.
 * dirtyFlags, guarded by this object's lock, records whether a rebind is pending.
 */
package com.sysaza.live.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.sysaza.live.R;

public class RecyclerPanelBinding extends RecyclerPanelBindingBase {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Slots 1 to 6 follow the order of these puts. The constructor's array length of 7 covers
        // them plus the root at slot 0.
        sViewsWithIds.put(R.id.cancel_view, 1);
        sViewsWithIds.put(R.id.text_view3, 2);
        sViewsWithIds.put(R.id.btn_refresh, 3);
        sViewsWithIds.put(R.id.iv_refresh, 4);
        // Keyed by a symbolic id of the app's R. If the layout has no view with it, slot 5 stays
        // null and a null RecyclerView reaches super.
        sViewsWithIds.put(R.id.recycler_view, 5);
        sViewsWithIds.put(R.id.close_view, 6);
    }

    @NonNull
    private final ConstraintLayout rootLayout;
    
    /**
     * The field initializer runs right after super returns and sets this to -1L. invalidateAll
     * then sets 0x1L. Any nonzero value means a rebind is pending.
     */
    private long dirtyFlags = -1L;

    public RecyclerPanelBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private RecyclerPanelBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // iv_refresh from slot 4, cast to ImageView, goes first. btn_refresh from slot 3, cast to
        // LinearLayout, follows, and the RecyclerView from slot 5 comes third.
        super(bindingComponent, root, 0
            , (ImageView) bindings[4]
            , (LinearLayout) bindings[3]
            , (RecyclerView) bindings[5]
            , (TextView) bindings[2]
            , (View) bindings[1]
            , (View) bindings[6]
            );
        this.rootLayout = (ConstraintLayout) bindings[0];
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
