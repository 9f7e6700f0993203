/*
 * Slide-in banner announcing a gift message, shown as a toast-like popup. show builds the view on
 * the application context and sizes its content to screen width minus 20 dp by 70 dp. It fills the
 * view from the message's MsgGiftEntity, places it one screen width offscreen, shows it through
 * ToastHelper with 3500 and starts the animation. The banner slides in over 500 ms and, after 3000
 * ms, slides out over 500 ms. release then cancels the animators and clears the static references
 * if they still point at this view; dismissCurrent uses those references to cancel the latest
 * popup from anywhere.
 */
package com.sysaza.live.ui.message.gift;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.cloud.im.IMSApplication;
import com.cloud.im.model.newmsg.ChatMessage;
import com.cloud.im.model.newmsg.MsgGiftEntity;
import com.cloud.im.ui.image.CircleTransform;
import com.cloud.im.util.DisplayUtils;
import com.opensource.svgaplayer.SVGAImageView;
import com.sysaza.live.R;
import com.sysaza.live.utils.SvgaUtils;
import com.sysaza.live.utils.SystemUtils;
import com.sysaza.live.widget.v.ToastHelper;

import java.util.Locale;

/**
 * 全局礼物显示弹窗
 */
public class GlobalGiftView extends FrameLayout {
    private ImageView senderAvatar;
    private ImageView receiverAvatar;
    private TextView senderName;
    private TextView receiverName;
    private ImageView giftImage;
    private TextView countText;
    private SVGAImageView starAnimation;
    /**
     * Set to this view in initViews; its width is the distance both slides travel.
     */
    private ViewGroup contentLayout;

    /**
     * Kept in fields so that release can cancel them.
     */
    private ObjectAnimator slideInAnimator;
    private ObjectAnimator slideOutAnimator;

    /**
     * Starts at 1 and is replaced by msg.num in setData when the message carries a gift entity.
     */
    private int giftCount = 1;
    /**
     * Holds the popup from the latest show call; each new call replaces it.
     */
    private static ToastHelper currentPopup;
    /**
     * The view in currentPopup. ToastHelper is one shared instance, so the view tells popups apart.
     */
    private static GlobalGiftView currentView;

    public GlobalGiftView(@NonNull Context context) {
        super(context);
        initViews();
    }

    /**
     * Runs when the slide-out ends. The identity check stops an older banner from clearing the
     * references of a newer one. For example, if banner A ends while banner B is current, the
     * static fields keep pointing at B.
     */
    private void release(){
        if(slideInAnimator != null){
            slideInAnimator.cancel();
        }

        if(slideOutAnimator != null){
            slideOutAnimator.cancel();
        }

        if(giftImage != null){
            giftImage.clearAnimation();
        }
        clearAnimation();
        if(currentView == this){
            currentPopup = null;
            currentView = null;
        }
    }

    /**
     * Does nothing when no popup is recorded. It does not clear the static fields itself; release
     * does that.
     */
    public static void dismissCurrent(){
        if(currentPopup != null){
            currentPopup.cancel();
        }
    }

