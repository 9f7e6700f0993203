/*
 * Shows a sent gift request: bind loads the gift picture through Glide and registers one click
 * target. It also posts a start 100 ms later that plays a centred pop-in: grow to full size in 250
 * ms, shrink to 0.8 in 150 ms, then grow back in 150 ms. The posted Runnable is recreated on each
 * bind and tracked in pendingStart, which both bind and stopAnimations use to remove it. Only the
 * first ScaleAnimation is cached; the two follow-up stages are created inside the end callbacks
 * and can be reached only through the view. Only the content layout is overridden, so the sent
 * holder's base frame stays as it is.
 */
package com.cloud.im.ui.widget.message;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.cloud.im.model.newmsg.ChatMessage;
import com.cloud.im.model.newmsg.GiftRequestEntity;
import com.cloud.im.ui.R;
import com.cloud.im.user.IMUser;
import com.opensource.svgaplayer.SVGAImageView;

public class GiftRequestSentHolder extends SentMessageViewHolder {

    /**
     * Created on the first start and reused across binds; the listener attached when it is created
     * drives the later stages.
     */
    private ScaleAnimation scaleAnimation;
    /**
     * The latest start posted to imageView, kept so it can be removed from the view's queue.
     */
    private Runnable pendingStart;
    public ViewGroup layout;
    public ImageView imageView;
    public SVGAImageView svgView;

    public GiftRequestSentHolder(@NonNull View view, @NonNull MessageAdapter messageAdapter) {
        super(view, messageAdapter);

        layout = sentContentView.findViewById(R.id.im_gift_layout);
        imageView = sentContentView.findViewById(R.id.im_msg_image);
        svgView = sentContentView.findViewById(R.id.im_msg_svg);
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.im_message_item_gift_request_sent;
    }

    /**
     * Called from onRecycled. It removes the queued start first so the start cannot restart the
     * animation after clearAnimation has run.
     */
    private void stopAnimations() {
        if (scaleAnimation != null) {
            scaleAnimation.cancel();
        }
        if (imageView != null) {
            imageView.removeCallbacks(pendingStart);
            imageView.clearAnimation();
        }
    }

    private void startScaleAnimation() {
        // Because it is built only once, every later bind replays the same object with its
        // listener already attached.
        if (scaleAnimation == null) {
            // 创建缩放动画
            // 第一次动画：从0.0缩放到1.0，持续时间250ms
            scaleAnimation = new ScaleAnimation(
                0.0f, 1.0f,  // X轴从0.0到1.0
                0.0f, 1.0f,  // Y轴从0.0到1.0
                Animation.RELATIVE_TO_SELF, 0.5f,  // 缩放中心点X轴为中心
                Animation.RELATIVE_TO_SELF, 0.5f   // 缩放中心点Y轴为中心
            );
            scaleAnimation.setDuration(250);  // 动画持续时间250ms
            scaleAnimation.setRepeatCount(0);  // 不重复
            scaleAnimation.setRepeatMode(0);
            scaleAnimation.setFillAfter(true);  // 动画结束后保持最终状态
            scaleAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {}

                @Override
                public void onAnimationEnd(Animation animation) {
                    // 第一次动画结束后，创建第二次动画：从1.0缩小到0.8，持续时间150ms
                    Animation shrinkAnimation = new ScaleAnimation(
                        1.0f, 0.8f,  // X轴从1.0到0.8
                        1.0f, 0.8f,  // Y轴从1.0到0.8
                        Animation.RELATIVE_TO_SELF, 0.5f,  // 缩放中心点X轴为中心
                        Animation.RELATIVE_TO_SELF, 0.5f   // 缩放中心点Y轴为中心
                    );
                    shrinkAnimation.setDuration(150);  // 动画持续时间150ms
                    shrinkAnimation.setRepeatCount(0);  // 不重复
                    shrinkAnimation.setRepeatMode(0);
                    shrinkAnimation.setFillAfter(true);  // 动画结束后保持最终状态
                    shrinkAnimation.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {}

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            Animation enlargeAnimation = new ScaleAnimation(
                                0.8f, 1.0f,  // X轴从0.8到1.0（恢复）
                                0.8f, 1.0f,  // Y轴从0.8到1.0（恢复）
                                Animation.RELATIVE_TO_SELF, 0.5f,  // 缩放中心点X轴为中心
                                Animation.RELATIVE_TO_SELF, 0.5f   // 缩放中心点Y轴为中心
                            );
                            enlargeAnimation.setDuration(150);  // 短暂放大动画
                            enlargeAnimation.setRepeatCount(0);  // 不重复
                            enlargeAnimation.setRepeatMode(0);
                            enlargeAnimation.setFillAfter(true);  // 动画结束后保持最终状态
                            // The last stage has no listener, so the sequence ends here at scale
                            // 1.0.
                            imageView.startAnimation(enlargeAnimation);
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {}
                    });
                    imageView.startAnimation(shrinkAnimation);  // 开始第二次动画
                }

                @Override
                public void onAnimationRepeat(Animation animation) {}
            });
        }
        imageView.startAnimation(scaleAnimation);
    }

    @Override
    public void bind(ChatMessage chatMessage, int position, IMUser chatUser) {
        super.bind(chatMessage, position, chatUser);

        // No count is shown for requests, unlike in GiftSentHolder.
        if (chatMessage.extensionData instanceof GiftRequestEntity) {
            GiftRequestEntity giftEntity = (GiftRequestEntity) chatMessage.extensionData;
            Glide.with(imageView.getContext())
                    .load(giftEntity.image)
                    .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL).fitCenter())
                    .into(imageView);
        }

        // 启动动画，延时100ms
        imageView.removeCallbacks(pendingStart);
        // Removing the previous start before replacing the reference keeps at most one start
        // queued. Otherwise the old Runnable would stay posted with nothing left pointing at it.
        pendingStart = new Runnable() {
            @Override
            public void run() {
                startScaleAnimation();
            }
        };
        imageView.postDelayed(pendingStart, 100);

        // Same key as the gift content tap in GiftRequestRecvHolder; this sent row has no separate
        // send target.
        setClickAction(layout, "ACTION_CLICK_GIFT_REQUEST", chatMessage, position);
    }

    @Override
    public void onRecycled() {
        // Stops the SVGA view, then stopAnimations removes the queued start and clears the scale
        // stages, so a reused row does not pop in for the previous message.
        super.onRecycled();
        svgView.stopAnimation();
        stopAnimations();
    }
}
