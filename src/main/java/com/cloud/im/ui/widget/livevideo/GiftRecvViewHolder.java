/*
 * Shows a received gift-request row with three parts: a gift picture loaded with Glide from the
 * message's GiftRequestEntity, a pop-in scale animation on that picture, and two click targets.
 * Each bind loads the image and posts the animation to run 100 ms later. It also attaches handlers
 * that report "ACTION_CLICK_GIFT_REQUEST" for the gift area and "ACTION_CLICK_GIFT_REQUEST_SEND"
 * for the send button to the adapter's item click callback. The animation is three steps, each
 * started from the previous step's end callback.
 */
package com.cloud.im.ui.widget.livevideo;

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

public class GiftRecvViewHolder extends MessageViewHolder {
    public ViewGroup giftContent;
    public TextView sendButton;
    public ImageView giftImage;

    public GiftRecvViewHolder(@NonNull View itemView, @NonNull LiveVideoAdapter adapter) {
        super(itemView, adapter);
        // These views are looked up in contentLayout, which by now holds the getLayoutId layout
        // that the base constructor inflated and added.
        giftContent = contentLayout.findViewById(R.id.im_gift_content);
        sendButton = contentLayout.findViewById(R.id.im_gift_send);
        giftImage = contentLayout.findViewById(R.id.im_msg_image);
    }

    /**
     * Created on the first play and kept, so later binds of this reused holder restart the same
     * grow step, while the shrink and enlarge steps are built anew on every run.
     */
    private ScaleAnimation giftAnimation;

    private void playGiftAnimation() {
        if (giftAnimation == null) {
            // Grows from scale 0 to full size around the view's centre (pivot 0.5, 0.5 relative to
            // itself) in 250 ms. With the two 150 ms follow-up steps the whole effect takes 550
            // ms: 0 to 1, then 1 to 0.8, then 0.8 back to 1.
            giftAnimation = new ScaleAnimation(0.0f, 1.0f, 0.0f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            giftAnimation.setDuration(250);
            giftAnimation.setRepeatCount(0);
            giftAnimation.setRepeatMode(0);
            giftAnimation.setFillAfter(true);

            giftAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    Animation shrinkAnimation = new ScaleAnimation(1.0f, 0.8f, 1.0f, 0.8f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                    shrinkAnimation.setDuration(150);
                    shrinkAnimation.setRepeatCount(0);
                    shrinkAnimation.setRepeatMode(0);
                    // Fill-after keeps the 0.8 end scale once this step finishes; without it the
                    // image would jump back to full size before the enlarge step starts.
                    shrinkAnimation.setFillAfter(true);

                    shrinkAnimation.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            Animation enlargeAnimation = new ScaleAnimation(0.8f, 1.0f, 0.8f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                            enlargeAnimation.setDuration(150);
                            enlargeAnimation.setRepeatCount(0);
                            enlargeAnimation.setRepeatMode(0);
                            enlargeAnimation.setFillAfter(true);

                            giftImage.startAnimation(enlargeAnimation);
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {

                        }
                    });
                    giftImage.startAnimation(shrinkAnimation);

                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
        }
        giftImage.startAnimation(giftAnimation);
    }

    @Override
    public void bind(ChatMessage message, int pos) {
        super.bind(message, pos);

        if (message.extensionData instanceof GiftRequestEntity) {
            GiftRequestEntity entity = (GiftRequestEntity) message.extensionData;
            // Glide caches both the source and the transformed image on disk, and fits the picture
            // inside the view.
            Glide.with(giftImage.getContext())
                    .load(entity.image)
                    .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL).fitCenter())
                    .into(giftImage);
        }

        // play gift animation
        giftImage.postDelayed(new Runnable() {
            @Override
            public void run() {
                playGiftAnimation();
            }
        }, 100L);

        // bind click event
        bindClick(giftContent, "ACTION_CLICK_GIFT_REQUEST", message, pos);
        // Both handlers carry the same message and position; only the action string lets the click
        // callback tell the gift area from the send button.
        bindClick(sendButton, "ACTION_CLICK_GIFT_REQUEST_SEND", message, pos);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.im_live_video_item_gift_request_recv;
    }
}
