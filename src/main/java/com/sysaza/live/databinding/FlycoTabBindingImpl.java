/*
 * Connects a RelativeLayout-rooted tree to FlycoTabBinding. mapBindings fills nine slots: slot 0
 * holds the root, and slots 1 to 8 hold views matched by the keys of sViewsWithIds. The private
 * constructor casts them into the superclass's parameters, including a FlycoTabLayout and an
 * RtlViewPager. No data is bound; a lock-guarded dirty flag only tracks whether a rebind is
 * pending.
 */
package com.sysaza.live.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.booking.rtlviewpager.RtlViewPager;
import com.sysaza.live.R;
import com.sysaza.live.widget.flyco.FlycoTabLayout;

public class FlycoTabBindingImpl extends FlycoTabBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Literal integer keys are matched against view ids exactly like the R.id entries. They
        // only fill slots 1, 4, 5 and 8 if the inflated views carry those same values.
        sViewsWithIds.put(2131363380, 1);
        // A symbolic id of the app's R; if the layout has no view with it, slot 2 stays null.
        sViewsWithIds.put(R.id.toolbar, 2);
        sViewsWithIds.put(R.id.tab_layout, 3);
        sViewsWithIds.put(2131362132, 4);
        sViewsWithIds.put(2131363325, 5);
        sViewsWithIds.put(R.id.view6, 6);
        sViewsWithIds.put(R.id.view_pager2, 7);
        sViewsWithIds.put(2131363496, 8);
    }

    @NonNull
    private final RelativeLayout rootLayout;
    private long mDirtyFlags;

    public FlycoTabBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    private FlycoTabBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // R.id.view_pager2 maps to slot 7, so bindings[7] becomes the RtlViewPager passed last.
        // Slot 2 goes in as a RelativeLayout, so the view with R.id.toolbar must be one.
        super(bindingComponent, root, 0
            , (ImageView) bindings[4]
            , (ImageView) bindings[5]
            , (View) bindings[1]
            , (FlycoTabLayout) bindings[3]
            , (RelativeLayout) bindings[2]
            , (View) bindings[8]
            , (View) bindings[6]
            , (RtlViewPager) bindings[7]
        );
        this.mDirtyFlags = -1L;
        // The root is slot 0 and is kept privately, apart from the views handed to the superclass.
        this.rootLayout = (RelativeLayout) bindings[0];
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
