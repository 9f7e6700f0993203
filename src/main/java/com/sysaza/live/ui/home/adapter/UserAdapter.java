/*
 * Adapter listing CountryResponse rows, each with a rounded flag, a display name and a background
 * that marks the selected row. convert hands each item to the holder's setData. setData sets the
 * flag, name and background on every bind.
 */
package com.sysaza.live.ui.home.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.sysaza.live.R;
import com.sysaza.live.base.recyclerview.BindingViewHolder;
import com.sysaza.live.cache2.ResourceLookup;
import com.sysaza.live.databinding.ItemTitleBase;
import com.sysaza.live.response.CountryResponse;
import com.sysaza.live.utils.SystemUtils;

public class UserAdapter extends
    BaseQuickAdapter<CountryResponse, UserAdapter.UserViewHolder> {

  public UserAdapter() {
    super(null);
  }

  @Override
  protected void convert(UserViewHolder holder,
      CountryResponse userModel) {
    holder.setData(userModel);
  }

  @Override
  protected UserViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
    return new UserViewHolder(ItemTitleBase.inflate(LayoutInflater.from(parent.getContext()), parent, false));
  }

  class UserViewHolder extends
      BindingViewHolder<CountryResponse, ItemTitleBase> {

    public UserViewHolder(ItemTitleBase binding) {
      super(binding);
    }

    @Override
    public void setData(CountryResponse countryResponse) {
      super.setData(countryResponse);

      // The flag is cropped to 4 dp corners, and the transformed bitmap is what gets cached on
      // disk.
      Glide.with(binding.flagImage).load(countryResponse.getNationalFlag())
          .apply(RequestOptions.bitmapTransform(new RoundedCorners(SystemUtils.dpToPx(4))).diskCacheStrategy(DiskCacheStrategy.RESOURCE))
          .into(binding.flagImage);

      String countryName = ResourceLookup.resolveRegion(countryResponse.getCountryCode());

      // The locally resolved name is preferred; when it is empty or null, the server's country
      // name is used.
      if (TextUtils.isEmpty(countryName)) {
        binding.nameText.setText(countryResponse.getCountryName());
      } else {
        binding.nameText.setText(countryName);
      }

      // Both branches set a color, so a recycled row never keeps the previous item's highlight.
      if (countryResponse.isSelected()) {
        binding.itemLayout.setBackgroundColor(context.getResources().getColor(R.color.white_color_f3));
      } else {
        binding.itemLayout.setBackgroundColor(context.getResources().getColor(R.color.black_a3));
      }
    }

  }
}
