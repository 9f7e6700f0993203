/*
 * Binds the activity_create_room layout. mapBindings fills slots 1 to 12 with the id-matched
 * views, and the private constructor casts them and hands them to CreateRoomBinding's constructor,
 * keeping the root from slot 0. No variables or observables are bound. invalidateAll sets a dirty
 * flag and requests a rebind, and executeBindings clears that flag without writing to any view.
 */
package com.sysaza.live.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.sysaza.live.R;

/**
 * Binding of activity_create_room: the views of CreateRoomBinding mapped by id to slots 1 to 12, the root at 0.
 */
public class ActivityCreateRoomBinding extends CreateRoomBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps a view id to its slot. An id absent from the inflated tree leaves its slot null, and
     * that null is passed on through the cast.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.back_button, 1);
        sViewsWithIds.put(R.id.confirm_button, 2);
        sViewsWithIds.put(R.id.countdown_text, 3);
        sViewsWithIds.put(R.id.edit_layout, 4);
        sViewsWithIds.put(R.id.name_input, 5);
        sViewsWithIds.put(R.id.option_layout, 6);
        sViewsWithIds.put(R.id.price_layout, 7);
        sViewsWithIds.put(R.id.price_text, 8);
        sViewsWithIds.put(R.id.tag_list, 9);
        sViewsWithIds.put(R.id.title_text, 10);
        sViewsWithIds.put(R.id.topic_list, 11);
        sViewsWithIds.put(R.id.word_count, 12);
    }

    @NonNull
    private final LinearLayout rootLayout;
    private long mDirtyFlags;

    public ActivityCreateRoomBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The array length 13 is the highest slot, 12, plus one.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }

    private ActivityCreateRoomBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast must match the view's class in the layout: EditText at slot 5, FrameLayout at
        // 4, 6 and 7, RecyclerView at 9 and 11, TextView elsewhere. Otherwise construction throws
        // a ClassCastException.
        super(bindingComponent, root, 0
            , (TextView) bindings[1]
            , (TextView) bindings[2]
            , (TextView) bindings[3]
            , (FrameLayout) bindings[4]
            , (EditText) bindings[5]
            , (FrameLayout) bindings[6]
            , (FrameLayout) bindings[7]
            , (TextView) bindings[8]
            , (RecyclerView) bindings[9]
            , (TextView) bindings[10]
            , (RecyclerView) bindings[11]
            , (TextView) bindings[12]
        );
        // -1 marks all bits; invalidateAll below narrows it to 1, which is still pending.
        this.mDirtyFlags = -1L;
        this.rootLayout = (LinearLayout) bindings[0];
        // Clears the root's plain tag before setRootTag records this binding on it under the
        // library's key.
        this.rootLayout.setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
    }


    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Written under the lock that hasPendingBindings and executeBindings also take.
            this.mDirtyFlags = 1L;
        }
        // Schedules executeBindings for a later frame instead of running it now.
        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Nonzero from construction until the first executeBindings.
            if (this.mDirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns true for any id and keeps nothing.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The super call passed 0 local fields, so nothing is observed.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Only the flag is reset; no view changes.
            this.mDirtyFlags = 0L;
        }
    }
}
