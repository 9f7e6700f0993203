/*
 * Binds an inflated avatar item. The public constructor has mapBindings fill a nine-slot array
 * from eight ids, with the root at 0. The private constructor casts slots 1 to 8 in the field
 * order of ItemAvatarBinding; slot 4 must hold an SVGAImageView. One lock-guarded dirty flag marks
 * a pending pass, and executeBindings only clears it, since nothing is bound. This constructor is
 * the only shown way to create an ItemAvatarBinding.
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
import com.opensource.svgaplayer.SVGAImageView;
import com.sysaza.live.R;

/**
 * Binding of item_avatar: the views of ItemAvatarBinding mapped by id to slots 1 to 8, the root at 0.
 */
public class ItemAvatarBindingImpl extends ItemAvatarBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Slot numbers follow ItemAvatarBinding's field order, from avatar at 1 to sign at 8.
        sViewsWithIds.put(R.id.avatar_image, 1);
        sViewsWithIds.put(R.id.badge_image, 2);
        sViewsWithIds.put(R.id.countText, 3);
        // Slot 4 is cast to SVGAImageView, so the view with this id must be of that class.
        sViewsWithIds.put(R.id.gift_animation, 4);
        sViewsWithIds.put(R.id.id_text, 5);
        sViewsWithIds.put(R.id.level_image, 6);
        sViewsWithIds.put(R.id.nameText, 7);
        sViewsWithIds.put(R.id.sign_text, 8);
    }

    @NonNull
    private final LinearLayout rootLayout;
    private long mDirtyFlags;

    public ItemAvatarBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Nine slots: the root plus eight mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    private ItemAvatarBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A class mismatch in any slot throws ClassCastException here; 0 means no observable
        // fields.
        super(bindingComponent, root, 0
            , (ImageView) bindings[1]
            , (ImageView) bindings[2]
            , (TextView) bindings[3]
            , (SVGAImageView) bindings[4]
            , (TextView) bindings[5]
            , (ImageView) bindings[6]
            , (TextView) bindings[7]
            , (TextView) bindings[8]
        );
        // Every bit is set until invalidateAll narrows the flag to 1.
        this.mDirtyFlags = -1L;
        this.rootLayout = (LinearLayout) bindings[0];
        // Cleared before setRootTag stores this binding on the root.
        this.rootLayout.setTag(null);
        this.setRootTag(root);
        // Schedules the first pass, leaving hasPendingBindings true until it runs.
        this.invalidateAll();
    }


    @Override
    public void invalidateAll() {
        synchronized(this) {
            this.mDirtyFlags = 1L;
        }
        // Made outside the lock.
        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Only this binding's flag is consulted; nothing is included from other layouts.
            if (this.mDirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns true for any id without keeping the value.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // A field change never marks this binding dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // The pass updates no view; it only resets the flag.
            this.mDirtyFlags = 0L;
        }
    }
}
