/*
 * Connects an inflated view tree to FragmentWalletsGemBinding. mapBindings collects the root and
 * four id-tagged views into a five-slot array. The private constructor casts slots 1 to 4 to the
 * types the superclass expects, in its parameter order. With no variables or observable fields,
 * binding reduces to a dirty flag: invalidateAll sets it and requests a rebind, hasPendingBindings
 * reads it, and executeBindings resets it to zero.
 */
package com.sysaza.live.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.sysaza.live.R;

/**
 * Binding of fragment_wallets_gem: the views of FragmentWalletsGemBinding mapped by id to slots 1 to 4, the root at 0.
 */
public class FragmentWalletsGemBindingImpl extends FragmentWalletsGemBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.order_records_button, 1);
        sViewsWithIds.put(R.id.tab_layout, 2);
        sViewsWithIds.put(R.id.view_all_button, 3);
        // These indexes fix the casts below: order_records_button at 1 becomes orderRecordsButton,
        // and view_pager at 4 becomes viewPager.
        sViewsWithIds.put(R.id.view_pager, 4);
    }

    @NonNull
    private final LinearLayout rootLayout;
    private long mDirtyFlags;

    public FragmentWalletsGemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private FragmentWalletsGemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (TextView) bindings[1]
            , (SmartTabLayout) bindings[2]
            , (TextView) bindings[3]
            , (ViewPager) bindings[4]
        );
        // Starts with every bit set; invalidateAll then narrows it to the single bit 1, so the
        // binding counts as pending from construction onward.
        this.mDirtyFlags = -1L;
        this.rootLayout = (LinearLayout) bindings[0];
        // Clears the tag that mapBindings read on the root, then setRootTag stores this binding on
        // the root view.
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
