/*
 * Binds anchor cards in a list, each with avatar, age, name with an online or offline marker, a
 * greet button and video and voice call buttons. The holder's bind captures the item and its
 * greeted flag into click handlers. A tap on the greet button either opens the chat screen or
 * sends a greeting message, posts a SayHiEvent and plays a scale animation; the call buttons post
 * an IMCallEvent on the EventBus. The adapter-level bonusEnabled flag is read at bind and click
 * time and decides whether bonus tags show and whether bonus analytics events are sent.
 */
package com.sysaza.live.ui.anchor.adapter;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cloud.im.dispatch.MediaCallManager;
import com.sysaza.live.R;
import com.sysaza.live.SocialApplication;
import com.sysaza.live.base.recyclerview.BindingViewHolder;
import com.sysaza.live.databinding.ItemAnchorListBinding;
import com.sysaza.live.firebase.AnalyticsManager;
import com.sysaza.live.ui.message.IMChatActivity;
import com.sysaza.live.ui.message.MessageBeanConverter;
import com.sysaza.live.ui.overlay.IMCallEvent;
import com.sysaza.live.ui.anchor.square.SquareResponse;
import com.sysaza.live.ui.square.SayHiEvent;
import com.sysaza.live.utils.transform.RgbTopCropTransformation;
import com.sysaza.live.utils.ResourceUtils;
import com.umeng.analytics.MobclickAgent;
import org.greenrobot.eventbus.EventBus;


public class AnchorListAdapter extends BaseQuickAdapter<SquareResponse, AnchorListAdapter.AnchorViewHolder> {
    /**
     * Optional: when null, clicks still run their own actions and only this callback is skipped.
     */
    private OnItemActionListener itemActionListener;
    /**
     * Read by every bind and click. setBonusEnabled does not rebind rows, so rows already bound
     * keep their old tag visibility until the list is refreshed.
     */
    private boolean bonusEnabled = false;

    public AnchorListAdapter() {
        // Passing a null data list leaves the base adapter starting empty; rows arrive later
        // through its data setters.
        super(null);
    }

    @Override
    protected void convert(AnchorViewHolder helper, SquareResponse item) {
        helper.bind(item);
    }

