/*
 * Pages a fixed list of banner indices in an endless ViewPager loop and recycles the page views.
 * Each position is mapped onto the list by modulo and binds an icon, title and description from
 * PayBannerResIds. Touching a page posts string events on the default EventBus that stop and then
 * restart the banner timer, and toggles the scroll flag that other code reads through
 * isScrollEnable.
 */
package com.sysaza.live.ui.pay.adapter;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.sysaza.live.base.recyclerview.BindingViewHolder;
import com.sysaza.live.databinding.PayBannerItemBinding;
import com.sysaza.live.ui.pay.PayBannerResIds;

import java.util.ArrayDeque;
import java.util.List;
import java.util.Queue;

import org.greenrobot.eventbus.EventBus;

public class PayBannerPageAdapter extends PagerAdapter implements View.OnTouchListener {
    private List<Integer> integers;
    private Queue<BannerViewHolder> mReusableViews; // 存储可重用的viewHolder

    /**
     * False from a touch-down on any page until the matching up or cancel.
     */
    private boolean mScrollEnable = true;

    public PayBannerPageAdapter(List<Integer> integers) {
        this.integers = integers;
        mReusableViews = new ArrayDeque<>();
    }

    @Override
    public int getCount() {
        // A near-unbounded count lets the pager scroll in one direction without end; real content
        // repeats through the modulo in instantiateItem.
        return Integer.MAX_VALUE;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
        return view == o;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // Holders released by destroyItem are reused before any new one is inflated.
        BannerViewHolder viewHolder = mReusableViews.poll();
        if (viewHolder == null) {
            viewHolder = new BannerViewHolder(PayBannerItemBinding.inflate(
                    LayoutInflater.from(container.getContext()),
                    container,
                    false
            ));
        }
        // 设置viewHolder在其View中, 容易被回收
        viewHolder.itemView.setTag(viewHolder);
        // The list must not be empty, or the modulo throws; with 3 banners, position 7 shows index
        // 1.
        int index = position % integers.size();
        viewHolder.bindData(integers.get(index));
        container.addView(viewHolder.itemView);
        // Every page shares this adapter as its touch listener, so a touch anywhere pauses the
        // timer.
        viewHolder.itemView.setOnTouchListener(this);
        return viewHolder.itemView;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        if (object instanceof View) {
            View view = (View) object;
            container.removeView(view);
            // The tag set in instantiateItem gives back the holder so it can go into the reuse
            // queue.
            BannerViewHolder viewHolder = (BannerViewHolder) view.getTag();
            mReusableViews.add(viewHolder);
        }
    }

    public boolean isScrollEnable() {
        return mScrollEnable;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mScrollEnable = false;
                EventBus.getDefault().post("STOP_ONLINE_BANNER_TIMER");
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                EventBus.getDefault().post("START_ONLINE_BANNER_TIMER");
                mScrollEnable = true;
                break;
        }
        // Returning true consumes the touch for the page view itself.
        return true;
    }


    public class BannerViewHolder extends BindingViewHolder<Integer, PayBannerItemBinding> {
        public BannerViewHolder(PayBannerItemBinding binding) {
            super(binding);
        }

        @Override
        public void bindData(Integer integer) {
            super.bindData(integer);
            // Each value is an index into all three PayBannerResIds arrays, so it must be below the
            // length of each.
            binding.iconImage.setImageResource(PayBannerResIds.iconResIds[integer]);
            binding.subtitleText.setText(PayBannerResIds.titleResIds[integer]);
            binding.titleText.setText(PayBannerResIds.descResIds[integer]);
        }
    }
}
