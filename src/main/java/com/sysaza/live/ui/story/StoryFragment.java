/*
 * Shows a two-column grid of short-video feed items under a banner header, and drives paging,
 * unlocking and navigation from it. initView builds the list adapter before the banner header,
 * which is added to that adapter, then loads page 1. loadData tracks the page number, asks the
 * presenter for 20 items and re-requests banners on refresh; the presenter answers through
 * onBannerData, which replaces the grid, or onMoreData, which appends. Banners auto-advance every
 * four seconds through an Rx timer that is restarted on each banner update and disposed in
 * onDestroy. Unlock counts stored in AppSettings drive the VIP header, and VideoUserState events
 * update matching grid items in place.
 */
package com.sysaza.live.ui.story;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.sysaza.live.R;
import com.sysaza.live.SocialApplication;
import com.sysaza.live.base.BaseMvpFragment;
import com.sysaza.live.base.guard.CommonUtils;
import com.sysaza.live.base.guard.NetworkUtils;
import com.sysaza.live.cache.AppSettings;
import com.sysaza.live.databinding.BannerLayoutBinding;
import com.sysaza.live.databinding.StoryFragmentBinding;
import com.sysaza.live.network.ApiServiceFactory;
import com.sysaza.live.response.BaseResponse;
import com.sysaza.live.response.HomeBanner;
import com.sysaza.live.response.ShortFeedBean;
import com.sysaza.live.response.UnlockListResponse;
import com.sysaza.live.ui.audio.adapter.VoiceBannerAdapter;
import com.sysaza.live.ui.message.MessageBeanConverter;
import com.sysaza.live.ui.overlay.IMCallEvent;
import com.sysaza.live.ui.video.PlaybackPosition;
import com.sysaza.live.ui.video.list.VideoListAdapter;
import com.sysaza.live.ui.story.contract.FeedPresenter;
import com.sysaza.live.ui.story.contract.FeedView;
import com.sysaza.live.ui.video.list2.ShortVideoPresenter;
import com.sysaza.live.ui.video.unlock.UnlockVideoManager;
import com.sysaza.live.ui.video.unlock.VideoUserState;
import com.sysaza.live.ui.shortvideo.activity.ShortVideoActivity;
import com.sysaza.live.ui.subscription.SubscriptionActivity;
import com.sysaza.live.utils.DialogUtils;
import com.sysaza.live.utils.LogUtils;
import com.sysaza.live.utils.ResourceUtils;
import com.sysaza.live.utils.RxUtils;
import com.sysaza.live.utils.StatsTracker;
import com.sysaza.live.utils.SystemUtils;
import com.sysaza.live.widget.CustomGridLayoutManager;
import com.sysaza.live.widget.CustomLoadMoreView;
import com.sysaza.live.widget.DeepLinkRouter;
import com.umeng.analytics.MobclickAgent;

