/*
 * Renders the like-me grid as two kinds of tile. The item whose user id is 0, built by
 * MessageListUtils.prependDefaultItem, becomes a summary tile with an icon, caption and count.
 * Each other item becomes a user tile whose avatar is transformed according to the signed-in
 * user's sex value. Every tap logs an analytics event. VIP users go to the like list or the
 * liker's details, and other users cause a subscription event to be posted on EventBus.
 */
package com.sysaza.live.ui.message.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.sysaza.live.R;
import com.sysaza.live.SocialApplication;
import com.sysaza.live.cache.AppSettings;
import com.sysaza.live.databinding.DualAvatarBinding;
import com.sysaza.live.response.FollowMeResponse;
import com.sysaza.live.base.recyclerview.BindingViewHolder;
import com.sysaza.live.ui.details.DetailsActivity;
import com.sysaza.live.ui.message.FollowMeActivity;
import com.sysaza.live.ui.pay.SubscriptionPrefs;
import com.sysaza.live.utils.SystemUtils;
import com.sysaza.live.utils.transform.BlurTransformation;
import com.sysaza.live.utils.transform.RgbTopCropTransformation;
import com.umeng.analytics.MobclickAgent;

import org.greenrobot.eventbus.EventBus;

public class LikeMeAdapter extends BaseQuickAdapter<FollowMeResponse.FollowMe, LikeMeAdapter.LikeMeHolder> {

    public class LikeMeHolder extends BindingViewHolder<FollowMeResponse.FollowMe,DualAvatarBinding > {
        public LikeMeHolder(DualAvatarBinding itemView) {
            super(itemView);
        }

        @Override
        public void bind(FollowMeResponse.FollowMe followMe) {
            super.bind(followMe);
            // The holder is marked non-recyclable because each branch changes visibility on
            // different views. The summary branch hides the avatars and shows the status image,
            // while the user branch never resets them, so reusing a holder across the two kinds
            // could leave the wrong views hidden.
            setIsRecyclable(false);
            // User id 0 is the like-count summary item
            if (followMe.getUserId() == 0) {
                binding.statusImage.setVisibility(View.VISIBLE);
                binding.statusImage.setImageResource(followMe.getResId());
                binding.badgeAvatar.setVisibility(View.INVISIBLE);
                binding.nameText.setText(followMe.getContent());
                binding.avatarImage.setVisibility(View.INVISIBLE);
                // Counts of 99 or more read "99+". For example, 120 gives "99+", and 42 gives
                // "42".
                String likeText = followMe.getLikeNumber() >= 99 ? "99+" : String.valueOf(followMe.getLikeNumber());
                binding.descriptionText.setText(likeText);
                // Logs "likeme_likes". Then VIP users open the full like list, and others trigger
                // the subscription prompt event.
                itemView.setOnClickListener(v -> {
                    MobclickAgent.onEvent(SocialApplication.getInstance(), "likeme_likes");
                    if (SubscriptionPrefs.isVip()) {
                        FollowMeActivity.start(SocialApplication.getInstance());
                    } else {
                        EventBus.getDefault().post("EVENT_SHOW_SUBSCRIPTION_LIKE_ME");
                    }
                });
            } else {
                binding.badgeAvatar.setBackgroundResource(R.drawable.bg_like_me_avatar);
                RequestOptions options;
                // A sex value of 1 selects RgbTopCropTransformation. Any other value uses
                // BlurTransformation with the argument 25, so the liker's picture is shown altered
                // either way.
                if (AppSettings.getInstance().getUserInfo().getSex() == 1) {
                    options = RequestOptions.bitmapTransform(new RgbTopCropTransformation())
                            .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                            .placeholder(R.drawable.placeholder_person);
                } else {
                    options = RequestOptions.bitmapTransform(new BlurTransformation(SocialApplication.getInstance(), 25))
                            .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                            .placeholder(R.drawable.placeholder_person);
                }
                Glide.with(binding.badgeAvatar).load(followMe.getHeadPic()).apply(options).into(binding.badgeAvatar);
                binding.nameText.setText(followMe.getUserName());
                // The level text acts as the marker for a newly received like and stays invisible
                // otherwise, keeping its layout space.
                if (followMe.isNewLiked()) {
                    binding.levelText.setVisibility(View.VISIBLE);
                } else {
                    binding.levelText.setVisibility(View.INVISIBLE);
                }
                // Logs "likeme_user". VIP users open the liker's details with the constant 1007,
                // using the album form in right-to-left layouts; others get the subscription
                // prompt event.
                itemView.setOnClickListener(v -> {
                    MobclickAgent.onEvent(SocialApplication.getInstance(), "likeme_user");
                    if (SubscriptionPrefs.isVip()) {
                        if (SystemUtils.isRtlLayout()) {
                            DetailsActivity.startWithAlbum(SocialApplication.getInstance(), followMe.getUserId(), -1, new String[]{followMe.getHeadPic()}, 1007);
                        } else {
                            DetailsActivity.startWithType(SocialApplication.getInstance(), followMe.getUserId(), -1, 1007);
                        }
                    } else {
                        EventBus.getDefault().post("EVENT_SHOW_SUBSCRIPTION_LIKE_ME");
                    }
                });
            }
        }
    }

    public LikeMeAdapter() {
        super(null);
    }

    @Override
    protected void convert(LikeMeHolder helper, FollowMeResponse.FollowMe item) {
        helper.bind(item);
    }


    @Override
    public LikeMeHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        DualAvatarBinding binding = DualAvatarBinding.inflate(inflater,parent,false);
        return new LikeMeHolder(binding);
    }
}