    /**
     * Inflates item_global_gift with no parent and adds it at full width and wrapped height, so
     * the layout params come from addView. The star SVGA asset is loaded once here.
     */
    private void initViews(){
        contentLayout = this;
        View root = View.inflate(getContext(), R.layout.item_global_gift, null);
        addView(root, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        senderAvatar = root.findViewById(R.id.senderAvatar);
        receiverAvatar = root.findViewById(R.id.receiverAvatar);
        senderName = root.findViewById(R.id.senderName);
        receiverName = root.findViewById(R.id.receiverName);
        giftImage = root.findViewById(R.id.giftImage);
        countText = root.findViewById(R.id.countText);
        starAnimation = root.findViewById(R.id.starAnimation);

        SvgaUtils.loadAsset("gift_star.svga", starAnimation);
    }

    /**
     * Starts the slide-out at once; the 3000 ms wait comes from the postDelayed call in
     * startAnimation.
     */
    private void hideAfterDelay(){
        slideOut();
    }

    private void slideIn(){
        // Posted so the width is read after the pending layout pass. Before layout, getWidth()
        // returns 0 and the banner would not move.
        post(new Runnable() {
            @Override
            public void run() {
                // Moves from one content width beyond the edge back to 0. For example, a width of
                // 1040 px animates translationX from 1040 to 0, or from -1040 to 0 in an RTL
                // locale.
                slideInAnimator = ObjectAnimator.ofFloat(GlobalGiftView.this, "translationX",
                        DisplayUtils.isRtlLocale() ? -contentLayout.getWidth() : contentLayout.getWidth(), 0);
                slideInAnimator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {

                    }
                });
                slideInAnimator.setDuration(500);
                slideInAnimator.start();
            }
        });
    }

    private void slideOut(){
        // Mirrors slideIn: translationX goes from 0 to -width, or to +width in RTL, so the banner
        // leaves on the side opposite to where it entered.
        slideOutAnimator = ObjectAnimator.ofFloat(GlobalGiftView.this,
                "translationX", 0, DisplayUtils.isRtlLocale() ? contentLayout.getWidth()
                        : -contentLayout.getWidth());
        slideOutAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                release();
            }
        });
        slideOutAnimator.setDuration(500);
        slideOutAnimator.start();
    }

    /**
     * Uses the application context, so the banner is tied to no activity.
     */
    public static void show(ChatMessage msg){
        Context context = IMSApplication.getInstance().getApplicationContext();
        GlobalGiftView view = new GlobalGiftView(context);
        ConstraintLayout layout = view.findViewById(R.id.contentView);
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) layout.getLayoutParams();
        // On a 1080 px screen, the width is 1080 minus the pixel value of 20 dp; the height is the
        // pixel value of 70 dp.
        int width = SystemUtils.getScreenWidth(context) - SystemUtils.dpToPx(20);
        int height = SystemUtils.dpToPx(70);
        layoutParams.width = width;
        layoutParams.height = height;
        layout.setLayoutParams(layoutParams);
        view.setData(msg);
        // Starts a full screen width off the edge, so the banner is hidden before slideIn takes
        // over with the content width as its starting value.
        int screenWidth = SystemUtils.getScreenWidth(context);
        view.setTranslationX(DisplayUtils.isRtlLocale() ? -screenWidth : screenWidth);
        // The 3500 passed here equals the 3000 ms wait plus the 500 ms slide-out used in this
        // class.
        currentPopup = ToastHelper.getInstance()
                .makeToast(view, 3500);
        // Paired with currentPopup so that release and dismissCurrent both act on the same banner.
        currentView = view;
        currentPopup.show();
        view.startAnimation();
    }

    private void setCount(int count){
        // Locale.ENGLISH keeps ASCII digits; for example, a count of 3 gives "X 3".
        String countString = String.format(Locale.ENGLISH, "X %d", count);
        countText.setText(countString);
    }

    /**
     * A null message, or one whose extensionData is not a MsgGiftEntity, leaves the views as they
     * were inflated, including the count text.
     */
    private void setData(ChatMessage message){
        if(message != null && message.extensionData instanceof MsgGiftEntity){
            MsgGiftEntity msg = (MsgGiftEntity) message.extensionData;
            Glide.with(senderAvatar.getContext())
                    .load(message.avater)
                    .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                            .placeholder(R.drawable.empty)
                            .transform(new CircleTransform(senderAvatar.getContext()))
                    ).into(senderAvatar);
            Glide.with(receiverAvatar.getContext())
                    .load(msg.userInfo != null ? msg.userInfo.getAvatar() : "")
                    .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                            .placeholder(R.drawable.empty)
                            .transform(new CircleTransform(receiverAvatar.getContext()))
                    ).into(receiverAvatar);
            senderName.setText(message.fromNick);
            receiverName.setText(msg.userInfo != null ? msg.userInfo.getNickname() : "");
            Glide.with(giftImage.getContext())
                    .load(msg.image)
                    .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL)
                            .fitCenter()
                    ).into(giftImage);
            giftCount = msg.num;
            setCount(giftCount);
        }
    }

    /**
     * Both steps run on one clock: the slide-in ends at 500 ms, the banner rests until 3000 ms,
     * and then it slides out until 3500 ms.
     */
    public void startAnimation(){
        slideIn();
        postDelayed(() -> hideAfterDelay(), 3000);
    }
}
