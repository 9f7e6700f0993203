/*
 * Lists music tracks with a marker on the one playing. onCreateDefViewHolder inflates a
 * MediaTextBinding and convert hands each MusicInfo to MediaTextHolder.bindData. The holder sets
 * title and formatted duration, colours the running track purple with a trailing playing icon, and
 * registers the row content for child clicks.
 */
package com.sysaza.live.ui.audio.adapter;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.sysaza.live.R;
import com.sysaza.live.base.recyclerview.BindingViewHolder;
import com.sysaza.live.databinding.MediaTextBinding;
import com.sysaza.live.ui.anchor.media.MusicInfo;
import com.sysaza.live.ui.anchor.media.MusicScanner;
import com.sysaza.live.utils.ResourceUtils;

public class MediaTextAdapter extends BaseQuickAdapter<MusicInfo, MediaTextAdapter.MediaTextHolder> {

	class MediaTextHolder extends BindingViewHolder<MusicInfo, MediaTextBinding> {

		public MediaTextHolder(MediaTextBinding itemView) {
			super(itemView);
		}

		@Override
		public void bindData(MusicInfo item) {
			super.bindData(item);

			// Null or empty names fall back to the media_title_empty string.
			String empty = ResourceUtils.getString(R.string.media_title_empty);
			String text = TextUtils.isEmpty(item.getName()) ? empty : item.getName();
			binding.titleText.setText(text);
			binding.durationText.setText(MusicScanner.getInstance().formatDuration(item.getDuration()));

			// The running track gets purple text plus a playing icon at the end of its title.
			if (item.getRunning()) {
				binding.titleText.setTextColor(Color.parseColor("#8C64FF"));
				ResourceUtils.setDrawableEnd(binding.titleText, R.drawable.ic_music_playing);
			} else {
				binding.titleText.setTextColor(Color.parseColor("#ffffffff"));
				// Clearing the compound drawables removes a playing icon left from an earlier bind
				// of this holder, since holders are reused.
				binding.titleText.setCompoundDrawables(null, null, null, null);
			}

			// Routes taps on the row content to the adapter's item-child click listener.
			addOnClickListener(binding.contentView.getId());
		}
	}

	public MediaTextAdapter() {
		super(null);
	}

	@Override
	protected void convert(MediaTextHolder holder, MusicInfo musicInfo) {
		holder.bindData(musicInfo);
	}

	@Override
	protected MediaTextHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
		return new MediaTextHolder(MediaTextBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
	}
}
