/*
 * Binds FeedUser rows for a hot list, each showing an avatar, a name with an online or offline
 * signal, an age badge coloured by sex, and buttons for video call, like, say-hi and boost. The
 * adapter only hands each row to HotViewHolder.bind, which first clears animation state left by a
 * recycled row and then wires the click listeners. Actions leave the list through EventBus posts
 * (IMCallEvent, LikeEvent, CallEvent), analytics calls and DetailsActivity or chat starts. Every
 * analytics report and details launch here passes list code 1000. The FeedUser items themselves
 * are never modified here.
 */
package com.sysaza.live.ui.home.adapter;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.app.ActivityOptionsCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cloud.im.dispatch.MediaCallManager;
import com.opensource.svgaplayer.SVGACallback;
import com.sysaza.live.R;
import com.sysaza.live.SocialApplication;
import com.sysaza.live.base.recyclerview.BindingViewHolder;
import com.sysaza.live.cache2.SayHiLimitChecker;
import com.sysaza.live.databinding.MultiIconBinding;
import com.sysaza.live.response.FeedUser;
import com.sysaza.live.ui.boost.BoostLauncher;
import com.sysaza.live.ui.details.DetailsActivity;
import com.sysaza.live.ui.message.IMChatActivity;
import com.sysaza.live.ui.message.MessageBeanConverter;
import com.sysaza.live.ui.overlay.CallEvent;
import com.sysaza.live.ui.overlay.IMCallEvent;
import com.sysaza.live.ui.overlay.LikeEvent;
import com.sysaza.live.utils.AnalyticsReporter;
import com.sysaza.live.utils.ResourceUtils;
import com.sysaza.live.utils.StatsTracker;
import com.sysaza.live.utils.SvgaUtils;
import com.sysaza.live.utils.lifecycle.ActivityStack;
import com.sysaza.live.utils.transform.RgbTopCropTransformation;
import com.umeng.analytics.MobclickAgent;

import org.greenrobot.eventbus.EventBus;

public class HotListAdapter extends BaseQuickAdapter<FeedUser, HotListAdapter.HotViewHolder> {
    // Shared by all rows: say-hi clicks are ignored while the bounce animation runs
    private boolean isAnimating;
    /**
     * Supplied by the constructor and read only when a CallEvent is posted after a say-hi.
     */
    private int source = 0;

    public HotListAdapter(int source) {
        // Starts without a data list; rows are supplied later through the base adapter.
        super(null);
        this.source = source;
    }

    @Override
    protected void convert(HotViewHolder helper, FeedUser item) {
        helper.bind(item);
    }

