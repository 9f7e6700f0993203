/*
 * Binds a ranked list of users to profile cards, each with avatar, gift count, user name and one
 * shared background image. BaseQuickAdapter inflates a card in onCreateDefViewHolder and fills it
 * in convert, which hands off to the holder's bindData. The background URL is adapter-wide state:
 * setBackgroundUrl stores it, and every holder reads it on each bind. The first three adapter
 * positions get medal drawables in place of a rank number.
 */
package com.sysaza.live.ui.giftfeed.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.sysaza.live.R;
import com.sysaza.live.base.recyclerview.BindingViewHolder;
import com.sysaza.live.databinding.ProfileCardBinding;
import com.sysaza.live.response.UserInfo;

import java.util.Locale;

public class GiftDetailAdapter extends BaseQuickAdapter<UserInfo, GiftDetailAdapter.GiftDetailViewHolder> {
    public GiftDetailAdapter() {
        // Starts with no data; rows arrive later through the adapter's data-setting methods.
        super(null);
    }

    @Override
    protected void convert(GiftDetailViewHolder helper, UserInfo item) {
        helper.bindData(item);
    }

    @Override
    protected GiftDetailViewHolder onCreateDefViewHolder(ViewGroup viewGroup, int i) {
        return new GiftDetailViewHolder(
                ProfileCardBinding.inflate(LayoutInflater.from(viewGroup.getContext()),
                        viewGroup, false));
    }

    /**
     * One image URL shared by every row; the setter does not notify the adapter, so rows already
     * on screen keep their old background until they are bound again.
     */
    private String backgroundUrl;

    public void setBackgroundUrl(String backgroundUrl) {
        this.backgroundUrl = backgroundUrl;
    }

    public class GiftDetailViewHolder extends BindingViewHolder<UserInfo, ProfileCardBinding> {
        public GiftDetailViewHolder(ProfileCardBinding binding) {
            super(binding);
        }

        @Override
        public void bindData(UserInfo item) {
            super.bindData(item);

            RequestOptions options = new RequestOptions()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .skipMemoryCache(false);

            Glide.with(binding.avatar)
                    .load(item.getHeadPic())
                    .apply(options)
                    .into(binding.avatar);

            // The medal is picked by adapter position, not by item.getRank(): positions 0, 1 and 2
            // get the first, second and third drawable. Any other position, including -1 when the
            // holder has no position, falls to the default branch and shows the numeric rank; for
            // example, position 5 with rank 6 shows 6.
            int position = getAdapterPosition();
            switch (position) {
                case 0:
                    binding.descText.setVisibility(View.GONE);
                    binding.vipIcon.setBackgroundResource(R.drawable.gift_rank_first);
                    binding.vipIcon.setVisibility(View.VISIBLE);
                    break;
                case 1:
                    binding.descText.setVisibility(View.GONE);
                    binding.vipIcon.setBackgroundResource(R.drawable.gift_rank_second);
                    binding.vipIcon.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    binding.descText.setVisibility(View.GONE);
                    binding.vipIcon.setBackgroundResource(R.drawable.gift_rank_third);
                    binding.vipIcon.setVisibility(View.VISIBLE);
                    break;
                default:
                    // Every branch sets both views' visibility because holders are reused, and a
                    // recycled top-three card would otherwise keep its hidden text.
                    binding.descText.setText(String.valueOf(item.getRank()));
                    binding.vipIcon.setVisibility(View.GONE);
                    binding.descText.setVisibility(View.VISIBLE);
                    break;
            }

            RequestOptions backgroundOptions = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.AUTOMATIC);

            Glide.with(binding.icon)
                    .load(backgroundUrl)
                    .apply(backgroundOptions)
                    .into(binding.icon);

            // The count is turned into a string before formatting, so the format string receives
            // text; Locale.ENGLISH fixes the formatter's locale.
            binding.nameText.setText(String.format(Locale.ENGLISH, context.getString(R.string.gift_count_format), String.valueOf(item.getGiftNum())));
            binding.ageText.setText(item.getUserName());
        }
    }
}
