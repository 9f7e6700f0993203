/*
 * Shows a sent gift-request row, with the same Glide image load and three-step pop-in animation as
 * the received row but a single click target, the gift layout, reporting
 * "ACTION_CLICK_GIFT_REQUEST". The adapter picks this holder for GIFT_REQUEST messages whose
 * direction is SEND. Each bind loads the image, posts the animation to run 100 ms later on the
 * image view's queue, and replaces the click handler so it carries the newly bound message and
 * position.
 */
package com.cloud.im.ui.widget.livevideo;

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

public class GiftSentViewHolder extends MessageViewHolder {

    public ViewGroup giftLayout;
    public ImageView giftImage;

    public GiftSentViewHolder(@NonNull View itemView, @NonNull LiveVideoAdapter adapter) {
        super(itemView, adapter);

        giftLayout = contentLayout.findViewById(R.id.im_gift_layout);
        giftImage = contentLayout.findViewById(R.id.im_msg_image);
    }

    /**
     * Built once per holder on the first play and reused by every later bind; the shrink and
     * enlarge steps are new objects on each run.
     */
    private ScaleAnimation animation;

    private void playAnimation() {
        if (animation == null) {
            // Scales from 0 to full size about the view's centre in 250 ms. The chained steps then
            // go 1 to 0.8 and 0.8 back to 1 in 150 ms each, 550 ms in total.
            animation = new ScaleAnimation(0.0f, 1.0f, 0.0f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            animation.setDuration(250);
            animation.setRepeatCount(0);
            animation.setRepeatMode(0);
            animation.setFillAfter(true);

            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    Animation shrinkAnimation = new ScaleAnimation(1.0f, 0.8f, 1.0f, 0.8f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                    shrinkAnimation.setDuration(150);
                    shrinkAnimation.setRepeatCount(0);
                    shrinkAnimation.setRepeatMode(0);
                    // Fill-after holds the 0.8 scale between steps, so the image does not flash
                    // back to full size before the enlarge step begins.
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
                    // Started from the grow step's end callback, so the shrink begins only once
                    // the image has reached full size; startAnimation replaces whatever animation
                    // the view still had.
                    giftImage.startAnimation(shrinkAnimation);

                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
        }
        giftImage.startAnimation(animation);
    }

    @Override
    public void bind(ChatMessage message, int pos) {
        super.bind(message, pos);

        if (message.extensionData instanceof GiftRequestEntity) {
            GiftRequestEntity entity = (GiftRequestEntity) message.extensionData;
            Glide.with(giftImage.getContext())
                    .load(entity.image)
                    .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL).fitCenter())
                    .into(giftImage);
        }

        // play gift animation
        giftImage.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Runs on the UI thread through the image view's message queue, 100 ms after bind
                // returned.
                playAnimation();
            }
        }, 100L);

        // bind click event
        bindClick(giftLayout, "ACTION_CLICK_GIFT_REQUEST", message, pos);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.im_live_video_item_gift_request_sent;
    }
}
