/*
 * Concrete AvatarItemBinding. mapBindings gathers the root and nine id-mapped views into a
 * ten-slot array, and the private constructor passes slots 1 to 9 to the superclass in slot order:
 * ImageViews, with slot 2 as a CircleImageView, then a TextView at 6 and plain Views at 7 to 9.
 * Slot 0 is kept as the root LinearLayout. There are no variables or observed fields, so a rebind
 * only clears mDirtyFlags.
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
import com.sysaza.live.R;
import com.sysaza.live.widget.CircleImageView;

/**
 * Binding of close_chat_item: the views of AvatarItemBinding mapped by id to slots 1 to 9, the root at 0.
 */
public class UserCardBinding extends AvatarItemBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // What matters here is each slot number, not the order of the put calls; the numbers must
        // match the argument positions in the superclass call below.
        sViewsWithIds.put(R.id.arrow_image, 1);
        sViewsWithIds.put(R.id.avatar_image, 2);
        sViewsWithIds.put(R.id.online_image, 3);
        sViewsWithIds.put(R.id.friend_image, 4);
        sViewsWithIds.put(R.id.status_image, 5);
        sViewsWithIds.put(R.id.nameText, 6);
        sViewsWithIds.put(R.id.line_top, 7);
        sViewsWithIds.put(R.id.line_middle, 8);
        sViewsWithIds.put(R.id.line_bottom, 9);
    }

    @NonNull
    private final LinearLayout rootLayout;
    private long mDirtyFlags;

    public UserCardBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The 10 is the root slot plus the largest id slot, 9.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }

    private UserCardBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The arguments follow AvatarItemBinding's constructor parameter order, and a view of
        // another type at one of these ids makes its cast fail.
        super(bindingComponent, root, 0
            , (ImageView) bindings[1]
            , (CircleImageView) bindings[2]
            , (ImageView) bindings[3]
            , (ImageView) bindings[4]
            , (ImageView) bindings[5]
            , (TextView) bindings[6]
            , (View) bindings[7]
            , (View) bindings[8]
            , (View) bindings[9]
        );
        this.mDirtyFlags = -1L;
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.setRootTag(root);
        // Requests the first rebind only after the root is tagged and every field is set.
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
