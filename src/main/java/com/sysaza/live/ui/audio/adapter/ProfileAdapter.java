/*
 * Lists room topics as selectable labels. onCreateDefViewHolder inflates an ImageTextBinding and
 * convert passes each RoomTopicResponse to ProfileHolder.bindData, which shows the hot image when
 * flagged, mirrors the selected flag on the text, and shows a locally resolved topic name when one
 * exists.
 */
package com.sysaza.live.ui.audio.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.sysaza.live.base.recyclerview.BindingViewHolder;
import com.sysaza.live.cache2.ResourceLookup;
import com.sysaza.live.databinding.ImageTextBinding;
import com.sysaza.live.response.RoomTopicResponse;

public class ProfileAdapter extends BaseQuickAdapter<RoomTopicResponse, ProfileAdapter.ProfileHolder> {

	static class ProfileHolder extends BindingViewHolder<RoomTopicResponse, ImageTextBinding> {

		ProfileHolder(ImageTextBinding itemView) {
			super(itemView);
		}

		@Override
		public void bindData(RoomTopicResponse topic) {
			super.bindData(topic);

			// 热点图片显示
			if (topic.getIsHot() == 1) {
				// Only isHot equal to 1 shows the image; other values hide it with INVISIBLE,
				// keeping its space.
				binding.image.setVisibility(View.VISIBLE);
			} else {
				binding.image.setVisibility(View.INVISIBLE);
			}

			// 显示选择状态
			binding.text.setSelected(topic.isSelected());

			// The topic type is looked up as a string key; a null or empty result falls back to
			// the name carried by the response.
			String topicName = ResourceLookup.resolveTopic(String.valueOf(topic.getTopicType()));
			String name = TextUtils.isEmpty(topicName) ? topic.getName() : topicName;
			binding.text.setText(name);
		}
	}

	public ProfileAdapter() {
		super(null);
	}

	@Override
	protected void convert(ProfileHolder holder, RoomTopicResponse topic) {
		holder.bindData(topic);
	}

	@Override
	protected ProfileHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
		return new ProfileHolder(ImageTextBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
	}
}
