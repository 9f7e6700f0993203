/*
 * Fills ItemMicStatusBinding's fields from an inflated item_mic_status tree. mapBindings uses the
 * static id table to place each of eight views in its numbered slot, and the private constructor
 * casts slots 1 to 8 into the parent's fields. It keeps the LinearLayout root from slot 0 itself.
 * Construction ends with invalidateAll, so the binding starts dirty. A rebind only resets
 * mDirtyFlags, since there are no variables or observed fields.
 */
package com.sysaza.live.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.VideoView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.sysaza.live.R;

/**
 * Binding of item_mic_status: the views of ItemMicStatusBinding mapped by id to slots 1 to 8, the root at 0.
 */
public class ItemMicStatusBindingImpl extends ItemMicStatusBinding {
    /**
     * No included layouts, so the id table alone decides the slots.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Slot numbers follow the parent constructor's parameter order. For example, video_view at
        // 8 becomes the VideoView passed last.
        sViewsWithIds.put(R.id.close_image, 1);
        sViewsWithIds.put(R.id.cover_image, 2);
        sViewsWithIds.put(R.id.loading_bar, 3);
        sViewsWithIds.put(R.id.play_image, 4);
        sViewsWithIds.put(R.id.thumbnail_image, 5);
        sViewsWithIds.put(R.id.time_text, 6);
        sViewsWithIds.put(R.id.title_text, 7);
        sViewsWithIds.put(R.id.video_view, 8);
    }

    /**
     * Private root reference, used only to clear its tag during construction.
     */
    @NonNull
    private final LinearLayout rootLayout;
    /**
     * 1 while a rebind is pending and 0 after one runs, read and written under the instance lock.
     */
    private long mDirtyFlags;

    public ItemMicStatusBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Nine slots: root at 0 plus eight ids. The count has to cover the highest slot number in
        // the table.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    private ItemMicStatusBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 0 matches an onFieldChange that tracks nothing. Any view whose type
        // differs from its cast throws ClassCastException here.
        super(bindingComponent, root, 0
            , (ImageView) bindings[1]
            , (ImageView) bindings[2]
            , (View) bindings[3]
            , (ImageView) bindings[4]
            , (ImageView) bindings[5]
            , (TextView) bindings[6]
            , (TextView) bindings[7]
            , (VideoView) bindings[8]
        );
        // All bits set until invalidateAll below narrows the value to 1.
        this.mDirtyFlags = -1L;
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Registers this binding on the root view.
        this.setRootTag(root);
        this.invalidateAll();
    }


    @Override
    public void invalidateAll() {
        synchronized(this) {
            // One bit stands for the whole binding.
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
        // Keeps nothing and reports the id as accepted, whatever it is.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observables exist, so changes never trigger a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clears the pending state and writes to no view.
            this.mDirtyFlags = 0L;
        }
    }
}
