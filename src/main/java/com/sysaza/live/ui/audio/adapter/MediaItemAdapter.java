/*
 * Lists scanned music tracks for selection. onCreateDefViewHolder inflates a MediaItemBinding, and
 * convert passes each MusicInfo to MediaItemHolder.bindData, which writes the title, formatted
 * duration and check box state and registers the check box for child-click events. Tracks already
 * in the music list swap the check box for a playing icon and grey text.
 */
package com.sysaza.live.ui.audio.adapter;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.sysaza.live.R;
import com.sysaza.live.base.recyclerview.BindingViewHolder;
import com.sysaza.live.databinding.MediaItemBinding;
import com.sysaza.live.ui.anchor.media.MusicInfo;
import com.sysaza.live.ui.anchor.media.MusicScanner;
import com.sysaza.live.utils.ResourceUtils;

public class MediaItemAdapter extends BaseQuickAdapter<MusicInfo, MediaItemAdapter.MediaItemHolder> {

	class MediaItemHolder extends BindingViewHolder<MusicInfo, MediaItemBinding> {

		public MediaItemHolder(MediaItemBinding itemView) {
			super(itemView);
		}

		@Override
		public void bindData(MusicInfo item) {
			super.bindData(item);

			// Marks this holder as not recyclable, so RecyclerView does not return it to its
			// shared pool for reuse.
			setIsRecyclable(false);

			// A track with a null or empty name shows the media_title_empty string instead.
			String empty = ResourceUtils.getString(R.string.media_title_empty);
			String text = TextUtils.isEmpty(item.getName()) ? empty : item.getName();

			binding.titleText.setText(text);
			binding.durationText.setText(MusicScanner.getInstance().formatDuration(item.getDuration()));
			// The check box's selected state mirrors the item's selected flag, so toggling
			// selection means changing the item and rebinding.
			binding.checkBox.setSelected(item.getSelected());

			// Registers the check box id so taps reach the adapter's item-child click listener,
			// where selection is handled.
			addOnClickListener(binding.checkBox.getId());

			// Tracks already in the music list cannot be picked again: the check box becomes
			// INVISIBLE and the playing icon shows.
			if (item.getInMusicList()) {
				binding.checkBox.setVisibility(View.INVISIBLE);
				binding.playingIcon.setVisibility(View.VISIBLE);
				binding.titleText.setTextColor(Color.parseColor("#555555"));
				binding.durationText.setTextColor(Color.parseColor("#555555"));
			} else {
				binding.checkBox.setVisibility(View.VISIBLE);
				binding.playingIcon.setVisibility(View.INVISIBLE);
			}
		}
	}

	public MediaItemAdapter() {
		super(null);
	}

	@Override
	protected void convert(MediaItemHolder holder, MusicInfo musicInfo) {
		holder.bindData(musicInfo);
	}

	@Override
	protected MediaItemHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
		return new MediaItemHolder(MediaItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
	}
}
