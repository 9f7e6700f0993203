/*
 * Binds a chat panel layout that has no data variables. The constructor gets a six-slot view array
 * from mapBindings, casts each slot and passes the views to the base constructor. It then
 * registers this binding on the root and requests a first rebind. dirtyFlags records whether that
 * rebind is still pending, and executeBindings only clears it, so no view is ever written to.
 */
package com.sysaza.live.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.sysaza.live.R;

public class ChatPanelBinding extends ChatPanelBindingBase {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Each id names the slot mapBindings fills with the matching view. Slot 0 holds the root,
        // which the constructor casts to ConstraintLayout, so ids start at 1.
        sViewsWithIds.put(R.id.close_view, 1);
        sViewsWithIds.put(R.id.cancel_view, 2);
        sViewsWithIds.put(R.id.recycler_view, 3);
        sViewsWithIds.put(R.id.banner_image, 4);
        sViewsWithIds.put(R.id.ivClose, 5);
    }
    
    private long dirtyFlags = -1L;

    public ChatPanelBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The length 6 is one more than the highest slot above, 5, because slot 0 is the root.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private ChatPanelBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base constructor's parameter order, not slot order. bindings[4],
        // from banner_image, comes second, and close_view's slot 1 comes last. A view of another
        // type in any slot throws ClassCastException here.
        super(bindingComponent, root, 0
            , (ConstraintLayout) bindings[0]
            , (ImageView) bindings[4]
            , (ImageView) bindings[5]
            , (RecyclerView) bindings[3]
            , (View) bindings[2]
            , (View) bindings[1]
            );
        // rootLayout is declared in the base class, not here. After its tag is cleared, setRootTag
        // stores this binding on the root view.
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
