/*
 * Binds the banner_home_full layout to the fields of BannerLayoutBinding. mapBindings places the
 * root at slot 0 and six id-matched views at slots 1 to 6: two NoScrollViewPagers and four
 * LinearLayouts. The private constructor passes those slots to the superclass in that order. A
 * dirty flag, set by invalidateAll and cleared by executeBindings, is the only state, since the
 * layout has no variables.
 */
package com.sysaza.live.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.sysaza.live.R;
import com.sysaza.live.widget.NoScrollViewPager;

/**
 * Binding of banner_home_full: the views of BannerLayoutBinding mapped by id to slots 1 to 6, the root at 0.
 */
public class BannerHomeFullBinding extends BannerLayoutBinding {
    /**
     * No included layouts.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.banner, 1);
        sViewsWithIds.put(R.id.banner_pager, 2);
        sViewsWithIds.put(R.id.indicator_container, 3);
        sViewsWithIds.put(R.id.indicator_layout, 4);
        sViewsWithIds.put(R.id.indicators, 5);
        sViewsWithIds.put(R.id.layout_indicator, 6);
    }

    @NonNull
    private final LinearLayout rootLayout;
    private long mDirtyFlags;

    public BannerHomeFullBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 7 slots: the highest index, 6, plus one.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private BannerHomeFullBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots 1 and 2 share a type, as do slots 3 to 6, so only the index keeps each view in its
        // intended field.
        super(bindingComponent, root, 0
            , (NoScrollViewPager) bindings[1]
            , (NoScrollViewPager) bindings[2]
            , (LinearLayout) bindings[3]
            , (LinearLayout) bindings[4]
            , (LinearLayout) bindings[5]
            , (LinearLayout) bindings[6]
        );
        // Every bit dirty until invalidateAll below sets exactly 1.
        this.mDirtyFlags = -1L;
        this.rootLayout = (LinearLayout) bindings[0];
        // Clears the mapping tag on the root and attaches this binding to it.
        this.rootLayout.setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
    }


    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Only bit 1 exists for this layout.
            this.mDirtyFlags = 1L;
        }
        // Queues executeBindings with ViewDataBinding rather than running it now.
        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Nonzero means a rebind is still waiting.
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
        // Nothing observed, so this always reports no change.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // No bound expressions, so the rebind just marks the binding clean.
            this.mDirtyFlags = 0L;
        }
    }
}
