/*
 * Supplies an endlessly paging image banner for a ViewPager. refresh copies in the banner list and
 * the context, then forces every page to be rebuilt. instantiateItem maps each virtual page to a
 * banner by modulo and loads its image with Glide using a rounded-corner transformation. It also
 * attaches a click listener that reports the banner and its real index to the registered
 * OnItemClickListener.
 */
package com.sysaza.live.ui.me.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.sysaza.live.R;
import com.sysaza.live.response.HomeBanner;
import com.sysaza.live.utils.SystemUtils;
import com.sysaza.live.utils.transform.RoundedCornersTransformation;

import java.util.ArrayList;
import java.util.List;

public class RaffleBannerAdapter extends PagerAdapter {
    private Context context;
    private List<HomeBanner> data = new ArrayList<>();
    OnItemClickListener onItemClickListener;

    /**
     * A non-empty list reports Integer.MAX_VALUE pages so the user can keep swiping. An empty list
     * reports 0, which also keeps instantiateItem from running before refresh has set the context.
     */
    @Override
    public int getCount() {
        return data.size() == 0 ? 0 : Integer.MAX_VALUE;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    /**
     * POSITION_NONE makes the ViewPager drop and recreate every page on notifyDataSetChanged, so
     * refresh shows the new banners on existing pages.
     */
    @Override
    public int getItemPosition(@NonNull Object object) {
        return POSITION_NONE;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // Maps the virtual page to a banner index: with 3 banners, page 7 maps to banner 1.
        int index = position % data.size();
        View view = LayoutInflater.from(context).inflate(R.layout.item_me_raffle_banner, null);
        HomeBanner banner = data.get(index);
        ImageView iv_banner = (ImageView) view.findViewById(R.id.iv_banner);

        if (view.getParent() == container) {
            container.removeView(view);
        }
        if (data.size() > 0) {
            int realPosition = position % data.size();
            RoundedCornersTransformation roundedCornersTransformation = new RoundedCornersTransformation(
                    context, SystemUtils.dpToPx(4));
            // Passes false for all four squared-corner flags of the 4 dp transformation.
            roundedCornersTransformation.setSquaredCorners(false, false, false, false);

            RequestBuilder<Bitmap> builder = Glide.with(iv_banner).asBitmap();
            builder.load(banner.getImage());
            // The bitmap skips Glide's memory cache but may still be served from the disk cache.
            builder.apply(new RequestOptions().skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                    .transform(roundedCornersTransformation)).into(iv_banner);
            iv_banner.setOnClickListener(new BannerClickListener(context, data
                    .get(realPosition), realPosition));
        }
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    /**
     * Copies the items into the adapter's own list, so later changes to the caller's list are not
     * seen. The context stored here is the one instantiateItem uses to inflate pages and load
     * images.
     */
    public void refresh(Context context, List<HomeBanner> data) {
        this.context = context;
        this.data.clear();
        this.data.addAll(data);
        notifyDataSetChanged();
    }

    public void setItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    private class BannerClickListener implements View.OnClickListener {
        private int position;
        private Context context;
        private HomeBanner banner;

        BannerClickListener(Context context, HomeBanner banner, int position) {
            this.position = position;
            this.context = context;
            this.banner = banner;
        }

        /**
         * The listener is used without a null check, so setItemClickListener has to be called
         * before a banner can be tapped.
         */
        @Override
        public void onClick(View v) {
            onItemClickListener.onItemClick(v, banner, position);
        }
    }

    public interface OnItemClickListener {

        void onItemClick(View view, HomeBanner banner, int position);
    }
}
