/*
 * Shows purchasable plans as selectable rows. onCreateDefViewHolder inflates an
 * ItemUserBindingBase row and convert hands each PriceInfo to MemberHolder.bindData. The holder
 * mirrors the selected flag on three views, prints the diamond price, builds a duration label from
 * validTime and unit, and shows a hot badge when flagged.
 */
package com.sysaza.live.ui.audio.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.sysaza.live.R;
import com.sysaza.live.base.recyclerview.BindingViewHolder;
import com.sysaza.live.databinding.ItemUserBindingBase;
import com.sysaza.live.response.PriceResponse.PriceInfo;
import com.sysaza.live.utils.ResourceUtils;

public class MemberAdapter extends BaseQuickAdapter<PriceInfo, MemberAdapter.MemberHolder> {

	class MemberHolder extends BindingViewHolder<PriceInfo, ItemUserBindingBase> {

		public MemberHolder(ItemUserBindingBase itemView) {
			super(itemView);
		}

		@Override
		public void bindData(PriceInfo member) {
			super.bindData(member);

			// All three views take the same selected state so their selectors highlight the chosen
			// plan together.
			binding.diamondText.setSelected(member.isSelected());
			binding.selectedMarker.setSelected(member.isSelected());
			binding.validTimeText.setSelected(member.isSelected());

			int diamond = member.getDiamond();
			binding.diamondText.setText(String.valueOf(diamond));

			String unitName = "";
			String result = "";
			// Unit 1 means months and unit 2 years; any other unit leaves the unit name empty. A
			// validTime above 1 picks the plural string, so 0 or 1 uses the singular.
			if (member.getUnit() == 1) {
				if (member.getValidTime() > 1) {
					unitName = ResourceUtils.getString(R.string.more_month);
				} else {
					unitName = ResourceUtils.getString(R.string.a_month);
				}
			} else if (member.getUnit() == 2) {
				if (member.getValidTime() > 1) {
					unitName = ResourceUtils.getString(R.string.more_year);
				} else {
					unitName = ResourceUtils.getString(R.string.a_year);
				}
			}
			// Unit 2 with validTime 3 gives "3 " followed by the more_year string; an unknown unit
			// gives just "3 ".
			result = member.getValidTime() + " " + unitName;
			binding.validTimeText.setText(result);

			// Only isHot equal to 1 shows the badge; INVISIBLE otherwise keeps the layout width
			// steady.
			if (member.getIsHot() == 1) {
				binding.hotBadge.setVisibility(View.VISIBLE);
			} else {
				binding.hotBadge.setVisibility(View.INVISIBLE);
			}
		}
	}

	public MemberAdapter() {
		super(null);
	}

	@Override
	protected void convert(MemberAdapter.MemberHolder holder, PriceInfo member) {
		holder.bindData(member);
	}

	@Override
	protected MemberAdapter.MemberHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
		return new MemberHolder(ItemUserBindingBase.inflate(LayoutInflater.from(parent.getContext()), parent, false));
	}
}
