/*
 * Binds a layout with eleven id-mapped views and declares their fields itself rather than taking
 * them from an abstract parent. mapBindings fills a twelve-slot array, and the private constructor
 * casts slots 1 to 11 into the fields and keeps slot 0 as the root LinearLayout. Declaring no
 * variables and observing no fields, the class uses only mDirtyFlags: invalidateAll sets it and
 * requests a rebind, executeBindings clears it, and hasPendingBindings reports it. Callers change
 * the views directly through the public fields.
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
import com.sysaza.live.widget.RippleImageView;

/**
 * Binding of video_call_connecting: the views its screen uses, mapped by id to slots 1 to 11, the root at 0.
 */
public class VideoCallConnectingBinding extends ViewDataBinding {
    /**
     * Every public field is filled once in the private constructor, from the slot matched to its
     * id in the static block.
     */
    @NonNull
    public final TextView btnHangup;

    @NonNull
    public final ImageView ivAvatar;

    @NonNull
    public final ImageView ivCover;

    @NonNull
    public final View maskView;

    /**
     * The layout must use RippleImageView at ripple_view and SVGAImageView at svga_connecting, or
     * the casts in the constructor fail.
     */
    @NonNull
    public final RippleImageView rippleView;

    @NonNull
    public final SVGAImageView svgaConnecting;

    @NonNull
    public final View tagView;

    @NonNull
    public final TextView tvIntro;

    @NonNull
    public final TextView tvName;

    @NonNull
    public final TextView tvStatus;

    @NonNull
    public final TextView tvTips;

    /**
     * No included layouts, so mapBindings collects only views found by id.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Slots follow the ids in alphabetical order; adding a view needs a new slot here, a
        // matching assignment in the constructor and a larger array size.
        sViewsWithIds.put(R.id.btn_hangup, 1);
        sViewsWithIds.put(R.id.iv_avatar, 2);
        sViewsWithIds.put(R.id.iv_cover, 3);
        sViewsWithIds.put(R.id.mask_view, 4);
        sViewsWithIds.put(R.id.ripple_view, 5);
        sViewsWithIds.put(R.id.svga_connecting, 6);
        sViewsWithIds.put(R.id.tag_view, 7);
        sViewsWithIds.put(R.id.tv_intro, 8);
        sViewsWithIds.put(R.id.tv_name, 9);
        sViewsWithIds.put(R.id.tv_status, 10);
        sViewsWithIds.put(R.id.tv_tips, 11);
    }

    @NonNull
    private final LinearLayout rootLayout;
    private long mDirtyFlags;

    public VideoCallConnectingBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The 12 is the root slot plus eleven id slots, so the array runs from 0 to 11.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }

    private VideoCallConnectingBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means nothing is observed, which matches onFieldChange
        // returning false.
        super(bindingComponent, root, 0);
        this.btnHangup = (TextView) bindings[1];
        this.ivAvatar = (ImageView) bindings[2];
        this.ivCover = (ImageView) bindings[3];
        this.maskView = (View) bindings[4];
        this.rippleView = (RippleImageView) bindings[5];
        this.svgaConnecting = (SVGAImageView) bindings[6];
        this.tagView = (View) bindings[7];
        this.tvIntro = (TextView) bindings[8];
        this.tvName = (TextView) bindings[9];
        this.tvStatus = (TextView) bindings[10];
        this.tvTips = (TextView) bindings[11];
        // This -1 is replaced by 1 in invalidateAll at the end, so the binding starts dirty either
        // way.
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
        // No variables are declared; every id returns true and the value is discarded.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // No view is written here, so the rebind that invalidateAll requests only resets the flag.
        synchronized(this) {
            this.mDirtyFlags = 0L;
        }
    }
}
