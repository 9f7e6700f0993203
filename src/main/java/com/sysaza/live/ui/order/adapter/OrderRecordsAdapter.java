/*
 * Turns OrderResponse rows into RecyclerView items. Each item view is inflated from
 * ItemOrderBinding into an OrderViewHolder, and convert hands the order to that holder's bind.
 */
package com.sysaza.live.ui.order.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.sysaza.live.databinding.ItemOrderBinding;
import com.sysaza.live.response.OrderResponse;
import com.sysaza.live.ui.order.adapter.holder.OrderViewHolder;

public class OrderRecordsAdapter extends BaseQuickAdapter<OrderResponse, OrderViewHolder> {
    public OrderRecordsAdapter() {
        // Passing null starts the adapter with no rows; the activity fills it later through
        // setNewData and addData.
        super(null);
    }

    @Override
    protected void convert(OrderViewHolder helper, OrderResponse item) {
        helper.bind(item);
    }

    @Override
    protected OrderViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        return new OrderViewHolder(ItemOrderBinding.inflate(LayoutInflater.from(parent.getContext()),
            parent, false));
    }
}
