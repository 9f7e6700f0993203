/*
 * Binds the gender registration layout by collecting 23 id-mapped views and handing them, cast to
 * their widget types, to ChatRoomBinding's constructor. mapBindings fills a 24-slot array using
 * sViewsWithIds. The private constructor passes slots 1 to 23 in order and keeps slot 0 as the
 * LinearLayout root. No data expressions are bound: invalidateAll sets the dirty flag to 1,
 * hasPendingBindings reads it and executeBindings resets it to 0, each under the instance lock.
 */
package com.sysaza.live.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.sysaza.live.R;

/**
 * Binding of activity_register_gender: the views of ChatRoomBinding mapped by id to slots 1 to 23, the root at 0.
 */
public class RegisterGenderActivityBinding extends ChatRoomBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * A SparseIntArray keeps int keys without boxing; each entry pairs a view id with its index in
     * the bindings array.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.avatar, 1);
        sViewsWithIds.put(R.id.background, 2);
        sViewsWithIds.put(R.id.cover, 3);
        sViewsWithIds.put(R.id.linear_layout, 4);
        sViewsWithIds.put(R.id.container, 5);
        sViewsWithIds.put(R.id.top_bar, 6);
        sViewsWithIds.put(R.id.bottom_bar, 7);
        sViewsWithIds.put(R.id.title_text, 8);
        sViewsWithIds.put(R.id.subtitle_text, 9);
        sViewsWithIds.put(R.id.text_view3, 10);
        sViewsWithIds.put(R.id.text_view4, 11);
        sViewsWithIds.put(R.id.top_line, 12);
        sViewsWithIds.put(R.id.bottom_line, 13);
        // Slots 14 to 23 hold the controls: the two gender frames, their selected marks, back,
        // progress, continue and skip.
        sViewsWithIds.put(R.id.fl_female, 14);
        sViewsWithIds.put(R.id.fl_male, 15);
        sViewsWithIds.put(R.id.iv_back, 16);
        sViewsWithIds.put(R.id.iv_female_selected, 17);
        sViewsWithIds.put(R.id.iv_male_selected, 18);
        sViewsWithIds.put(R.id.ll_progress, 19);
        sViewsWithIds.put(R.id.tv_continue, 20);
        sViewsWithIds.put(R.id.tv_skip, 21);
        sViewsWithIds.put(R.id.view_progress, 22);
        sViewsWithIds.put(R.id.view_progress_remain, 23);
    }

    @NonNull
    private final LinearLayout rootLayout;
    private long mDirtyFlags;

    public RegisterGenderActivityBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 24 is one more than the highest slot, 23, so every mapped id has room; the root takes
        // index 0.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 24, sIncludes, sViewsWithIds));
    }

    private RegisterGenderActivityBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts must match both the view types in the layout and ChatRoomBinding's parameter
        // types; a mismatch throws ClassCastException when the binding is built. For example, slot
        // 22 (view_progress) is cast to ProgressBar while slot 23 stays a plain View.
        super(bindingComponent, root, 0
            , (ImageView) bindings[1]
            , (ImageView) bindings[2]
            , (ImageView) bindings[3]
            , (LinearLayout) bindings[4]
            , (LinearLayout) bindings[5]
            , (RelativeLayout) bindings[6]
            , (RelativeLayout) bindings[7]
            , (TextView) bindings[8]
            , (TextView) bindings[9]
            , (TextView) bindings[10]
            , (TextView) bindings[11]
            , (View) bindings[12]
            , (View) bindings[13]
            , (FrameLayout) bindings[14]
            , (FrameLayout) bindings[15]
            , (ImageView) bindings[16]
            , (ImageView) bindings[17]
            , (ImageView) bindings[18]
            , (LinearLayout) bindings[19]
            , (TextView) bindings[20]
            , (TextView) bindings[21]
            , (ProgressBar) bindings[22]
            , (View) bindings[23]
        );
        // Starts at -1 so every bit is set until the first invalidateAll narrows it to 1.
        this.mDirtyFlags = -1L;
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.setRootTag(root);
        // Schedules the first rebind; executeBindings then clears the flag, so hasPendingBindings
        // turns false.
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
        synchronized(this) {
            this.mDirtyFlags = 0L;
        }
    }
}
