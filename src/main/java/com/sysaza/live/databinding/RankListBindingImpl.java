/*
 * Builds a RankListBinding from an already inflated rank_list tree. mapBindings fills a 10-entry
 * array using the id table. The private constructor hands that array to the superclass in table
 * order and keeps the root layout for itself. A lock-guarded dirty flag ties invalidateAll,
 * executeBindings and hasPendingBindings together.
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
 * Binding of rank_list: the views of RankListBinding mapped by id to slots 1 to 9, the root at 0.
 */
public class RankListBindingImpl extends RankListBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slot numbers here must match the indexes the private constructor reads. For example, the
     * view at slot 1 becomes the avatar field and the one at slot 9 the title field.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.avatar, 1);
        sViewsWithIds.put(R.id.count, 2);
        sViewsWithIds.put(R.id.frame, 3);
        sViewsWithIds.put(R.id.level_icon, 4);
        sViewsWithIds.put(R.id.liked_icon, 5);
        sViewsWithIds.put(R.id.rank_icon, 6);
        sViewsWithIds.put(R.id.region_text, 7);
        sViewsWithIds.put(R.id.svga_view, 8);
        sViewsWithIds.put(R.id.title, 9);
    }

    @NonNull
    private final LinearLayout rootLayout;
    private long mDirtyFlags;

    public RankListBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 10 covers slot 0 and the nine ids numbered up to 9.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }

    private RankListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observable local fields. A view whose type differs from its cast, such as a
        // non-SVGA view under svga_view, makes construction throw ClassCastException.
        super(bindingComponent, root, 0
            , (ImageView) bindings[1]
            , (TextView) bindings[2]
            , (ImageView) bindings[3]
            , (ImageView) bindings[4]
            , (ImageView) bindings[5]
            , (ImageView) bindings[6]
            , (TextView) bindings[7]
            , (SVGAImageView) bindings[8]
            , (TextView) bindings[9]
        );
        // All bits dirty during setup; invalidateAll narrows this to 1.
        this.mDirtyFlags = -1L;
        this.rootLayout = (LinearLayout) bindings[0];
        // Drops the layout tag that mapBindings read to put the root in slot 0.
        this.rootLayout.setTag(null);
        // Links the root view back to this binding.
        this.setRootTag(root);
        this.invalidateAll();
    }


    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Uses the same lock as hasPendingBindings and executeBindings, so a concurrent check
            // sees either the set or the cleared value.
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
            // Nothing to bind, so a rebind only resets the flag to 0.
            this.mDirtyFlags = 0L;
        }
    }
}
