/*
 * Connects a ConstraintLayout-rooted tree to RegisterFirstNameBinding. mapBindings fills twelve
 * slots: slot 0 holds the root, and slots 1 to 11 are filled from the ids in sViewsWithIds. The
 * private constructor casts them into the superclass's parameters. Nothing is bound from data, and
 * mDirtyFlags, guarded by the instance lock, only records whether a rebind is pending between
 * invalidateAll and executeBindings.
 */
package com.sysaza.live.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.sysaza.live.R;
import com.sysaza.live.widget.AutoSizeEditText;

public class EditProfileBindingImpl extends RegisterFirstNameBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Each value is the array slot for that view. An id missing from the layout leaves its
        // slot null, and the cast below passes that null on.
        sViewsWithIds.put(R.id.ll_progress, 1);
        sViewsWithIds.put(R.id.view10, 2);
        sViewsWithIds.put(R.id.view_progress_remain, 3);
        sViewsWithIds.put(R.id.iv_back, 4);
        sViewsWithIds.put(R.id.tv_skip, 5);
        sViewsWithIds.put(R.id.tvTitle, 6);
        sViewsWithIds.put(R.id.et_name, 7);
        sViewsWithIds.put(R.id.view_progress, 8);
        sViewsWithIds.put(R.id.text_view52, 9);
        sViewsWithIds.put(R.id.image_view7, 10);
        sViewsWithIds.put(R.id.tv_continue, 11);
    }

    @NonNull
    private final ConstraintLayout rootLayout;
    private long mDirtyFlags;

    public EditProfileBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Twelve covers the root plus the eleven mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }

    private EditProfileBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // R.id.et_name maps to slot 7, so bindings[7] is cast to AutoSizeEditText and passed
        // first. The order of casts must mirror RegisterFirstNameBinding's parameter list exactly.
        super(bindingComponent, root, 0
            , (AutoSizeEditText) bindings[7]
            , (ImageView) bindings[4]
            , (LinearLayout) bindings[1]
            , (TextView) bindings[11]
            , (TextView) bindings[5]
            , (TextView) bindings[9]
            , (TextView) bindings[6]
            , (ImageView) bindings[10]
            , (View) bindings[8]
            , (View) bindings[3]
            , (View) bindings[2]
        );
        // -1 sets every bit, but invalidateAll below overwrites it with 1 before the constructor
        // returns.
        this.mDirtyFlags = -1L;
        this.rootLayout = (ConstraintLayout) bindings[0];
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
            // Read under the same lock that invalidateAll and executeBindings write under, so
            // another thread's update is seen.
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
