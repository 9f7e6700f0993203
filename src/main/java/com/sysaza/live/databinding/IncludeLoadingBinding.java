/*
 * Keeps typed references to 32 views of one layout: image buttons, a CardView, constraint and
 * linear layouts, a BeautyControlView, a CircleImageView, an IMLiveVideoList, an OverLayerTopView,
 * SVGA animation views, a TextureView and text views. A concrete subclass finds these views in the
 * inflated tree and passes them to the protected constructor. The constructor stores each one in a
 * public final field that screens then read directly. Nothing here binds data; the base
 * ViewDataBinding handles any rebinding.
 */
package com.sysaza.live.databinding;

import android.view.TextureView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import com.cloud.im.ui.widget.IMSVGAImageView;
import com.cloud.im.ui.widget.livevideo.IMLiveVideoList;
import com.faceunity.fulive.ui.control.BeautyControlView;
import com.opensource.svgaplayer.SVGAImageView;
import com.sysaza.live.widget.CircleImageView;
import com.sysaza.live.zego.ui.OverLayerTopView;

/**
 * Holds the views of include_live_connected that its screens use.
 */
public abstract class IncludeLoadingBinding extends ViewDataBinding {
    @NonNull
    public final ImageView beautyButton;

    @NonNull
    public final ImageView closeButton;

    @NonNull
    public final ImageView giftButton;

    @NonNull
    public final ImageView kickOutButton;

    @NonNull
    public final ImageView messageButton;

    /**
     * Typed as CardView, unlike the other buttons, so code that handles all buttons together has
     * to treat them as View.
     */
    @NonNull
    public final CardView swapButton;

    @NonNull
    public final ConstraintLayout leftTimeLayout;

    @NonNull
    public final ConstraintLayout liveStatusLayout;

    @NonNull
    public final ConstraintLayout userInfoLayout;

    @NonNull
    public final BeautyControlView beautyControlView;

    @NonNull
    public final ImageView flagImage;

    @NonNull
    public final CircleImageView avatarImage;

    @NonNull
    public final ImageView noFaceImage;

    @NonNull
    public final ImageView purchaseButton;

    @NonNull
    public final LinearLayout videoTimeLayout;

    @NonNull
    public final LinearLayout videoTipLayout;

    @NonNull
    public final IMLiveVideoList chatListView;

    @NonNull
    public final OverLayerTopView switchCameraButton;

    @NonNull
    public final SVGAImageView leftTimeSvga;

    @NonNull
    public final IMSVGAImageView livePlayingSvga;

    @NonNull
    public final SVGAImageView videoTimeSvga;

    /**
     * A TextureView, so anything that draws into it needs its SurfaceTexture, which only exists
     * once the view is attached to a hardware-accelerated window.
     */
    @NonNull
    public final TextureView remoteVideoView;

    @NonNull
    public final TextView beautyTip;

    @NonNull
    public final TextView callTimeText;

    @NonNull
    public final TextView countryText;

    @NonNull
    public final TextView leftTimeText;

    @NonNull
    public final TextView liveTimeText;

    @NonNull
    public final TextView nameText;

    @NonNull
    public final TextView noFaceCountdownText;

    @NonNull
    public final TextView noFaceTipText;

    @NonNull
    public final TextView videoTimeText;

    @NonNull
    public final TextView waitingText;

    /**
     * Only subclasses can call this constructor. Each argument must be the view of the matching
     * type from the inflated layout, given in this exact order. Many parameters share a type, so
     * swapping two ImageViews or two TextViews still compiles but binds each field to the wrong
     * view.
     */
    protected IncludeLoadingBinding(Object _bindingComponent, View _root, int _localFieldCount,
        ImageView beautyButton,
        ImageView closeButton,
        ImageView giftButton,
        ImageView kickOutButton,
        ImageView messageButton,
        CardView swapButton,
        ConstraintLayout leftTimeLayout,
        ConstraintLayout liveStatusLayout,
        ConstraintLayout userInfoLayout,
        BeautyControlView beautyControlView,
        ImageView flagImage,
        CircleImageView avatarImage,
        ImageView noFaceImage,
        ImageView purchaseButton,
        LinearLayout videoTimeLayout,
        LinearLayout videoTipLayout,
        IMLiveVideoList chatListView,
        OverLayerTopView switchCameraButton,
        SVGAImageView leftTimeSvga,
        IMSVGAImageView livePlayingSvga,
        SVGAImageView videoTimeSvga,
        TextureView remoteVideoView,
        TextView beautyTip,
        TextView callTimeText,
        TextView countryText,
        TextView leftTimeText,
        TextView liveTimeText,
        TextView nameText,
        TextView noFaceCountdownText,
        TextView noFaceTipText,
        TextView videoTimeText,
        TextView waitingText) {
        // _localFieldCount tells ViewDataBinding how many observable fields the subclass tracks,
        // and _root is the inflated layout root that this binding belongs to.
        super(_bindingComponent, _root, _localFieldCount);
        // Plain assignments with no checks: whatever the subclass passes is what screens will see.
        this.beautyButton = beautyButton;
        this.closeButton = closeButton;
        this.giftButton = giftButton;
        this.kickOutButton = kickOutButton;
        this.messageButton = messageButton;
        this.swapButton = swapButton;
        this.leftTimeLayout = leftTimeLayout;
        this.liveStatusLayout = liveStatusLayout;
        this.userInfoLayout = userInfoLayout;
        this.beautyControlView = beautyControlView;
        this.flagImage = flagImage;
        this.avatarImage = avatarImage;
        this.noFaceImage = noFaceImage;
        this.purchaseButton = purchaseButton;
        this.videoTimeLayout = videoTimeLayout;
        this.videoTipLayout = videoTipLayout;
        this.chatListView = chatListView;
        this.switchCameraButton = switchCameraButton;
        this.leftTimeSvga = leftTimeSvga;
        this.livePlayingSvga = livePlayingSvga;
        this.videoTimeSvga = videoTimeSvga;
        this.remoteVideoView = remoteVideoView;
        this.beautyTip = beautyTip;
        this.callTimeText = callTimeText;
        this.countryText = countryText;
        this.leftTimeText = leftTimeText;
        this.liveTimeText = liveTimeText;
        this.nameText = nameText;
        this.noFaceCountdownText = noFaceCountdownText;
        this.noFaceTipText = noFaceTipText;
        this.videoTimeText = videoTimeText;
        this.waitingText = waitingText;
    }

}
