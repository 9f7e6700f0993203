/*
 * Supplies pages for a ViewPager banner that seems endless: it reports Integer.MAX_VALUE pages and
 * maps each position onto the integer list by modulo. Each integer is an index into the parallel
 * PayResIds arrays for an icon and two texts. Views removed in destroyItem are queued and reused
 * by instantiateItem, and each view carries its holder as its tag so it can be found again.
 * Touching a page clears the scroll flag and posts a stop-timer string on the default EventBus,
 * and lifting or cancelling the touch posts a start-timer string and sets the flag again.
 */
package com.sysaza.live.ui.subscription.adapter;

import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.sysaza.live.base.recyclerview.BindingViewHolder;
import com.sysaza.live.databinding.ImageTwoTextBinding;
import com.sysaza.live.ui.pay.PayResIds;

import java.util.ArrayDeque;
import java.util.List;
import java.util.Queue;
import org.greenrobot.eventbus.EventBus;


public class SubscriptionBannerPageAdapter extends PagerAdapter implements View.OnTouchListener {
    /**
     * Exposed through isScrollEnable; it is false only between a touch's down event and its up or
     * cancel.
     */
    private boolean mScrollEnable = true;

    private List<Integer> integers;
    /**
     * Holders whose views have left the pager; instantiateItem takes one from here before
     * inflating a new one.
     */
    private Queue<BannerViewHolder> mReusableViews;

    public SubscriptionBannerPageAdapter(List<Integer> integers) {
        this.integers = integers;
        mReusableViews = new ArrayDeque<BannerViewHolder>();
    }

    @Override
    public int getCount() {
        // With a three-item list, position 7 shows item 7 % 3 = 1, so swiping never reaches an end
        // in practice.
        return Integer.MAX_VALUE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        if (object instanceof View) {
            View itemView = (View) object;
            container.removeView(itemView);
            // The tag set in instantiateItem returns the holder, so the removed view can be bound
            // again later.
            BannerViewHolder holder = (BannerViewHolder) itemView.getTag();
            mReusableViews.add(holder);
        }
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // poll returns null on an empty pool, and that case inflates a fresh binding.
        BannerViewHolder holder = mReusableViews.poll();
        if (holder == null) {
            // Inflated with attachToParent false because addView below attaches it.
            ImageTwoTextBinding binding = ImageTwoTextBinding.inflate(LayoutInflater.from(container.getContext()),container,false);
            holder = new BannerViewHolder(binding);
        }
        holder.itemView.setTag(holder);
        // The pager reports an endless count, so positions wrap around the banner list
        int realPosition = position % integers.size();
        holder.bindData(integers.get(realPosition));
        container.addView(holder.itemView);
        // Every page routes its touches to this adapter, which pauses and resumes the banner
        // timer.
        holder.itemView.setOnTouchListener(this);
        return holder.itemView;
    }

    public boolean isScrollEnable() {
        return mScrollEnable;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mScrollEnable = false;
                EventBus.getDefault().post("STOP_ONLINE_BANNER_TIMER");
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                EventBus.getDefault().post("START_ONLINE_BANNER_TIMER");
                mScrollEnable = true;
                break;

        }
        // Returning true consumes every event, so the page keeps receiving the rest of the gesture
        // after ACTION_DOWN.
        return true;
    }

    public class BannerViewHolder extends BindingViewHolder<Integer, ImageTwoTextBinding> {

        public BannerViewHolder(ImageTwoTextBinding viewBinding) {
            super(viewBinding);
        }

        @Override
        public void bindData(Integer data2) {
            super.bindData(data2);
            // The same index selects the icon and the entries from titleIds and descriptionIds,
            // which fill the subtitle and title views.
            binding.iconImage.setImageResource(PayResIds.iconIds[data2]);
            binding.subtitleText.setText(PayResIds.titleIds[data2]);
            binding.titleText.setText(PayResIds.descriptionIds[data2]);
        }
    }
}
