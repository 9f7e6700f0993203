/*
 * Binds me_editext for MeEditextBinding: mapBindings walks the root's tree once, putting the views
 * with ids b, toobar_logo_return, d, me_editext_submit and f into slots 1 to 5 and the root into
 * slot 0. The constructor passes slots 1 to 5 to the parent. No variables are bound; mDirtyFlags
 * alone records pending work, raised on creation and by invalidateAll and cleared by
 * executeBindings.
 */
package com.sysaza.live.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.sysaza.live.R;

/**
 * Binding of me_editext: the views of MeEditextBinding mapped by id to slots 1 to 5, the root at 0.
 */
public class EditextActivityBinding extends MeEditextBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.b, 1);
        sViewsWithIds.put(R.id.toobar_logo_return, 2);
        sViewsWithIds.put(R.id.d, 3);
        sViewsWithIds.put(R.id.me_editext_submit, 4);
        sViewsWithIds.put(R.id.f, 5);
    }

    @NonNull
    private final LinearLayout rootLayout;
    private long mDirtyFlags;

    public EditextActivityBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots cover the root and the five mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private EditextActivityBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 1 must be an EditText and slots 3 and 5 TextViews, while slots 2 and 4 may be any
        // View; a mismatch makes the cast throw.
        super(bindingComponent, root, 0
            , (EditText) bindings[1]
            , (View) bindings[2]
            , (TextView) bindings[3]
            , (View) bindings[4]
            , (TextView) bindings[5]
        );
        this.mDirtyFlags = -1L;
        // This cast requires a LinearLayout root.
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
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Resets the flag; no text or state is pushed into the views.
     */
    @Override
    protected void executeBindings() {
        synchronized(this) {
            this.mDirtyFlags = 0L;
        }
    }
}
