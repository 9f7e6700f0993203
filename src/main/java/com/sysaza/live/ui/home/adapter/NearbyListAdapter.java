/*
 * Binds UserProfile rows for a nearby list, each showing an avatar, a name with an online signal,
 * an age badge, a distance label, and say-hi and boost buttons. The adapter hands each row to
 * NearbyViewHolder.bind, which wires click listeners for the profile, say-hi and boost actions. A
 * say-hi click checks the limit, sends a simple message through MediaCallManager, sets the item's
 * isSayHi to 1, posts a CallTargetEvent and plays a one-shot SVGA animation. Analytics reports and
 * DetailsActivity starts here pass list code 1001.
 */
package com.sysaza.live.ui.home.adapter;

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
import com.sysaza.live.databinding.ItemNearbyBinding;
import com.sysaza.live.response.UserProfile;
import com.sysaza.live.ui.boost.BoostLauncher;
import com.sysaza.live.ui.details.DetailsActivity;
import com.sysaza.live.ui.message.IMChatActivity;
import com.sysaza.live.ui.message.MessageBeanConverter;
import com.sysaza.live.ui.overlay.CallTargetEvent;
import com.sysaza.live.utils.AnalyticsReporter;
import com.sysaza.live.utils.ResourceUtils;
import com.sysaza.live.utils.SvgaUtils;
import com.sysaza.live.utils.lifecycle.ActivityStack;
import com.sysaza.live.utils.transform.RgbTopCropTransformation;
import com.umeng.analytics.MobclickAgent;

import org.greenrobot.eventbus.EventBus;

public class NearbyListAdapter extends BaseQuickAdapter<UserProfile, NearbyListAdapter.NearbyViewHolder> {
    public NearbyListAdapter() {
        // Starts without a data list; rows are supplied later through the base adapter.
        super(null);
    }

    @Override
    protected void convert(NearbyViewHolder helper, UserProfile item) {
        helper.bind(item);
    }

    @Override
    protected NearbyViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        ItemNearbyBinding view = ItemNearbyBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new NearbyViewHolder(view);
    }

    class NearbyViewHolder extends BindingViewHolder<UserProfile, ItemNearbyBinding> {

        public NearbyViewHolder(ItemNearbyBinding binding) {
            super(binding);
        }

        @Override
        public void bind(UserProfile item) {
            super.bind(item);
            // Marked non-recyclable on every bind, so RecyclerView does not return this holder to
            // its pool for another item. A say-hi animation callback set on this view therefore
            // stays with the row it was started for.
            setIsRecyclable(false);

            RequestBuilder<Drawable> builder = Glide.with(binding.avatarImage).asDrawable();
            builder.load(item.getRealPic());
            builder.apply(new RequestOptions().transform(new RgbTopCropTransformation()).diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(R.drawable.ic_placeholder)).into(binding.avatarImage);

            // The transition name goes on the avatar card, not the image, e.g. row 2 gets
            // "image_2". openProfile passes the same card as the shared element.
            String tranName = "image_" + getAdapterPosition();
            binding.avatarCard.setTransitionName(tranName);

            binding.nameText.setText(item.getUserName());
            binding.ageText.setText(String.valueOf(item.getAge()));
            // The distance value is placed into the distance_away string resource.
            binding.distanceText.setText(ResourceUtils.getFormattedString(R.string.distance_away, item.getDistance()));

            if (item.isOnLine()) {
                ResourceUtils.setDrawableEnd(binding.nameText, R.drawable.icon_online_signal_female);
            } else {
                ResourceUtils.setDrawableEnd(binding.nameText, R.drawable.icon_offline_signal_female);
            }

            itemView.setOnClickListener(v -> openProfile(tranName, item, v));

            boolean supportBoost = item.getSupportBoost() == 1;
            // Already greeted shows the sent icon; otherwise boost-capable users get the money
            // icon and the rest the unsent icon.
            if (item.getIsSayHi() == 1) {
                binding.sayHiButton.setImageResource(R.drawable.button_sayhi_yes);
            } else {
                binding.sayHiButton.setImageResource(supportBoost ? R.drawable.icon_sayhi_money : R.drawable.button_sayhi_no);
            }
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
         * There is no animation guard here. After the first successful say-hi, the item is marked
         * as greeted, so any later tap takes the chat branch instead of sending again.
         */
        private void onSayHiClick(UserProfile item, boolean supportBoost, View v) {
            if (item.getIsSayHi() == 1) {
                IMChatActivity.startChat(SocialApplication.getContext(), item.getUserId(), MessageBeanConverter.toImMessage(item));
            } else {
                // When the limit check fails, the method returns before anything is sent, logged
                // or marked.
                if (!SayHiLimitChecker.checkLimit()) {
                    return;
                }
                MobclickAgent.onEvent(SocialApplication.getContext(), "nearby_sayhi");
                AnalyticsReporter.getInstance().reportListAction(
                        "t_user_behavior",
                        "e_say_hi",
                        1001,
                        item.getUserId()
                );
                MediaCallManager.getInstance().sendSimpleMessage(
                        item.getUserId(),
                        MessageBeanConverter.toImMessage(item)
                );
                // Marked before the event is built, so the message in CallTargetEvent comes from
                // the updated item, and a rebind keeps the sent icon.
                item.setIsSayHi(1);
                EventBus.getDefault().post(new CallTargetEvent(getAdapterPosition(), item.getUserId(),
                        MessageBeanConverter.toImMessage(item)));
                playHiAnimation(supportBoost);
            }
        }

        private void playHiAnimation(boolean supportBoost) {
            binding.sayHiButton.setVisibility(View.INVISIBLE);
            // Boost-capable users get the boost animation; others get the plain hi animation. Both
            // play once, in the same view.
            String fileName = supportBoost ? "boost_hi.svga" : "hi.svga";
            SvgaUtils.play(fileName, binding.sayHiSvga);
            binding.sayHiSvga.setLoops(1);
            binding.sayHiSvga.setCallback(new SVGACallback() {
                // Only when the animation finishes does the button come back, now with the sent
                // icon.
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

        /**
         * The profile event is logged only when a top activity exists. The fallback starts the
         * details screen from the application context, still passing the distance but with no
         * transition or album.
         */
        private void openProfile(String tranName, UserProfile item, View v) {
            Activity activity = ActivityStack.getInstance().getTopActivity();
            if (activity != null) {
                MobclickAgent.onEvent(SocialApplication.getContext(), "nearby_profile");
                ActivityOptionsCompat compat = ActivityOptionsCompat.makeSceneTransitionAnimation(activity, binding.avatarCard, tranName);
                String[] album = item.getAlbum();
                // A user without an album still gets a one-picture album made from the real
                // picture.
                if (album == null) {
                    album = new String[]{item.getRealPic()};
                }
                DetailsActivity.startWithOptions(activity, item.getUserId(), getAdapterPosition(),
                        item.getDistance(), compat, album, 1001);
            } else {
                DetailsActivity.startWithDistance(SocialApplication.getContext(), item.getUserId(), getAdapterPosition(),
                        item.getDistance(), 1001);
            }
        }
    }
}
