/*
 * Binds ranking rows of RankResponse.RankUser into ItemProfileBindingBase views for a RecyclerView
 * list. BaseQuickAdapter calls convert for each row, and convert hands the item to
 * RankViewHolder.bindData. bindData fills the avatar, rank, name, age and score, picks which view
 * groups show from the signed-in user's type and status in AppSettings, and wires the video-call
 * and say-hi buttons. A say-hi tap either opens the chat screen or sends a greeting, reports it
 * over EventBus and plays a scale animation on the icon; taps made while the animation runs are
 * ignored.
 */
package com.sysaza.live.ui.rank.adapter;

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
import com.sysaza.live.databinding.ItemProfileBindingBase;
import com.sysaza.live.cache.AppSettings;
import com.sysaza.live.ui.overlay.IMCallEvent;
import com.sysaza.live.ui.message.MessageBeanConverter;
import com.sysaza.live.ui.message.IMChatActivity;
import com.sysaza.live.ui.rank.model2.RankEntry;
import com.sysaza.live.ui.rank.model.RankResponse;
import com.sysaza.live.utils.AnalyticsReporter;

import org.greenrobot.eventbus.EventBus;

public class RankAdapter extends BaseQuickAdapter<RankResponse.RankUser, RankAdapter.RankViewHolder> {
    /**
     * Passes null as the initial data list and no layout id, so rows arrive later through the
     * adapter's data methods and each row view comes from onCreateDefViewHolder.
     */
    public RankAdapter() {
        super(null);
    }

    /**
     * Called by BaseQuickAdapter on each row bind; all binding lives in the holder, which also
     * keeps the per-row animation flag.
     */
    @Override
    protected void convert(RankViewHolder holder, RankResponse.RankUser item) {
        holder.bindData(item);
    }

