/*
 * Lists games as title rows. onCreateDefViewHolder inflates a GameItemBinding and convert passes
 * each GameItem to TitleHolder.bindData, which sets the game name and an icon chosen by game id.
 */
package com.sysaza.live.ui.audio.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.sysaza.live.R;
import com.sysaza.live.base.recyclerview.BindingViewHolder;
import com.sysaza.live.databinding.GameItemBinding;
import com.sysaza.live.ui.audio.model.GameItem;

public class TitleAdapter extends BaseQuickAdapter<GameItem, TitleAdapter.TitleHolder> {
	static class TitleHolder extends BindingViewHolder<GameItem, GameItemBinding> {

		TitleHolder(GameItemBinding itemView) {
			super(itemView);
		}

		@Override
		public void bindData(GameItem gameItem) {
			super.bindData(gameItem);

			// 游戏标题显示
			binding.gameName.setText(gameItem.getGameName());
			// The icon comes only from the game id; the item's selected flag is not used here.
			binding.icon.setImageResource(iconFor(gameItem.getGameId()));
		}

		/**
		 * Ids 1002 and 1003 map to their own drawables, and every other id, including 1000, gets
		 * the ludo icon. The mapping is kept separately in TagAdapter, so changes must be made in
		 * both.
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

	public TitleAdapter() {
		super(null);
	}

	@Override
	protected void convert(TitleHolder holder, GameItem gameItem) {
		holder.bindData(gameItem);
	}

	@Override
	protected TitleHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
		return new TitleHolder(GameItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
	}
}
