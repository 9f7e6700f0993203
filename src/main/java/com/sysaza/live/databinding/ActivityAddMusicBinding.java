/*
 * Binds the add-music layout, whose views are declared in LiveRoomListBinding, with no variables
 * and nothing to compute. mapBindings walks the view tree into an eight-slot array, and the
 * constructor casts each slot into the parent's parameters. The dirty flag only records whether a
 * binding pass is still due.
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
import androidx.recyclerview.widget.RecyclerView;
import com.opensource.svgaplayer.SVGAImageView;
import com.sysaza.live.R;

/**
 * Binding of activity_add_music: the views of LiveRoomListBinding mapped by id to slots 1 to 7, the root at 0.
 */
public class ActivityAddMusicBinding extends LiveRoomListBinding {
    /**
     * Null because the layout includes no other layouts.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.constraint_container, 1);
        sViewsWithIds.put(R.id.countText, 2);
        sViewsWithIds.put(R.id.cover_image, 3);
        sViewsWithIds.put(R.id.recycler_list, 4);
        sViewsWithIds.put(R.id.subtitle_text, 5);
        sViewsWithIds.put(R.id.svga_effect, 6);
        sViewsWithIds.put(R.id.title_text, 7);
    }

    @NonNull
    private final LinearLayout rootLayout;
    private long mDirtyFlags;

    public ActivityAddMusicBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Eight slots: the root at 0 and the seven ids registered above at 1 to 7.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private ActivityAddMusicBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts must match the parent's parameter order and each view's real class, or
        // construction fails with a ClassCastException.
        super(bindingComponent, root, 0
            , (FrameLayout) bindings[1]
            , (TextView) bindings[2]
            , (ImageView) bindings[3]
            , (RecyclerView) bindings[4]
            , (TextView) bindings[5]
            , (SVGAImageView) bindings[6]
            , (TextView) bindings[7]
        );
        this.mDirtyFlags = -1L;
        this.rootLayout = (LinearLayout) bindings[0];
        // The tag used while mapping is cleared, and setRootTag then ties the root view to this
        // binding.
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
        // Any id is accepted and the value ignored, since this binding declares no variables.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Clearing the flag is the whole pass, and after it hasPendingBindings reports false.
        synchronized(this) {
            this.mDirtyFlags = 0L;
        }
    }
}
