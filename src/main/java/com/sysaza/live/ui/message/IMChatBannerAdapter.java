/*
 * Pages banner images in a ViewPager that loops by reporting a huge page count and mapping each
 * virtual position back onto the banner list. refresh supplies the context and the banners, then
 * calls notifyDataSetChanged; because getItemPosition returns POSITION_NONE, every page is
 * rebuilt. Each page loads its image with Glide and forwards clicks, with the banner and its real
 * index, to the listener set by setItemClickListener.
 */
package com.sysaza.live.ui.message;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.integration.webp.decoder.WebpDrawable;
import com.bumptech.glide.integration.webp.decoder.WebpDrawableTransformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.sysaza.live.R;
import com.sysaza.live.response.HomeBanner;

import java.util.ArrayList;
import java.util.List;

public class IMChatBannerAdapter extends PagerAdapter {

    /**
     * The adapter's own list of banners; refresh clears and refills it rather than keeping the
     * caller's list.
     */
    private List<HomeBanner> data = new ArrayList<>();
    /**
     * Set only by refresh, so refresh must run before the first page is inflated.
     */
    private Context context;
    OnBannerItemClickListener onItemClickListener;


    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    // Effectively endless so the banner can keep looping
    @Override
    public int getCount() {
        return data.size() == 0 ? 0 : Integer.MAX_VALUE;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // Maps a virtual position to a banner index: with 3 banners, position 7 gives 7 % 3 = 1.
        int realPosition = position % data.size();
        View view = LayoutInflater.from(context).inflate(R.layout.item_home_banner, null);
        HomeBanner homeBanner = data.get(realPosition);
        ImageView imageView = view.findViewById(R.id.iv_banner);
        if (view.getParent() == container) {
            container.removeView(view);
        }
        if (data.size() > 0) {
            int itemPosition = position % data.size();
            // CenterCrop is applied to static images and, through WebpDrawableTransformation, to
            // animated WebP frames; optionalTransform skips any resource type it cannot transform.
            CenterCrop transformation = new CenterCrop();

            Glide.with(imageView)
                    .load(homeBanner.getImageUrl())
                    .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                    .placeholder(R.drawable.discovery_default_bg)
                    .error(R.drawable.discovery_default_bg)
                    .optionalTransform(transformation)
                    .optionalTransform(WebpDrawable.class, new WebpDrawableTransformation(transformation))
                    .into(imageView);
            imageView.setOnClickListener(
                    new BannerClickListener(context, data.get(itemPosition), itemPosition));
        }
        container.addView(view);
        return view;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // POSITION_NONE makes ViewPager drop and re-create every page after notifyDataSetChanged,
        // so new banners replace the old ones.
        return POSITION_NONE;
    }

    public void refresh(Context context, List<HomeBanner> banners) {
        this.context = context;
        this.data.clear();
        this.data.addAll(banners);
        this.notifyDataSetChanged();
    }

    private class BannerClickListener implements View.OnClickListener {

        private int position;
        private HomeBanner item;
        private Context context;


        BannerClickListener(Context context, HomeBanner item, int position) {
            this.position = position;
            this.context = context;
            this.item = item;
        }

        @Override
        public void onClick(View v) {
            // Called without a null check, so setItemClickListener must be set before any banner
            // is clicked.
            onItemClickListener.onBannerItemClick(v, item, position);
        }
    }

    public void setItemClickListener(OnBannerItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnBannerItemClickListener {
        void onBannerItemClick(View v, HomeBanner item, int position);
    }
}
