/*
 * Binds gift models into rows that each show a count and a gift image. The library calls
 * onCreateDefViewHolder to build each ImageHolder from the TitleBarBase binding, then calls
 * convert, which hands the item to setData.
 */
package com.sysaza.live.ui.details.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.sysaza.live.R;
import com.sysaza.live.base.recyclerview.BindingViewHolder;
import com.sysaza.live.databinding.TitleBarBase;
import com.sysaza.live.response.DetailsResponse;

public class DetailsImageAdapter extends BaseQuickAdapter<DetailsResponse.GiftModel, DetailsImageAdapter.ImageHolder> {

    public DetailsImageAdapter() {
        // Starts with no data; rows arrive later through the library's data setters.
        super(null);
    }

    @Override
    protected void convert(ImageHolder helper, DetailsResponse.GiftModel item) {
        helper.setData(item);
    }

    @Override
    protected ImageHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        return new ImageHolder(TitleBarBase.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    class ImageHolder extends BindingViewHolder<DetailsResponse.GiftModel, TitleBarBase> {

        public ImageHolder(TitleBarBase binding) {
            super(binding);
        }

        @Override
        public void setData(DetailsResponse.GiftModel giftModel) {
            super.setData(giftModel);
            // The count is turned into text first, because an int passed straight to setText would
            // be read as a string resource id.
            binding.tvGiftCount.setText(String.valueOf(giftModel.getNum()));
            // Glide caches the image on disk and in memory, and shows app_gift_icon until it
            // arrives.
            RequestOptions options = new RequestOptions()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(R.drawable.app_gift_icon)
                    .skipMemoryCache(false);
            Glide.with(binding.ivGift).load(giftModel.getGiftImage()).apply(options).into(binding.ivGift);
        }
    }

}
