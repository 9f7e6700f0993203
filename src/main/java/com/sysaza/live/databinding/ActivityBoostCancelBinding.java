/*
 * Binds the boost_cancel layout on ViewDataBinding. mapBindings fills slots 1 to 3 with the
 * id-matched views, which the private constructor casts into public final fields, and the root is
 * taken from slot 0. No data reaches the views. A dirty flag set by invalidateAll and cleared by
 * executeBindings is the only changing state.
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
import com.opensource.svgaplayer.SVGAImageView;
import com.sysaza.live.R;

/**
 * Binding of boost_cancel: the views its screen uses, mapped by id to slots 1 to 3, the root at 0.
 */
public class ActivityBoostCancelBinding extends ViewDataBinding {
    @NonNull
    public final ImageView ivClose;

    /**
     * Typed as SVGAImageView from the SVGA player library. The view in slot 2 must be of that
     * class, or the cast in the constructor throws.
     */
    @NonNull
    public final SVGAImageView svgaImage;

    @NonNull
    public final TextView tvConfirm;

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.iv_close, 1);
        sViewsWithIds.put(R.id.svga_image, 2);
        sViewsWithIds.put(R.id.tv_confirm, 3);
    }

    @NonNull
    private final LinearLayout rootLayout;
    private long mDirtyFlags;

    public ActivityBoostCancelBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The array length is 4: the root at 0 and three mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private ActivityBoostCancelBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.ivClose = (ImageView) bindings[1];
        this.svgaImage = (SVGAImageView) bindings[2];
        this.tvConfirm = (TextView) bindings[3];
        // -1 marks every bit dirty; invalidateAll below narrows it to 1.
        this.mDirtyFlags = -1L;
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Attaches this binding to the root under the library's tag key.
        this.setRootTag(root);
        this.invalidateAll();
    }


    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Set under the lock; requestRebind then runs outside it.
            this.mDirtyFlags = 1L;
        }
        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (this.mDirtyFlags != 0L) {
                // Nonzero means a pass is still due.
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns true for any id without keeping the value.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No field is observed, since the super call passed 0.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // The pass ends after this; no view is written.
            this.mDirtyFlags = 0L;
        }
    }
}
