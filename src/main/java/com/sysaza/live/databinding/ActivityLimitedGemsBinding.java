/*
 * Finds twelve views of one layout in an inflated tree and keeps them as public final fields, with
 * no abstract parent. The public constructor has mapBindings fill a thirteen-slot array. The
 * private constructor casts each slot into its field, records this binding on the root and
 * schedules a first pass. No variables or observed fields exist, so each pass only clears the
 * dirty flag that hasPendingBindings reads.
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
 * Binding of activity_limited_gems: the views its screen uses, mapped by id to slots 1 to 12, the root at 0.
 */
public class ActivityLimitedGemsBinding extends ViewDataBinding {
    @NonNull
    public final ImageView ivClose;

    @NonNull
    public final ImageView ivPaymentIcon;

    /**
     * layoutPaymentMethod, layoutSave and layoutTimer are cast only to View, so callers use only
     * View methods on them unless they cast.
     */
    @NonNull
    public final View layoutPaymentMethod;

    @NonNull
    public final View layoutSave;

    @NonNull
    public final View layoutTimer;

    /**
     * svgaImage is an SVGAImageView from the svgaplayer library.
     */
    @NonNull
    public final SVGAImageView svgaImage;

    @NonNull
    public final TextView tvBuy;

    @NonNull
    public final TextView tvDiamond;

    @NonNull
    public final TextView tvPaymentName;

    @NonNull
    public final TextView tvPrice;

    @NonNull
    public final TextView tvSave;

    @NonNull
    public final TextView tvTimer;

    /**
     * Null means the layout has no included layouts to bind.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to the slot it lands in, from 1 to 12; the slot numbers must match the
     * casts in the private constructor.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.iv_close, 1);
        sViewsWithIds.put(R.id.iv_payment_icon, 2);
        sViewsWithIds.put(R.id.layout_payment_method, 3);
        sViewsWithIds.put(R.id.layout_save, 4);
        sViewsWithIds.put(R.id.layout_timer, 5);
        sViewsWithIds.put(R.id.svga_image, 6);
        sViewsWithIds.put(R.id.tv_buy, 7);
        sViewsWithIds.put(R.id.tv_diamond, 8);
        sViewsWithIds.put(R.id.tv_payment_name, 9);
        sViewsWithIds.put(R.id.tv_price, 10);
        sViewsWithIds.put(R.id.tvSave, 11);
        sViewsWithIds.put(R.id.tv_timer, 12);
    }

    @NonNull
    private final LinearLayout rootLayout;
    /**
     * Nonzero while a pass is pending; guarded by the lock on this.
     */
    private long mDirtyFlags;

    public ActivityLimitedGemsBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 13 slots hold the root at 0 plus the twelve mapped ids; a smaller size would put slot 12
        // out of range.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }

    private ActivityLimitedGemsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 local fields means this binding observes no data objects, so onFieldChange has nothing
        // to handle.
        super(bindingComponent, root, 0);
        // Each cast must match the view type at its slot; for example, a view at slot 1 that is
        // not an ImageView throws a ClassCastException here.
        this.ivClose = (ImageView) bindings[1];
        this.ivPaymentIcon = (ImageView) bindings[2];
        this.layoutPaymentMethod = (View) bindings[3];
        this.layoutSave = (View) bindings[4];
        this.layoutTimer = (View) bindings[5];
        this.svgaImage = (SVGAImageView) bindings[6];
        this.tvBuy = (TextView) bindings[7];
        this.tvDiamond = (TextView) bindings[8];
        this.tvPaymentName = (TextView) bindings[9];
        this.tvPrice = (TextView) bindings[10];
        this.tvSave = (TextView) bindings[11];
        this.tvTimer = (TextView) bindings[12];
        this.mDirtyFlags = -1L;
        this.rootLayout = (LinearLayout) bindings[0];
        // The root's tag is cleared once mapBindings has read it.
        this.rootLayout.setTag(null);
        this.setRootTag(root);
        // Sets the flags to 1 and asks for a pass, which only clears them.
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
        // No variable is stored, and true is returned for every id.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no observed fields, no change ever asks for a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            this.mDirtyFlags = 0L;
        }
    }
}
