/*
 * Wraps an inflated item view for TitleBarBase. The public constructor collects views by id. The
 * private one casts them in the superclass's order, keeps the root and queues a first bind. The
 * dirty flag is the only state, and every access to it is synchronized on this.
 */
package com.sysaza.live.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.sysaza.live.R;

/**
 * Binding of item_details_gift with four slots: the root at 0 and three mapped views at 1 to 3. It
 * declares no variables.
 */
public class ItemDetailsGiftBindingImpl extends TitleBarBase {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    @Nullable
    private static final SparseIntArray viewsWithIds;

    // Maps view ids to their index in the bindings array
    static {
        // Slot 0 stays free for the root, which mapBindings finds by its layout tag rather than by
        // an id.
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.switch_view, 1);
        viewsWithIds.put(R.id.image_view1, 2);
        viewsWithIds.put(R.id.nameText, 3);
    }

    @NonNull
    private final ConstraintLayout rootLayout;
    /**
     * Set to -1 so a binding counts as pending even before the constructor's invalidateAll sets it
     * to 1.
     */
    private long dirtyFlags = -1L;

    public ItemDetailsGiftBindingImpl(@Nullable DataBindingComponent component, @NonNull View view) {
        this(component, view, ViewDataBinding.mapBindings(component, view, 4, includedLayouts, viewsWithIds));
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0L) {
                return true;
            }
            else {
                return false;
            }
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1L;
        }
        requestRebind();
    }

    private ItemDetailsGiftBindingImpl(DataBindingComponent component, View view, Object[] bindings) {
        // Argument order differs from slot order. Slot 2 (image_view1) goes first as an ImageView,
        // slot 3 (nameText) second as a TextView, and slot 1 (switch_view) last as a plain View.
        super(component, view, 0, (ImageView)bindings[2], (TextView)bindings[3], (View)bindings[1]);
        rootLayout = (ConstraintLayout)bindings[0];
        // mapBindings has already used the root's layout tag, so it is cleared. setRootTag then
        // stores this binding on the view so DataBindingUtil.getBinding can find it.
        rootLayout.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object data) {
        // Always true, and data is dropped; no variable is ever applied to the views.
        return true;
    }
}
