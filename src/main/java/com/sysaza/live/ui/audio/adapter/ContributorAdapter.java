/*
 * Renders online users as avatar rows. BaseQuickAdapter inflates a CircleAvatarBinding per row in
 * onCreateDefViewHolder and calls convert, which delegates to ContributorHolder.bindData. Each row
 * shows the avatar (default avatar drawable while loading), name with age, the contribution value
 * when positive, and a tag when the user is seated.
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
import com.sysaza.live.databinding.CircleAvatarBinding;
import com.sysaza.live.response.OnlineUsersResponse.OnlineUser;

public class ContributorAdapter extends BaseQuickAdapter<OnlineUser, ContributorAdapter.ContributorHolder> {

	static class ContributorHolder extends BindingViewHolder<OnlineUser, CircleAvatarBinding> {

		ContributorHolder(CircleAvatarBinding itemView) {
			super(itemView);
		}

		@Override
		public void bindData(OnlineUser user) {
			super.bindData(user);

			// 用户头像显示
			Glide.with(binding.avatarView)
					.load(user.getHeadPic())
					.apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).placeholder(R.drawable.ic_default_avatar))
					.into(binding.avatarView);

			// 姓名、年龄
			String name = user.getUserName() + " ," + user.getAge();
			// The separator puts the space before the comma, so a user named Ann aged 22 shows as
			// "Ann ,22".
			binding.nameText.setText(name);

			// 贡献值
			if (user.getContribute() > 0) {
				// Only a positive contribution is shown; 0 or a negative value hides the text.
				binding.idText.setText(String.valueOf(user.getContribute()));
				binding.idText.setVisibility(View.VISIBLE);
			} else {
				// INVISIBLE rather than GONE keeps the view's space, so rows stay aligned whether
				// or not a value is shown.
				binding.idText.setVisibility(View.INVISIBLE);
			}

			// 是否上麦
			binding.tagText.setVisibility(user.isSeat() ? View.VISIBLE : View.INVISIBLE);
		}
	}

	public ContributorAdapter() {
		// Starts empty; items come later through the base adapter.
		super(null);
	}

	@Override
	protected void convert(ContributorHolder holder, OnlineUser user) {
		holder.bindData(user);
	}

	@Override
	protected ContributorHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
		return new ContributorHolder(CircleAvatarBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
	}
}
