/*
 * Shows a row of nation badges. Each badge gets a flag picked by the nation's id and a selection
 * marker shown when the nation's name equals the adapter's selected channel. bind reads that
 * adapter field on each call, so setSelectedChannel takes effect for rows bound afterwards.
 */
package com.sysaza.live.ui.anchor.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.sysaza.live.R;
import com.sysaza.live.base.recyclerview.BindingViewHolder;
import com.sysaza.live.databinding.ItemLevelBadgeBinding;
import com.sysaza.live.ui.anchor.square.NationListResponse.Nation;

public class LevelBadgeAdapter extends BaseQuickAdapter<Nation, LevelBadgeAdapter.LevelBadgeViewHolder> {
    /**
     * Compared to Nation names with equals, so it must not be null, since bind calls equals on it.
     * "GLOBAL" selects a nation only if one carries exactly that name.
     */
    String selectedChannel = "GLOBAL";

    public LevelBadgeAdapter() {
        super(null);
    }

    @Override
    protected void convert(LevelBadgeViewHolder helper, Nation item) {
        helper.bind(item);
    }

    @Override
    protected LevelBadgeViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        return new LevelBadgeViewHolder(ItemLevelBadgeBinding.inflate(LayoutInflater.from(parent.getContext()),
                parent,
                false));
    }

    /**
     * Visible rows are not rebound here; the caller must refresh the list for the marker to move.
     */
    public void setSelectedChannel(String channel) {
        this.selectedChannel = channel;
    }

    class LevelBadgeViewHolder extends BindingViewHolder<Nation, ItemLevelBadgeBinding> {
        public LevelBadgeViewHolder(ItemLevelBadgeBinding binding) {
            super(binding);
        }

        @Override
        public void bind(Nation item) {
            super.bind(item);
            // This is a case-sensitive exact match, so a nation named "Global" does not match the
            // default.
            if (selectedChannel.equals(item.getNationName())) {
                // Visibility is set on both paths because holders are reused across nations.
                binding.selectedView.setVisibility(View.VISIBLE);
            } else {
                binding.selectedView.setVisibility(View.INVISIBLE);
            }
            // Ids outside 1 to 8 clear the image, so a recycled view does not keep the flag of the
            // item it showed before.
            switch (item.getId()) {
                case 1:
                    binding.flagImage.setImageResource(R.drawable.ic_room_national_us);
                    break;
                case 2:
                    binding.flagImage.setImageResource(R.drawable.ic_room_national_fr);
                    break;
                case 3:
                    binding.flagImage.setImageResource(R.drawable.ic_room_national_rest);
                    break;
                case 4:
                    binding.flagImage.setImageResource(R.drawable.bg_national_flag);
                    break;
                case 5:
                    binding.flagImage.setImageResource(R.drawable.ic_room_national_jpn);
                    break;
                case 6:
                    binding.flagImage.setImageResource(R.drawable.ic_room_national_sg);
                    break;
                case 7:
                    binding.flagImage.setImageResource(R.drawable.ic_room_national_hk);
                    break;
                case 8:
                    binding.flagImage.setImageResource(R.drawable.ic_room_national_br);
                    break;
                default:
                    binding.flagImage.setImageDrawable(null);
                    break;
            }
        }

    }
}
