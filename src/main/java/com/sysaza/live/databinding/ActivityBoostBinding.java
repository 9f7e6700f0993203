/*
 * Binds the inflated boost layout directly on ViewDataBinding. mapBindings places each id-matched
 * view in a slot, and the private constructor casts slots 1 to 8 into public final fields, with
 * the root kept from slot 0. Nothing is bound from data. The one dirty flag, set by invalidateAll
 * and cleared by executeBindings, is the only state that changes after construction.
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
import androidx.viewpager.widget.ViewPager;
import com.sysaza.live.R;

/**
 * Binding of boost: the views its screen uses, mapped by id to slots 1 to 8, the root at 0.
 */
public class ActivityBoostBinding extends ViewDataBinding {
    /**
     * Each public view field is final and assigned once in the constructor from its slot, so
     * callers reach the views through the binding without looking them up by id.
     */
    @NonNull
    public final LinearLayout indicatorLayout;

    @NonNull
    public final ImageView ivBack;

    @NonNull
    public final ImageView ivNext;

    @NonNull
    public final ImageView ivPrevious;

    @NonNull
    public final ImageView ivPulse;

    @NonNull
    public final TextView tvBoost;

    @NonNull
    public final TextView tvTitle;

    @NonNull
    public final ViewPager viewPager;

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * The slot numbers here must agree with the bindings index the constructor reads for each
     * field. For example, view_pager at 8 is cast from bindings[8].
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.indicator_layout, 1);
        sViewsWithIds.put(R.id.iv_back, 2);
        sViewsWithIds.put(R.id.iv_next, 3);
        sViewsWithIds.put(R.id.iv_previous, 4);
        sViewsWithIds.put(R.id.iv_pulse, 5);
        sViewsWithIds.put(R.id.tv_boost, 6);
        sViewsWithIds.put(R.id.tvTitle, 7);
        sViewsWithIds.put(R.id.view_pager, 8);
    }

    @NonNull
    private final LinearLayout rootLayout;
    private long mDirtyFlags;

    public ActivityBoostBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The array length 9 is the highest slot, 8, plus one.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    private ActivityBoostBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means no observables are tracked, which is why onFieldChange
        // below returns false.
        super(bindingComponent, root, 0);
        this.indicatorLayout = (LinearLayout) bindings[1];
        this.ivBack = (ImageView) bindings[2];
        this.ivNext = (ImageView) bindings[3];
        this.ivPrevious = (ImageView) bindings[4];
        this.ivPulse = (ImageView) bindings[5];
        this.tvBoost = (TextView) bindings[6];
        this.tvTitle = (TextView) bindings[7];
        this.viewPager = (ViewPager) bindings[8];
        // Sets every bit; invalidateAll at the end of the constructor resets it to 1.
        this.mDirtyFlags = -1L;
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Records this binding on the root view under the library's own tag key.
        this.setRootTag(root);
        this.invalidateAll();
    }


    @Override
    public void invalidateAll() {
        synchronized(this) {
            this.mDirtyFlags = 1L;
        }
        // Defers executeBindings to a later frame rather than running it inline.
        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Stays nonzero from construction until executeBindings first runs.
            if (this.mDirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Accepts every id and stores nothing.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Only the flag changes; no view is written.
            this.mDirtyFlags = 0L;
        }
    }
}
