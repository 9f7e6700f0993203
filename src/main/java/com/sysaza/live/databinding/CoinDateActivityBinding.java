/*
 * Wires an inflated activity_coin_date view tree to the view fields of ActivityCoinDateBinding.
 * The public constructor has mapBindings walk the tree and fill a 15-slot array by the id table,
 * then the private constructor casts each slot to its field type and passes the views to the
 * superclass in slot order. No variables or observables exist, so the dirty flag is the only
 * state: invalidateAll sets it and schedules a pass, hasPendingBindings reports it, and
 * executeBindings clears it without binding anything.
 */
package com.sysaza.live.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import com.sysaza.live.R;
import com.sysaza.live.widget.flyco.FlycoTabLayout;

/**
 * Binding of activity_coin_date: the views of ActivityCoinDateBinding mapped by id to slots 1 to 14, the root at 0.
 */
public class CoinDateActivityBinding extends ActivityCoinDateBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Id-to-slot table read by mapBindings; a slot stays null when the tree has no view with that
     * id.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.b, 1);
        sViewsWithIds.put(R.id.c, 2);
        sViewsWithIds.put(R.id.d, 3);
        sViewsWithIds.put(R.id.e, 4);
        sViewsWithIds.put(R.id.f, 5);
        sViewsWithIds.put(R.id.g, 6);
        sViewsWithIds.put(R.id.h, 7);
        sViewsWithIds.put(R.id.i, 8);
        sViewsWithIds.put(R.id.j, 9);
        sViewsWithIds.put(R.id.k, 10);
        sViewsWithIds.put(R.id.l, 11);
        sViewsWithIds.put(R.id.m, 12);
        sViewsWithIds.put(R.id.n, 13);
        sViewsWithIds.put(R.id.o, 14);
    }

    @NonNull
    private final LinearLayout rootLayout;
    /**
     * Nonzero while a rebind is pending; the methods below read and write it while holding this
     * object's lock.
     */
    private long mDirtyFlags;

    public CoinDateActivityBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The 15 slots are the root at index 0 plus the 14 ids of the table.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }

    private CoinDateActivityBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 tells the base class that no observable fields are tracked; a cast throws
        // ClassCastException when the view under an id is of another type.
        super(bindingComponent, root, 0
            , (ViewPager) bindings[1]
            , (View) bindings[2]
            , (View) bindings[3]
            , (View) bindings[4]
            , (ImageView) bindings[5]
            , (ImageView) bindings[6]
            , (View) bindings[7]
            , (ImageView) bindings[8]
            , (RecyclerView) bindings[9]
            , (NestedScrollView) bindings[10]
            , (FlycoTabLayout) bindings[11]
            , (TextView) bindings[12]
            , (TextView) bindings[13]
            , (ViewPager) bindings[14]
        );
        // invalidateAll below replaces this with 1 before the constructor returns.
        this.mDirtyFlags = -1L;
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.setRootTag(root);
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
