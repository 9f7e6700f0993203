/*
 * Binds item_god_girl_live_layout: it maps ten view ids into an eleven-element array and passes
 * those views, cast to ImageView, TextView or SVGAImageView, to LiveItemBinding's constructor. The
 * LinearLayout at slot 0 is held here as the root. The same dirty-flag cycle applies: construction
 * sets the flag and requests a rebind, and executeBindings only clears it, since nothing is bound
 * to data.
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
 * Binding of item_god_girl_live_layout: the views of LiveItemBinding mapped by id to slots 1 to 10, the root at 0.
 */
public class ItemGodGirlLiveLayoutBinding extends LiveItemBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Slot 9 (svga_view) is the only one cast to SVGAImageView. Moving an id to another slot
        // means changing the matching cast and superclass argument as well.
        sViewsWithIds.put(R.id.avatar_view, 1);
        sViewsWithIds.put(R.id.country_text, 2);
        sViewsWithIds.put(R.id.cover_view, 3);
        sViewsWithIds.put(R.id.join_button, 4);
        sViewsWithIds.put(R.id.nameText, 5);
        sViewsWithIds.put(R.id.price_text, 6);
        sViewsWithIds.put(R.id.status_icon, 7);
        sViewsWithIds.put(R.id.status_text, 8);
        sViewsWithIds.put(R.id.svga_view, 9);
        sViewsWithIds.put(R.id.tag_text, 10);
    }

    @NonNull
    private final LinearLayout rootLayout;
    private long mDirtyFlags;

    public ItemGodGirlLiveLayoutBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // There are 11 slots, ten ids at 1 to 10 plus the root at 0, so the highest index read
        // below, 10, fits.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }

    private ItemGodGirlLiveLayoutBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (ImageView) bindings[1]
            , (TextView) bindings[2]
            , (ImageView) bindings[3]
            , (TextView) bindings[4]
            , (TextView) bindings[5]
            , (TextView) bindings[6]
            , (ImageView) bindings[7]
            , (TextView) bindings[8]
            , (SVGAImageView) bindings[9]
            , (TextView) bindings[10]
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