    @Override
    protected HotViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false because RecyclerView attaches the row view itself.
        MultiIconBinding view = MultiIconBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new HotViewHolder(view);
    }


    /**
     * Each holder owns its own bounce animator, but the isAnimating flag belongs to the adapter
     * and is shared by all rows.
     */
    class HotViewHolder extends BindingViewHolder<FeedUser, MultiIconBinding> {
        /**
         * The say-hi bounce started by this holder, kept so the next bind can cancel it; null when
         * no bounce was started since the last bind.
         */
        private ValueAnimator bounceAnimator;

        public HotViewHolder(MultiIconBinding binding) {
            super(binding);
        }

        @Override
        public void bind(FeedUser item) {
            super.bind(item);

            // Loads the real picture with a top-crop transformation, caching both source and
            // transformed images on disk and showing a placeholder until it loads.
            RequestBuilder<Drawable> builder = Glide.with(binding.avatarImage).asDrawable();
            builder.load(item.getRealPic());
            builder.apply(new RequestOptions().transform(new RgbTopCropTransformation()).diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(R.drawable.ic_placeholder)).into(binding.avatarImage);

            binding.nameText.setText(item.getUserName());
            if (item.isOnline()) {
                ResourceUtils.setDrawableEnd(binding.nameText, R.drawable.icon_online_signal_female);
            } else {
                ResourceUtils.setDrawableEnd(binding.nameText, R.drawable.icon_offline_signal_female);
            }
            binding.ageText.setText(String.valueOf(item.getAge()));

            // Fired on every bind, so scrolling a row back into view counts as another show.
            MobclickAgent.onEvent(SocialApplication.getContext(), "Hot_video_button_show");

            binding.videoCallButton.setOnClickListener(v -> {
                MobclickAgent.onEvent(SocialApplication.getContext(), "Hot_video_button_click");
                MobclickAgent.onEvent(SocialApplication.getContext(), "hot_list_video_call");
                AnalyticsReporter.getInstance().reportListAction(
                        "t_user_behavior",
                        "e_call_video",
                        1000,
                        item.getUserId()
                );
                StatsTracker.getInstance().setVipSource("vip_hot_video");
                StatsTracker.getInstance().setSource("hot");
                // The call is not started here; it is posted as an event with the user id and a
                // converted IM message for a subscriber to handle.
                EventBus.getDefault().post(new IMCallEvent(item.getUserId(), 2, MessageBeanConverter.toImMessage(item)));
            });

            // Built from the position at bind time, e.g. row 3 gets "image_3"; openProfile uses
            // the same string so the shared-element transition can match the avatar view.
            String tranName = "image_" + getAdapterPosition();
            binding.avatarImage.setTransitionName(tranName);
            itemView.setOnClickListener(v -> openProfile(item, tranName, v));

            // Captured once per bind and handed to toggleLike, which reports this value rather
            // than re-reading the item.
            boolean isLiked = item.isLiked();
            // The old callback is detached before stopping, so a like animation started for the
            // previous item on this recycled view cannot later reset this row's like button.
            binding.likeSvga.setCallback(null);
            binding.likeSvga.stopAnimation();
            binding.likeSvga.setVisibility(View.INVISIBLE);
            if (isLiked) {
                binding.likeButton.setImageResource(R.drawable.icon_gray_heart_liked);
            } else {
                binding.likeButton.setImageResource(R.drawable.icon_gray_heart_unliked);
            }
            binding.likeButton.setVisibility(View.VISIBLE);
            binding.likeButton.setOnClickListener(v -> toggleLike(isLiked, item, v));

            boolean supportBoost = item.getSupportBoost() == 1;
            // Cancelling a running bounce fires its onAnimationEnd, which clears the shared
            // isAnimating flag. Without this, a recycled row could keep blocking say-hi clicks or
            // keep scaling the new item's button.
            if (bounceAnimator != null) {
                bounceAnimator.cancel();
                bounceAnimator = null;
            }
            binding.boostHiSvga.setCallback(null);
            binding.boostHiSvga.stopAnimation();
            // A cancelled bounce can stop at any scale between 0 and 1.3, so the button is reset
            // to full size.
            binding.sayHiButton.setScaleX(1f);
            binding.sayHiButton.setScaleY(1f);
            binding.sayHiButton.setVisibility(View.VISIBLE);
            // Three icons: already said hi shows the sent icon; otherwise boost-capable users show
            // the money icon and the rest show the unsent icon. The show event is logged only in
            // that last case.
            if (item.getIsSayHi() == 1) {
                binding.sayHiButton.setImageResource(R.drawable.button_sayhi_yes);
            } else {
                binding.sayHiButton.setImageResource(supportBoost ? R.drawable.icon_sayhi_money : R.drawable.button_sayhi_no);
                if (!supportBoost) {
                    MobclickAgent.onEvent(SocialApplication.getContext(), "Hot_Say_Hi_button_show");
                }
            }
            // supportBoost is captured here, so the click follows the value computed in this bind.
            binding.sayHiButton.setOnClickListener(v -> onSayHiClick(item, supportBoost, v));

            if (supportBoost) {
                binding.boostButton.setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE keeps the button's layout space, so the row's layout does not shift
                // between boost and non-boost users.
                binding.boostButton.setVisibility(View.INVISIBLE);
            }

            binding.boostButton.setOnClickListener((view) -> {
                BoostLauncher.openBoostPage();
            });
            // Sex value 1 gets the male badge background; any other value gets the female one.
            if (item.getSex() == 1) {
                binding.ageText.setBackgroundResource(R.drawable.bg_age_male);
            } else {
                binding.ageText.setBackgroundResource(R.drawable.bg_age_female);
            }
        }

        /**
         * With a top activity, the details screen opens with a shared-element transition on the
         * avatar. Without one, it starts from the application context with no transition and no
         * album.
         */
        private void openProfile(FeedUser item, String tranName, View v) {
            MobclickAgent.onEvent(SocialApplication.getContext(), "hot_list_profile");
            Activity activity = ActivityStack.getInstance().getTopActivity();
            if (activity != null) {
                String[] album = item.getAlbum();
                // A user without an album still gets a one-picture album made from the real
                // picture.
                if (album == null) {
                    album = new String[]{item.getRealPic()};
                }
                ActivityOptionsCompat compat = ActivityOptionsCompat.makeSceneTransitionAnimation(activity, binding.avatarImage, tranName);
                DetailsActivity.startWithOptionsAndAlbum(activity, item.getUserId(), getAdapterPosition(), compat, album, 1000);
            } else {
                DetailsActivity.startWithType(SocialApplication.getContext(), item.getUserId(), getAdapterPosition(), 1000);
            }
        }

        /**
         * Hides the like button at once and posts the old like state. Only an unliked-to-liked tap
         * plays the animation and shows the button again; after tapping an already-liked heart,
         * nothing here makes the button visible, so it stays hidden until the row is rebound.
         */
        private void toggleLike(boolean isLiked, FeedUser item, View v) {
            binding.likeButton.setVisibility(View.INVISIBLE);
            EventBus.getDefault().post(new LikeEvent(getAdapterPosition(), isLiked, item.getUserId(), true));

            if (!isLiked) {
                MobclickAgent.onEvent(SocialApplication.getContext(), "hot_list_like");
                AnalyticsReporter.getInstance().reportListAction(
                        "t_user_behavior",
                        "e_like",
                        1000,
                        item.getUserId()
                );

                binding.likeButton.setVisibility(View.INVISIBLE);
                binding.likeSvga.setVisibility(View.VISIBLE);
                // Plays the like animation once. Its onFinished swaps the animation back for the
                // button, now with the liked icon.
                SvgaUtils.play("like.svga", binding.likeSvga);
                binding.likeSvga.setLoops(1);
                binding.likeSvga.setCallback(new SVGACallback() {

                    @Override
                    public void onFinished() {
                        binding.likeSvga.setVisibility(View.INVISIBLE);
                        binding.likeButton.setVisibility(View.VISIBLE);
                        binding.likeButton.setImageResource(R.drawable.icon_gray_heart_liked);
                    }

                    @Override
                    public void onStep(int p1, double p2) {

                    }

                    @Override
                    public void onPause() {

                    }
                });
            }
        }

        /**
         * Returns early while any row's bounce is running. An already-greeted user opens the chat
         * instead. Otherwise the limit check, analytics, scene message and CallEvent run in that
         * order, followed by the boost or bounce animation. The item's isSayHi is not changed
         * here, so the sent icon set by the animations lasts only until this row is bound again.
         */
        private void onSayHiClick(FeedUser item, boolean supportBoost, View v) {
            if (isAnimating) return;
            if (item.getIsSayHi() == 1) {
                IMChatActivity.startChat(SocialApplication.getContext(), item.getUserId(), MessageBeanConverter.toImMessage(item));
            } else {
                // When the limit check fails, the method returns before anything is sent or
                // logged.
                if (!SayHiLimitChecker.checkLimit()) {
                    return;
                }
                MobclickAgent.onEvent(SocialApplication.getContext(), "hot_list_sayhi");
                AnalyticsReporter.getInstance().reportListAction(
                        "t_user_behavior",
                        "e_say_hi",
                        1000,
                        item.getUserId()
                );
                MediaCallManager.getInstance().sendSceneMessage(
                        item.getUserId(),
                        MessageBeanConverter.toImMessage(item),
                        1
                );
                EventBus.getDefault().post(new CallEvent(getAdapterPosition(), item.getUserId(),
                        MessageBeanConverter.toImMessage(item), 1000, source));
                // Boost-capable users get the SVGA animation and their own click event; the rest
                // get the scale bounce.
                if (supportBoost) {
                    MobclickAgent.onEvent(SocialApplication.getContext(), "Hot_Say_Hi_button_click");
                    playBoostAnimation(supportBoost);
                } else {
                    playBounceAnimation();
                }
            }
        }

        private void playBounceAnimation() {
            // Four keyframes give three equal parts of the progress: shrink from 1 to 0, grow to
            // 1.3, then settle back to 1, all in 700 ms.
            ValueAnimator animator = ValueAnimator.ofFloat(1, 0, 1.3f, 1);
            // Stored so the next bind can cancel it before the holder shows another item.
            bounceAnimator = animator;
            animator.addUpdateListener(animation -> {
                applyScale(animation);
            });
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animator) {
                    super.onAnimationEnd(animator);
                    // onAnimationEnd also runs on cancel, so a bounce cancelled by bind still
                    // clears the flag.
                    isAnimating = false;
                }

                @Override
                public void onAnimationStart(Animator animator) {
                    super.onAnimationStart(animator);
                    isAnimating = true;
                }
            });
            animator.setDuration(700);
            animator.start();
        }

        private void applyScale(ValueAnimator animation) {
            // ofFloat values arrive boxed as Float.
            float v = (Float) animation.getAnimatedValue();
            binding.sayHiButton.setScaleX(v);
            binding.sayHiButton.setScaleY(v);
            // Swap the icon while the button is scaled down to nearly nothing
            if (v < 0.1f) {
                binding.sayHiButton.setImageResource(R.drawable.button_sayhi_yes);
            }
        }

        /**
         * Hides the say-hi button while the boost animation plays once in its own view. When the
         * animation finishes, the button returns with the sent icon.
         */
        private void playBoostAnimation(boolean supportBoost) {
            binding.sayHiButton.setVisibility(View.INVISIBLE);
            SvgaUtils.play("boost_hi.svga", binding.boostHiSvga);
            binding.boostHiSvga.setLoops(1);
            binding.boostHiSvga.setCallback(new SVGACallback() {
                @Override
                public void onFinished() {
                    binding.sayHiButton.setImageResource(R.drawable.button_sayhi_yes);
                    binding.sayHiButton.setVisibility(View.VISIBLE);
                }

                @Override
                public void onStep(int p1, double p2) {

                }

                @Override
                public void onPause() {

                }
            });
        }
    }
}
