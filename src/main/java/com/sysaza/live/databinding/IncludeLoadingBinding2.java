/*
 * Binding for a layout whose only mapped view is its root ConstraintLayout. The public constructor
 * collects a one-slot array. The private constructor keeps the root, clears its layout tag,
 * registers this binding on the view and queues a first rebind. The dirty flag is the only state,
 * and every access to it is guarded by this.
 */
package com.sysaza.live.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class IncludeLoadingBinding2 extends IncludeLoadingBinding2Base {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    @Nullable
    private static final SparseIntArray viewsWithIds = null;

    @NonNull
    private final ConstraintLayout rootLayout;
    private long dirtyFlags = -1L;

    public IncludeLoadingBinding2(@Nullable DataBindingComponent component, @NonNull View view) {
        this(component, view, ViewDataBinding.mapBindings(component, view, 1, includedLayouts, viewsWithIds));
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

    private IncludeLoadingBinding2(DataBindingComponent component, View view, Object[] bindings) {
        super(component, view, 0);
        // Slot 0 always holds the root. Casting it to ConstraintLayout requires the layout's
        // top-level view to be one, or construction throws ClassCastException.
        rootLayout = (ConstraintLayout)bindings[0];
        rootLayout.setTag(null);
        setRootTag(view);
        // Must come last: it calls requestRebind, which should see a fully tagged root.
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object data) {
        // Accepts any id and stores nothing, as there is no variable field to assign.
        return true;
    }
}
