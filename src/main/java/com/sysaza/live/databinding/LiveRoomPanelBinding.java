/*
 * Declares the base binding for a room screen layout and holds final references to 35 of its
 * parts. These are plain views, RecyclerViews, SVGA animation views, chat widgets from the
 * com.cloud.im library and two nested bindings for included layouts. A concrete subclass locates
 * each part in the inflated layout and hands it to the protected constructor, which only stores
 * it; no data is bound here. Code that drives the screen reads these public fields instead of
 * searching the view tree, and reaches the views of included layouts through the nested bindings.
 */
package com.sysaza.live.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.cloud.im.ui.widget.liveinput.IMLiveEmojiPanel;
import com.cloud.im.ui.widget.liveinput.IMLiveGiftPanel;
import com.cloud.im.ui.widget.liveinput.IMLiveInputView;
import com.cloud.im.ui.widget.livemsg.IMLiveMsgList;
import com.opensource.svgaplayer.SVGAImageView;

/**
 * Holds the views of activity_audio_room that its screens use.
 */
public abstract class LiveRoomPanelBinding extends ViewDataBinding {
    /**
     * This is a nested binding rather than a view, so the included layout's own views are reached
     * through this object's fields and not from this class.
     */
    @NonNull
    public final AudioRoomCallBinding callLayout;

    /**
     * These are chat-area widgets from the IM library. This class only keeps the references, so
     * their behaviour comes entirely from those widget classes.
     */
    @NonNull
    public final IMLiveMsgList chatListView;

    @NonNull
    public final FrameLayout contentLayout;

    @NonNull
    public final IMLiveEmojiPanel emojiPanel;

    @NonNull
    public final IMLiveGiftPanel giftPanel;

    @NonNull
    public final IMLiveInputView inputView;

    @NonNull
    public final ImageView ivClose;

    @NonNull
    public final ImageView ivFollow;

    @NonNull
    public final ImageView ivMenu;

    @NonNull
    public final ImageView ivOwnerAvatar;

    @NonNull
    public final ImageView ivRoomCover;

    @NonNull
    public final ImageView ivRoomTag;

    /**
     * Declared as plain View, so only View methods such as visibility changes are available here.
     * Code that needs a subtype's methods must cast, and the cast fails at run time if the layout
     * uses another class.
     */
    @NonNull
    public final View layoutContribution;

    @NonNull
    public final View layoutCountdown;

    @NonNull
    public final View layoutGame;

    @NonNull
    public final LinearLayout layoutGiftCommon;

    @NonNull
    public final LinearLayout layoutGiftGlobal;

    @NonNull
    public final View layoutGiftRecord;

    @NonNull
    public final View layoutRoomInfo;

    /**
     * This is the second nested binding, for an included music layout; like callLayout, it exposes
     * that layout's views through its own fields.
     */
    @NonNull
    public final IncludeNativeMusicBinding musicLayout;

    @NonNull
    public final RecyclerView rvOnline;

    @NonNull
    public final RecyclerView rvSeats;

    /**
     * Each SVGAImageView is a separate instance, so one can play an animation while the others are
     * stopped or hidden.
     */
    @NonNull
    public final SVGAImageView svgaFollow;

    @NonNull
    public final SVGAImageView svgaGameIcon;

    @NonNull
    public final SVGAImageView svgaGift;

    @NonNull
    public final SVGAImageView svgaOwnerEmoji;

    @NonNull
    public final SVGAImageView svgaOwnerEmojiMini;

    @NonNull
    public final SVGAImageView svgaOwnerTalking;

    @NonNull
    public final SVGAImageView svgaOwnerTalkingMini;

    @NonNull
    public final TextView tvCountdown;

    @NonNull
    public final TextView tvOnlineCount;

    @NonNull
    public final TextView tvRoomName;

    @NonNull
    public final TextView tvRoomNumber;

    @NonNull
    public final View viewOnlineMore;

    @NonNull
    public final View viewOwnerSeat;

    /**
     * Parameters follow the field names in alphabetical order, and many share a type: six
     * ImageView, seven SVGAImageView, four TextView and seven View. Passing two of the same type
     * in the wrong order still compiles but wires each field to the wrong view, so a subclass must
     * keep exactly this order.
     */
    protected LiveRoomPanelBinding(Object _bindingComponent, View _root, int _localFieldCount,
        AudioRoomCallBinding callLayout,
        IMLiveMsgList chatListView,
        FrameLayout contentLayout,
        IMLiveEmojiPanel emojiPanel,
        IMLiveGiftPanel giftPanel,
        IMLiveInputView inputView,
        ImageView ivClose,
        ImageView ivFollow,
        ImageView ivMenu,
        ImageView ivOwnerAvatar,
        ImageView ivRoomCover,
        ImageView ivRoomTag,
        View layoutContribution,
        View layoutCountdown,
        View layoutGame,
        LinearLayout layoutGiftCommon,
        LinearLayout layoutGiftGlobal,
        View layoutGiftRecord,
        View layoutRoomInfo,
        IncludeNativeMusicBinding musicLayout,
        RecyclerView rvOnline,
        RecyclerView rvSeats,
        SVGAImageView svgaFollow,
        SVGAImageView svgaGameIcon,
        SVGAImageView svgaGift,
        SVGAImageView svgaOwnerEmoji,
        SVGAImageView svgaOwnerEmojiMini,
        SVGAImageView svgaOwnerTalking,
        SVGAImageView svgaOwnerTalkingMini,
        TextView tvCountdown,
        TextView tvOnlineCount,
        TextView tvRoomName,
        TextView tvRoomNumber,
        View viewOnlineMore,
        View viewOwnerSeat) {
        // The base class receives the component, root and observed-field count before any field is
        // set; the stores that follow have no order dependency among themselves.
        super(_bindingComponent, _root, _localFieldCount);
        this.callLayout = callLayout;
        this.chatListView = chatListView;
        this.contentLayout = contentLayout;
        this.emojiPanel = emojiPanel;
        this.giftPanel = giftPanel;
        this.inputView = inputView;
        this.ivClose = ivClose;
        this.ivFollow = ivFollow;
        this.ivMenu = ivMenu;
        this.ivOwnerAvatar = ivOwnerAvatar;
        this.ivRoomCover = ivRoomCover;
        this.ivRoomTag = ivRoomTag;
        this.layoutContribution = layoutContribution;
        this.layoutCountdown = layoutCountdown;
        this.layoutGame = layoutGame;
        this.layoutGiftCommon = layoutGiftCommon;
        this.layoutGiftGlobal = layoutGiftGlobal;
        this.layoutGiftRecord = layoutGiftRecord;
        this.layoutRoomInfo = layoutRoomInfo;
        this.musicLayout = musicLayout;
        this.rvOnline = rvOnline;
        this.rvSeats = rvSeats;
        this.svgaFollow = svgaFollow;
        this.svgaGameIcon = svgaGameIcon;
        this.svgaGift = svgaGift;
        this.svgaOwnerEmoji = svgaOwnerEmoji;
        this.svgaOwnerEmojiMini = svgaOwnerEmojiMini;
        this.svgaOwnerTalking = svgaOwnerTalking;
        this.svgaOwnerTalkingMini = svgaOwnerTalkingMini;
        this.tvCountdown = tvCountdown;
        this.tvOnlineCount = tvOnlineCount;
        this.tvRoomName = tvRoomName;
        this.tvRoomNumber = tvRoomNumber;
        this.viewOnlineMore = viewOnlineMore;
        this.viewOwnerSeat = viewOwnerSeat;
    }

}
