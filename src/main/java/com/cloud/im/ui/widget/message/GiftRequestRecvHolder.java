/*
 * Shows a received gift request: bind loads the requested gift's picture with Glide and schedules
 * a three-stage pop-in 100 ms later. The stages scale 0→1, 1→0.8 and 0.8→1 over 250, 150 and 150
 * ms. bind also wires two click targets, the whole gift content and a send text. A fresh Runnable
 * is made on every bind and kept in pendingAnimation, which is the only handle for removing it
 * from the view's queue. The first stage is built once and reused, while later stages are created
 * from each end callback. onRecycled removes the pending start itself, since stopAnimations here
 * only cancels and clears.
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
import com.cloud.im.model.newmsg.GiftRequestEntity;
import com.cloud.im.ui.R;
import com.cloud.im.user.IMUser;
import com.opensource.svgaplayer.SVGAImageView;

public class GiftRequestRecvHolder extends ReceivedMessageViewHolder {

    private ScaleAnimation scaleAnimation;
    /**
     * Holds only the latest posted start. Once a Runnable is replaced here it can no longer be
     * removed by reference, so bind removes it before overwriting.
     */
    private Runnable pendingAnimation;
    public ViewGroup giftContentLayout;

    public TextView sendText;
    public ImageView imageView;
    public SVGAImageView giftSvgView;

    public GiftRequestRecvHolder(@NonNull View itemView, @NonNull MessageAdapter adapter) {
        super(itemView, adapter);

        giftContentLayout = recvContentView.findViewById(R.id.im_gift_content);
        sendText = recvContentView.findViewById(R.id.im_gift_send);
        imageView = recvContentView.findViewById(R.id.im_msg_image);
        giftSvgView = recvContentView.findViewById(R.id.im_msg_svg);
    }

    @Override
    protected int getBaseLayoutId() {
        return R.layout.im_message_item_gift_base_recv;
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.im_message_item_gift_request_recv;
    }

    /**
     * Leaves the pending Runnable alone; onRecycled removes it separately before calling this.
     */
    private void stopAnimations() {
        if (scaleAnimation != null) {
            scaleAnimation.cancel();
        }
        if (imageView != null) {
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
                            // The final stage has no listener; the image settles at scale 1.0, 550
                            // ms after the delayed start fires.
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

        // Only GiftRequestEntity payloads load a picture; this layout has no count text.
        if (message.extensionData instanceof GiftRequestEntity) {
            GiftRequestEntity giftEntity = (GiftRequestEntity) message.extensionData;
            Glide.with(imageView.getContext())
                    .load(giftEntity.image)
                    .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL).fitCenter())
                    .into(imageView);
        }

        // 启动动画，延时100ms
        imageView.removeCallbacks(pendingAnimation);
        pendingAnimation = new Runnable() {
            @Override
            public void run() {
                startScaleAnimation();
            }
        };
        // Each bind posts the delay again, so the pop-in replays every time the row is rebound.
        imageView.postDelayed(pendingAnimation, 100);

        // Two separate keys tell a tap on the gift content apart from a tap on the send text.
        // GiftRequestSentHolder also uses ACTION_CLICK_GIFT_REQUEST.
        setClickAction(giftContentLayout, "ACTION_CLICK_GIFT_REQUEST", message, position);

        setClickAction(sendText, "ACTION_CLICK_GIFT_REQUEST_SEND", message, position);
    }

    /**
     * Left empty, so status changes do not refresh request rows.
     */
    @Override
    public void updateStatus(ChatMessage message) {
    }

    @Override
    public void onRecycled() {
        super.onRecycled();
        giftSvgView.stopAnimation();
        // This removal is needed because stopAnimations in this class never removes the queued
        // start. Without it, a start posted less than 100 ms earlier would fire on the recycled
        // view.
        imageView.removeCallbacks(pendingAnimation);
        stopAnimations();
    }
}
