/*
 * Fills the fields of AudioFragmentBinding from the audio_fragment layout. mapBindings walks the
 * view tree and places the root at slot 0 and nine id-matched views at slots 1 to 9. The private
 * constructor casts each slot into the superclass in that order. With no binding variables or
 * observed fields, the only runtime state is a dirty flag: invalidateAll sets it and schedules a
 * rebind, and executeBindings clears it.
 */
package com.sysaza.live.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;
import com.sysaza.live.R;
import com.sysaza.live.widget.flyco.FlycoTabLayout;

/**
 * Binding of audio_fragment: the views of AudioFragmentBinding mapped by id to slots 1 to 9, the root at 0.
 */
public class AudioFragmentBindingImpl extends AudioFragmentBinding {
    /**
     * No included layouts, so every slot comes straight from this layout's own views.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.select_type, 1);
        sViewsWithIds.put(R.id.content_layout, 2);
        sViewsWithIds.put(R.id.back, 3);
        sViewsWithIds.put(R.id.error_layout, 4);
        sViewsWithIds.put(R.id.popup_anchor, 5);
        sViewsWithIds.put(R.id.retry_button, 6);
        sViewsWithIds.put(R.id.create_room, 7);
        sViewsWithIds.put(R.id.tab_layout, 8);
        sViewsWithIds.put(R.id.view_pager, 9);
    }

    @NonNull
    private final LinearLayout rootLayout;
    private long mDirtyFlags;

    public AudioFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 10 is the highest slot, 9, plus one.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }

    private AudioFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot order here must match the AudioFragmentBinding constructor; each cast fails at
        // runtime if the view with that id has a different class.
        super(bindingComponent, root, 0
            , (ImageView) bindings[1]
            , (FrameLayout) bindings[2]
            , (ImageView) bindings[3]
            , (FrameLayout) bindings[4]
            , (View) bindings[5]
            , (TextView) bindings[6]
            , (ImageView) bindings[7]
            , (FlycoTabLayout) bindings[8]
            , (ViewPager) bindings[9]
        );
        // Starts with every bit dirty; the invalidateAll call below sets the flag to exactly 1.
        this.mDirtyFlags = -1L;
        this.rootLayout = (LinearLayout) bindings[0];
        // Clears the root's mapping tag, and setRootTag stores this binding on the root for later
        // lookup.
        this.rootLayout.setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
    }


    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Only bit 1 is used, since nothing else can be dirty.
            this.mDirtyFlags = 1L;
        }
        // Schedules executeBindings through ViewDataBinding instead of running it now.
        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True whenever any bit is set, including straight after construction.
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
        // No observable fields exist, so a field change never requests a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // With no bound expressions, resetting the flag is all a rebind does.
            this.mDirtyFlags = 0L;
        }
    }
}