import com.teltevel.stats.tracking.EventReporter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class StoryFragment extends BaseMvpFragment<StoryFragmentBinding, FeedPresenter, FeedView> implements FeedView {

    private VoiceBannerAdapter bannerAdapter;
    private BannerLayoutBinding bannerBinding;

    /**
     * Interval subscription for banner auto-scroll; startAutoScroll replaces it and releaseTimer
     * clears it.
     */
    private Disposable timerDisposable;
    /**
     * Current banner request; disposed after its result or error and again in onDestroy.
     */
    private Disposable requestDisposable;
    private VideoListAdapter listAdapter;
    private long lastResumeTime = 0;
    /**
     * Page number last requested from the presenter. loadData resets it to 1 or increments it, and
     * showError steps it back after a failed load-more.
     */
    private int page = 1;
    /**
     * Replaced wholesale by handleBannerResult; the header pager callbacks, indicators and
     * auto-scroll all index into it.
     */
    private List<HomeBanner> banners = new ArrayList<>();

    public StoryFragment() {
        new HashSet<>();
    }


    @Override
    protected FeedPresenter createPresenter() {
        return new ShortVideoPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.story_fragment;
    }


    private void onAutoScrollTick(Long aLong) throws Exception {
        scrollToNext();
    }

    private void requestBanners() {
        // Each request carries a random id and the current time. The result is handled on the main
        // thread because it updates views.
        requestDisposable = ApiServiceFactory.getServerService().bannerList(2, UUID.randomUUID().toString(), System.currentTimeMillis())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((placementIds) -> {
                    handleBannerResult(placementIds);
                }, (er) -> {
                    handleBannerError(er);
                });
    }

    private void handleBannerResult(BaseResponse<ArrayList<HomeBanner>> t) throws Exception {
        if (CommonUtils.isNotNull(t)) {
            banners.clear();
            // The field now points at the response's list, or an empty one when it has none;
            // scrollToNext, createIndicators and onPageSelected all read it.
            banners = t.getData() != null ? t.getData() : new ArrayList<>();
            updateBannerView();
        }
        RxUtils.dispose(requestDisposable);
    }


    private void updateBannerView() {
        // Hidden when empty. This also protects createIndicators, which takes the current item
        // modulo banners.size().
        if (banners.size() > 0) {
            bannerBinding.bannerPager.setVisibility(View.VISIBLE);
            bannerAdapter.refresh(getActivity(), banners);

            createIndicators();

            // A single banner gets no indicator row and swiping is turned off; two or more enable
            // both.
            if (banners != null && banners.size() >= 2) {
                bannerBinding.indicatorLayout.setVisibility(View.VISIBLE);
                bannerBinding.bannerPager.setScroll(true);
            } else {
                bannerBinding.indicatorLayout.setVisibility(View.GONE);
                bannerBinding.bannerPager.setScroll(false);
            }
            // Auto-scroll starts even for one banner, but scrollToNext does nothing until there
            // are at least two.
            startAutoScroll();
        } else {
            bannerBinding.bannerPager.setVisibility(View.GONE);
        }
    }

    private void updateVipHeader() {
        // Example: a stored count of 3 fills the vip_unlock_desc format with "3" and shows the
        // small VIP drawable. At 0 or below, the become-VIP text and crown show instead.
        if (AppSettings.getInstance().getShortVideoUnlockCount() > 0) {
            binding.vipText.setText(String.format(Locale.ENGLISH, getResources().getString(R.string.vip_unlock_desc),
                    String.valueOf(AppSettings.getInstance().getShortVideoUnlockCount())));
            binding.vipIcon.setVisibility(View.INVISIBLE);
            ResourceUtils.setDrawableEnd(binding.vipText, R.drawable.vip_small2);
        } else {
            binding.vipText.setText(getResources().getString(R.string.become_vip));
            binding.vipIcon.setVisibility(View.VISIBLE);
            ResourceUtils.setDrawableEnd(binding.vipText, R.mipmap.crown_small);
        }


        if (AppSettings.getInstance().getUserInfo().getGender() == 1 &&
                AppSettings.getInstance().getUserInfo().getVipLevel() == 1) {
            binding.vipEntry.setVisibility(View.GONE);
        } else {
            binding.vipEntry.setVisibility(View.VISIBLE);
        }
    }


    private void startAutoScroll() {
        //开始轮播
        releaseTimer();
        // First tick comes after 4 seconds, then one every 4 seconds. Ticks are delivered on the
        // main thread because scrollToNext moves the pager.
        timerDisposable = Flowable.interval(4, 4, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((aLong) -> {
                    onAutoScrollTick(aLong);
                }, (e) -> {
                    e.printStackTrace();
                });
    }

    protected void releaseTimer() {
        if (timerDisposable != null) {
            timerDisposable.dispose();
            timerDisposable = null;
        }
    }


    private void updateIndicator(int index) {
        int indicatorCount = bannerBinding.indicatorLayout.getChildCount();
        if (indicatorCount <= 0) {
            return;
        }
        for (int i = 0; i < indicatorCount; i++) {
            View indicator = bannerBinding.indicatorLayout.getChildAt(i);
            int container = 4;
            int size = SystemUtils.dpToPx(container);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) indicator.getLayoutParams();
            // The selected dot keeps its drawable's own size through WRAP_CONTENT; every other dot
            // becomes a 4 dp square.
            if (index == i) {
                params.width = LinearLayout.LayoutParams.WRAP_CONTENT;
                params.height = LinearLayout.LayoutParams.WRAP_CONTENT;
            } else {
                params.width = size;
                params.height = size;
            }
            indicator.setLayoutParams(params);
            indicator.setSelected(index == i);
        }
    }


    @Override
    public void updateViewState() {
        if (listAdapter.getItemCount() > 0) {
            binding.stateView.setViewState(0);
        } else {
            binding.stateView.setViewState(2);
        }
    }

    @Override
    public Context getViewContext() {
        return activity;
    }

    /**
     * Unlocks the item's video through UnlockVideoManager. On success, one free unlock is spent
     * and the item is marked unlocked; on failure, the out-of-unlocks dialog is shown.
     */
    public void playVoice(ShortFeedBean shortFeedBean) {
        UnlockVideoManager.getInstance().unlockVideo(shortFeedBean.getUserId(), new UnlockVideoManager.UnlockCallback() {
            @Override
            public void onSuccess(String url) {
                consumeFreeCount(shortFeedBean);
            }

            @Override
            public void onError() {
                String title = ResourceUtils.getResources().getString(R.string.vip_unlock_count_empty1);
                DialogUtils.showDialog(false, title, R.mipmap.crown);
            }
        });
    }

    /**
     * Applies a like, say-hi or unlock change to the first grid item whose user id matches, then
     * redraws only that row.
     */
    private void updateItem(VideoUserState state) {
        if (null != listAdapter) {
            final int size = listAdapter.getItemCount();
            for (int i = 0; i < size; i++) {
                ShortFeedBean item = listAdapter.getItem(i);
                if (state.getUserId() == item.getUserId()) {
                    switch (state.getType()) {
                        case 1:
                            item.setSayHi(state.isHi());
                            break;
                        case 0:
                            item.setLiked(state.isLike());
                            break;
                        case 2:
                            item.setLock(false);
                            updateVipHeader();
                            break;
                    }
                    // Adapter positions include the banner header, so data index i sits at i plus
                    // the header count. For example, index 4 with one header is redrawn at
                    // position 5.
                    listAdapter.notifyItemChanged(i + listAdapter.getHeaderLayoutCount());
                    break;
                }
            }
        }
    }

    public void consumeFreeCount(ShortFeedBean shortFeedBean) {
        // Example: a stored count of 3 becomes 2. The item is then unlocked through a type-2 state
        // built from its own say-hi and like values, so those stay as they were.
        AppSettings.getInstance().setShortVideoUnlockCount(AppSettings.getInstance().getShortVideoUnlockCount() - 1);
        updateItem(new VideoUserState(2,
                shortFeedBean.isSayHi(), shortFeedBean.isLiked(), shortFeedBean.getUserId()));
    }

    @Override
    public void showError() {
        DialogUtils.showToast(1000);
        // The page a failed load-more asked for is asked for again by the next one.
        if (page > 1) {
            page--;
        }
        // A failed first load that leaves the grid empty gets a different state from a failed
        // load-more that leaves items showing.
        if (listAdapter.getItemCount() > 0) {
            binding.stateView.setViewState(0);
        } else {
            binding.stateView.setViewState(1);
        }
    }

    @Override
    public void finishRefresh() {
        // Completing load-more lets the adapter call onLoadMore again the next time the list
        // reaches its end.
        binding.refreshLayout.setRefreshing(false);
        if (listAdapter != null) {
            listAdapter.loadMoreComplete();
            if (listAdapter.getItemCount() > 0) {
                binding.stateView.setViewState(0);
            } else {
                binding.stateView.setViewState(2);
            }
        }
    }

    @Override
    public void showEmpty() {
        // The empty state is used only when no refresh is running and the grid has no items.
        if (!binding.refreshLayout.isRefreshing() && listAdapter.getItemCount() <= 0) {
            binding.stateView.setViewState(3);
        } else {
            binding.stateView.setViewState(0);
        }
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        // Start of the visible period that onInvisible measures.
        lastResumeTime = System.currentTimeMillis();
        EventReporter.getInstance().sendEvent("story_tab_click");
    }


    @Override
    protected void onInvisible() {
        super.onInvisible();
        // The stay-time event is sent only when the tab stayed visible for more than 3000 ms.
        if (System.currentTimeMillis() - lastResumeTime > 3000) {
            LogUtils.print("update mTime : ", System.currentTimeMillis() - lastResumeTime);
            EventReporter.getInstance().sendEvent("story_page_stay_time");
        }
    }


    public void scrollToNext() {
        if (bannerAdapter == null) {
            return;
        }
        // The target wraps to 0 past the adapter's count. For example, count 5 and current item 4
        // gives target 5, which resets to 0.
        if (banners.size() > 0 && banners.size() > 1) {
            int currentIndex = bannerBinding.bannerPager.getCurrentItem();
            int targetIndex = currentIndex + 1;

            if (targetIndex >= bannerAdapter.getCount()) {
                targetIndex = 0;
            }
            bannerBinding.bannerPager.setCurrentItem(targetIndex);
        }
    }

    /**
     * EventBus handler for VideoUserState changes; the in-place update is done by updateItem.
     */
    @Subscribe
    public void updateItemBean(VideoUserState state) {
        LogUtils.print("updateItemBean : ", state.getType());
        if (state != null) {
            updateItem(state);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Ends the pending banner request and the auto-scroll timer so neither touches views after
        // the fragment is destroyed.
        RxUtils.dispose(requestDisposable);
        releaseTimer();
    }

    @Override
    public void onMoreData(BaseResponse<UnlockListResponse> item) {
        UnlockListResponse data = item.getData();
        // Each page response carries the current unlock count, which is stored before
        // updateVipHeader reads it.
        AppSettings.getInstance().setShortVideoUnlockCount(item.getData().getUnLockTimes());
        updateVipHeader();
        List<ShortFeedBean> dataBeans = item.getData().getList();
        if (dataBeans != null && dataBeans.size() > 0) {
            listAdapter.addData(dataBeans);
        } else {
            // An empty or missing list marks load-more as ended in the adapter instead of
            // appending.
            listAdapter.loadMoreEnd();
        }
    }

    @Override
    public void onBannerData(BaseResponse<UnlockListResponse> item) {
        UnlockListResponse data = item.getData();
        AppSettings.getInstance().setShortVideoUnlockCount(item.getData().getUnLockTimes());
        updateVipHeader();
        List<ShortFeedBean> dataBeans = item.getData().getList();

        // Replaces the grid's data rather than appending, then scrolls to the top so the new first
        // items are in view.
        listAdapter.setNewData(dataBeans);
        binding.recyclerView.scrollToPosition(0);
    }

    private void handleBannerError(Throwable er) throws Exception {
        er.printStackTrace();
        RxUtils.dispose(requestDisposable);
    }


    private void onLoadMore() {
        loadData(false, false);
    }

    private void onRefresh() {
        loadData(true, true);
    }

    private void loadData(boolean isRefresh, boolean showLoading) {
        // A refresh, or an empty grid, restarts at page 1 and also re-requests banners. Otherwise
        // the next page is requested, for example page 2 becomes 3.
        if (isRefresh || listAdapter.getData().size() == 0) {
            page = 1;
            requestBanners();
        } else {
            page++;
        }

        presenter.loadPage(page, 20, showLoading, isRefresh);
    }

    private void onVipClick(View view) {
        // Opens the subscription screen only when no free unlocks remain; with unlocks left, the
        // tap does nothing.
        if (AppSettings.getInstance().getShortVideoUnlockCount() <= 0) {
            SubscriptionActivity.startWithPosition(getContext(), 8);
            StatsTracker.getInstance().trackClick("vip_short");
        }
    }

    private void onItemChildClick(BaseQuickAdapter b, View view, int position) {
        int id = view.getId();
        List<ShortFeedBean> datas = listAdapter.getData();
        switch (id) {
            case R.id.image_item:
                // Passes a shallow copy of the grid's data and the current page, so the pager can
                // keep loading after the pages already shown.
                openShortVideo(ItemPagerFragment.class.getCanonicalName(),
                        ItemPagerFragment.newInstance(new ArrayList<>(datas),
                                new PlaybackPosition(position, this.page, 0)));
                break;
            case R.id.open_vip:
                if (AppSettings.getInstance().getShortVideoUnlockCount() > 0) {
                    // With free unlocks left, the item is unlocked in place; otherwise the
                    // subscription screen opens.
                    playVoice(datas.get(position));
                } else {
                    SubscriptionActivity.startWithPosition(activity, 8);
                    StatsTracker.getInstance().trackClick("vip_short");
                }

                break;
            case R.id.say_hi_item:
                // Posts an IMCallEvent with the item's user id and a message converted from the
                // item.
                EventBus.getDefault().post(new IMCallEvent(datas.get(position).getUserId(),
                        2, MessageBeanConverter.toImMessage(datas.get(position))));
                StatsTracker.getInstance().trackEvent("vip_short_video");
                break;
        }
    }

    private void onBannerClick(View v, HomeBanner b, int position) {
        // 点击banner
        MobclickAgent.onEvent(SocialApplication.getAppContext(), "live_banner_click");
        // Without a network connection, the link is not opened and a toast is shown instead.
        if (!NetworkUtils.isNetworkAvailable(activity)) {
            DialogUtils.showToast(1000);
            return;
        }
        DeepLinkRouter.openLink(activity, b.getUrl());
    }

    private void initBanner() {
        // Inflated without a parent because it becomes a header view of the list adapter.
        bannerBinding = BannerLayoutBinding.inflate(getLayoutInflater(), null, false);

        bannerBinding.bannerPager.setVisibility(View.GONE);
        bannerAdapter = new VoiceBannerAdapter();
        bannerBinding.bannerPager.setAdapter(bannerAdapter);
        // The pager starts far from position 0. onPageSelected maps any position to a banner with
        // i % banners.size(); for example, 1073741823 % 3 = 0.
        bannerBinding.bannerPager.setCurrentItem(1073741823);
        bannerBinding.bannerPager.setClipChildren(false);

        bannerAdapter.setItemClickListener((v,b,position)->{
            onBannerClick(v,b,position);
        });

        bannerBinding.bannerPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                if (banners.size() > 0) {
                    int selectPotion = i % banners.size();
                    updateIndicator(selectPotion);
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

        // Needs listAdapter to exist already, which is why initViews creates it before calling
        // initBanner.
        listAdapter.addHeaderView(bannerBinding.getRoot());

    }

    private void createIndicators() {
        bannerBinding.indicatorLayout.removeAllViews();
        int viewsSize = banners.size();
        // The selected dot follows the pager's current item modulo the banner count; for example,
        // item 7 with 3 banners selects dot 1.
        int currentItem = bannerBinding.bannerPager.getCurrentItem();
        for (int i = 0; i < viewsSize; i++) {
            ImageView indicator = new ImageView(getActivity());
            int container = 4;
            int size = SystemUtils.dpToPx(container);
            indicator.setBackgroundResource(R.mipmap.drawable_indicator_icon);
            LinearLayout.LayoutParams params;
            int selectPotion = currentItem % viewsSize;
            if (selectPotion == i) {
                params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            } else {
                params = new LinearLayout.LayoutParams(size, size);
            }
            params.rightMargin = size;
            bannerBinding.indicatorLayout.addView(indicator, params);
            indicator.setSelected(selectPotion == i);
        }
    }

    private void initViews() {

        listAdapter = new VideoListAdapter();
        listAdapter.setEnableLoadMore(false);
        CustomGridLayoutManager gridLayoutManager = new CustomGridLayoutManager(getContext(), 2);

        listAdapter.setLoadMoreView(new CustomLoadMoreView());
        listAdapter.bindToRecyclerView(binding.recyclerView);
        binding.recyclerView.setLayoutManager(gridLayoutManager);
        binding.recyclerView.setAdapter(listAdapter);
        // Change animations are turned off so notifyItemChanged rebinds a row without a
        // cross-fade.
        binding.recyclerView.getItemAnimator().setChangeDuration(0);
        ((DefaultItemAnimator) binding.recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        listAdapter.setOnLoadMoreListener(() -> {
            onLoadMore();
        }, binding.recyclerView);
        binding.refreshLayout.setOnRefreshListener(() -> {
            onRefresh();
        });
        listAdapter.setOnItemChildClickListener((b, view, position) -> {
            onItemChildClick(b, view, position);
        });

        initBanner();
    }


    @Override
    protected void initView(View view) {
        initViews();
        // Initial load: resets to page 1, requests banners and asks for 20 items without a loading
        // dialog.
        loadData(true, false);
        binding.vipEntry.setOnClickListener((v) -> {
            onVipClick(v);
        });

    }


    public void openShortVideo(String fragment, Bundle bundle) {
        // ShortVideoActivity receives the fragment class name under "fragment" and its arguments
        // under "bundle".
        Intent intent = new Intent(getActivity(), ShortVideoActivity.class);
        intent.putExtra("fragment", fragment);
        if (bundle != null) {
            intent.putExtra("bundle", bundle);
        }
        startActivity(intent);
    }

}
