/*
 * Builds ActivitySingleChoiceBinding from an inflated root. mapBindings gathers the sixteen
 * id-marked views into a seventeen-slot array, the private constructor casts each slot to its
 * parent's field type, and the root is tagged with this binding. No expressions are bound, so
 * mDirtyFlags alone tracks state. Construction and invalidateAll set it and schedule a rebind, and
 * executeBindings clears it, all under the object's lock.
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
import androidx.recyclerview.widget.RecyclerView;
import com.sysaza.live.R;

/**
 * Binding of activity_single_choice: the views of ActivitySingleChoiceBinding mapped by id to slots 1 to 16, the root at 0.
 */
public class ActivitySingleChoiceBindingImpl extends ActivitySingleChoiceBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // The back button's id is camel case, btnBack, unlike the other ids; this line and the
        // layout must both keep that name.
        sViewsWithIds.put(R.id.btnBack, 1);
        sViewsWithIds.put(R.id.btn_submit, 2);
        // Group lists take slots 3 to 9 and count texts take 10 to 16. So group n sits at n plus 2
        // and its count at n plus 9; for group 4 that gives slots 6 and 13.
        sViewsWithIds.put(R.id.rv_group1, 3);
        sViewsWithIds.put(R.id.rv_group2, 4);
        sViewsWithIds.put(R.id.rv_group3, 5);
        sViewsWithIds.put(R.id.rv_group4, 6);
        sViewsWithIds.put(R.id.rv_group5, 7);
        sViewsWithIds.put(R.id.rv_group6, 8);
        sViewsWithIds.put(R.id.rv_group7, 9);
        sViewsWithIds.put(R.id.tv_count1, 10);
        sViewsWithIds.put(R.id.tv_count2, 11);
        sViewsWithIds.put(R.id.tv_count3, 12);
        sViewsWithIds.put(R.id.tv_count4, 13);
        sViewsWithIds.put(R.id.tv_count5, 14);
        sViewsWithIds.put(R.id.tv_count6, 15);
        sViewsWithIds.put(R.id.tv_count7, 16);
    }

    @NonNull
    private final LinearLayout rootLayout;
    private long mDirtyFlags;

    public ActivitySingleChoiceBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 17 is the root slot plus sixteen ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }

    private ActivitySingleChoiceBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (TextView) bindings[1]
            , (TextView) bindings[2]
            , (RecyclerView) bindings[3]
            , (RecyclerView) bindings[4]
            , (RecyclerView) bindings[5]
            , (RecyclerView) bindings[6]
            , (RecyclerView) bindings[7]
            , (RecyclerView) bindings[8]
            , (RecyclerView) bindings[9]
            , (TextView) bindings[10]
            , (TextView) bindings[11]
            , (TextView) bindings[12]
            , (TextView) bindings[13]
            , (TextView) bindings[14]
            , (TextView) bindings[15]
            , (TextView) bindings[16]
        );
        // Every bit is set here until invalidateAll below narrows the word to 1.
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

    /**
     * Returns true until executeBindings runs, after construction or after invalidateAll.
     */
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
        // Reports every variable id as set though nothing is kept, since this binding has no
        // variables.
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
