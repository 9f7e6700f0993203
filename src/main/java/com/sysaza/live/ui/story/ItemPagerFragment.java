/*
 * Shows feed items as full-screen vertical pages, one StoryVideoFragment each, starting from the
 * list and PlaybackPosition packed by newInstance. initPager reads those arguments, fills the
 * adapter and jumps to the start position. It then watches page changes: once the user comes
 * within three pages of the end, it asks the presenter for the next page, and onMoreData appends
 * the result and advances currentPage. A guide animation shows until the user closes it, and that
 * choice is remembered in AppSettings.
 */
package com.sysaza.live.ui.story;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.sysaza.live.R;
import com.sysaza.live.base.BaseMvpFragment;
import com.sysaza.live.cache.AppSettings;
import com.sysaza.live.databinding.ItemPagerBinding;
import com.sysaza.live.response.BaseResponse;
import com.sysaza.live.response.ShortFeedBean;
import com.sysaza.live.response.UnlockListResponse;
import com.sysaza.live.ui.video.PlaybackPosition;
import com.sysaza.live.ui.story.contract.FeedPresenter;
import com.sysaza.live.ui.story.contract.FeedView;
import com.sysaza.live.ui.video.list2.ShortVideoPresenter;
import com.sysaza.live.utils.SvgaUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class ItemPagerFragment extends BaseMvpFragment<ItemPagerBinding, FeedPresenter, FeedView> implements FeedView {

    private static String bundleDataKey = "BUNDLE_DATA";
    private static String dataKey = "DATA";
    private PlaybackPosition pagerPosition;
    private ItemPagerAdapter pagerAdapter;
    /**
     * Last page already loaded. The next load asks for currentPage + 1, and onMoreData moves it
     * forward only when that page returned items.
     */
    private int currentPage;


    @Override
    protected FeedPresenter createPresenter() {
        return new ShortVideoPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_pager;
    }

    @Override
    public void updateViewState() {

    }

    @Override
    public void showError() {

    }

    @Override
    public void finishRefresh() {

    }

    @Override
    public void showEmpty() {

    }

    /**
     * Returns an arguments Bundle rather than a fragment; StoryFragment puts it into the Intent
     * for ShortVideoActivity together with this class name.
     */
    public static Bundle newInstance(ArrayList<ShortFeedBean> items, PlaybackPosition position) {
        Bundle args = new Bundle();
        args.putSerializable(bundleDataKey, items);
        args.putSerializable(dataKey, position);
        return args;
    }

    private void onCloseClick(View view) {
        // Persisting the flag makes initView skip the tip animation on later openings.
        AppSettings.getInstance().setShortVideoShowGuid(true);
        binding.closeButton.setVisibility(View.GONE);
        binding.tipAnimation.stopAnimation();
        binding.tipAnimation.setVisibility(View.GONE);
    }

    private void showTipAnimation() {
        binding.closeButton.setVisibility(View.VISIBLE);
        SvgaUtils.playSvga("vertical.svga", binding.tipAnimation);
        binding.tipAnimation.setLoops(0);
    }

    private void initPager() {
        // The adapter is created with this fragment, so the page fragments follow this fragment's
        // lifecycle.
        pagerAdapter = new ItemPagerAdapter(this);
        binding.pager.setAdapter(pagerAdapter);
        Bundle args = getArguments();
        if (args != null) {
            ArrayList<ShortFeedBean> items = (ArrayList<ShortFeedBean>) args.getSerializable(bundleDataKey);
            pagerPosition = (PlaybackPosition) args.getSerializable(dataKey);
            if (pagerPosition != null) {
                currentPage = pagerPosition.getCurrentPage();
            }
            // Without a list no start position is applied, since there is no page to jump to.
            if (items != null) {
                pagerAdapter.addItems(items);
                if (null != pagerPosition) {
                    // smoothScroll false jumps straight to the tapped item instead of animating
                    // through every earlier page.
                    binding.pager.setCurrentItem(pagerPosition.getStartPosition(), false);
                }
            }
        }

        binding.pager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // Example: with 20 items loaded, selecting position 17 or later triggers a load
                // (17 >= 20 - 3).
                if (position >= pagerAdapter.getItems().size() - 3) {
                    // The page number is the last loaded page plus one, starting from the
                    // PlaybackPosition passed in.
                    int page = currentPage + 1;
                    presenter.loadPage(page, 20, false, false);
                }
            }
        });
    }


    @Override
    protected void initView(View view) {
        initPager();
        if (!AppSettings.getInstance().isShortVideoShowGuid()) {
            showTipAnimation();
        }
        binding.closeButton.setOnClickListener((v) -> {
            onCloseClick(v);
        });
    }

    @Override
    public void onMoreData(BaseResponse<UnlockListResponse> t) {

        List<ShortFeedBean> dataBeans = t.getData().getList();
        // An empty page leaves currentPage unchanged, so the next trigger asks for the same page
        // again.
        if (dataBeans.isEmpty()) return;
        currentPage++;

        if (pagerAdapter != null) {
            pagerAdapter.addItems(t.getData().getList());
        }

    }

    @Override
    public void onBannerData(BaseResponse<UnlockListResponse> t) {

    }

    @Override
    public Context getViewContext() {
        return getContext();
    }


    /**
     * Holds the growing item list and builds one page fragment per position. addItems only
     * appends, and notifyDataSetChanged makes the pager pick up the new count.
     */
    public class ItemPagerAdapter extends FragmentStateAdapter {
        private ArrayList<ShortFeedBean> items = new ArrayList<>();

        public ItemPagerAdapter(@NonNull FragmentActivity fragmentActivity) {
            super(fragmentActivity);
        }

        public ItemPagerAdapter(@NonNull Fragment fragment) {
            super(fragment);
        }

        public void addItems(Collection<ShortFeedBean> items) {
            this.items.addAll(items);
            notifyDataSetChanged();
        }

        @NonNull
        public ArrayList<ShortFeedBean> getItems() {
            // Returns the live list, not a copy; the page-change callback reads its size to decide
            // when to load more.
            return items;
        }

        @NonNull
        @Override
        public Fragment createFragment(int position) {
            return StoryVideoFragment.newInstance(items.get(position));
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }

}
