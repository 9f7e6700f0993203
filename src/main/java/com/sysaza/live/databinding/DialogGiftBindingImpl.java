/*
 * Finds the IMInputView in an inflated dialog_gift root and hands it to DialogGiftBinding.
 * mapBindings returns a two-slot array, with the root at 0 and the input view at 1, and the
 * private constructor casts both. After that, a lock-guarded flag alone tracks rebinds, and
 * executeBindings only clears it because no variables are bound.
 */
package com.sysaza.live.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.cloud.im.ui.widget.input.IMInputView;
import com.sysaza.live.R;

/**
 * Binding of dialog_gift: the views of DialogGiftBinding mapped by id to slots 1 to 1, the root at 0.
 */
public class DialogGiftBindingImpl extends DialogGiftBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Single entry: input_view goes to slot 1, the only slot besides the root.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.input_view, 1);
    }

    @NonNull
    private final LinearLayout rootLayout;
    private long mDirtyFlags;

    public DialogGiftBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 2 slots: the root and the input view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private DialogGiftBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (IMInputView) bindings[1]
        );
        this.mDirtyFlags = -1L;
        // The root must be a LinearLayout; any other type fails this cast.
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
        // Schedules executeBindings; until it runs, hasPendingBindings reports true.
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
