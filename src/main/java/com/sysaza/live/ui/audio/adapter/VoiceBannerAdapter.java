/*
 * Feeds a ViewPager with banner pages that loop without end. refresh stores the context and
 * replaces the banner list, then notifies. getCount reports Integer.MAX_VALUE whenever there is
 * data, and instantiateItem maps each pager position back to a banner by modulo, inflates a page,
 * loads its image with Glide and attaches an ItemClickHandler that forwards taps to the listener
 * registered through setItemClickListener.
 */
package com.sysaza.live.ui.audio.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.sysaza.live.R;
import com.sysaza.live.response.HomeBanner;
import com.sysaza.live.utils.SystemUtils;

import java.util.ArrayList;
import java.util.List;

public class VoiceBannerAdapter extends PagerAdapter {
	/**
	 * Owned by the adapter; refresh copies incoming banners into this list, so later changes to
	 * the caller's list are not seen.
	 */
	private List<HomeBanner> data = new ArrayList<>();
	/**
	 * Set only in refresh. getCount is 0 until refresh adds banners, so no page is built before a
	 * context exists.
	 */
	private Context context;
	
	public interface OnItemClickListener {
		void onItemClick(View view, HomeBanner banner, int position);
	}
	/**
	 * Must be set before a banner is tapped, since the click handler calls it without a null
	 * check.
	 */
	OnItemClickListener onItemClickListener;

	/**
	 * ViewPager Item点击监听
	 * @param onItemClickListener 监听
	 */
	public void setItemClickListener(OnItemClickListener onItemClickListener) {
		this.onItemClickListener = onItemClickListener;
	}

	@Override
	public int getCount() {
		// With 3 banners the pager sees Integer.MAX_VALUE pages, letting it scroll far either way.
		// With none it sees 0, and instantiateItem is never reached, so the modulo below never
		// divides by zero.
		return data.size() == 0 ? 0 : Integer.MAX_VALUE;
	}

	@Override
	public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
		return view == object;
	}

	@Override
	public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
		container.removeView((View) object);
	}

	@Override
	public int getItemPosition(@NonNull Object object) {
		// Returning POSITION_NONE makes the pager drop and rebuild every page on
		// notifyDataSetChanged, so refreshed banners replace old pages.
		return POSITION_NONE;
	}

	@NonNull
	@Override
	public Object instantiateItem(@NonNull ViewGroup container, int position) {
		// Pager position 7 with 3 banners shows banner 7 % 3 = 1.
		final int showPosition = position % data.size();

		// Inflated with no parent; the page is attached to the container explicitly below.
		View view = LayoutInflater.from(context).inflate(R.layout.voice_banner_item, null);
		HomeBanner banner = data.get(showPosition);

		ImageView bannerImage = view.findViewById(R.id.banner_image);
		
		if (view.getParent() == container) {
			container.removeView(view);
		}

		if (data.size() > 0) {
			final int realPosition = position % data.size();
			Glide.with(bannerImage)
					.load(banner.getImage())
					.apply(RequestOptions.bitmapTransform(new RoundedCorners(SystemUtils.dpToPx(4))).diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).placeholder(R.drawable.ic_default_background))
					.into(bannerImage);
			
			// The handler receives the banner's index within the data, not the large pager
			// position: 7 with 3 banners reports 1.
			bannerImage.setOnClickListener(new ItemClickHandler(context, data.get(realPosition), realPosition));
		}

		container.addView(view);
		return view;
	}

	/**
	 * 刷新数据
	 * @param ctx Context
	 * @param list List
	 */
	public void refresh(Context ctx, List<HomeBanner> list) {
		this.context = ctx;
		// The list passed in must not be null; its items replace the current banners in order.
		data.clear();
		data.addAll(list);
		// Together with POSITION_NONE, this rebuilds all visible pages from the new list.
		notifyDataSetChanged();
	}
	
	/**
	 * Captures a banner and its data index at page creation, so a tap reports the banner that page
	 * was built with.
	 */
	private class ItemClickHandler implements View.OnClickListener {
		private int position;
		private Context context;
		private HomeBanner item;

		ItemClickHandler(Context ctx, HomeBanner banner, int index) {
			position = index;
			context = ctx;
			item = banner;
		}

		@Override
		public void onClick(View view) {
			// Delegates to the outer adapter's listener as it is at tap time, so a later
			// setItemClickListener also affects existing pages.
			VoiceBannerAdapter.this.onItemClickListener.onItemClick(view, item, position);
		}
	}
}
