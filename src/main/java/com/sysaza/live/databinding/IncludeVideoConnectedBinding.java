/*
 * Binds the include_video_connected layout to twelve typed views: four TextView buttons, a
 * FrameLayout, two ImageViews, a VideoView, an SVGAImageView and three text views. It holds no
 * data variables. mapBindings fills a thirteen-slot array using the id table, and the private
 * constructor casts each slot into its field. The dirty flag then only moves between pending (1)
 * and clear (0), driven by invalidateAll and executeBindings.
 */
package com.sysaza.live.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.VideoView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.opensource.svgaplayer.SVGAImageView;
import com.sysaza.live.R;

/**
 * Binding of include_video_connected: the views its screen uses, mapped by id to slots 1 to 12, the root at 0.
 */
public class IncludeVideoConnectedBinding extends ViewDataBinding {
    @NonNull
    public final TextView btnGift;

    @NonNull
    public final TextView btnHangup;

    @NonNull
    public final TextView btnMute;

    @NonNull
    public final TextView btnSwitch;

    @NonNull
    public final FrameLayout countdownLayout;

    @NonNull
    public final ImageView ivAvatar;

    @NonNull
    public final ImageView ivCover;

    @NonNull
    public final VideoView remoteVideoView;

    @NonNull
    public final SVGAImageView svgaCountdown;

    @NonNull
    public final TextView tvDuration;

    @NonNull
    public final TextView tvIntro;

    @NonNull
    public final TextView tvName;

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Puts btn_gift in slot 1 and so on up to tv_name in slot 12. Each field below reads the slot
     * of its own id.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.btn_gift, 1);
        sViewsWithIds.put(R.id.btn_hangup, 2);
        sViewsWithIds.put(R.id.btn_mute, 3);
        sViewsWithIds.put(R.id.btn_switch, 4);
        sViewsWithIds.put(R.id.countdown_layout, 5);
        sViewsWithIds.put(R.id.iv_avatar, 6);
        sViewsWithIds.put(R.id.iv_cover, 7);
        sViewsWithIds.put(R.id.remote_video_view, 8);
        sViewsWithIds.put(R.id.svga_countdown, 9);
        sViewsWithIds.put(R.id.tv_duration, 10);
        sViewsWithIds.put(R.id.tv_intro, 11);
        sViewsWithIds.put(R.id.tv_name, 12);
    }

    @NonNull
    private final LinearLayout rootLayout;
    private long mDirtyFlags;

    public IncludeVideoConnectedBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Thirteen slots: twelve mapped ids plus slot 0 for the root. tv_name at index 12 is the
        // last one.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }

    private IncludeVideoConnectedBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.btnGift = (TextView) bindings[1];
        this.btnHangup = (TextView) bindings[2];
        this.btnMute = (TextView) bindings[3];
        this.btnSwitch = (TextView) bindings[4];
        this.countdownLayout = (FrameLayout) bindings[5];
        this.ivAvatar = (ImageView) bindings[6];
        this.ivCover = (ImageView) bindings[7];
        // Slot 8 is typed as VideoView, so the view with id remote_video_view in this layout must
        // be a VideoView or a subclass of it.
        this.remoteVideoView = (VideoView) bindings[8];
        this.svgaCountdown = (SVGAImageView) bindings[9];
        this.tvDuration = (TextView) bindings[10];
        this.tvIntro = (TextView) bindings[11];
        this.tvName = (TextView) bindings[12];
        this.mDirtyFlags = -1L;
        this.rootLayout = (LinearLayout) bindings[0];
        // Clears the root's marker tag, then registers this binding on the root view.
        this.rootLayout.setTag(null);
        this.setRootTag(root);
        // Called only after every field and the root tag are set, so the rebind it schedules sees
        // a complete binding.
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
        // Returns true from construction, or from any invalidateAll, until executeBindings next
        // clears the flag.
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
        // No observables are tracked, so a field change never triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Only resets the flag, since this layout has no bound expressions.
        synchronized(this) {
            this.mDirtyFlags = 0L;
        }
    }
}
