/*
 * Shows a sent gift with its count: bind loads the gift picture via Glide, prints the count as "×
 * n" with values of zero or below forced to 1, and posts a start that runs 100 ms later. The start
 * plays a centred scale sequence: 0→1.0 in 250 ms, 1.0→0.8 in 150 ms, then 0.8→1.0 in 150 ms. Each
 * stage is launched from the previous one's end callback. The first stage is cached in
 * scaleAnimation and reused, and the queued start is tracked in pendingStart. onRecycled removes
 * that queued start before stopAnimations cancels and clears the view's animation.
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

public class GiftSentHolder extends SentMessageViewHolder {

    /**
     * Cached first stage; a second start reuses it together with its listener.
     */
    private ScaleAnimation scaleAnimation;
    /**
     * Reference to the last start posted on imageView; onRecycled uses it to take the start out of
     * the view's queue.
     */
    private Runnable pendingStart;
    public ViewGroup layout;
    public ImageView imageView;
    public SVGAImageView svgView;
    public TextView numText;

    public GiftSentHolder(@NonNull View view, @NonNull MessageAdapter messageAdapter) {
        super(view, messageAdapter);

        layout = sentContentView.findViewById(R.id.im_gift_layout);
        imageView = sentContentView.findViewById(R.id.im_msg_image);
        svgView = sentContentView.findViewById(R.id.im_msg_svg);
        numText = sentContentView.findViewById(R.id.im_msg_num);
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.im_message_item_gift_sent;
    }

    /**
     * Only cancels and clears; onRecycled removes the queued start before this call.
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
        // Timing after the start fires: the gift is fully grown at 250 ms, at 0.8 by 400 ms and
        // back at full size by 550 ms.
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
                            // Final stage; nothing is chained after it.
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

        // Non-gift payloads leave the picture and the count text as a previous bind set them.
        if (chatMessage.extensionData instanceof MsgGiftEntity) {
            MsgGiftEntity giftEntity = (MsgGiftEntity) chatMessage.extensionData;
            Glide.with(imageView.getContext())
                    .load(giftEntity.image)
                    .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL).fitCenter())
                    .into(imageView);

            // For example, num -2 becomes 1 and is saved back into the entity, so later reads of
            // giftEntity.num also see 1; num 10 prints "× 10".
            int num = giftEntity.num;
            if (num <= 0) {
                num = 1;
            }
            giftEntity.num = num;
            // Locale.ENGLISH fixes the digit style whatever the device locale is.
            numText.setText(String.format(Locale.ENGLISH, "× %d", num));
        }

        // 启动动画，延时100ms
        pendingStart = new Runnable() {
            @Override
            public void run() {
                startScaleAnimation();
            }
        };
        imageView.postDelayed(pendingStart, 100);

        // GiftRecvHolder uses the same key, so sent and received gifts report taps the same way.
        setClickAction(layout, "ACTION_CLICK_GIFT", chatMessage, position);
    }

    @Override
    public void onRecycled() {
        super.onRecycled();
        // Stops the SVGA view, then drops the queued start before stopping the scale stages, so no
        // start fires on the row after it is reused.
        svgView.stopAnimation();
        imageView.removeCallbacks(pendingStart);
        stopAnimations();
    }
}
