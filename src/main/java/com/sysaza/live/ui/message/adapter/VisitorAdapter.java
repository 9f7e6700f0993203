/*
 * Shows recent visitors as avatar tiles whose pictures are transformed according to the signed-in
 * user's sex value. Any tile tap opens the full visitor screen for VIP users, and otherwise posts
 * a subscription event on EventBus. onCreateDefViewHolder inflates the tile binding, and convert
 * forwards each item to bind.
 */
package com.sysaza.live.ui.message.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.sysaza.live.R;
import com.sysaza.live.SocialApplication;
import com.sysaza.live.cache.AppSettings;
import com.sysaza.live.databinding.ItemVisitorBinding;
import com.sysaza.live.response.SeeMeResponse;
import com.sysaza.live.base.recyclerview.BindingViewHolder;
import com.sysaza.live.ui.message.SeeMeActivity;
import com.sysaza.live.ui.pay.SubscriptionPrefs;
import com.sysaza.live.utils.transform.BlurTransformation;
import com.sysaza.live.utils.transform.RgbTopCropTransformation;

import org.greenrobot.eventbus.EventBus;

public class VisitorAdapter extends BaseQuickAdapter<SeeMeResponse.SeeMe, VisitorAdapter.VisitorHolder> {

    public class VisitorHolder extends BindingViewHolder<SeeMeResponse.SeeMe, ItemVisitorBinding> {
        public VisitorHolder(ItemVisitorBinding itemView) {
            super(itemView);
        }

        @Override
        public void bind(SeeMeResponse.SeeMe seeMe) {
            super.bind(seeMe);
            // Each holder is marked non-recyclable, so RecyclerView does not reuse it for another
            // visitor.
            setIsRecyclable(false);
            binding.avatarImage.setBackgroundResource(R.drawable.bg_like_me_avatar);
            RequestOptions options;
            // A sex value of 1 selects RgbTopCropTransformation. Every other value blurs the
            // picture through BlurTransformation with the argument 25. Both paths keep the person
            // placeholder and automatic disk caching.
            if (AppSettings.getInstance().getUserInfo().getSex() == 1) {
                options = RequestOptions.bitmapTransform(new RgbTopCropTransformation())
                        .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                        .placeholder(R.drawable.placeholder_person);
            } else {
                options = RequestOptions.bitmapTransform(new BlurTransformation(SocialApplication.getInstance(), 25))
                        .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                        .placeholder(R.drawable.placeholder_person);
            }
            Glide.with(binding.avatarImage).load(seeMe.getHeadPic()).apply(options).into(binding.avatarImage);
            // Every tile leads to the same place, because the click ignores which visitor was
            // tapped.
            itemView.setOnClickListener(v -> {
                if (SubscriptionPrefs.isVip()) {
                    SeeMeActivity.start(SocialApplication.getInstance());
                } else {
                    // The plain string is posted as the event, so any subscriber must match this
                    // exact text to show the visitor subscription prompt.
                    EventBus.getDefault().post("EVENT_SHOW_SUBSCRIPTION_VISITOR");
                }
            });
        }
    }


    public VisitorAdapter() {
        super(null);
    }

    @Override
    protected void convert(VisitorHolder helper, SeeMeResponse.SeeMe item) {
        helper.bind(item);
    }

    @Override
    public VisitorHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        ItemVisitorBinding binding = ItemVisitorBinding.inflate(inflater,parent,false);
        return new VisitorHolder(binding);
    }
}
