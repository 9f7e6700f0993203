/*
 * Builds a view binding for an inflated layout in two steps. The public constructor has
 * mapBindings walk the view tree and drop each view whose id appears in sViewsWithIds into its
 * numbered slot. The private constructor then casts those slots into ProfileDetailBinding's
 * fields. No variables or observable fields are bound, so a single dirty flag is the only changing
 * state: invalidateAll sets it and asks for a rebind, and executeBindings later clears it without
 * touching any view.
 */
package com.sysaza.live.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.sysaza.live.R;

/**
 * Binding of activity_audio_room_diamonds: the views of ProfileDetailBinding mapped by id to slots 1 to 19, the root at 0.
 */
public class ActivityAudioRoomDiamondsBinding extends ProfileDetailBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps a view id to its slot in the bindings array. If an id is not found in the inflated
     * tree, its slot stays null, and the cast in the constructor passes that null through.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.header_layout, 1);
        sViewsWithIds.put(R.id.content_layout, 2);
        sViewsWithIds.put(R.id.footer_layout, 3);
        sViewsWithIds.put(R.id.cover_image1, 4);
        sViewsWithIds.put(R.id.cover_image2, 5);
        sViewsWithIds.put(R.id.name_image, 6);
        sViewsWithIds.put(R.id.location_container, 7);
        sViewsWithIds.put(R.id.item_list, 8);
        sViewsWithIds.put(R.id.nameText, 9);
        sViewsWithIds.put(R.id.info_text, 10);
        sViewsWithIds.put(R.id.content_text, 11);
        sViewsWithIds.put(R.id.countText, 12);
        sViewsWithIds.put(R.id.rank_text, 13);
        sViewsWithIds.put(R.id.level_text, 14);
        sViewsWithIds.put(R.id.price_text, 15);
        sViewsWithIds.put(R.id.status_text, 16);
        sViewsWithIds.put(R.id.cover_tip, 17);
        sViewsWithIds.put(R.id.top_divider, 18);
        sViewsWithIds.put(R.id.bottom_divider, 19);
    }

    @NonNull
    private final LinearLayout rootLayout;
    private long mDirtyFlags;

    public ActivityAudioRoomDiamondsBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The array length 20 is the highest slot, 19, plus one. Index 0 holds the root and
        // indexes 1 to 19 hold the mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
    }

    private ActivityAudioRoomDiamondsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast must match the view's class in the layout, or construction fails with a
        // ClassCastException. The argument order must match ProfileDetailBinding's constructor
        // parameters, not the order of ids above.
        super(bindingComponent, root, 0
            , (ConstraintLayout) bindings[1]
            , (ConstraintLayout) bindings[2]
            , (ConstraintLayout) bindings[3]
            , (ImageView) bindings[4]
            , (ImageView) bindings[5]
            , (ImageView) bindings[6]
            , (LinearLayout) bindings[7]
            , (RecyclerView) bindings[8]
            , (TextView) bindings[9]
            , (TextView) bindings[10]
            , (TextView) bindings[11]
            , (TextView) bindings[12]
            , (TextView) bindings[13]
            , (TextView) bindings[14]
            , (TextView) bindings[15]
            , (TextView) bindings[16]
            , (TextView) bindings[17]
            , (View) bindings[18]
            , (View) bindings[19]
        );
        // -1 sets every flag bit. invalidateAll below narrows it to 1, which is still nonzero and
        // therefore still counts as pending.
        this.mDirtyFlags = -1L;
        this.rootLayout = (LinearLayout) bindings[0];
        // Clears the root's plain tag. setRootTag then stores this binding on the root under the
        // library's own key, so the binding can be looked up from the view later.
        this.rootLayout.setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
    }


    @Override
    public void invalidateAll() {
        // Every read and write of the flag in this class happens under this same lock.
        synchronized(this) {
            this.mDirtyFlags = 1L;
        }
        // Called outside the lock; it schedules executeBindings for a later frame instead of
        // running it now.
        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero value, 1 after invalidateAll or -1 before it, counts as pending.
            if (this.mDirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns true for every id and keeps nothing, so no call here changes what the views
        // show.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The super call passed a local field count of 0, so no field is observed and no change
        // here ever asks for a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the flag is all a rebind does here. After the first pass,
            // hasPendingBindings returns false until invalidateAll runs again.
            this.mDirtyFlags = 0L;
        }
    }
}
