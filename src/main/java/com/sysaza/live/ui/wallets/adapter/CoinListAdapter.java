/*
 * Renders wallet offer rows in a RecyclerView. The quick-adapter base calls onCreateDefViewHolder
 * to build a holder from an inflated WalletItemBinding, then calls convert for each WalletsData,
 * which passes the item to the holder's bind. The adapter starts with no list (super(null)), so
 * rows appear only once data is supplied through the base adapter.
 */
package com.sysaza.live.ui.wallets.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.sysaza.live.R;
import com.sysaza.live.base.recyclerview.BindingViewHolder;
import com.sysaza.live.databinding.WalletItemBinding;
import com.sysaza.live.response.WalletsData;
import com.sysaza.live.utils.ResourceUtils;

public class CoinListAdapter extends BaseQuickAdapter<WalletsData, CoinListAdapter.CoinViewHolder> {

    public CoinListAdapter() {
        super(null);
    }

    @Override
    protected void convert(CoinViewHolder holder, WalletsData item) {

        holder.bind(item);
    }

    @Override
    protected CoinViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        return new CoinViewHolder(WalletItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    public class CoinViewHolder extends BindingViewHolder<WalletsData, WalletItemBinding> {

        public CoinViewHolder(WalletItemBinding binding) {
            super(binding);
        }

        @Override
        public void bind(WalletsData item) {
            super.bind(item);
            // Redeem type 1 shows the diamond amount as primary text with a diamond icon beside it
            // and the silver-coin amount as secondary. Type 2 swaps the two amounts and uses the
            // small silver-coin icon. A recycled view with any other type keeps the icon and texts
            // it last had.
            if (item.getReedemType() == 1) {
                binding.icon.setImageResource(R.drawable.ic_silver_coin);
                binding.primaryText.setText(String.valueOf(item.getDiamond()));
                binding.secondaryText.setText(String.valueOf(item.getSilverCoin()));
                ResourceUtils.setDrawableStart(binding.primaryText, R.drawable.ic_diamand);
            }
            if (item.getReedemType() == 2) {
                binding.icon.setImageResource(R.drawable.ic_exchange);
                binding.secondaryText.setText(String.valueOf(item.getDiamond()));
                binding.primaryText.setText(String.valueOf(item.getSilverCoin()));
                ResourceUtils.setDrawableStart(binding.primaryText, R.drawable.ic_silver_coin_small);
            }
            // INVISIBLE rather than GONE keeps the badge's space in the row when the item is not
            // hot, so row layout does not shift between items.
            if (item.getIsHot() == 1) {
                binding.hotBadge.setVisibility(View.VISIBLE);
            } else
                binding.hotBadge.setVisibility(View.INVISIBLE);
        }
    }
}
