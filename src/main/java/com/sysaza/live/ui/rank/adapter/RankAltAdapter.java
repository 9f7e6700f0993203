/*
 * Binds ranking rows of RankResponse.RankUser into ItemProfileBindingBase views for a RecyclerView
 * list. BaseQuickAdapter's convert forwards each item to RankAltViewHolder.bindData. bindData
 * fills the text and images, chooses the visible groups from the signed-in user's type and status,
 * and sets the video-call and say-hi listeners. A say-hi tap opens the chat for an already greeted
 * user; otherwise it records the event, sends a greeting, posts a RankEntry and runs a scale
 * animation that blocks further taps until it ends.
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

public class RankAltAdapter extends BaseQuickAdapter<RankResponse.RankUser, RankAltAdapter.RankAltViewHolder> {

    /**
     * No data list and no layout id are given; rows are added later, and row views come from
     * onCreateDefViewHolder.
     */
    public RankAltAdapter() {
        super(null);
    }

    /**
     * Invoked for each bind by BaseQuickAdapter; the holder does the work and keeps the animation
     * flag.
     */
    @Override
    protected void convert(RankAltViewHolder holder, RankResponse.RankUser item) {
        holder.bindData(item);
    }

    /**
     * Inflates detached, since RecyclerView adds the row to its parent itself.
     */
    @Override
    public RankAltViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        return new RankAltViewHolder(
                ItemProfileBindingBase.inflate(LayoutInflater
                        .from(parent.getContext()), parent, false));
    }

    /**
     * A recycled holder keeps its animating flag, so a run that is still going also blocks taps on
     * the new row until it ends.
     */
    class RankAltViewHolder extends BindingViewHolder<RankResponse.RankUser, ItemProfileBindingBase> {

        public RankAltViewHolder(ItemProfileBindingBase binding) {
            super(binding);
        }

        /**
         * Set by the animator's start callback and cleared by its end callback.
         */
        private boolean animating;

        /**
         * Four evenly spaced keyframes over 700 ms: full size, nothing at one third, 1.3 at two
         * thirds, then back to 1.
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
            // For example, at fraction 5/6, halfway along the 1.3 to 1 leg, the value is 1.15, and
            // both axes get it so the icon keeps its proportions.
            float value = (Float) animation.getAnimatedValue();
            binding.ivSayHi.setScaleX(value);
            binding.ivSayHi.setScaleY(value);
            // Swap the icon once it has been scaled down to nothing (the 0 keyframe at one third)
            if (animation.getAnimatedFraction() >= 1f / 3) {
                binding.ivSayHi.setImageResource(R.mipmap.profile_icon_sayhi_default);
            }
        }

        /**
         * The isSayHi flag is fixed when the row is bound; a tap in this holder does not change
         * it.
         */
        private void onSayHiClick(boolean isSayHi, RankResponse.RankUser item, View v) {
            // While the animation runs, a tap does nothing, which prevents a second greeting from
            // one burst of taps.
            if (animating) {
                return;
            }
            // A user already greeted is taken straight to the chat screen.
            if (isSayHi) {
                IMChatActivity.start(SocialApplication.getContext(), item.getUserId(), MessageBeanConverter.toImMessage(item));
            } else {
                // Records the event, sends the greeting, then posts a RankEntry with the adapter
                // position, which is -1 (RecyclerView.NO_POSITION) if the holder is detached from
                // its row.
                AnalyticsReporter.getInstance().trackEvent("t_user_behavior", "e_say_hi", 1012, item.getUserId());
                MediaCallManager.getInstance().sendSimpleMessage(item.getUserId(), MessageBeanConverter.toImMessage(item));
                EventBus.getDefault().post(new RankEntry(getAdapterPosition(), item.getUserId(), MessageBeanConverter.toImMessage(item)));
                startScaleAnimation();
            }
        }

        /**
         * Called for each bind, including binds into recycled holders, so every view set here is
         * refreshed for the new item.
         */
        @Override
        public void bindData(RankResponse.RankUser item) {
            super.bindData(item);
            // Glide ties the request to the avatar view; a new load into a recycled view cancels
            // the previous one.
            Glide.with(binding.ivAvatar).load(item.getHeadPic())
                    .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).placeholder(R.mipmap.placeholder))
                    .into(binding.ivAvatar);
            // The int is turned into a String first, so setText does not take it as a string
            // resource id.
            binding.tvRank.setText(item.getRank() + "");
            binding.tvUserName.setText(item.getUserName());
            // Produces, for example, ", 31" for age 31, placed after the name.
            binding.tvAge.setText(", " + item.getAge());
            // Both score views get the same value; the visibility branch below decides which group
            // shows.
            binding.tvScore.setText(item.getScore() + "");
            binding.tvScoreSecondary.setText(item.getScore() + "");

            binding.ivScoreIcon
                    .setImageDrawable(context.getResources()
                            .getDrawable(R.mipmap.text_icon_default));
            binding.ivScoreIconSecondary
                    .setImageDrawable(context.getResources()
                            .getDrawable(R.mipmap.text_icon_default));

            // Type 5 shows only the secondary group. Type 3 shows the primary group and its extra
            // view, as does any other type whose status is 1. Other combinations leave the
            // visibilities from the previous bind untouched.
            if (AppSettings.getInstance().getUserInfo().getType() == 5) {
                binding.groupPrimary.setVisibility(View.GONE);
                binding.groupSecondary.setVisibility(View.VISIBLE);
                binding.viewPrimaryExtra.setVisibility(View.GONE);
            } else if (AppSettings.getInstance().getUserInfo().getType() == 3) {
                binding.groupPrimary.setVisibility(View.VISIBLE);
                binding.groupSecondary.setVisibility(View.GONE);
                binding.viewPrimaryExtra.setVisibility(View.VISIBLE);
            } else if (AppSettings.getInstance().getUserInfo().getType() != 5
                    && AppSettings.getInstance().getUserInfo().getType() != 3 &&
                    AppSettings.getInstance().getUserInfo().getStatus() == 1) {
                binding.groupPrimary.setVisibility(View.VISIBLE);
                binding.groupSecondary.setVisibility(View.GONE);
                binding.viewPrimaryExtra.setVisibility(View.VISIBLE);
            }

            // The listener captures this bind's item, so a tap reports the user shown now.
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
