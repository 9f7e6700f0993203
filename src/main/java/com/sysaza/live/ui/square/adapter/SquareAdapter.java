/*
 * Binds square feed rows to list items and turns their buttons into actions. A row whose greeting
 * flag is 1 shows a chat icon that opens the chat screen. Otherwise its say-hi icon sends a simple
 * greeting message, posts a SayHiEvent with the row position so the hosting list can mark the row,
 * and plays a scale animation that swaps in the chat icon. The video and audio buttons post
 * IMCallEvent with types 2 and 1.
 */
package com.sysaza.live.ui.square.adapter;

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
import com.sysaza.live.databinding.ItemSquareBinding;
import com.sysaza.live.response.SquareResponse;
import com.sysaza.live.ui.message.IMChatActivity;
import com.sysaza.live.ui.message.MessageBeanConverter;
import com.sysaza.live.ui.overlay.IMCallEvent;
import com.sysaza.live.ui.square.SayHiEvent;

import org.greenrobot.eventbus.EventBus;

public class SquareAdapter extends BaseQuickAdapter<SquareResponse, SquareAdapter.ViewHolder> {

    /**
     * No data list or layout id is given, so rows are inflated from the view binding in
     * onCreateDefViewHolder.
     */
    public SquareAdapter() {
        super(null);
    }

    @Override
    protected void convert(ViewHolder helper, SquareResponse item) {
        helper.setData(item);
    }

    @Override
    public ViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(ItemSquareBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    public class ViewHolder extends BindingViewHolder<SquareResponse, ItemSquareBinding> {
        /**
         * True from animation start to end; taps on the say-hi icon are ignored while it is set.
         */
        private boolean isAnimating;

        public ViewHolder(ItemSquareBinding binding) {
            super(binding);
        }

        private void startScaleAnimation() {
            // The keyframes are evenly spaced over 700 ms. The icon shrinks to 0 by about 233 ms,
            // grows to 1.3 by about 467 ms, then settles at 1.0.
            ValueAnimator animator = ValueAnimator.ofFloat(1f, 0f, 1.3f, 1.0f);
            animator.addUpdateListener(animation -> onScaleUpdate(animation));

            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    isAnimating = false;
                }

                @Override
                public void onAnimationStart(Animator animation) {
                    super.onAnimationStart(animation);
                    isAnimating = true;
                }
            });

            animator.setDuration(700);
            animator.start();
        }

        /**
         * sayHi is the value captured when the row was bound, so after a greeting is sent here
         * this branch keeps being taken until the row is rebound with the updated flag.
         */
        private void onHiClick(boolean sayHi, SquareResponse item, View view) {
            if (isAnimating) return;

            if (sayHi) {
                IMChatActivity.start(SocialApplication.getAppContext(), item.getUserId(), MessageBeanConverter.toImMessage(item));
            } else {
                // 发送打招呼的消息
                MediaCallManager.getInstance().sendSimpleMessage(item.getUserId(), MessageBeanConverter.toImMessage(item));
                // getAdapterPosition gives the row's current position, which the receiving list
                // uses to index its data. It is -1 when the row is no longer bound, and receivers
                // skip that value.
                EventBus.getDefault()
                        .post(new SayHiEvent(getAdapterPosition(), item.getUserId(), MessageBeanConverter.toImMessage(item)));
                startScaleAnimation();
            }
        }

        private void onScaleUpdate(ValueAnimator animation) {
            float radio = (float) animation.getAnimatedValue();
            binding.ivSayHi.setScaleX(radio);
            binding.ivSayHi.setScaleY(radio);

            // At one third of the animation the scale has just reached 0, so the chat icon is
            // swapped in while the image is invisible and then grows back.
            if (animation.getAnimatedFraction() >= 1f / 3f) {
                binding.ivSayHi.setImageResource(R.drawable.ic_square_chat);
            }
        }

        @Override
        public void setData(SquareResponse item) {
            // Each bind sets the icons, texts and click listeners, so a recycled holder takes on
            // the new row's actions.
            super.setData(item);
            // 头像
            Glide.with(binding.ivAvatar).load(item.getHeadPic())
                    .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)).into(binding.ivAvatar);
            // 名字和年龄
            CharSequence info = item.getUserName() + "," + item.getAge();
            // Name and age are joined by a comma; for example, a name and age 25 become "name,25".
            binding.tvName.setText(info);
            // 状态
            if (item.isOnLine()) {
                binding.ivStatus.setImageResource(R.drawable.ic_square_online);
            } else {
                binding.ivStatus.setImageResource(R.drawable.ic_square_offline);
            }
            // 国家国旗
            Glide.with(binding.ivFlag).load(item.getNationalFlag())
                    .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)).into(binding.ivFlag);
            binding.tvCountry.setText(item.getCountry());
            // 钻石价格
            if (item.getDiamond() > 0) {
                binding.tvDiamond.setVisibility(View.VISIBLE);
                // Only a positive price is shown, cast to int, so any fraction is dropped. Zero or
                // a negative price hides the label.
                binding.tvDiamond.setText(String.valueOf((int) item.getDiamond()));
            } else {
                binding.tvDiamond.setVisibility(View.GONE);
            }
            // 打招呼
            boolean sayHi = item.getIsSayHi() == 1;
            if (sayHi) {
                binding.ivSayHi.setImageResource(R.drawable.ic_square_chat);
            } else {
                binding.ivSayHi.setImageResource(R.drawable.ic_square_say_hi);
            }

            binding.ivSayHi.setOnClickListener(view -> {
                onHiClick(sayHi, item, view);
            });

            binding.btnVideoCall.setOnClickListener(view -> {
                // A video call request carries type 2 and the row's converted IM user. The call
                // itself is handled by the event's subscribers.
                EventBus.getDefault().post(new IMCallEvent(item.getUserId(), 2, MessageBeanConverter.toImMessage(item)));
            });

            binding.ivAudioCall.setOnClickListener(view -> {
                EventBus.getDefault().post(new IMCallEvent(item.getUserId(), 1, MessageBeanConverter.toImMessage(item)));
            });
        }
    }
}
