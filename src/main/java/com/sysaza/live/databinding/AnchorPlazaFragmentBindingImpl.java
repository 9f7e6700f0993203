/*
 * Connects a ConstraintLayout-rooted view tree to TabLayoutBinding. mapBindings fills nine slots:
 * slot 0 holds the root, and slots 1 to 8 hold the views found by the ids in sViewsWithIds. The
 * private constructor casts each slot into the superclass's positional parameters. The only state
 * is mDirtyFlags, held under the instance lock: invalidateAll sets it, hasPendingBindings reads
 * it, and executeBindings clears it without touching a view.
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
import com.booking.rtlviewpager.RtlViewPager;
import com.sysaza.live.widget.flyco.FlycoTabLayout;

public class AnchorPlazaFragmentBindingImpl extends TabLayoutBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // A symbolic id of the app's R; if the layout has no view with it, slot 1 stays null.
        sViewsWithIds.put(R.id.title, 1);
        sViewsWithIds.put(R.id.tab_layout, 2);
        sViewsWithIds.put(R.id.image_view13, 3);
        sViewsWithIds.put(R.id.view6, 4);
        sViewsWithIds.put(R.id.recycler_view2, 5);
        sViewsWithIds.put(R.id.view_pager2, 6);
        sViewsWithIds.put(R.id.constraint_layout3, 7);
        sViewsWithIds.put(R.id.image_view02, 8);
    }

    @NonNull
    private final ConstraintLayout rootLayout;
    private long mDirtyFlags;

    public AnchorPlazaFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Nine is the slot count: the root plus eight mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    private AnchorPlazaFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The order must follow TabLayoutBinding's parameters. R.id.tab_layout maps to slot 2, so
        // bindings[2] goes in fifth as a FlycoTabLayout, and a view of another type there throws
        // ClassCastException.
        super(bindingComponent, root, 0
            , (ImageView) bindings[8]
            , (ImageView) bindings[3]
            , (RecyclerView) bindings[5]
            , (ConstraintLayout) bindings[7]
            , (FlycoTabLayout) bindings[2]
            , (ConstraintLayout) bindings[1]
            , (View) bindings[4]
            , (RtlViewPager) bindings[6]
        );
        this.mDirtyFlags = -1L;
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        // setRootTag links this binding to root so DataBindingUtil.getBinding can find it later.
        this.setRootTag(root);

        // Replaces the all-ones -1 with 1 and schedules the first rebind.
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        // Nothing is stored, yet every variable id reports success.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            this.mDirtyFlags = 0L;
        }
    }
}
