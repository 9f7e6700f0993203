/*
 * Binds a layout with twelve id-mapped views, declaring the fields itself: TextViews for the
 * buttons and labels, ImageViews for the avatar and cover, and two RippleImageViews. mapBindings
 * fills a thirteen-slot array, and the private constructor casts slots 1 to 12 into the fields and
 * keeps slot 0 as the root LinearLayout. There are no variables or observed fields. mDirtyFlags
 * alone tracks pending work: it is set by invalidateAll, cleared by executeBindings and read by
 * hasPendingBindings.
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
import com.sysaza.live.R;
import com.sysaza.live.widget.RippleImageView;

/**
 * Binding of video_call_incoming: the views its screen uses, mapped by id to slots 1 to 12, the root at 0.
 */
public class VideoCallIncomingBinding extends ViewDataBinding {
    /**
     * The public fields are set only in the private constructor, each from the slot that the
     * static block assigns to its id.
     */
    @NonNull
    public final TextView btnAccept;

    @NonNull
    public final TextView btnHangup;

    @NonNull
    public final ImageView ivAvatar;

    @NonNull
    public final ImageView ivCover;

    /**
     * Both ripple_view and wave_view must be RippleImageView in the layout, or their casts throw
     * ClassCastException.
     */
    @NonNull
    public final RippleImageView rippleView;

    @NonNull
    public final TextView tvAccept;

    @NonNull
    public final TextView tvHangup;

    @NonNull
    public final TextView tvIntro;

    @NonNull
    public final TextView tvName;

    @NonNull
    public final TextView tvStatus;

    @NonNull
    public final TextView tvTips;

    @NonNull
    public final RippleImageView waveView;

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Slots 1 to 12 follow the ids in alphabetical order, and the constructor assignments use
        // the same numbers.
        sViewsWithIds.put(R.id.btn_accept, 1);
        sViewsWithIds.put(R.id.btn_hangup, 2);
        sViewsWithIds.put(R.id.iv_avatar, 3);
        sViewsWithIds.put(R.id.iv_cover, 4);
        sViewsWithIds.put(R.id.ripple_view, 5);
        sViewsWithIds.put(R.id.tv_accept, 6);
        sViewsWithIds.put(R.id.tv_hangup, 7);
        sViewsWithIds.put(R.id.tv_intro, 8);
        sViewsWithIds.put(R.id.tv_name, 9);
        sViewsWithIds.put(R.id.tv_status, 10);
        sViewsWithIds.put(R.id.tv_tips, 11);
        sViewsWithIds.put(R.id.wave_view, 12);
    }

    @NonNull
    private final LinearLayout rootLayout;
    private long mDirtyFlags;

    public VideoCallIncomingBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The 13 is one slot for the root plus twelve id slots.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }

    private VideoCallIncomingBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count is 0 because no observable object is tracked.
        super(bindingComponent, root, 0);
        this.btnAccept = (TextView) bindings[1];
        this.btnHangup = (TextView) bindings[2];
        this.ivAvatar = (ImageView) bindings[3];
        this.ivCover = (ImageView) bindings[4];
        this.rippleView = (RippleImageView) bindings[5];
        this.tvAccept = (TextView) bindings[6];
        this.tvHangup = (TextView) bindings[7];
        this.tvIntro = (TextView) bindings[8];
        this.tvName = (TextView) bindings[9];
        this.tvStatus = (TextView) bindings[10];
        this.tvTips = (TextView) bindings[11];
        this.waveView = (RippleImageView) bindings[12];
        // invalidateAll, the last call, overwrites this with 1.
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
        // Accepts any variable id and keeps nothing, because no variable exists.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false, so no field change can mark this binding dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Clearing the flag is the whole rebind, since no expression writes to a view.
        synchronized(this) {
            this.mDirtyFlags = 0L;
        }
    }
}
