/*
 * Binds the audio room layout, whose fields are declared in LiveRoomPanelBinding, with two
 * included layouts: the call panel and the music panel. mapBindings fills 37 slots: the root at 0,
 * the panels at 1 and 20, views by id at 2 to 19 and 21 to 35, and their frame at 36. The
 * constructor passes slots 1 to 35 to the parent in its order. There are no variables, so a
 * binding pass only clears the flag and runs the two panels' passes.
 */
package com.sysaza.live.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.cloud.im.ui.widget.liveinput.IMLiveEmojiPanel;
import com.cloud.im.ui.widget.liveinput.IMLiveGiftPanel;
import com.cloud.im.ui.widget.liveinput.IMLiveInputView;
import com.cloud.im.ui.widget.livemsg.IMLiveMsgList;
import com.opensource.svgaplayer.SVGAImageView;
import com.sysaza.live.R;

/**
 * Binding of activity_audio_room: the views of LiveRoomPanelBinding mapped by id to slots 1 to 35, the root at 0.
 */
public class ActivityAudioRoomBinding extends LiveRoomPanelBinding {
    /**
     * Sized to the 37 slots, so each include can be listed by the index of the view it sits under.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(37);
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // The call and music panels lie over the room in its frame (tagged binding_36), so they are found there.
        sIncludes.setIncludes(36, new String[] {"audio_room_call", "include_native_music"},
            new int[] {1, 20},
            new int[] {R.layout.audio_room_call, R.layout.include_native_music});
        sViewsWithIds.put(R.id.chat_list_view, 2);
        sViewsWithIds.put(R.id.content_layout, 3);
        sViewsWithIds.put(R.id.emoji_panel, 4);
        sViewsWithIds.put(R.id.gift_panel, 5);
        sViewsWithIds.put(R.id.input_view, 6);
        sViewsWithIds.put(R.id.iv_close, 7);
        sViewsWithIds.put(R.id.iv_follow, 8);
        sViewsWithIds.put(R.id.iv_menu, 9);
        sViewsWithIds.put(R.id.iv_owner_avatar, 10);
        sViewsWithIds.put(R.id.iv_room_cover, 11);
        sViewsWithIds.put(R.id.iv_room_tag, 12);
        sViewsWithIds.put(R.id.layout_contribution, 13);
        sViewsWithIds.put(R.id.layout_countdown, 14);
        sViewsWithIds.put(R.id.layout_game, 15);
        sViewsWithIds.put(R.id.layout_gift_common, 16);
        sViewsWithIds.put(R.id.layout_gift_global, 17);
        sViewsWithIds.put(R.id.layout_gift_record, 18);
        sViewsWithIds.put(R.id.layout_room_info, 19);
        // Slot 20 is absent here because the music panel fills it as an include.
        sViewsWithIds.put(R.id.rv_online, 21);
        sViewsWithIds.put(R.id.rv_seats, 22);
        sViewsWithIds.put(R.id.svga_follow, 23);
        sViewsWithIds.put(R.id.svga_game_icon, 24);
        sViewsWithIds.put(R.id.svga_gift, 25);
        sViewsWithIds.put(R.id.svga_owner_emoji, 26);
        sViewsWithIds.put(R.id.svga_owner_emoji_mini, 27);
        sViewsWithIds.put(R.id.svga_owner_talking, 28);
        sViewsWithIds.put(R.id.svga_owner_talking_mini, 29);
        sViewsWithIds.put(R.id.tv_countdown, 30);
        sViewsWithIds.put(R.id.tv_online_count, 31);
        sViewsWithIds.put(R.id.tv_room_name, 32);
        sViewsWithIds.put(R.id.tv_room_number, 33);
        sViewsWithIds.put(R.id.view_online_more, 34);
        sViewsWithIds.put(R.id.view_owner_seat, 35);
    }

    @NonNull
    private final LinearLayout rootLayout;
    private long mDirtyFlags;

    public ActivityAudioRoomBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 37 slots: the root at 0, 35 views and includes at 1 to 35, and the frame at 36.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 37, sIncludes, sViewsWithIds));
    }

    private ActivityAudioRoomBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast must match the parent's parameter at that position. Slot 36 is mapped but not
        // passed on.
        super(bindingComponent, root, 0
            , (AudioRoomCallBinding) bindings[1]
            , (IMLiveMsgList) bindings[2]
            , (FrameLayout) bindings[3]
            , (IMLiveEmojiPanel) bindings[4]
            , (IMLiveGiftPanel) bindings[5]
            , (IMLiveInputView) bindings[6]
            , (ImageView) bindings[7]
            , (ImageView) bindings[8]
            , (ImageView) bindings[9]
            , (ImageView) bindings[10]
            , (ImageView) bindings[11]
            , (ImageView) bindings[12]
            , (View) bindings[13]
            , (View) bindings[14]
            , (View) bindings[15]
            , (LinearLayout) bindings[16]
            , (LinearLayout) bindings[17]
            , (View) bindings[18]
            , (View) bindings[19]
            , (IncludeNativeMusicBinding) bindings[20]
            , (RecyclerView) bindings[21]
            , (RecyclerView) bindings[22]
            , (SVGAImageView) bindings[23]
            , (SVGAImageView) bindings[24]
            , (SVGAImageView) bindings[25]
            , (SVGAImageView) bindings[26]
            , (SVGAImageView) bindings[27]
            , (SVGAImageView) bindings[28]
            , (SVGAImageView) bindings[29]
            , (TextView) bindings[30]
            , (TextView) bindings[31]
            , (TextView) bindings[32]
            , (TextView) bindings[33]
            , (View) bindings[34]
            , (View) bindings[35]
        );
        // Registering the two panels as contained passes their rebind requests up to this binding.
        setContainedBinding(this.callLayout);
        setContainedBinding(this.musicLayout);
        // -1 marks everything dirty; invalidateAll below sets the flag to 1 and requests a pass.
        this.mDirtyFlags = -1L;
        this.rootLayout = (LinearLayout) bindings[0];
        // The root's mapping tag is cleared, and setRootTag links the root view back to this
        // binding.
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
        // Reports true from construction until the first pass clears the flag.
        synchronized(this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Any id is accepted and the value dropped, since the layout declares no variables.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed fields are tracked, matching the local field count of 0 passed to the
        // parent.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            this.mDirtyFlags = 0L;
        }
        // The panel passes run after the flag is cleared, call panel first, so each panel's views
        // are refreshed whenever this binding is.
        executeBindingsOn(this.callLayout);
        executeBindingsOn(this.musicLayout);
    }
}
