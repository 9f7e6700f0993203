/*
 * Concrete binding for a layout with six id-mapped views plus a root, built on RecyclerListBase.
 * The public constructor maps the inflated tree into a seven-slot array. The private constructor
 * casts each slot for the superclass, detaches the root's layout tag and queues a first rebind. No
 * variables are tracked, so a rebind only clears the dirty flag.
 */
package com.sysaza.live.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.sysaza.live.R;

public class DialogAnchorInvite1BindingImpl extends RecyclerListBase {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    @Nullable
    private static final SparseIntArray viewsWithIds;

    // Maps view ids to their index in the bindings array
    static {
        // Slot 0 is kept for the root, which is found by its layout tag, so ids start at 1. The
        // highest index, 6, is why mapBindings is asked for seven slots.
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.switch_view, 1);
        viewsWithIds.put(R.id.view62, 2);
        viewsWithIds.put(R.id.title, 3);
        viewsWithIds.put(R.id.ivClose, 4);
        viewsWithIds.put(R.id.text_view52, 5);
        viewsWithIds.put(R.id.recycler_view, 6);
    }

    /**
     * Starts with all bits set, so hasPendingBindings is true before anything runs. Over the first
     * bind it goes -1 to 1 (invalidateAll) to 0 (executeBindings).
     */
    private long dirtyFlags = -1L;

    public DialogAnchorInvite1BindingImpl(@Nullable DataBindingComponent component, @NonNull View view) {
        this(component, view, ViewDataBinding.mapBindings(component, view, 7, includedLayouts, viewsWithIds));
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0L) {
                return true;
            }
            else {
                return false;
            }
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1L;
        }
        requestRebind();
    }

    private DialogAnchorInvite1BindingImpl(DataBindingComponent component, View view, Object[] bindings) {
        // Each slot is cast to the type the superclass expects. If the view behind an id has
        // another type, construction throws ClassCastException. Example: R.id.ivClose maps to slot
        // 4 and becomes the second view argument, cast to ImageView.
        super(component, view, 0, (ConstraintLayout)bindings[0], (ImageView)bindings[4], (RecyclerView)bindings[6], (ImageView)bindings[3], (TextView)bindings[5], (View)bindings[1], (View)bindings[2]);
        rootLayout.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object data) {
        // Returns true for every id without keeping data, since this class has no variable fields
        // to set.
        return true;
    }
}
