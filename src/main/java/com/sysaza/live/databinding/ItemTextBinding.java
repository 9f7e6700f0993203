/*
 * Binds an item layout with an image and a text view below a root ConstraintLayout, passing both
 * to ItemTextBase. Construction flows from mapBindings through a private constructor that casts
 * the slots and queues a first rebind. A synchronized long flag records whether a rebind is
 * pending. The rebind itself changes no view, since there are no variables.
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
import com.sysaza.live.R;

public class ItemTextBinding extends ItemTextBase {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    @Nullable
    private static final SparseIntArray viewsWithIds;

    // Maps view ids to their index in the bindings array
    static {
        // Two ids map to slots 1 and 2. With the root at 0, mapBindings needs an array of 3.
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.banner_image, 1);
        viewsWithIds.put(R.id.banner_button, 2);
    }

    @NonNull
    private final ConstraintLayout rootLayout;
    private long dirtyFlags = -1L;

    public ItemTextBinding(@Nullable DataBindingComponent component, @NonNull View view) {
        this(component, view, ViewDataBinding.mapBindings(component, view, 3, includedLayouts, viewsWithIds));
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
            // The flag is read under the same lock that executeBindings and invalidateAll use to
            // write it, so the answer reflects the latest completed update.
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

    private ItemTextBinding(DataBindingComponent component, View view, Object[] bindings) {
        // Slot 1 is cast to ImageView and slot 2 to TextView. Any TextView subclass, such as
        // Button, passes the second cast.
        super(component, view, 0, (ImageView)bindings[1], (TextView)bindings[2]);
        rootLayout = (ConstraintLayout)bindings[0];
        rootLayout.setTag(null);
        setRootTag(view);
        // Sets the flag to 1 and calls requestRebind, so the first executeBindings runs soon after
        // construction.
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object data) {
        return true;
    }
}
