/*
 * Lists CountryResponse rows for choosing countries, each with a rounded flag, a display name, a
 * select button and a closed marker. convert passes each item to the holder's setData. setData
 * restyles every part on each bind, so a recycled row never keeps another country's state. The
 * button only mirrors isSelected(); a change in selection has to be made in the data and then
 * rebound.
 */
package com.sysaza.live.ui.home.adapter;

import android.graphics.Color;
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
import com.sysaza.live.databinding.ItemFriendSelectBinding;
import com.sysaza.live.response.CountryResponse;
import com.sysaza.live.utils.ResourceUtils;
import com.sysaza.live.utils.SystemUtils;

public class FriendSelectAdapter extends
    BaseQuickAdapter<CountryResponse, FriendSelectAdapter.FriendSelectViewHolder> {

  public FriendSelectAdapter() {
    super(null);
  }

  @Override
  protected void convert(FriendSelectViewHolder holder,
      CountryResponse countryResponse) {
    holder.setData(countryResponse);
  }

  @Override
  protected FriendSelectViewHolder onCreateDefViewHolder(ViewGroup parent,
      int viewType) {
    return new FriendSelectViewHolder(ItemFriendSelectBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
  }

  class FriendSelectViewHolder extends
      BindingViewHolder<CountryResponse, ItemFriendSelectBinding> {

    public FriendSelectViewHolder(ItemFriendSelectBinding binding) {
      super(binding);
    }

    @Override
    public void setData(CountryResponse countryResponse) {
      super.setData(countryResponse);

      Glide.with(binding.flagImage).load(countryResponse.getNationalFlag())
          .apply(RequestOptions.bitmapTransform(new RoundedCorners(SystemUtils.dpToPx(4))).diskCacheStrategy(DiskCacheStrategy.RESOURCE))
          .into(binding.flagImage);

      String countryName = ResourceLookup.resolveRegion(countryResponse.getCountryCode());

      // A name resolved locally wins, and an empty or null result falls back to the name the
      // server sent.
      if (TextUtils.isEmpty(countryName)) {
        binding.nameText.setText(countryResponse.getCountryName());
      } else {
        binding.nameText.setText(countryName);
      }

      // The button cannot take taps itself, so its checked state comes only from the data.
      binding.selectButton.setClickable(false);

      if (countryResponse.isSelected()) {
        binding.nameText.setTextColor(ResourceUtils.getColor(R.color.main_color));
        binding.selectButton.setButtonTintList(ResourceUtils.getResources()
            .getColorStateList(R.color.main_color));
      } else {
        binding.nameText.setTextColor(Color.parseColor("#ff4a4a4a"));
        binding.selectButton.setButtonTintList(ResourceUtils.getResources().getColorStateList(
            R.color.black_color));
      }

      if (countryResponse.getOpen()) {
        // INVISIBLE keeps the marker's space, so open and closed rows line up.
        binding.closedView.setVisibility(View.INVISIBLE);
      } else {
        binding.closedView.setVisibility(View.VISIBLE);
      }

      binding.selectButton.setChecked(countryResponse.isSelected());
    }
  }
}
