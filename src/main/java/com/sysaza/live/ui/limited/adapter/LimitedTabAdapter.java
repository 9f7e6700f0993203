/*
 * Binds payment config entries into tab item views. onCreateDefViewHolder inflates one binding per
 * holder, and convert passes each item to the holder's bind, which sets the icon, the channel name
 * and the selection marker.
 */
package com.sysaza.live.ui.limited.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.sysaza.live.base.recyclerview.BindingViewHolder;
import com.sysaza.live.databinding.LimitedTabItemBinding;
import com.sysaza.live.response.PaymentConfigResponse;
import com.sysaza.live.widget.tab.CustomTabLayout;
import com.chad.library.adapter.base.BaseQuickAdapter;

public class LimitedTabAdapter extends BaseQuickAdapter<PaymentConfigResponse
    .PaymentConfig, LimitedTabAdapter.TabViewHolder> {

  public LimitedTabAdapter() {
    // Passes no initial list, so items arrive later through the base adapter's data methods.
    super(null);
  }

  @Override protected void convert(TabViewHolder helper, PaymentConfigResponse.PaymentConfig item) {
    helper.bind(item);
  }

  @Override protected TabViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
    return new TabViewHolder(LimitedTabItemBinding.inflate(LayoutInflater.from(parent.getContext()),
        parent, false));
  }

  class TabViewHolder extends BindingViewHolder<PaymentConfigResponse.PaymentConfig,
      LimitedTabItemBinding> {

    public TabViewHolder(LimitedTabItemBinding itemView) {
      super(itemView);
    }

    @Override public void bind(PaymentConfigResponse.PaymentConfig data) {
      super.bind(data);
      // A bundled icon takes precedence over the remote one
      int iconRes = CustomTabLayout.getIconResId(data.getSubChannelType());
      // A result of zero or less means this sub-channel type has no bundled icon.
      if (iconRes > 0) {
        // Cancels any Glide request still pending on this recycled view, so an earlier remote load
        // cannot finish later and replace the bundled icon.
        Glide.with(binding.ivIcon).clear(binding.ivIcon);
        binding.ivIcon.setImageResource(iconRes);
      } else {
        Glide.with(binding.ivIcon)
            .load(data.getChannelIcon())
            .into(binding.ivIcon);
      }
      binding.tvName.setText(data.getChannelName());
      if (data.isSelected()) {
        binding.viewSelected.setVisibility(View.VISIBLE);
      } else {
        // INVISIBLE rather than GONE keeps the marker's space, so selected and unselected tabs
        // keep the same layout.
        binding.viewSelected.setVisibility(View.INVISIBLE);
      }
    }
  }
}
