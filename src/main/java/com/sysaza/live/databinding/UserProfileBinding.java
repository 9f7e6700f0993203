/*
 * Binds a profile item layout: eleven views are found by raw integer ids and passed, with a
 * ConstraintLayout and several image and text views, to ItemSquareBinding. The public constructor
 * maps the tree into twelve slots. The private constructor casts and reorders them, keeps slot 0
 * as the root, detaches its tag and queues a first rebind. A synchronized dirty flag is the only
 * state.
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

import com.sysaza.live.widget.CircleImageView;

public class UserProfileBinding extends ItemSquareBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    @Nullable
    private static final SparseIntArray viewsWithIds;

    // Maps view ids to their index in the bindings array
    static {
        // Raw integers stand in for R.id names here. Each must equal the id the view carries in
        // the inflated layout; otherwise that slot stays null and null is passed to the
        // superclass.
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(2131364057, 1);
        viewsWithIds.put(2131362615, 2);
        viewsWithIds.put(2131362539, 3);
        viewsWithIds.put(2131362729, 4);
        viewsWithIds.put(2131362736, 5);
        viewsWithIds.put(2131362619, 6);
        viewsWithIds.put(2131363848, 7);
        viewsWithIds.put(2131362108, 8);
        viewsWithIds.put(2131362654, 9);
        viewsWithIds.put(2131363932, 10);
        viewsWithIds.put(2131363974, 11);
    }

    @NonNull
    private final ConstraintLayout rootLayout;
    private long dirtyFlags = -1L;

    public UserProfileBinding(@Nullable DataBindingComponent component, @NonNull View view) {
        // Twelve slots: the root at 0 plus indices 1 to 11 from the map above.
        this(component, view, ViewDataBinding.mapBindings(component, view, 12, includedLayouts, viewsWithIds));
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

    private UserProfileBinding(DataBindingComponent component, View view, Object[] bindings) {
        // Argument order differs from slot order. The view mapped to 8 is passed first as a
        // ConstraintLayout, and the one mapped to 1 is passed last as a plain View. A wrong cast
        // type throws ClassCastException during construction.
        super(component, view, 0, (ConstraintLayout)bindings[8], (ImageView)bindings[3], (CircleImageView)bindings[2], (ImageView)bindings[6], (ImageView)bindings[9], (ImageView)bindings[4], (ImageView)bindings[5], (TextView)bindings[7], (TextView)bindings[10], (TextView)bindings[11], (View)bindings[1]);
        rootLayout = (ConstraintLayout)bindings[0];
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
        // True for any id; data is not stored, since the binding has no variable fields.
        return true;
    }
}
