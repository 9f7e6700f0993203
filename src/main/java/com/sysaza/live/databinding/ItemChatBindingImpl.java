/*
 * Connects the item_chat view tree to the view fields of ItemChatBinding. The public constructor
 * has mapBindings walk the root and place each id-mapped view into an array, and the private
 * constructor casts those array entries into the parent's fields. The only state is mDirtyFlags:
 * invalidateAll sets it and executeBindings clears it, both under this object's lock. Construction
 * ends with invalidateAll, so a new binding reports pending work until its first rebind runs.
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

/**
 * Binding of item_chat: the views of ItemChatBinding mapped by id to slots 1 to 8, the root at 0.
 */
public class ItemChatBindingImpl extends ItemChatBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Each number is the index in the bindings array where mapBindings puts the view with that
        // id, and the cast in the private constructor must match that view's class: slot 6,
        // nameText, is read as a TextView, and slot 7, status_image, as an ImageView.
        sViewsWithIds.put(R.id.avatar_image, 1);
        sViewsWithIds.put(R.id.chat_button, 2);
        sViewsWithIds.put(R.id.iv_avatar, 3);
        sViewsWithIds.put(R.id.iv_chat, 4);
        sViewsWithIds.put(R.id.iv_online, 5);
        sViewsWithIds.put(R.id.nameText, 6);
        sViewsWithIds.put(R.id.status_image, 7);
        sViewsWithIds.put(R.id.tv_name, 8);
    }

    @NonNull
    private final LinearLayout rootLayout;
    private long mDirtyFlags;

    public ItemChatBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The array size of 9 must cover the highest slot, 8, as well as the root at index 0.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    private ItemChatBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (ImageView) bindings[1]
            , (TextView) bindings[2]
            , (ImageView) bindings[3]
            , (ImageView) bindings[4]
            , (ImageView) bindings[5]
            , (TextView) bindings[6]
            , (ImageView) bindings[7]
            , (TextView) bindings[8]
        );
        // All bits start set, and invalidateAll at the end of this constructor replaces the value
        // with 1.
        this.mDirtyFlags = -1L;
        this.rootLayout = (LinearLayout) bindings[0];
        // Clears the tag that mapBindings used to recognize the layout root, which leaves the
        // view's tag free for other uses.
        this.rootLayout.setTag(null);
        // Tags the root view with this binding, so DataBindingUtil.getBinding(root) can return it
        // later.
        this.setRootTag(root);
        this.invalidateAll();
    }


    @Override
    public void invalidateAll() {
        // The lock stops this write from interleaving with the clear in executeBindings when the
        // two run on different threads.
        synchronized(this) {
            this.mDirtyFlags = 1L;
        }
        // The base class schedules executeBindings rather than running it inline, so repeated
        // calls stay cheap.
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
        // Nothing is stored; every id, known or not, gets true.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The base constructor was given a local field count of 0, so no observable is ever
        // watched and no change calls for a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the flag is the whole rebind here, and afterwards hasPendingBindings
            // returns false.
            this.mDirtyFlags = 0L;
        }
    }
}
