/*
 * Renders contribution ranking rows. onCreateDefViewHolder inflates a MainPageBinding and convert
 * passes each ContributeUser to RankingHolder.bindData. The holder loads the avatar with full disk
 * caching and no placeholder, prints the rank number in a colour chosen by position, then writes
 * the user name and contribution value.
 */
package com.sysaza.live.ui.audio.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.sysaza.live.R;
import com.sysaza.live.base.recyclerview.BindingViewHolder;
import com.sysaza.live.databinding.MainPageBinding;
import com.sysaza.live.response.ContributeUser;

public class RankingAdapter extends BaseQuickAdapter<ContributeUser, RankingAdapter.RankingHolder> {

	static class RankingHolder extends BindingViewHolder<ContributeUser, MainPageBinding> {

		RankingHolder(MainPageBinding itemView) {
			super(itemView);
		}

		@Override
		public void bindData(ContributeUser user) {
			super.bindData(user);

			// 头像显示调整
			RequestOptions sizeOptions = new RequestOptions()
					.diskCacheStrategy(DiskCacheStrategy.ALL)
					.placeholder(null)
					.skipMemoryCache(false);

			// Caching: DiskCacheStrategy.ALL stores both original and transformed images, and the
			// memory cache stays enabled.
			Glide.with(binding.avatar)
					.load(user.getHeadPic())
					.apply(sizeOptions)
					.into(binding.avatar);

			// 排名显示
			binding.followText.setText(String.valueOf(user.getRank()));
			// 第1、2、3显示为特定颜色
			if (user.getRank() == 1) {
				// Ranks 1, 2 and 3 get gold, silver and bronze; every other rank, including 0 or
				// negative values, gets the default colour. The else branch matters because a
				// reused row may still hold a medal colour.
				binding.followText.setTextColor(context.getResources().getColor(R.color.teamGoldColor));
			} else if (user.getRank() == 2) {
				binding.followText.setTextColor(context.getResources().getColor(R.color.teamSilverColor));
			} else if (user.getRank() == 3) {
				binding.followText.setTextColor(context.getResources().getColor(R.color.teamBronzeColor));
			} else {
				binding.followText.setTextColor(context.getResources().getColor(R.color.rankDefaultColor));
			}

			// 昵称
			binding.nicknameText.setText(user.getUserName());
			// The contribution is written as a raw number with no shortening.
			binding.fansText.setText(String.valueOf(user.getContribute()));
		}
	}

	public RankingAdapter() {
		// Starts empty; data arrives through the base adapter.
		super(null);
	}

	@Override
	protected void convert(RankingHolder holder, ContributeUser user) {
		holder.bindData(user);
	}

	@Override
	protected RankingAdapter.RankingHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
		return new RankingHolder(MainPageBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
	}
}