    @Override
    public AnchorViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        return new AnchorViewHolder(ItemAnchorListBinding.inflate(LayoutInflater.from(parent.getContext()),
                parent,
                false));
    }

    public void setOnItemActionListener(OnItemActionListener itemActionListener) {
        this.itemActionListener = itemActionListener;
    }

    public void setBonusEnabled(boolean bonusEnabled) {
        this.bonusEnabled = bonusEnabled;
    }

    public class AnchorViewHolder extends BindingViewHolder<SquareResponse, ItemAnchorListBinding> {
        /**
         * Set true on animation start and false on end. While it is true, onChatClicked ignores
         * taps, so a greeting cannot be sent again mid-animation.
         */
        private boolean animating;

        public AnchorViewHolder(ItemAnchorListBinding binding) {
            super(binding);
        }

        private void startScaleAnimation() {
            // Keyframes 1 → 0 → 1.3 → 1 shrink the icon out of sight, grow it past full size and
            // let it settle. Over 700 ms, each of the three segments takes about 233 ms.
            ValueAnimator valueAnimator = ValueAnimator.ofFloat(1f, 0f, 1.3F, 1F);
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

        private void onChatClicked(boolean isSayHi, SquareResponse item, View v) {
            // Taps during the scale animation are dropped before the listener callback too.
            if (animating) return;
            if (itemActionListener != null) {
                // The listener runs before either branch, for greeted and not greeted rows alike,
                // with the adapter position at tap time.
                itemActionListener.onItemAction(v, isSayHi, getAdapterPosition());
            }
            // isSayHi is the value captured when the row was bound. True means the user already
            // greeted, so the chat screen opens; false sends the greeting.
            if (isSayHi) {
                if (bonusEnabled) {
                    MobclickAgent.onEvent(context, "bonus_tasks_chat");
                }
                // Started with the application instance rather than an activity.
                IMChatActivity.start(SocialApplication.getInstance(), item.getUserId(), MessageBeanConverter.fromAnchorBean(item));
            } else {
                AnalyticsManager.getInstance().logEvent("sayhi");
                // In the greeting branch the message is sent first, then SayHiEvent carries the
                // position and user id to subscribers, then the icon animates to the greeted
                // drawable.
                MediaCallManager.getInstance()
                        .sendSimpleMessage(item.getUserId(),
                                MessageBeanConverter.fromAnchorBean(item));
                EventBus.getDefault()
                        .post(new SayHiEvent(getAdapterPosition(), item.getUserId(),
                                MessageBeanConverter.fromAnchorBean(item)));
                startScaleAnimation();
            }
        }

        /**
         * Differs from onVoiceCallClicked only in the analytics key and in passing 2 to
         * IMCallEvent where the voice handler passes 1. Here the event is only posted; nothing
         * else is done.
         */
        private void onVideoCallClicked(SquareResponse item, View v) {
            if (bonusEnabled) {
                MobclickAgent.onEvent(context, "bonus_tasks_videocall");
            }
            EventBus.getDefault()
                    .post(new IMCallEvent(item.getUserId(), 2,
                            MessageBeanConverter.fromAnchorBean(item)));
        }

        private void onVoiceCallClicked(SquareResponse item, View v) {
            if (bonusEnabled) {
                MobclickAgent.onEvent(context, "bonus_tasks_voicecall");
            }
            EventBus.getDefault()
                    .post(new IMCallEvent(item.getUserId(), 1,
                            MessageBeanConverter.fromAnchorBean(item)));
        }

        /**
         * From the scale 0 keyframe on, the icon is switched to the already-greeted drawable and
         * the bonus tag is hidden, so the change happens while the image cannot be seen.
         */
        private void onAnimationUpdate(ValueAnimator animation) {
            // The animated value is used directly as both scale factors.
            float v = (float) animation.getAnimatedValue();
            binding.sayHiImage.setScaleX(v);
            binding.sayHiImage.setScaleY(v);
            // The four keyframes are evenly spaced, so the zero keyframe sits at fraction 1/3.
            if (animation.getAnimatedFraction() >= 1f / 3f) {
                binding.sayHiImage.setImageResource(R.drawable.icsay_hi_false_bar);
                binding.sayHiBonusTag.setVisibility(View.INVISIBLE);
            }
        }

        @Override
        public void bind(SquareResponse item) {
            super.bind(item);
            // The avatar is top-cropped, cached at every disk level, and shows img_loading until
            // it loads.
            Glide.with(binding.avatarImage)
                    .load(item.getHeadPic())
                    .apply(new RequestOptions().transform(new RgbTopCropTransformation()).diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.img_loading))
                    .into(binding.avatarImage);
            binding.ageText.setText(String.valueOf(item.getAge()));
            binding.nameText.setText(item.getUserName());

            if (item.isOnLine()) {
                ResourceUtils.setTextDrawable(binding.nameText, R.drawable.ic_status_online);
            } else {
                ResourceUtils.setTextDrawable(binding.nameText, R.drawable.ic_status_offline);
            }

            // Only 1 counts as greeted; any other value shows the greet icon.
            boolean isSayHi = item.getIsSayHi() == 1;
            // Both branches set the icon and the tag visibility, so a recycled row never keeps the
            // previous item's icon, including the greeted drawable left by an animation.
            if (isSayHi) {
                binding.sayHiImage.setImageResource(R.drawable.icsay_hi_false_bar);
                binding.sayHiBonusTag.setVisibility(View.INVISIBLE);
            } else {
                binding.sayHiImage.setImageResource(R.drawable.ic_say_hi_bar);
                if (bonusEnabled) {
                    binding.sayHiBonusTag.setVisibility(View.VISIBLE);
                } else {
                    binding.sayHiBonusTag.setVisibility(View.INVISIBLE);
                }
            }
            if (bonusEnabled) {
                binding.bonusTag.setVisibility(View.VISIBLE);
            } else {
                binding.bonusTag.setVisibility(View.INVISIBLE);
            }
            // Handlers are reassigned at every bind so they capture this item and its greeted
            // flag; a holder reused for another item drops the old ones.
            binding.sayHiImage.setOnClickListener(v -> onChatClicked(isSayHi, item, v));
            binding.videoCallButton.setOnClickListener(v -> onVideoCallClicked(item, v));
            binding.voiceCallButton.setOnClickListener(v -> onVoiceCallClicked(item, v));

        }

    }

    /**
     * Called on a greet tap with the tapped view, the greeted flag captured at bind and the
     * adapter position.
     */
    public interface OnItemActionListener {
        void onItemAction(View v, boolean isSayHi, int pos);
    }
}
