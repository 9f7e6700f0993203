/*
 * Shows each gift record as a grid cell with the gift image and its count. BaseQuickAdapter
 * inflates an icon-and-text cell in onCreateDefViewHolder and fills it in convert through the
 * holder's bindData, which sets the count text and starts an image load.
 */
package com.sysaza.live.ui.giftfeed.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.sysaza.live.R;
import com.sysaza.live.base.recyclerview.BindingViewHolder;
import com.sysaza.live.databinding.IconTextBinding;
import com.sysaza.live.response.GiftInfo;

public class GiftRecordAdapter extends BaseQuickAdapter<GiftInfo, GiftRecordAdapter.RecordViewHolder> {

    public GiftRecordAdapter() {
        // Starts empty; the fragments fill it with setNewData.
        super(null);
    }

    @Override
    protected void convert(RecordViewHolder helper, GiftInfo item) {
        helper.bindData(item);
    }

    @Override
    protected RecordViewHolder onCreateDefViewHolder(ViewGroup viewGroup, int i) {
        return new RecordViewHolder(
                IconTextBinding.inflate(LayoutInflater.from(viewGroup.getContext()),
                        viewGroup, false));
    }

    public class RecordViewHolder extends BindingViewHolder<GiftInfo, IconTextBinding> {

        public RecordViewHolder(IconTextBinding binding) {
            super(binding);
        }

        @Override
        public void bindData(GiftInfo item) {
            super.bindData(item);

            // Converted to text so setText shows the number itself.
            binding.labelText.setText(String.valueOf(item.getNum()));

            // Memory caching is turned off, so each bind loads the image from the disk cache or
            // the network and shows the placeholder drawable until it arrives.
            RequestOptions options = new RequestOptions()
                    .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                    .skipMemoryCache(true)
                    .placeholder(R.drawable.gift_record_placeholder);

            Glide.with(binding.iconImage)
                    .load(item.getGiftImage())
                    .apply(options)
                    .into(binding.iconImage);
        }
    }
}
