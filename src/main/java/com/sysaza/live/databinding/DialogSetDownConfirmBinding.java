/*
 * Binds dialog_set_down_confirm for DialogModerationBinding: mapBindings puts the views with the
 * five listed ids into slots 1 to 5 and the root into slot 0, and the constructor hands them to
 * the parent. No variables are bound, so mDirtyFlags alone records whether a rebind is pending;
 * the constructor and invalidateAll raise it, and executeBindings clears it.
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
import com.sysaza.live.R;

/**
 * Binding of dialog_set_down_confirm: the views of DialogModerationBinding mapped by id to slots 1 to 5, the root at 0.
 */
public class DialogSetDownConfirmBinding extends DialogModerationBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slot numbers follow the ids' alphabetical order, and the constructor below reads the slots
     * back in that order.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.action_view, 1);
        sViewsWithIds.put(R.id.balance_view, 2);
        sViewsWithIds.put(R.id.close_view, 3);
        sViewsWithIds.put(R.id.message_view, 4);
        sViewsWithIds.put(R.id.title_view, 5);
    }

    @NonNull
    private final LinearLayout rootLayout;
    private long mDirtyFlags;

    public DialogSetDownConfirmBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private DialogSetDownConfirmBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 3, close_view, is passed as a plain View, so it may be any view type; the other
        // four must be TextViews.
        super(bindingComponent, root, 0
            , (TextView) bindings[1]
            , (TextView) bindings[2]
            , (View) bindings[3]
            , (TextView) bindings[4]
            , (TextView) bindings[5]
        );
        this.mDirtyFlags = -1L;
        // The root must be a LinearLayout for this cast to succeed.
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
     * Only resets the flag; no values flow into the views.
     */
    @Override
    protected void executeBindings() {
        synchronized(this) {
            this.mDirtyFlags = 0L;
        }
    }
}
