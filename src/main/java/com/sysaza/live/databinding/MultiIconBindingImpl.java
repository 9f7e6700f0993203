/*
 * Concrete binding for multi_icon that maps ten slots, the root LinearLayout at 0 and nine views
 * by id, then casts them into MultiIconBinding's fields in constructor order. It has no variables,
 * observed fields or expressions, so its rebind step only clears a single dirty bit that is kept
 * under this object's lock.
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
 * Binding of multi_icon: the views of MultiIconBinding mapped by id to slots 1 to 9, the root at 0.
 */
public class MultiIconBindingImpl extends MultiIconBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.age_text, 1);
        sViewsWithIds.put(R.id.avatar_image, 2);
        sViewsWithIds.put(R.id.boost_button, 3);
        sViewsWithIds.put(R.id.boost_hi_svga, 4);
        sViewsWithIds.put(R.id.like_button, 5);
        sViewsWithIds.put(R.id.like_svga, 6);
        sViewsWithIds.put(R.id.nameText, 7);
        sViewsWithIds.put(R.id.say_hi_button, 8);
        sViewsWithIds.put(R.id.video_call_button, 9);
    }

    @NonNull
    private final LinearLayout rootLayout;
    private long mDirtyFlags;

    public MultiIconBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Ten is one more than the highest slot, 9; adding a mapped view means raising it.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }

    private MultiIconBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots 4 and 6 must be SVGAImageView instances in the layout, or the cast fails at
        // construction.
        super(bindingComponent, root, 0
            , (TextView) bindings[1]
            , (ImageView) bindings[2]
            , (TextView) bindings[3]
            , (SVGAImageView) bindings[4]
            , (ImageView) bindings[5]
            , (SVGAImageView) bindings[6]
            , (TextView) bindings[7]
            , (ImageView) bindings[8]
            , (TextView) bindings[9]
        );
        this.mDirtyFlags = -1L;
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.setRootTag(root);
        // invalidateAll both sets the dirty bit and calls requestRebind, so a binding is pending
        // as soon as construction ends.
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
        // Returns true for any id without storing anything.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Nothing is written to the views; the flag is cleared so hasPendingBindings turns
            // false.
            this.mDirtyFlags = 0L;
        }
    }
}
