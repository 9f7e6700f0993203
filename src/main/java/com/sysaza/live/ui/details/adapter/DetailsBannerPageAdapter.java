/*
 * Supplies the pages of a ViewPager banner that cycles over a list of image URLs without end.
 * getCount reports Integer.MAX_VALUE, and instantiateItem folds each page position back onto the
 * list with a modulo. Page views are pooled: destroyItem clears the image load and queues the
 * holder, and instantiateItem reuses a queued holder before it inflates a new one. The holder is
 * stored as its view's tag, so destroyItem can find it from the view alone.
 */
package com.sysaza.live.ui.details.adapter;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.sysaza.live.R;
import com.sysaza.live.base.recyclerview.BindingViewHolder;
import com.sysaza.live.databinding.ItemBannerBinding;
import com.sysaza.live.utils.transform.RgbTopCropTransformation;

import java.util.ArrayDeque;
import java.util.List;
import java.util.Queue;

public class DetailsBannerPageAdapter extends PagerAdapter {

    private List<String> strings;

    public DetailsBannerPageAdapter(List<String> data) {
        this.strings = data;
        mReusableViews = new ArrayDeque<>();
    }

    /**
     * Reports a tap with the list index rather than the raw pager position, and does nothing when
     * no listener is set.
     */
    private void dispatchClick(int position, View v) {
        if (mOnClickListener != null) {
            mOnClickListener.onPageClick(position);
        }
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // Only View objects are handled, which matches what instantiateItem returns.
        if (object instanceof View) {
            View view = (View) object;
            container.removeView(view);
            // Clearing the Glide request before queuing keeps a pending load from landing in a
            // view that is about to show another URL.
            BannerHolder holder = (BannerHolder) view.getTag();
            holder.recycle();
            mReusableViews.add((BannerHolder) view.getTag());
        }
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // Reuses a holder released by destroyItem and inflates a new one only when the pool is
        // empty.
        BannerHolder holder = mReusableViews.poll();
        if (null == holder) {
            holder = new BannerHolder(ItemBannerBinding.inflate(LayoutInflater.from(container.getContext()), container, false));
        }
        holder.itemView.setTag(holder);
        // Maps the huge page position onto the list: with 3 URLs, position 7 gives index 1. The
        // list must not be empty, since a modulo by zero throws ArithmeticException.
        int itemIndex = position % strings.size();
        holder.setData(strings.get(itemIndex));

        // The listener is reset on every bind, so a reused view reports its current index.
        holder.itemView.setOnClickListener(v -> dispatchClick(itemIndex, v));
        container.addView(holder.itemView);
        return holder.itemView;
    }

    /**
     * Holds holders whose views were removed from the pager; destroyItem fills it and
     * instantiateItem drains it.
     */
    private Queue<BannerHolder> mReusableViews;

    private OnPageClickListener mOnClickListener;

    public interface OnPageClickListener {
        void onPageClick(int position);
    }

    public void setOnClickListener(OnPageClickListener onClickListener) {
        this.mOnClickListener = onClickListener;
    }

    @Override
    public int getCount() {
        // The count is near endless so the pager can keep scrolling; instantiateItem picks the
        // real item by modulo.
        return Integer.MAX_VALUE;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // The identity check works because instantiateItem returns the holder's itemView itself.
        return view == object;
    }

    public class BannerHolder extends BindingViewHolder<String, ItemBannerBinding> {

        public BannerHolder(ItemBannerBinding binding) {
            super(binding);
        }

        /**
         * Clears any Glide load on the banner image so the view can be reused.
         */
        public void recycle() {
            Glide.with(binding.ivBanner).clear(binding.ivBanner);
        }

        @Override
        public void setData(String s) {
            super.setData(s);
            // Loads the URL with full disk caching, the default portrait placeholder and
            // RgbTopCropTransformation.
            RequestBuilder<Drawable> request = Glide.with(binding.ivBanner).asDrawable();
            request.load(s);
            request.apply(new RequestOptions()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(R.drawable.ic_portrait_default)
                    .transform(new RgbTopCropTransformation()))
                    .into(binding.ivBanner);
        }
    }

}
