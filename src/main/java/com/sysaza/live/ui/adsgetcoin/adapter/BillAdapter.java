/*
 * Renders each BillBean as one row of the account bill list. The adapter inflates a binding-backed
 * holder, and convert hands each item to BillViewHolder.bind, which fills in the operation label,
 * diamond amount, time and icon.
 */
package com.sysaza.live.ui.adsgetcoin.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.sysaza.live.R;
import com.sysaza.live.base.recyclerview.BindingViewHolder;
import com.sysaza.live.cache2.ResourceLookup;
import com.sysaza.live.databinding.ItemAccountBillBinding;
import com.sysaza.live.ui.adsgetcoin.bean.BillBean;
import com.sysaza.live.utils.FileUtils;

public class BillAdapter extends BaseQuickAdapter<BillBean, BillAdapter.BillViewHolder> {

    public BillAdapter() {
        // Passes null so the list starts empty until data is supplied.
        super(null);
    }

    @Override
    protected void convert(BillViewHolder holder, BillBean item) {
        holder.bind(item);
    }

    @Override
    protected BillViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        return new BillViewHolder(ItemAccountBillBinding.inflate(LayoutInflater.from(parent.getContext()),
                parent, false));
    }


    class BillViewHolder extends BindingViewHolder<BillBean, ItemAccountBillBinding> {

        public BillViewHolder(ItemAccountBillBinding binding) {
            super(binding);
        }

        @Override
        public void bind(BillBean bean) {
            super.bind(bean);

            // The label is looked up with bizType as a string key, so 100 becomes "100".
            String operation = ResourceLookup.resolveGetCoin(String.valueOf(bean.getBizType()));

            binding.typeText.setText(operation);
            // A diamond value of 50 shows as "+ 50".
            binding.diamondText.setText(String.format("+ %s", String.valueOf(bean.getDiamond())));
            binding.timeText.setText(FileUtils.formatDate("HH:mm dd/MM/yyyy",
                    bean.getCtime()));

            // Type 100 gets the red icon, and every other type gets the gold one.
            if (bean.getBizType() == 100) {
                binding.iconView.setBackgroundResource(R.drawable.icon_account_bill_red);
            } else {
                binding.iconView.setBackgroundResource(R.drawable.icon_account_bill_gold);
            }
        }
    }

}
