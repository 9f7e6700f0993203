/*
 * Shows a received gift message: bind loads the gift picture with Glide, writes the normalised
 * count as "× n", and 100 ms later plays a pop-in on the picture. The pop-in scales from 0 to 1.0
 * over 250 ms, shrinks to 0.8 over 150 ms, then springs back to 1.0 over 150 ms. A single Runnable
 * field is both posted and removed, so rebinding within the delay replaces the pending start
 * instead of stacking a second one. The first ScaleAnimation is built on the first start and kept
 * for the holder's life; each later stage is created from the previous stage's end callback.
 * onRecycled drops the pending start and clears whatever stage is running.
 */
package com.cloud.im.ui.widget.message;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.cloud.im.model.newmsg.ChatMessage;
import com.cloud.im.model.newmsg.MsgGiftEntity;
import com.cloud.im.ui.R;
import com.cloud.im.user.IMUser;
import com.opensource.svgaplayer.SVGAImageView;

import java.util.Locale;

public class GiftRecvHolder extends ReceivedMessageViewHolder {

    /**
     * Built on the first start and reused for every later bind of this holder; the listener
     * attached when it is built chains the shrink and enlarge stages.
     */
    private ScaleAnimation scaleAnimation;

    /**
     * One shared instance, so removeCallbacks in bind and in stopAnimations matches exactly the
     * Runnable that was posted.
     */
    private final Runnable startAnimationRunnable = new Runnable() {
        @Override
        public void run() {
            startScaleAnimation();
        }
    };

    public ViewGroup giftLayout;
    public ImageView imageView;
    public SVGAImageView giftSvgView;
    public TextView numText;

    public GiftRecvHolder(@NonNull View itemView, @NonNull MessageAdapter adapter) {
        super(itemView, adapter);

        giftLayout = recvContentView.findViewById(R.id.im_gift_layout);
        imageView = recvContentView.findViewById(R.id.im_msg_image);
        giftSvgView = recvContentView.findViewById(R.id.im_msg_svg);
        numText = recvContentView.findViewById(R.id.im_msg_num);
    }

    @Override
    protected int getBaseLayoutId() {
        return R.layout.im_message_item_gift_base_recv;
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.im_message_item_gift_recv;
    }

    /**
     * Cancels the first stage and drops a start still waiting in the view's queue. clearAnimation
     * removes whichever stage is attached, including the shrink or enlarge stages that
     * scaleAnimation does not reference.
     */
    private void stopAnimations() {
        if (scaleAnimation != null) {
            scaleAnimation.cancel();
        }
        if (imageView != null) {
            imageView.removeCallbacks(startAnimationRunnable);
            imageView.clearAnimation();
        }
    }

    private void startScaleAnimation() {
        if (scaleAnimation == null) {
            // 首次动画：缩放 0->1.0，250ms
            scaleAnimation = new ScaleAnimation(0.0f, 1.0f, 0.0f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            scaleAnimation.setDuration(250);
            scaleAnimation.setRepeatCount(0);
            scaleAnimation.setRepeatMode(0);
            // fillAfter keeps the end scale applied after this stage finishes, until the next
            // stage replaces it.
            scaleAnimation.setFillAfter(true);
            scaleAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {}

                @Override
                public void onAnimationEnd(Animation animation) {
                    // 第二次动画：缩小 1.0->0.8，150ms
                    Animation shrinkAnimation = new ScaleAnimation(1.0f, 0.8f, 1.0f, 0.8f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                    shrinkAnimation.setDuration(150);
                    shrinkAnimation.setRepeatCount(0);
                    shrinkAnimation.setRepeatMode(0);
                    shrinkAnimation.setFillAfter(true);
                    shrinkAnimation.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {}

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            // 第三次动画：放大 0.8->1.0，150ms
                            Animation enlargeAnimation = new ScaleAnimation(0.8f, 1.0f, 0.8f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                            enlargeAnimation.setDuration(150);
                            enlargeAnimation.setRepeatCount(0);
                            enlargeAnimation.setRepeatMode(0);
                            enlargeAnimation.setFillAfter(true);
                            // The last stage has no listener, so the chain stops at scale 1.0. The
                            // full run from bind takes 100 + 250 + 150 + 150 = 650 ms.
                            imageView.startAnimation(enlargeAnimation);
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {}
                    });
                    imageView.startAnimation(shrinkAnimation);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {}
            });
        }
        imageView.startAnimation(scaleAnimation);
    }

    @Override
    public void bind(ChatMessage message, int position, IMUser chatUser) {
        super.bind(message, position, chatUser);

        // Other payload types skip the picture and the count, leaving whatever a previous bind put
        // in these views; the animation and the click are still set up below.
        if (message.extensionData instanceof MsgGiftEntity) {
            MsgGiftEntity giftEntity = (MsgGiftEntity) message.extensionData;
            Glide.with(imageView.getContext())
                    .load(giftEntity.image)
                    .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL).fitCenter())
                    .into(imageView);

            // Counts of zero or below are shown as 1 and written back to the entity. For example,
            // num 0 gives "× 1" and num 3 stays "× 3".
            int num = giftEntity.num;
            if (num <= 0) {
                num = 1;
            }
            giftEntity.num = num;
            // Locale.ENGLISH keeps the digits Western whatever the device locale is.
            numText.setText(String.format(Locale.ENGLISH, "× %d", num));
        }

        // 启动动画，延时100ms
        imageView.removeCallbacks(startAnimationRunnable);
        // Removing the earlier post first means a quick rebind restarts the 100 ms wait instead of
        // running the pop-in twice.
        imageView.postDelayed(startAnimationRunnable, 100);

        // GiftSentHolder uses the same ACTION_CLICK_GIFT key, so gifts in both directions report
        // taps under one key.
        setClickAction(giftLayout, "ACTION_CLICK_GIFT", message, position);
    }

    /**
     * Empty, so status changes cause no view update for this row.
     */
    @Override
    public void updateStatus(ChatMessage message) {
    }

    @Override
    public void onRecycled() {
        super.onRecycled();
        // Stops the SVGA view, then the scale stages and the pending start, so the next message
        // bound to this row begins from a still view.
        giftSvgView.stopAnimation();
        stopAnimations();
    }
}
