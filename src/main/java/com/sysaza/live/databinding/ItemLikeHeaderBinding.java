/*
 * Binds item_like_header: it maps seven view ids into an eight-slot array and passes those views
 * to DualAvatarBinding's constructor, with slots 1 and 3 cast to CircleImageView and slot 2 to
 * ConstraintLayout. The LinearLayout at slot 0 is kept as the root. Construction marks the binding
 * dirty and requests a rebind, and executeBindings only clears that flag, because the layout binds
 * no data.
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
import com.sysaza.live.R;
import com.sysaza.live.widget.CircleImageView;

/**
 * Binding of item_like_header: the views of DualAvatarBinding mapped by id to slots 1 to 7, the root at 0.
 */
public class ItemLikeHeaderBinding extends DualAvatarBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Slots are listed in the superclass parameter order rather than alphabetically, so slot 2
        // (container_layout) sits between the two avatars. Any reordering must be matched in the
        // casts below.
        sViewsWithIds.put(R.id.avatar_image, 1);
        sViewsWithIds.put(R.id.container_layout, 2);
        sViewsWithIds.put(R.id.badge_avatar, 3);
        sViewsWithIds.put(R.id.status_image, 4);
        sViewsWithIds.put(R.id.nameText, 5);
        sViewsWithIds.put(R.id.level_text, 6);
        sViewsWithIds.put(R.id.description_text, 7);
    }

    @NonNull
    private final LinearLayout rootLayout;
    private long mDirtyFlags;

    public ItemLikeHeaderBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The count is 8: seven ids at 1 to 7 plus the root at 0.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private ItemLikeHeaderBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A view whose type does not match its cast, such as a plain ImageView in slot 1, throws
        // ClassCastException here.
        super(bindingComponent, root, 0
            , (CircleImageView) bindings[1]
            , (ConstraintLayout) bindings[2]
            , (CircleImageView) bindings[3]
            , (ImageView) bindings[4]
            , (TextView) bindings[5]
            , (TextView) bindings[6]
            , (TextView) bindings[7]
        );
        this.mDirtyFlags = -1L;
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
        // Returns true for every id without keeping the value.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // The lock pairs with the write in invalidateAll, so a clear here cannot interleave with a
        // concurrent set.
        synchronized(this) {
            this.mDirtyFlags = 0L;
        }
    }
}