    /**
     * attachToParent is false because RecyclerView attaches the row itself; attaching here would
     * make that later add fail because the child already has a parent.
     */
    @Override
    public RankViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        return new RankViewHolder(
                ItemProfileBindingBase.inflate(LayoutInflater
                        .from(parent.getContext()), parent, false));
    }

    /**
     * The animating flag belongs to the holder, not the item, so it carries over when RecyclerView
     * recycles the holder for another row.
     */
    class RankViewHolder extends BindingViewHolder<RankResponse.RankUser, ItemProfileBindingBase> {

        public RankViewHolder(ItemProfileBindingBase binding) {
            super(binding);
        }

        /**
         * True from the animator's start callback until its end callback; onSayHiClick returns
         * early while it is set.
         */
        private boolean animating;

        /**
         * Keyframes 1, 0, 1.3, 1 are spread evenly over 700 ms, so each leg takes about a third of
         * the run: shrink to nothing, overshoot to 1.3, then settle at 1.
         */
        private void startScaleAnimation() {
            ValueAnimator animator = ValueAnimator
                    .ofFloat(1, 0f, 1.3f, 1f);
            animator.addUpdateListener(animation -> onScaleUpdate(animation));
            animator.addListener(new AnimatorListenerAdapter() {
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
            animator.setDuration(700);
            animator.start();
        }

        private void onScaleUpdate(ValueAnimator animation) {
            // The value is taken from the keyframes at the current interpolated fraction. At
            // fraction 0.5, halfway along the 0 to 1.3 leg, it is 0.65 and is applied to both
            // axes.
            float value = (Float) animation.getAnimatedValue();
            binding.ivSayHi.setScaleX(value);
            binding.ivSayHi.setScaleY(value);
            // Swap the icon once the shrink leg has reached nothing
            if (animation.getAnimatedFraction() >= 1f / 3) {
                binding.ivSayHi.setImageResource(R.mipmap.feeds_icon_sayhi_default);
            }
        }

        /**
         * isSayHi is the value captured at bind time, so a tap follows the greeting state from the
         * last bind.
         */
        private void onSayHiClick(boolean isSayHi, RankResponse.RankUser item, View v) {
            // Drops taps while the animation runs, so a greeting is not sent again and the
            // animation is not restarted over itself.
            if (animating) {
                return;
            }
            // An already greeted user gets the chat screen instead of another greeting.
            if (isSayHi) {
                IMChatActivity.start(SocialApplication.getContext(), item.getUserId(), MessageBeanConverter.toImMessage(item));
            } else {
                // Sends the greeting, records the say-hi event, then posts a RankEntry carrying
                // the row position and user id. getAdapterPosition returns
                // RecyclerView.NO_POSITION (-1) if the holder no longer has a row.
                MediaCallManager.getInstance().sendSimpleMessage(item.getUserId(), MessageBeanConverter.toImMessage(item));
                AnalyticsReporter.getInstance().trackEvent("t_user_behavior", "e_say_hi", 1012, item.getUserId());
                EventBus.getDefault().post(new RankEntry(getAdapterPosition(), item.getUserId(), MessageBeanConverter.toImMessage(item)));
                startScaleAnimation();
            }
        }

        /**
         * Runs on every bind, including a bind into a recycled holder, so every view it sets is
         * overwritten for the new item.
         */
        @Override
        public void bindData(RankResponse.RankUser item) {
            super.bindData(item);
            // Loading through Glide into the view replaces any earlier request on that recycled
            // view; the placeholder shows until the image arrives.
            Glide.with(binding.ivAvatar).load(item.getHeadPic())
                    .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).placeholder(R.mipmap.placeholder))
                    .into(binding.ivAvatar);
            // Appending an empty string turns the int into a String, so setText(CharSequence) is
            // used and not setText(int), which would treat the number as a resource id.
            binding.tvRank.setText(item.getRank() + "");
            binding.tvUserName.setText(item.getUserName());
            // Age is prefixed so it reads after the name; for example, 24 becomes ", 24".
            binding.tvAge.setText(", " + item.getAge());
            binding.tvScore.setText(item.getScore() + "");
            binding.tvScoreSecondary.setText(item.getScore() + "");

            binding.ivScoreIcon
                    .setImageDrawable(context.getResources()
                            .getDrawable(R.mipmap.icon_credit));
            binding.ivScoreIconSecondary
                    .setImageDrawable(context.getResources()
                            .getDrawable(R.mipmap.icon_credit));

            // Types 5 and 3 show the primary group and its extra view. Any other type shows the
            // secondary group only when status is 1. In every other case the visibilities keep
            // whatever the holder's previous bind left.
            if (AppSettings.getInstance().getUserInfo().getType() == 5) {
                binding.groupPrimary.setVisibility(View.VISIBLE);
                binding.groupSecondary.setVisibility(View.GONE);
                binding.viewPrimaryExtra.setVisibility(View.VISIBLE);
            } else if (AppSettings.getInstance().getUserInfo().getType() == 3) {
                binding.groupPrimary.setVisibility(View.VISIBLE);
                binding.groupSecondary.setVisibility(View.GONE);
                binding.viewPrimaryExtra.setVisibility(View.VISIBLE);
            } else if (AppSettings.getInstance().getUserInfo().getType() != 5
                    && AppSettings.getInstance().getUserInfo().getType() != 3
                    && AppSettings.getInstance().getUserInfo().getStatus() == 1) {
                binding.groupPrimary.setVisibility(View.GONE);
                binding.groupSecondary.setVisibility(View.VISIBLE);
                binding.viewPrimaryExtra.setVisibility(View.GONE);
            }

            // Each bind sets a new listener, so a tap reports the user of the item bound last.
            binding.btnVideoCall.setOnClickListener(v -> {
                AnalyticsReporter.getInstance().trackEvent("t_user_behavior", "e_call_video", 1012, item.getUserId());
                EventBus.getDefault().post(
                        new IMCallEvent(item.getUserId(), 2, MessageBeanConverter.toImMessage(item)));
            });
            // Only 1 counts as already greeted; any other value shows the clickable icon.
            boolean isSayHi = (item.getIsSayHi() == 1);
            if (isSayHi) {
                binding.ivSayHi.setImageResource(R.mipmap.profile_icon_sayhi_clicked);
            } else {
                binding.ivSayHi.setImageResource(R.mipmap.profile_icon_sayhi_clickable);
            }
            binding.ivSayHi.setOnClickListener(v -> onSayHiClick(isSayHi, item, v));
        }
    }
}
