/*
 * Builds ActivitySeeMeBinding from an inflated root. mapBindings collects the seven id-marked
 * views into an array, the private constructor casts each slot to its field type, and the root is
 * tagged with this binding. Nothing is data-bound, so mDirtyFlags is the only state. It is raised
 * at construction and by invalidateAll and cleared by executeBindings, always inside
 * synchronized(this).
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import com.sysaza.live.R;

/**
 * Binding of activity_see_me: the views of ActivitySeeMeBinding mapped by id to slots 1 to 7, the root at 0.
 */
public class ActivitySeeMeBindingImpl extends ActivitySeeMeBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Id-to-slot table read by mapBindings. Its slots follow the field order of the parent
     * constructor.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.iv_avatar, 1);
        sViewsWithIds.put(R.id.iv_back, 2);
        sViewsWithIds.put(R.id.iv_chat, 3);
        sViewsWithIds.put(R.id.iv_online, 4);
        sViewsWithIds.put(R.id.recycler_view, 5);
        sViewsWithIds.put(R.id.refresh_layout, 6);
        sViewsWithIds.put(R.id.tv_name, 7);
    }

    @NonNull
    private final LinearLayout rootLayout;
    private long mDirtyFlags;

    public ActivitySeeMeBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Array size 8: slot 0 for the root and seven ids in slots 1 to 7.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private ActivitySeeMeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot numbers here must match sViewsWithIds. For example, iv_chat is put at 3, so
        // bindings[3] is cast to ImageView and becomes ivChat.
        super(bindingComponent, root, 0
            , (ImageView) bindings[1]
            , (ImageView) bindings[2]
            , (ImageView) bindings[3]
            , (ImageView) bindings[4]
            , (RecyclerView) bindings[5]
            , (SwipeRefreshLayout) bindings[6]
            , (TextView) bindings[7]
        );
        this.mDirtyFlags = -1L;
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.setRootTag(root);
        // Requests the first pass; hasPendingBindings stays true until it runs.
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
        // Any id reports success while nothing is stored, since no variables exist.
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
