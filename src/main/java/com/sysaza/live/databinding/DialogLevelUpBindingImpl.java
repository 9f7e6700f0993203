/*
 * Builds the level-up dialog binding from an inflated view tree. The public constructor maps the
 * tree into a nine-slot array, and the private one casts each slot into the parent's fields. The
 * dirty-flag methods then report pending work and clear it. The layout has no variables or
 * observed fields, so a rebind clears the flag and updates no view.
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
 * Binding of dialog_level_up: the views of DialogLevelUpBinding mapped by id to slots 1 to 8, the root at 0.
 */
public class DialogLevelUpBindingImpl extends DialogLevelUpBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.close_button, 1);
        sViewsWithIds.put(R.id.level_icon, 2);
        sViewsWithIds.put(R.id.level_status_image, 3);
        sViewsWithIds.put(R.id.level_text, 4);
        sViewsWithIds.put(R.id.panel_content, 5);
        sViewsWithIds.put(R.id.panel_frame, 6);
        sViewsWithIds.put(R.id.tip_text, 7);
        sViewsWithIds.put(R.id.title_text, 8);
    }

    @NonNull
    private final LinearLayout rootLayout;
    /**
     * A nonzero value means a rebind is pending. It is read and written only while synchronized on
     * this binding.
     */
    private long mDirtyFlags;

    public DialogLevelUpBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // A size of 9 covers slots 0 through 8: the root plus the eight ids registered above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    private DialogLevelUpBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 0 matches onFieldChange, which never watches anything. Each cast
        // follows its slot number, so slot 3 (level_status_image) becomes levelStatusImage. A view
        // of another type at that id would throw ClassCastException.
        super(bindingComponent, root, 0
            , (TextView) bindings[1]
            , (ImageView) bindings[2]
            , (ImageView) bindings[3]
            , (TextView) bindings[4]
            , (View) bindings[5]
            , (View) bindings[6]
            , (TextView) bindings[7]
            , (TextView) bindings[8]
        );
        this.mDirtyFlags = -1L;
        this.rootLayout = (LinearLayout) bindings[0];
        // Clears the root's tag once mapping is done, then setRootTag links the root view back to
        // this binding.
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
        // Only clears the flag, so hasPendingBindings returns false afterwards. No view is
        // written.
        synchronized(this) {
            this.mDirtyFlags = 0L;
        }
    }
}
