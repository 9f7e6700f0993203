/*
 * Fills gift-record rows. BaseQuickAdapter calls onCreateDefViewHolder to inflate a
 * GiftRecordBinding row, then convert for each item, which hands the item to BadgeHolder.bindData.
 * The holder loads the head picture and gift icon with Glide and writes the from and to user names
 * and the gift count.
 */
package com.sysaza.live.ui.audio.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.sysaza.live.base.recyclerview.BindingViewHolder;
import com.sysaza.live.databinding.GiftRecordBinding;
import com.sysaza.live.response.GiftRecord.GiftRecordItem;

public class BadgeAdapter extends BaseQuickAdapter<GiftRecordItem, BadgeAdapter.BadgeHolder> {

	static class BadgeHolder extends BindingViewHolder<GiftRecordItem, GiftRecordBinding> {

		BadgeHolder(GiftRecordBinding itemView) {
			super(itemView);
		}

		@Override
		public void bindData(GiftRecordItem item) {
			super.bindData(item);

			// 显示调整
			RequestOptions sizeOptions = new RequestOptions()
					.diskCacheStrategy(DiskCacheStrategy.ALL)
					.placeholder(null)
					.skipMemoryCache(false);

			// The head picture caches both source and transformed data on disk (ALL) and sets no
			// placeholder, while the gift icon below lets Glide pick its disk strategy
			// (AUTOMATIC).
			Glide.with(binding.headImage)
					.load(item.getHeadPic())
					.apply(sizeOptions)
					.into(binding.headImage);

			// 礼品Icon显示
			Glide.with(binding.giftImage)
					.load(item.getGiftIcon())
					.apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.AUTOMATIC))
					.into(binding.giftImage);

			// 用户信息
			binding.fromUserText.setText(item.getFromUserName());
			binding.toUserText.setText(item.getToUserName());
			// A gift count of 3 renders as "x 3", with a space between the x and the number.
			binding.giftNumText.setText(String.format("x %d", item.getGiftNum()));
		}
	}

	public BadgeAdapter() {
		// Passing null starts the adapter with no items; rows appear only after data is supplied
		// through the base adapter.
		super(null);
	}

	@Override
	protected void convert(BadgeHolder holder, GiftRecordItem item) {
		holder.bindData(item);
	}

	@Override
	protected BadgeHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
		return new BadgeHolder(GiftRecordBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
	}
}
