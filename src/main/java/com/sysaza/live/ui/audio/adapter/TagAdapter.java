/*
 * Shows selectable game tags. onCreateDefViewHolder inflates a TagItemBinding and convert hands
 * each GameItem to TagHolder.bindData, which writes the name, shows the check icon and brand text
 * colour when selected, and picks an icon by game id.
 */
package com.sysaza.live.ui.audio.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.sysaza.live.R;
import com.sysaza.live.base.recyclerview.BindingViewHolder;
import com.sysaza.live.databinding.TagItemBinding;
import com.sysaza.live.ui.audio.model.GameItem;
import com.sysaza.live.utils.ResourceUtils;

public class TagAdapter extends BaseQuickAdapter<GameItem, TagAdapter.TagHolder> {

	static class TagHolder extends BindingViewHolder<GameItem, TagItemBinding> {

		TagHolder(TagItemBinding itemView) {
			super(itemView);
		}

		@Override
		public void bindData(GameItem gameItem) {
			super.bindData(gameItem);
			binding.nameText.setText(gameItem.getGameName());
			// Selection drives both the check icon and, below, the name colour (fillColorBrand
			// when selected, textColor otherwise).
			binding.checkIcon.setVisibility(gameItem.isSelected() ? View.VISIBLE : View.INVISIBLE);
			binding.icon.setImageResource(iconFor(gameItem.getGameId()));
			binding.nameText.setTextColor(ResourceUtils.getColor(gameItem.isSelected() ?
					R.color.fillColorBrand : R.color.textColor));
		}
		
		/**
		 * 1002 and 1003 have their own icons; any other id, 1000 included, falls through to the
		 * ludo icon. TitleAdapter keeps a separate copy of this mapping, so a new game id has to
		 * be added to both.
		 */
		private int iconFor(int gameId) {
			if (gameId == 1002) {
				return R.drawable.ic_audio_snakeboard;
			}
			else if (gameId == 1003) {
				return R.drawable.ic_audio_diamond;
			}
			else {
				return R.drawable.ic_audio_ludo;
			}
		}
	}

	public TagAdapter() {
		super(null);
	}

	@Override
	protected void convert(TagHolder holder, GameItem gameItem) {
		holder.bindData(gameItem);
	}

	@Override
	protected TagHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
		return new TagHolder(TagItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
	}
}
