/*
 * Binds SquareResponse items into anchor cards and turns taps on a card into chat, greeting or
 * call actions. bind fills the avatar, name, age, online icon and video badge, then attaches
 * listeners that capture the item. When isSayHi is 1, the greeting button opens chat; otherwise it
 * sends a greeting message, posts a SayHiEvent and plays the heart animation. The video button
 * posts an IMCallEvent of type 2 and the voice button one of type 1. The animating flag, set and
 * cleared by the animator listener, makes greeting taps do nothing while the animation runs.
 */
package com.sysaza.live.ui.godgril.adapter;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cloud.im.dispatch.MediaCallManager;
import com.sysaza.live.R;
import com.sysaza.live.SocialApplication;
import com.sysaza.live.base.recyclerview.BindingViewHolder;
import com.sysaza.live.databinding.AnchorItemBinding;
import com.sysaza.live.ui.anchor.square.SquareResponse;
import com.sysaza.live.ui.message.IMChatActivity;
import com.sysaza.live.ui.message.MessageBeanConverter;
import com.sysaza.live.ui.overlay.IMCallEvent;
import com.sysaza.live.ui.square.SayHiEvent;
import com.sysaza.live.utils.ResourceUtils;
import com.sysaza.live.utils.transform.RgbTopCropTransformation;
import com.umeng.analytics.MobclickAgent;
import org.greenrobot.eventbus.EventBus;


public class AnchorAdapter extends BaseQuickAdapter<SquareResponse, AnchorAdapter.AnchorViewHolder> {

    public AnchorAdapter() {
        // Starts with no items; data arrives later through the BaseQuickAdapter methods.
        super(null);
    }

    @Override
    protected void convert(AnchorViewHolder helper, SquareResponse item) {
        helper.bind(item);
    }

    @Override
    public AnchorViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        return new AnchorViewHolder(AnchorItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }


    public class AnchorViewHolder extends BindingViewHolder<SquareResponse, AnchorItemBinding> {
        @Override
        public void bind(SquareResponse item) {
            super.bind(item);
            // The avatar is top-cropped by RgbTopCropTransformation and cached at every disk
            // level, with icon_default shown while it loads.
            RequestBuilder<Drawable> builder = Glide.with(binding.avatarView).asDrawable();
            builder.load(item.getHeadPic());
            builder.apply(new RequestOptions()
                            .transform(new RgbTopCropTransformation())
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .placeholder(R.drawable.icon_default))
                    .into(binding.avatarView);
            boolean sayHi = false;


            binding.nameText.setText(item.getUserName());
            binding.ageText.setText(String.valueOf(item.getAge()));
            if (item.isOnLine()) {
                ResourceUtils.setDrawableEnd(binding.nameText, R.drawable.icon_online);
            } else {
                ResourceUtils.setDrawableEnd(binding.nameText, R.drawable.icon_ofline);
            }


            // The video badge shows only when the item has a non-empty video URL.
            if (TextUtils.isEmpty(item.getVideoUrl())) {
                binding.videoBadge.setVisibility(View.GONE);
            } else {
                binding.videoBadge.setVisibility(View.VISIBLE);
            }


            if (item.getIsSayHi() == 1) {
                sayHi = true;
            }
            if (sayHi) {
                binding.actionView.setImageResource(R.drawable.square_heart);
            } else {
                binding.actionView.setImageResource(R.drawable.square_send_heart);
            }
            // The listener keeps the sayHi value from this bind, so a change to the item takes
            // effect only after the row is bound again.
            boolean alreadySaidHi = sayHi;
            binding.actionView.setOnClickListener(view -> onActionClick(alreadySaidHi, item, view));
            binding.videoCallButton.setOnClickListener(view -> onVideoCallClick(item, view));
            binding.voiceCallButton.setOnClickListener(view -> onVoiceCallClick(item, view));
        }

        /**
         * Belongs to the view holder, not the item, so while the animation runs, greeting taps are
         * ignored for whatever item the row shows.
         */
        private boolean animating;

        private void onActionClick(boolean sayHi, SquareResponse item, View view) {

            if (animating) {
                return;
            }

            if (sayHi) {
                MobclickAgent.onEvent(context, "star_chat");

                // Already greeted: records the chat event and opens the chat screen with the
                // anchor converted to a message bean.
                IMChatActivity.startChat(SocialApplication.getInstance(), item.getUserId(), MessageBeanConverter.fromAnchorBean(item));
            } else {
                MobclickAgent.onEvent(context, "star_hi");

                MediaCallManager.getInstance().sendSimpleMessage(item.getUserId(), MessageBeanConverter.fromAnchorBean(item));
                // The event carries the adapter position so subscribers can locate the row, and
                // the animation that follows swaps the icon to the heart.
                EventBus.getDefault().post(new SayHiEvent(getAdapterPosition(), item.getUserId(), MessageBeanConverter.fromAnchorBean(item)));
                playHeartAnimation();
            }
        }


        private void onVideoCallClick(SquareResponse item, View view) {
            MobclickAgent.onEvent(context, "star_video_call");
            EventBus.getDefault().post(new IMCallEvent(item.getUserId(), 2, MessageBeanConverter.fromAnchorBean(item)));

        }

        private void onVoiceCallClick(SquareResponse item, View view) {
            MobclickAgent.onEvent(context, "star_voice_call");
            EventBus.getDefault().post(new IMCallEvent(item.getUserId(), 1, MessageBeanConverter.fromAnchorBean(item)));
        }


        public AnchorViewHolder(AnchorItemBinding binding) {
            super(binding);
        }

        private void playHeartAnimation() {

            // The scale goes 1 → 0 → 1.3 → 1 over 700 ms. onAnimationUpdate swaps to the heart
            // icon once scale 0 is reached, so the change happens while the button is shrunk away.
            ValueAnimator valueAnimator = ValueAnimator.ofFloat(1.0f, 0.0f,1.3f,1.0f);
            valueAnimator.addUpdateListener(this::onAnimationUpdate);
            valueAnimator.addListener(new AnimatorListenerAdapter() {

                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    animating = false;
                }

                @Override
                public void onAnimationStart(Animator animation) {
                    super.onAnimationStart(animation);
                    animating = true;
                }
            });
            valueAnimator.setDuration(700);
            valueAnimator.start();

        }

        /**
         * Each frame applies the value to both scale axes; the heart icon is set again on every
         * frame past the one-third point, not just once.
         */
        private void onAnimationUpdate(ValueAnimator animation) {
            float scale = (float) animation.getAnimatedValue();
            binding.actionView.setScaleX(scale);
            binding.actionView.setScaleY(scale);
            if (animation.getAnimatedFraction() >= 1.0f / 3.0f) {
                binding.actionView.setImageResource(R.drawable.square_heart);
            }
        }
    }
}
