/*
 * Builds the info binding from an inflated view tree and holds no data variables. The public
 * constructor has mapBindings fill a six-slot array using sViewsWithIds, and the private
 * constructor passes slots 1 to 5 up to InfoBinding in its parameter order. The root is then taken
 * from slot 0. The dirty flag only tracks whether a rebind is pending.
 */
package com.sysaza.live.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.sysaza.live.R;

/**
 * Binding of info: the views of InfoBinding mapped by id to slots 1 to 5, the root at 0.
 */
public class InfoBindingImpl extends InfoBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // avatar_image maps to 1 and time_text to 5. These slot numbers are what the super call
        // below relies on.
        sViewsWithIds.put(R.id.avatar_image, 1);
        sViewsWithIds.put(R.id.level_image, 2);
        sViewsWithIds.put(R.id.nameText, 3);
        sViewsWithIds.put(R.id.price_text, 4);
        sViewsWithIds.put(R.id.time_text, 5);
    }

    @NonNull
    private final LinearLayout rootLayout;
    private long mDirtyFlags;

    public InfoBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots: five ids plus slot 0 for the root.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private InfoBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The slot order here must match InfoBinding's constructor parameters: slot 3 becomes
        // nameText and slot 4 becomes priceText.
        super(bindingComponent, root, 0
            , (ImageView) bindings[1]
            , (ImageView) bindings[2]
            , (TextView) bindings[3]
            , (TextView) bindings[4]
            , (TextView) bindings[5]
        );
        this.mDirtyFlags = -1L;
        // Requires the root view to be a LinearLayout.
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.setRootTag(root);
        // Runs last so the binding is fully built before it is marked pending and a rebind is
        // requested.
        this.invalidateAll();
    }


    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Any nonzero value means pending; invalidateAll always uses 1.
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
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Resets the flag, which is all a bind does for a layout with no expressions.
            this.mDirtyFlags = 0L;
        }
    }
}
