/*
 * Binds the live video panel layout: a remote TextureView, a beauty control view, SVGA animations,
 * a chat list, user info, timers and a row of buttons. The public constructor maps 32 ids plus the
 * root into a 33-slot array. The private constructor casts every slot to the type the
 * IncludeLoadingBinding superclass expects and passes them in its argument order. It then keeps
 * the root locally, clears its layout tag and queues a first rebind. A rebind only clears the
 * dirty flag, since no variables are bound.
 */
package com.sysaza.live.databinding;

import android.util.SparseIntArray;
import android.view.TextureView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.cloud.im.ui.widget.IMSVGAImageView;
import com.cloud.im.ui.widget.livevideo.IMLiveVideoList;
import com.faceunity.fulive.ui.control.BeautyControlView;
import com.opensource.svgaplayer.SVGAImageView;
import com.sysaza.live.R;
import com.sysaza.live.widget.CircleImageView;
import com.sysaza.live.zego.ui.OverLayerTopView;

public class LiveStreamPanelBinding extends IncludeLoadingBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    @Nullable
    private static final SparseIntArray viewsWithIds;

    // Maps view ids to their index in the bindings array
    static {
        // Slot numbers here are array positions, not argument positions. The constructor reorders
        // them when calling the superclass, so adding an id means updating both this map and that
        // call.
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.swap_button, 1);
        viewsWithIds.put(R.id.remote_video_view, 2);
        viewsWithIds.put(R.id.beauty_tip, 3);
        viewsWithIds.put(R.id.left_time_layout, 4);
        viewsWithIds.put(R.id.text_view37, 5);
        viewsWithIds.put(R.id.no_face_image, 6);
        viewsWithIds.put(R.id.no_face_countdown_text, 7);
        viewsWithIds.put(R.id.avatar_image, 8);
        viewsWithIds.put(R.id.live_status_layout, 9);
        viewsWithIds.put(R.id.live_playing_svga, 10);
        viewsWithIds.put(R.id.live_time_text, 11);
        viewsWithIds.put(R.id.purchase_button, 12);
        viewsWithIds.put(R.id.flag_image2, 13);
        viewsWithIds.put(R.id.video_tip_layout, 14);
        viewsWithIds.put(R.id.left_time_svga, 15);
        viewsWithIds.put(R.id.call_time_text, 16);
        viewsWithIds.put(R.id.waiting_text, 17);
        viewsWithIds.put(R.id.kick_out_button, 18);
        viewsWithIds.put(R.id.message_button, 19);
        viewsWithIds.put(R.id.close_button, 20);
        viewsWithIds.put(R.id.gift_button, 21);
        viewsWithIds.put(R.id.beauty_button, 22);
        viewsWithIds.put(R.id.chat_list_view, 23);
        viewsWithIds.put(R.id.country_text, 24);
        viewsWithIds.put(R.id.nameText3, 25);
        viewsWithIds.put(R.id.user_info_layout, 26);
        viewsWithIds.put(R.id.video_time_svga, 27);
        viewsWithIds.put(R.id.left_time_text, 28);
        viewsWithIds.put(R.id.switch_camera_button, 29);
        viewsWithIds.put(R.id.video_time_text, 30);
        viewsWithIds.put(R.id.video_time_layout, 31);
        viewsWithIds.put(R.id.beauty_control_view, 32);
    }

    @NonNull
    private final ConstraintLayout rootLayout;
    /**
     * -1 means pending from creation; invalidateAll then sets 1, and executeBindings resets it to
     * 0.
     */
    private long dirtyFlags = -1L;

    public LiveStreamPanelBinding(@Nullable DataBindingComponent component, @NonNull View view) {
        // 33 is the highest mapped index (32, beauty_control_view) plus one. A view whose id is
        // absent from the inflated tree leaves its slot null.
        this(component, view, ViewDataBinding.mapBindings(component, view, 33, includedLayouts, viewsWithIds));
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

    private LiveStreamPanelBinding(DataBindingComponent component, View view, Object[] bindings) {
        // Each cast must match the view's real class, or construction throws ClassCastException.
        // Example: R.id.swap_button maps to slot 1 and becomes the sixth view argument as a
        // CardView. R.id.remote_video_view, slot 2, is cast to TextureView. Slot 0 is not passed
        // up but kept in rootLayout below.
        super(component, view, 0, (ImageView)bindings[22], (ImageView)bindings[20], (ImageView)bindings[21], (ImageView)bindings[18], (ImageView)bindings[19], (CardView)bindings[1], (ConstraintLayout)bindings[4], (ConstraintLayout)bindings[9], (ConstraintLayout)bindings[26], (BeautyControlView)bindings[32], (ImageView)bindings[13], (CircleImageView)bindings[8], (ImageView)bindings[6], (ImageView)bindings[12], (LinearLayout)bindings[31], (LinearLayout)bindings[14], (IMLiveVideoList)bindings[23], (OverLayerTopView)bindings[29], (SVGAImageView)bindings[15], (IMSVGAImageView)bindings[10], (SVGAImageView)bindings[27], (TextureView)bindings[2], (TextView)bindings[3], (TextView)bindings[16], (TextView)bindings[24], (TextView)bindings[28], (TextView)bindings[11], (TextView)bindings[25], (TextView)bindings[7], (TextView)bindings[5], (TextView)bindings[30], (TextView)bindings[17]);
        rootLayout = (ConstraintLayout)bindings[0];
        // Runs after mapBindings has read the root's tag. setRootTag then stores this binding on
        // the view so it can be looked up from the view later.
        rootLayout.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed (local field count 0), so no change event ever triggers a rebind.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object data) {
        // Returns true for any id and drops data; the panel's views are updated only through the
        // superclass fields.
        return true;
    }
}
