/*
 * Binds a ranked list of users to summary rows showing avatar, rank, gift count, name, a shared
 * background image and an optional action label. Three adapter-wide settings, the background URL,
 * a sender type and a label mode, are stored together by setConfig and read by every holder on
 * each bind. BaseQuickAdapter inflates a row in onCreateDefViewHolder and fills it in convert
 * through the holder's bindData. The label is registered as a clickable child, so taps on it reach
 * the adapter's child-click listener.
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
import com.sysaza.live.databinding.ItemGiftSummaryBinding;
import com.sysaza.live.response.UserInfo;

import java.util.Locale;

public class GiftSummaryAdapter extends BaseQuickAdapter<UserInfo, GiftSummaryAdapter.GiftSummaryViewHolder> {
    public GiftSummaryAdapter() {
        super(null);
    }

    @Override
    protected void convert(GiftSummaryViewHolder helper, UserInfo item) {
        helper.bindData(item);
    }

    @Override
    protected GiftSummaryViewHolder onCreateDefViewHolder(ViewGroup viewGroup, int i) {
        return new GiftSummaryViewHolder(
                ItemGiftSummaryBinding.inflate(LayoutInflater.from(viewGroup.getContext()),
                        viewGroup, false));
    }

    /**
     * labelMode 1 shows the label, and senderType 1 selects its send wording; both start at 0,
     * which hides the label until setConfig changes them.
     */
    private int labelMode;
    private int senderType;
    private String backgroundUrl;

    /**
     * Only stores the three values; rows already bound keep their old background and label until
     * they are bound again.
     */
    public void setConfig(String backgroundUrl, int senderType, int labelMode) {
        this.backgroundUrl = backgroundUrl;
        this.senderType = senderType;
        this.labelMode = labelMode;
    }

    public class GiftSummaryViewHolder extends BindingViewHolder<UserInfo, ItemGiftSummaryBinding> {
        public GiftSummaryViewHolder(ItemGiftSummaryBinding binding) {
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

            // Registers the label's view id for child clicks on every bind, so the listener is set
            // whichever label mode is active.
            addOnClickListener(binding.labelText.getId());

            // The rank text is set before the switch, so at positions 0 to 2 it is filled but
            // hidden behind the medal, and the default branch only has to make it visible.
            binding.rankText.setText(String.valueOf(item.getRank()));

            // Position, not the rank field, picks the medal: position 1 shows the second-place
            // drawable even if its rank value differs, and position -1 from a holder with no
            // position falls to the default branch.
            int position = getAdapterPosition();
            switch (position) {
                case 0:
                    binding.rankText.setVisibility(View.GONE);
                    binding.rankIcon.setBackgroundResource(R.drawable.gift_rank_first);
                    binding.rankIcon.setVisibility(View.VISIBLE);
                    break;
                case 1:
                    binding.rankText.setVisibility(View.GONE);
                    binding.rankIcon.setBackgroundResource(R.drawable.gift_rank_second);
                    binding.rankIcon.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    binding.rankText.setVisibility(View.GONE);
                    binding.rankIcon.setBackgroundResource(R.drawable.gift_rank_third);
                    binding.rankIcon.setVisibility(View.VISIBLE);

                    break;
                default:
                    binding.rankIcon.setVisibility(View.GONE);
                    binding.rankText.setVisibility(View.VISIBLE);
                    break;
            }

            RequestOptions backgroundOptions = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.AUTOMATIC);

            Glide.with(binding.backgroundView)
                    .load(backgroundUrl)
                    .apply(backgroundOptions)
                    .into(binding.backgroundView);

            binding.giftNumText.setText(String.format(Locale.ENGLISH, context.getString(R.string.gift_count_format), String.valueOf(item.getGiftNum())));
            binding.nameText.setText(item.getUserName());

            // Only labelMode 1 shows the label, and its text depends on whether senderType is 1.
            // Any other mode hides it. The visible branch sets visibility itself, so a reused
            // holder shows the label again.
            if (labelMode == 1) {
                binding.labelText.setVisibility(View.VISIBLE);
                if (senderType == 1) {
                    binding.labelText.setText(context.getString(R.string.gift_send));
                } else {
                    binding.labelText.setText(context.getString(R.string.gift_send_back));
                }
            } else {
                binding.labelText.setVisibility(View.GONE);
            }
        }
    }
}
