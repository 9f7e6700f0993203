/*
 * Connects a ConstraintLayout-rooted tree to ThreeTextBinding. mapBindings fills four slots: slot
 * 0 holds the root, and slots 1 to 3 hold views matched by the keys in sViewsWithIds. The private
 * constructor casts the three text views into the superclass's parameters. Only a lock-guarded
 * dirty flag is kept.
 */
package com.sysaza.live.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.sysaza.live.R;

public class ThreeTextBindingImpl extends ThreeTextBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Literal integer keys are compared with view ids the same way as R.id.btn_ok below; a
        // view whose id differs leaves its slot null.
        sViewsWithIds.put(2131363975, 1);
        sViewsWithIds.put(2131363981, 2);
        sViewsWithIds.put(R.id.btn_ok, 3);
    }

    @NonNull
    private final ConstraintLayout rootLayout;
    private long mDirtyFlags;

    public ThreeTextBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private ThreeTextBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // R.id.btn_ok is slot 3 yet is passed first, ahead of slots 1 and 2, to follow
        // ThreeTextBinding's parameter order.
        super(bindingComponent, root, 0
            , (TextView) bindings[3]
            , (TextView) bindings[1]
            , (TextView) bindings[2]
        );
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
        // No expression is bound, so clearing the flag is the whole rebind.
        synchronized(this) {
            this.mDirtyFlags = 0L;
        }
    }
}
