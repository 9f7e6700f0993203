/*
 * Concrete binding for a single layout. mapBindings walks the inflated tree once and fills a
 * thirteen-slot array: the LinearLayout root at 0, six views passed on as plain View at 1 to 6,
 * and six TextViews at 7 to 12. The constructor hands slots 1 to 12 to MeEditorBinding in that
 * order. With no variables or observed fields, the dirty flag only marks a pending pass, which
 * invalidateAll sets, hasPendingBindings reports and executeBindings clears.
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
 * Binding of me_editor: the views of MeEditorBinding mapped by id to slots 1 to 12, the root at 0.
 */
public class MeEditorActivityBinding extends MeEditorBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Slot numbers are indexes into the mapping array. For example, toobar_logo_return goes to
        // bindings[6] and becomes the sixth constructor argument, so a number changed here must be
        // matched in the constructor's argument list.
        sViewsWithIds.put(R.id.me_item_be_description, 1);
        sViewsWithIds.put(R.id.me_item_birthday, 2);
        sViewsWithIds.put(R.id.me_item_password, 3);
        sViewsWithIds.put(R.id.me_item_title, 4);
        sViewsWithIds.put(R.id.me_item_userName, 5);
        sViewsWithIds.put(R.id.toobar_logo_return, 6);
        sViewsWithIds.put(R.id.h, 7);
        sViewsWithIds.put(R.id.i, 8);
        sViewsWithIds.put(R.id.j, 9);
        sViewsWithIds.put(R.id.k, 10);
        sViewsWithIds.put(R.id.l, 11);
        sViewsWithIds.put(R.id.m, 12);
    }

    @NonNull
    private final LinearLayout rootLayout;
    private long mDirtyFlags;

    public MeEditorActivityBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 13 is the root slot plus the twelve ids registered above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }

    private MeEditorActivityBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Casting slots 1 to 6 to View always succeeds for any view; only the TextView casts for
        // slots 7 to 12 and the LinearLayout cast of the root can throw ClassCastException if the
        // layout changes.
        super(bindingComponent, root, 0
            , (View) bindings[1]
            , (View) bindings[2]
            , (View) bindings[3]
            , (View) bindings[4]
            , (View) bindings[5]
            , (View) bindings[6]
            , (TextView) bindings[7]
            , (TextView) bindings[8]
            , (TextView) bindings[9]
            , (TextView) bindings[10]
            , (TextView) bindings[11]
            , (TextView) bindings[12]
        );
        this.mDirtyFlags = -1L;
        this.rootLayout = (LinearLayout) bindings[0];
        // Clears the tag on the root after mapping, leaving it free for other use.
        this.rootLayout.setTag(null);
        this.setRootTag(root);
        // Sets the flag to 1 and schedules the first rebind, so hasPendingBindings reports true
        // until executeBindings runs.
        this.invalidateAll();
    }


    @Override
    public void invalidateAll() {
        // The lock on this object guards the flag against the deferred executeBindings that
        // requestRebind triggers.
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
     * Nothing is bound to views, so a rebind pass only clears the flag to 0.
     */
    @Override
    protected void executeBindings() {
        synchronized(this) {
            this.mDirtyFlags = 0L;
        }
    }
}
