/*
 * Concrete binding for message_header that only locates views: it has no variables, no observed
 * fields and no expressions, so a rebind merely clears its pending flag. Construction runs
 * mapBindings over the inflated tree into a nine-slot array, root at slot 0 and the eight views at
 * the slots from sViewsWithIds, then casts each slot into the parent's fields. The dirty flag is
 * read and written under this object's lock.
 */
package com.sysaza.live.databinding;

import android.util.SparseIntArray;
import android.view.View;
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
 * Binding of message_header: the views of MessageHeaderBinding mapped by id to slots 1 to 8, the root at 0.
 */
public class MessageHeaderBindingImpl extends MessageHeaderBinding {
    /**
     * No included layouts, so mapBindings receives null for them.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.like_me_layout, 1);
        sViewsWithIds.put(R.id.rv_like_me, 2);
        sViewsWithIds.put(R.id.rv_visitor, 3);
        sViewsWithIds.put(R.id.tv_new_like_me, 4);
        sViewsWithIds.put(R.id.tv_new_visitor, 5);
        sViewsWithIds.put(R.id.tv_visitor_count, 6);
        sViewsWithIds.put(R.id.visitor_entry, 7);
        sViewsWithIds.put(R.id.visitor_layout, 8);
    }

    @NonNull
    private final LinearLayout rootLayout;
    private long mDirtyFlags;

    public MessageHeaderBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Nine is the array length: slots 0 to 8.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    private MessageHeaderBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (FrameLayout) bindings[1]
            , (RecyclerView) bindings[2]
            , (RecyclerView) bindings[3]
            , (TextView) bindings[4]
            , (TextView) bindings[5]
            , (TextView) bindings[6]
            , (View) bindings[7]
            , (FrameLayout) bindings[8]
        );
        this.mDirtyFlags = -1L;
        this.rootLayout = (LinearLayout) bindings[0];
        // Clears the tag the layout put on the root to mark it for mapBindings, then setRootTag
        // ties this binding to the root view.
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
        // Accepts any variable id and ignores the value, as this class keeps no variables.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the flag is the whole binding step; hasPendingBindings then reports false
            // until invalidateAll sets it again.
            this.mDirtyFlags = 0L;
        }
    }
}
