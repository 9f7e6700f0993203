/*
 * Builds an ItemNearbyBinding from an inflated view tree. A static id table gives the slot of each
 * of eight child views in the array mapBindings returns, and the private constructor casts those
 * slots into the parent's fields. The LinearLayout root, from slot 0, stays private. Construction
 * finishes with invalidateAll, and a rebind only clears the dirty flag, since the binding holds no
 * variables or observed fields.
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
import com.opensource.svgaplayer.SVGAImageView;
import com.sysaza.live.R;

/**
 * Binding of item_location: the views of ItemNearbyBinding mapped by id to slots 1 to 8, the root at 0.
 */
public class ItemLocationBinding extends ItemNearbyBinding {
    /**
     * No included layouts, so the lookup depends only on the id table.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Slots run from 1 to 8 in the order the parent constructor takes its views. For example,
        // say_hi_svga at 8 becomes the SVGAImageView passed last.
        sViewsWithIds.put(R.id.age_text, 1);
        sViewsWithIds.put(R.id.avatar_card, 2);
        sViewsWithIds.put(R.id.avatar_image, 3);
        sViewsWithIds.put(R.id.boost_button, 4);
        sViewsWithIds.put(R.id.distance_text, 5);
        sViewsWithIds.put(R.id.nameText, 6);
        sViewsWithIds.put(R.id.say_hi_button, 7);
        sViewsWithIds.put(R.id.say_hi_svga, 8);
    }

    /**
     * Kept only so its tag can be cleared; callers reach the views through the parent's fields.
     */
    @NonNull
    private final LinearLayout rootLayout;
    /**
     * Nonzero while a rebind is pending, guarded by the instance lock.
     */
    private long mDirtyFlags;

    public ItemLocationBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Nine slots: the root plus eight ids. Adding an id without raising this count would leave
        // its slot out of range.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    private ItemLocationBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // boost_button is cast to TextView and avatar_card to plain View. A layout that changes
        // either view's type fails here with ClassCastException.
        super(bindingComponent, root, 0
            , (TextView) bindings[1]
            , (View) bindings[2]
            , (ImageView) bindings[3]
            , (TextView) bindings[4]
            , (TextView) bindings[5]
            , (TextView) bindings[6]
            , (ImageView) bindings[7]
            , (SVGAImageView) bindings[8]
        );
        // Every bit set at first; invalidateAll below leaves just bit 1.
        this.mDirtyFlags = -1L;
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Records this binding on the root after its tag was cleared.
        this.setRootTag(root);
        this.invalidateAll();
    }


    @Override
    public void invalidateAll() {
        synchronized(this) {
            // One bit covers the whole binding, since there is nothing finer to track.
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
        // Returns true for any id without storing the value.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing observed, so no field change marks the binding dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // The only work of a rebind; no view is written.
            this.mDirtyFlags = 0L;
        }
    }
}
