/*
 * Fills the six fields of ConfirmDialogBinding from an inflated custeme_dialog tree. mapBindings
 * fills a 7-slot array from the id table, and the private constructor casts slots 1 to 6 and
 * passes them, in that order, to the ConfirmDialogBinding constructor, whose parameters run
 * btnClose, linearLayout1, btnOk, btnCancel, tvContent, tvTitle. The binding has no variables; its
 * dirty flag is set by invalidateAll and cleared by executeBindings.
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
 * Binding of custeme_dialog: the views of ConfirmDialogBinding mapped by id to slots 1 to 6, the root at 0.
 */
public class CustemeDialogBinding extends ConfirmDialogBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.btn_close, 1);
        // linear_layout1 takes slot 2 and so becomes the second argument, the linearLayout1 field.
        sViewsWithIds.put(R.id.linear_layout1, 2);
        sViewsWithIds.put(R.id.btn_ok, 3);
        sViewsWithIds.put(R.id.btn_cancel, 4);
        sViewsWithIds.put(R.id.tv_content, 5);
        sViewsWithIds.put(R.id.tvTitle, 6);
    }

    @NonNull
    private final LinearLayout rootLayout;
    private long mDirtyFlags;

    public CustemeDialogBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private CustemeDialogBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot types match the superclass parameters one to one; for example, slot 1, btn_close,
        // is cast to ImageView for btnClose.
        super(bindingComponent, root, 0
            , (ImageView) bindings[1]
            , (LinearLayout) bindings[2]
            , (TextView) bindings[3]
            , (TextView) bindings[4]
            , (TextView) bindings[5]
            , (TextView) bindings[6]
        );
        this.mDirtyFlags = -1L;
        this.rootLayout = (LinearLayout) bindings[0];
        // Drops the root's tag now that mapBindings has placed the root in slot 0.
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
        // Any id is accepted and its value ignored.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observables are tracked, so this never triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            this.mDirtyFlags = 0L;
        }
    }
}
