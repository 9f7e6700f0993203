/*
 * Turns an inflated tree with a LinearLayout root into a StoryVideoBinding. The public constructor
 * has mapBindings fill a 19-slot array, and the private one casts slots 1 to 18 and passes them to
 * the superclass in slot order. Since nothing is bound, the only state is mDirtyFlags under this
 * object's monitor. invalidateAll sets it and schedules a rebind, executeBindings clears it, and
 * hasPendingBindings tests it.
 */
package com.sysaza.live.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.sysaza.live.R;

/**
 * Binding of fragment_dream_video_preview: the views of StoryVideoBinding mapped by id to slots 1 to 18, the root at 0.
 */
public class FragmentDreamVideoPreviewBinding extends StoryVideoBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Each id's number is the index the private constructor reads. Slots must stay unique and
        // below the length given to mapBindings, or views land in the wrong superclass fields.
        sViewsWithIds.put(R.id.b, 1);
        sViewsWithIds.put(R.id.c, 2);
        sViewsWithIds.put(R.id.d, 3);
        sViewsWithIds.put(R.id.e, 4);
        sViewsWithIds.put(R.id.f, 5);
        sViewsWithIds.put(R.id.g, 6);
        sViewsWithIds.put(R.id.h, 7);
        sViewsWithIds.put(R.id.i, 8);
        sViewsWithIds.put(R.id.j, 9);
        sViewsWithIds.put(R.id.k, 10);
        sViewsWithIds.put(R.id.l, 11);
        sViewsWithIds.put(R.id.m, 12);
        sViewsWithIds.put(R.id.o, 13);
        sViewsWithIds.put(R.id.p, 14);
        sViewsWithIds.put(R.id.q, 15);
        sViewsWithIds.put(R.id.r, 16);
        sViewsWithIds.put(R.id.s, 17);
        sViewsWithIds.put(R.id.t, 18);
    }

    @NonNull
    private final LinearLayout rootLayout;
    private long mDirtyFlags;

    public FragmentDreamVideoPreviewBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 19 is root slot 0 plus the 18 id slots, so slot 18 is the last that fits.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }

    private FragmentDreamVideoPreviewBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots cast to View accept any view type. The rest must hold an ImageView, ProgressBar,
        // TextView or FrameLayout as cast, or construction throws ClassCastException. Reordering
        // the map means reordering these arguments too.
        super(bindingComponent, root, 0
            , (View) bindings[1]
            , (ImageView) bindings[2]
            , (ImageView) bindings[3]
            , (ImageView) bindings[4]
            , (ImageView) bindings[5]
            , (ImageView) bindings[6]
            , (View) bindings[7]
            , (View) bindings[8]
            , (ImageView) bindings[9]
            , (View) bindings[10]
            , (View) bindings[11]
            , (ProgressBar) bindings[12]
            , (TextView) bindings[13]
            , (TextView) bindings[14]
            , (TextView) bindings[15]
            , (View) bindings[16]
            , (FrameLayout) bindings[17]
            , (View) bindings[18]
        );
        // -1L marks all bits dirty until invalidateAll, below, sets 1L.
        this.mDirtyFlags = -1L;
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Tagging the root with this binding lets it be found again from that view.
        this.setRootTag(root);
        // Runs after every field is assigned, so the scheduled rebind sees a complete binding.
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
        // Accepts any id without storing a value.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed fields, so no change triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // The rebind only clears the flag; there are no expressions to apply.
            this.mDirtyFlags = 0L;
        }
    }
}
