/*
 * Pager adapter for an image banner that appears endless: it reports Integer.MAX_VALUE pages and
 * maps each position onto the URL list by modulo. Page views are pooled. destroyItem puts a page's
 * holder back into a queue, and instantiateItem takes one out before it inflates a new one. The
 * holder is found again through the view's tag. Each page loads its URL with Glide and passes
 * taps, as the list index, to an optional listener.
 */
package com.sysaza.live.ui.home.adapter;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.sysaza.live.R;
import com.sysaza.live.base.recyclerview.BindingViewHolder;
import com.sysaza.live.databinding.ItemBannerBinding;

import java.util.ArrayDeque;
import java.util.List;
import java.util.Queue;

public class BannerPageAdapter extends PagerAdapter {

  private List<String> strings;
  private Queue<BannerViewHolder> mReusableViews;

  public BannerPageAdapter(List<String> strings) {
    this.strings = strings;
    this.mReusableViews = new ArrayDeque<>();
  }

  private void onItemClick(int pos, View view) {
    // Taps made before setOnClickListener is called are dropped.
    if (mOnClickListener != null) {
      mOnClickListener.onItemClick(pos);
    }
  }

  public interface OnItemClickListener {

    void onItemClick(int pos);
  }

  private OnItemClickListener mOnClickListener;

  @Override
  public int getCount() {
    return Integer.MAX_VALUE;
  }

  @Override
  public boolean isViewFromObject(View view, Object object) {
    // instantiateItem returns the page view itself, so identity is the match.
    return view == object;
  }

  @Override
  public void destroyItem(ViewGroup container, int position, Object object) {
    if (object instanceof View) {
      View contentView = (View) object;
      container.removeView(contentView);
      // The tag set in instantiateItem is how this view's holder is found again for reuse.
      BannerViewHolder viewHolder = (BannerViewHolder) contentView.getTag();
      mReusableViews.add(viewHolder);
    }
  }

  @Override
  public Object instantiateItem(ViewGroup container, int position) {
    BannerViewHolder viewHolder = mReusableViews.poll();
    if (viewHolder == null) {
      ItemBannerBinding bind = ItemBannerBinding.inflate(LayoutInflater.from(container.getContext()), container, false);
      viewHolder = new BannerViewHolder(bind);
    }
    viewHolder.itemView.setTag(viewHolder);
    // Example: with 3 URLs, position 7 shows URL 1. An empty list makes this modulo throw
    // ArithmeticException, so the list must hold at least one URL.
    int pos = position % strings.size();
    viewHolder.setData(strings.get(pos));
    // The listener receives the wrapped index pos, not the raw pager position.
    viewHolder.itemView.setOnClickListener(view -> onItemClick(pos, view));
    container.addView(viewHolder.itemView);
    return viewHolder.itemView;
  }

  public class BannerViewHolder extends BindingViewHolder<String, ItemBannerBinding> {

    public BannerViewHolder(ItemBannerBinding bind) {
      super(bind);
    }

    @Override
    public void setData(String s) {
      super.setData(s);

      RequestOptions options = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL).
          placeholder(R.drawable.ic_loading_photo_frame);
      RequestBuilder<Drawable> builder = Glide.with(binding.bannerImage).asDrawable();
      builder.load(s);
      builder.apply(options).into(binding.bannerImage);
    }
  }

  public void setOnClickListener(OnItemClickListener listener) {
    mOnClickListener = listener;
  }
}
