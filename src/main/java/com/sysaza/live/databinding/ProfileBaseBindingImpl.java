/*
 * Builds the profile binding from an inflated tree. mapBindings gathers the root and fifteen views
 * into a sixteen-slot array by the ids below. The private constructor casts slots 1 to 15 to the
 * base field types and keeps slot 0, a LinearLayout, as the root. No variable or observed field is
 * bound; a single dirty flag is raised at creation and by invalidateAll, reported by
 * hasPendingBindings and cleared by executeBindings, which leaves every view as inflated.
 */
package com.sysaza.live.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.sysaza.live.R;

/**
 * Binding of profile_base: the views of ProfileBaseBinding mapped by id to slots 1 to 15, the root at 0.
 */
public class ProfileBaseBindingImpl extends ProfileBaseBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Slot numbers here must match the indices that the private constructor reads; swapping
        // two would hand a view to the wrong field or fail its cast.
        sViewsWithIds.put(R.id.avatar, 1);
        sViewsWithIds.put(R.id.close, 2);
        sViewsWithIds.put(R.id.country_flag, 3);
        sViewsWithIds.put(R.id.edit, 4);
        sViewsWithIds.put(R.id.edit_hint, 5);
        sViewsWithIds.put(R.id.message_text, 6);
        sViewsWithIds.put(R.id.nameText, 7);
        sViewsWithIds.put(R.id.recycler, 8);
        sViewsWithIds.put(R.id.send, 9);
        sViewsWithIds.put(R.id.star1, 10);
        sViewsWithIds.put(R.id.star2, 11);
        sViewsWithIds.put(R.id.star3, 12);
        sViewsWithIds.put(R.id.star4, 13);
        sViewsWithIds.put(R.id.star5, 14);
        sViewsWithIds.put(R.id.time_text, 15);
    }

    @NonNull
    private final LinearLayout rootLayout;
    private long mDirtyFlags;

    public ProfileBaseBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Sixteen slots hold the root at 0 and slots 1 to 15 for the ids above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }

    private ProfileBaseBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 4 must hold an EditText and slot 8 a RecyclerView, or the cast throws; slots cast
        // to View accept any view.
        super(bindingComponent, root, 0
            , (ImageView) bindings[1]
            , (View) bindings[2]
            , (ImageView) bindings[3]
            , (EditText) bindings[4]
            , (View) bindings[5]
            , (TextView) bindings[6]
            , (TextView) bindings[7]
            , (RecyclerView) bindings[8]
            , (View) bindings[9]
            , (View) bindings[10]
            , (View) bindings[11]
            , (View) bindings[12]
            , (View) bindings[13]
            , (View) bindings[14]
            , (TextView) bindings[15]
        );
        this.mDirtyFlags = -1L;
        this.rootLayout = (LinearLayout) bindings[0];
        // Removes the root's tag once mapping is done; setRootTag then attaches this binding to
        // the root view.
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
        // Resetting the flag to 0 is all a rebind does, since there is nothing to write to the
        // views.
        synchronized(this) {
            this.mDirtyFlags = 0L;
        }
    }
}
