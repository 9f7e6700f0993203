/*
 * Renders room cards in a ranked list. onCreateDefViewHolder inflates a RankListBinding and
 * convert hands each Room to RankListHolder.bindData. The holder writes title and online count,
 * then picks between a game icon and a region label by topic type, shows the liked marker, loads
 * country flag and head picture with Glide, chooses a level icon from the owner's user id, and
 * starts the playing.svga animation.
 */
package com.sysaza.live.ui.audio.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.sysaza.live.R;
import com.sysaza.live.base.recyclerview.BindingViewHolder;
import com.sysaza.live.cache2.ResourceLookup;
import com.sysaza.live.databinding.RankListBinding;
import com.sysaza.live.response.RoomListResponse.Room;
import com.sysaza.live.utils.SvgaUtils;
import com.sysaza.live.utils.SystemUtils;

public class RankListAdapter extends BaseQuickAdapter<Room, RankListAdapter.RankListHolder> {
	static class RankListHolder extends BindingViewHolder<Room, RankListBinding> {

		RankListHolder(RankListBinding itemView) {
			super(itemView);
		}

		@Override
		public void bindData(Room room) {
			super.bindData(room);

			// 房间标题
			binding.title.setText(room.getName());
			
			// 在线人数
			binding.count.setText(String.format("%d", room.getTotal()));

			// 分区
			String topicName = ResourceLookup.resolveTopic(String.valueOf(room.getTopicType()));
			// Topic type 1 is the game section: the region label is removed and the icon shows the
			// room's game. Game types 1000, 1002 and 1003 each map to their own drawable; any
			// other game type hides the icon too. The resolved topic name is used only in the
			// other branch.
			if (room.getTopicType() == 1) {
				// 游戏分区，根据游戏类型显示不同的游戏图标
				binding.rankIcon.setVisibility(View.VISIBLE);
				// GONE, unlike INVISIBLE, frees the label's space for the icon.
				binding.regionText.setVisibility(View.GONE);
				if (room.getGameType() == 1000) {
					binding.rankIcon.setImageResource(R.drawable.ic_audio_ludo);
				}
				else if (room.getGameType() == 1002) {
					binding.rankIcon.setImageResource(R.drawable.ic_audio_snakeboard);
				}
				else if (room.getGameType() == 1003) {
					binding.rankIcon.setImageResource(R.drawable.ic_audio_diamond);
				}
				else {
					binding.rankIcon.setVisibility(View.GONE);
				}
			} else {
				binding.rankIcon.setVisibility(View.GONE);
				binding.regionText.setVisibility(View.VISIBLE);
				// A null or empty local topic name falls back to the name sent with the room.
				if (TextUtils.isEmpty(topicName)) {
					binding.regionText.setText(room.getTopicName());
				} else {
					binding.regionText.setText(topicName);
				}
			}

			// 点赞标志
			if (room.isLiked()) {
				// Liked rooms show the marker; the others drop it with GONE.
				binding.likedIcon.setVisibility(View.VISIBLE);
			} else {
				binding.likedIcon.setVisibility(View.GONE);
			}

			// 国旗
			Glide.with(binding.avatar)
					.load(room.getCountryIcon())
					.apply(RequestOptions.bitmapTransform(new RoundedCorners(SystemUtils.dpToPx(4))).diskCacheStrategy(DiskCacheStrategy.AUTOMATIC))
					.into(binding.avatar);

			// 头像
			RequestOptions sizeOptions = new RequestOptions()
					.diskCacheStrategy(DiskCacheStrategy.ALL)
					.placeholder(null)
					.skipMemoryCache(false);
			// Head picture: full disk caching and no placeholder; the flag above gets 4 dp rounded
			// corners.
			Glide.with(binding.frame)
					.load(room.getHeadPic())
					.apply(sizeOptions)
					.into(binding.frame);

			// 等级
			String userId = String.valueOf(room.getUserId());
			// The last character of a long's decimal string is always a digit, even for negatives,
			// so the index is 0 to 9. User id 12345 gives "5".
			String lastNumber = userId.substring(userId.length() - 1);
			// Indexes the ten-entry levels table declared below this method: id 12345 shows
			// ic_audio_level_5.
			binding.levelIcon.setImageResource(levels[Integer.parseInt(lastNumber)]);

			// SVGA动画
			SvgaUtils.loadSvga("playing.svga", binding.svgaView);
		}

		// 等级Icon
		private final int[] levels = new int[]{
				R.drawable.ic_audio_level_0,
				R.drawable.ic_audio_level_1,
				R.drawable.ic_audio_level_2,
				R.drawable.ic_audio_level_3,
				R.drawable.ic_audio_level_4,
				R.drawable.ic_audio_level_5,
				R.drawable.ic_audio_level_6,
				R.drawable.ic_audio_level_7,
				R.drawable.ic_audio_level_8,
				R.drawable.ic_audio_level_9
		};
	}

	/**
	 * Starts with no rooms until data is supplied.
	 */
	public RankListAdapter() {
		super(null);
	}

	@Override
	protected void convert(RankListHolder holder, Room room) {
		holder.bindData(room);
	}

	@Override
	protected RankListHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
		return new RankListHolder(RankListBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
	}
}
