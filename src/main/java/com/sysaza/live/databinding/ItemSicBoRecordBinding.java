/*
 * Binds a record row by mapping seven id-tagged views and the LinearLayout root into an eight-slot
 * array, then handing slots 1 to 7 to NumberItemBinding's constructor in a fixed order. No
 * variables or observed fields exist, so the lone dirty flag is the only state: the constructor
 * and invalidateAll set it and request a rebind, and executeBindings clears it while changing no
 * view.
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
 * Binding of item_sic_bo_record: the views of NumberItemBinding mapped by id to slots 1 to 7, the root at 0.
 */
public class ItemSicBoRecordBinding extends NumberItemBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Each id maps to the slot its view lands in, and the numbers must match the indices read
        // in the private constructor; for example result_text goes to slot 4, which is cast to
        // TextView.
        sViewsWithIds.put(R.id.first_digit, 1);
        sViewsWithIds.put(R.id.latest_mark, 2);
        sViewsWithIds.put(R.id.latest_tag, 3);
        sViewsWithIds.put(R.id.result_text, 4);
        sViewsWithIds.put(R.id.second_digit, 5);
        sViewsWithIds.put(R.id.sum_text, 6);
        sViewsWithIds.put(R.id.third_digit, 7);
    }

    @NonNull
    private final LinearLayout rootLayout;
    private long mDirtyFlags;

    public ItemSicBoRecordBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The size 8 covers the root at 0 plus the seven ids; a smaller size would make the read
        // of bindings[7] go out of bounds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private ItemSicBoRecordBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (ImageView) bindings[1]
            , (View) bindings[2]
            , (View) bindings[3]
            , (TextView) bindings[4]
            , (ImageView) bindings[5]
            , (TextView) bindings[6]
            , (ImageView) bindings[7]
        );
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
        // Any variable id is accepted and ignored, since this layout declares nothing to bind.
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
