/*
 * Builds the seat item binding from an inflated view tree. The public constructor collects seven
 * views and the root, and the private one casts each to its declared type, including a
 * CircleImageView and two SVGAImageViews, passes them to SvgaGiftBinding in slot order, then tags
 * the root and marks the binding dirty. A dirty flag under the object's lock is the only state,
 * and executeBindings just clears it.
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
import com.sysaza.live.widget.CircleImageView;

/**
 * Binding of item_seat: the views of SvgaGiftBinding mapped by id to slots 1 to 7, the root at 0.
 */
public class ItemSeatBinding extends SvgaGiftBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * The map is not in alphabetical order, so each number has to agree with the cast at the same
     * index. For example, R.id.avatar maps to 2, and bindings[2] is cast to CircleImageView;
     * R.id.top_gift_svga and R.id.bottom_gift_svga map to 4 and 5 and are cast to SVGAImageView.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.badge, 1);
        sViewsWithIds.put(R.id.avatar, 2);
        sViewsWithIds.put(R.id.icon, 3);
        sViewsWithIds.put(R.id.top_gift_svga, 4);
        sViewsWithIds.put(R.id.bottom_gift_svga, 5);
        sViewsWithIds.put(R.id.nameText, 6);
        sViewsWithIds.put(R.id.content_text, 7);
    }

    @NonNull
    private final LinearLayout rootLayout;
    /**
     * Starts at -1, is set to 1 by invalidateAll, and is cleared to 0 by executeBindings.
     */
    private long mDirtyFlags;

    public ItemSeatBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Eight slots: the root and seven mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private ItemSeatBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The argument order is SvgaGiftBinding's parameter order; swapping two same-typed views,
        // such as the two SVGA views, would compile but put each view in the other's field.
        super(bindingComponent, root, 0
            , (ImageView) bindings[1]
            , (CircleImageView) bindings[2]
            , (ImageView) bindings[3]
            , (SVGAImageView) bindings[4]
            , (SVGAImageView) bindings[5]
            , (TextView) bindings[6]
            , (TextView) bindings[7]
        );
        this.mDirtyFlags = -1L;
        // A non-LinearLayout root makes this cast throw ClassCastException.
        this.rootLayout = (LinearLayout) bindings[0];
        // Clears the root's layout tag so setRootTag can attach this binding for lookup from the
        // view.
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
