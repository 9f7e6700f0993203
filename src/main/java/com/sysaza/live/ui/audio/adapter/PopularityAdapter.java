/*
 * Shows online users as avatars with a compact contribution count. onCreateDefViewHolder inflates
 * a PopularityBinding row, and convert hands each OnlineUser to PopularityHolder.bindData, which
 * loads the avatar with a default placeholder and, for positive contributions only, writes the
 * count shortened by formatCount.
 */
package com.sysaza.live.ui.audio.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.sysaza.live.R;
import com.sysaza.live.base.recyclerview.BindingViewHolder;
import com.sysaza.live.databinding.PopularityBinding;
import com.sysaza.live.response.OnlineUsersResponse.OnlineUser;

import java.math.RoundingMode;
import java.text.DecimalFormat;

public class PopularityAdapter extends BaseQuickAdapter<OnlineUser, PopularityAdapter.PopularityHolder> {

	static class PopularityHolder extends BindingViewHolder<OnlineUser, PopularityBinding> {

		/**
		 * Each holder owns its own formatter; two decimal places, configured in the constructor
		 * below to truncate instead of round.
		 */
		private DecimalFormat decimalFormat = new DecimalFormat("#0.00");

		PopularityHolder(PopularityBinding itemView) {
			super(itemView);
			// RoundingMode.DOWN cuts extra digits, so 1999 gives "1.99k" rather than "2.00k".
			decimalFormat.setRoundingMode(RoundingMode.DOWN);
		}

		/**
		 * Values from 1000 to 9999 become thousands: 1234 → 1.234 → "1.23k". Above 100000 they
		 * become units of 10000: 123456 → 12.3456 → "12.34w". Everything else, including 10000 to
		 * 100000 inclusive, prints as plain digits, so 50000 stays "50000".
		 */
		private String formatCount(int value) {
			String text;
			if (value >= 1000 && value < 10000) {
				text = decimalFormat.format(value * 1.0/1000) + "k";
			} else if (value > 100000) {
				text = decimalFormat.format(value * 1.0/10000) + "w";
			} else {
				text = value + "";
			}
			return text;
		}

		@Override
		public void bindData(OnlineUser user) {
			super.bindData(user);

			// 用户头像
			Glide.with(binding.avatar)
					.load(user.getHeadPic())
					.apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).placeholder(R.drawable.ic_default_avatar))
					.into(binding.avatar);

			// Zero or negative contributions never reach formatCount; the count is hidden instead.
			if (user.getContribute() > 0) {
				binding.countText.setVisibility(View.VISIBLE);
				binding.countText.setText(formatCount(user.getContribute()));
			} else {
				binding.countText.setVisibility(View.INVISIBLE);
			}
		}
	}

	public PopularityAdapter() {
		super(null);
	}

	@Override
	protected void convert(PopularityHolder holder, OnlineUser user) {
		holder.bindData(user);
	}

	@Override
	protected PopularityHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
		return new PopularityHolder(PopularityBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
	}
}
