/*
 * Binds a title item whose root ConstraintLayout holds a layout view, a flag image and a text
 * label, handing them to ItemTitleBase. mapBindings builds a four-slot array, and the private
 * constructor casts and reorders the slots, clears the root tag and queues a first rebind. The
 * only state kept is a dirty flag that starts pending and is cleared by executeBindings.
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

public class ItemTitleBinding extends ItemTitleBase {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    @Nullable
    private static final SparseIntArray viewsWithIds;

    // Maps view ids to their index in the bindings array
    static {
        // Only views with these ids are captured; any other child of the layout is not stored in
        // the array.
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.item_layout, 1);
        viewsWithIds.put(R.id.flag_image, 2);
        viewsWithIds.put(R.id.nameText2, 3);
    }

    @NonNull
    private final ConstraintLayout rootLayout;
    private long dirtyFlags = -1L;

    public ItemTitleBinding(@Nullable DataBindingComponent component, @NonNull View view) {
        // Four slots: the root plus three mapped ids. A smaller count would leave no room for
        // index 3.
        this(component, view, ViewDataBinding.mapBindings(component, view, 4, includedLayouts, viewsWithIds));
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
            // Any nonzero value means pending; 1 is enough because there is only one kind of
            // change to track.
            dirtyFlags = 1L;
        }
        requestRebind();
    }

    private ItemTitleBinding(DataBindingComponent component, View view, Object[] bindings) {
        // Slots reach the superclass in the order 2, 1, 3: the flag image as ImageView, the item
        // layout as a plain View, the text as TextView.
        super(component, view, 0, (ImageView)bindings[2], (View)bindings[1], (TextView)bindings[3]);
        rootLayout = (ConstraintLayout)bindings[0];
        rootLayout.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field count passed up is 0, so nothing is observed and no change is ever
        // reported.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object data) {
        return true;
    }
}
