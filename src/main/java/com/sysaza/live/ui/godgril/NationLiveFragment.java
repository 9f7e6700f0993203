/*
 * Shows one nation's users as a two-column live feed with a rotating banner header, and pages
 * through the feed via the presenter. loadData picks the page number, reloads banners on a first
 * or refresh load, and passes the request on; the view callbacks below (showLoading,
 * onRefreshSuccess, onLoadMoreSuccess, showError, showEmpty, hideLoading) then update the adapter
 * and switch the state layout. The pager adapter, the indicator dots, the page listener and the
 * auto-advance timer all read the shared banners list. seenIds links refresh and load-more so that
 * a user already listed is not appended again.
 */
package com.sysaza.live.ui.godgril;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.viewpager.widget.ViewPager;

import com.sysaza.live.R;
import com.sysaza.live.SocialApplication;
import com.sysaza.live.base.BaseMvpFragment;
import com.sysaza.live.base.guard.CommonUtils;
import com.sysaza.live.base.guard.NetworkUtils;
import com.sysaza.live.base.recyclerview.view.EmptyView;
import com.sysaza.live.base.recyclerview.view.ErrorView;
import com.sysaza.live.databinding.BannerLayoutBinding;
import com.sysaza.live.databinding.NationLiveBinding;
import com.sysaza.live.network.ApiServiceFactory;
import com.sysaza.live.response.BaseResponse;
import com.sysaza.live.response.HomeBanner;
import com.sysaza.live.response.UserProfile2;
import com.sysaza.live.ui.audio.adapter.VoiceBannerAdapter;
import com.sysaza.live.ui.details.DetailsActivity;
import com.sysaza.live.ui.godgril.adapter.LiveFeedAdapter;
import com.sysaza.live.ui.godgril.presenter.LiveFeedPresenter;
import com.sysaza.live.ui.godgril.view.LiveFeedView;
import com.sysaza.live.ui.godgril.view.LiveFeedListView;
import com.sysaza.live.utils.DialogUtils;
import com.sysaza.live.utils.RxUtils;
import com.sysaza.live.utils.SystemUtils;
import com.sysaza.live.widget.CustomGridLayoutManager;
import com.sysaza.live.widget.CustomLoadMoreView;
import com.sysaza.live.widget.DeepLinkRouter;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.TimeUnit;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

public class NationLiveFragment extends BaseMvpFragment<NationLiveBinding, LiveFeedView, LiveFeedListView> implements LiveFeedListView {

    /**
     * Page last requested. It resets to 1 on a refresh or when the list is empty, goes up by one
     * for each load-more, and showError steps it back so a failed page is asked for again.
     */
    private int page = 1;

    private LiveFeedAdapter feedAdapter;
    private VoiceBannerAdapter bannerAdapter;
    /**
     * Pending banner request; it is disposed once it succeeds or fails, and again in onDestroy.
     */
    private Disposable bannerDisposable;
    /**
     * Auto-advance timer. startBannerTimer cancels the old one before creating a new one, so at
     * most one runs at a time.
     */
    private Disposable bannerTimerDisposable;
    /**
     * Shared banner list, replaced in place by onBannersLoaded and read by the pager adapter,
     * buildIndicators, the page listener and nextBanner.
     */
    private List<HomeBanner> banners = new ArrayList<>();
    private BannerLayoutBinding bannerBinding;
    /**
     * User ids already in the feed; filterNew clears them on refresh and uses them to drop repeats
     * from later pages.
     */
    private Set<Long> seenIds = new HashSet<>();


    /**
     * 初始化Feed列表
     */
    private void initFeedList() {

        feedAdapter = new LiveFeedAdapter();
        feedAdapter.setEnableLoadMore(false);

        CustomGridLayoutManager manager = new CustomGridLayoutManager(getContext(), 2);

        feedAdapter.setLoadMoreView(new CustomLoadMoreView());
        feedAdapter.bindToRecyclerView(binding.feedList);
        binding.feedList.setLayoutManager(manager);
        binding.feedList.setAdapter(feedAdapter);
        // Zero change duration and no change animations, so rows updated in place are redrawn
        // without a cross-fade.
        binding.feedList.getItemAnimator().setChangeDuration(0);
        ((DefaultItemAnimator) binding.feedList.getItemAnimator()).setSupportsChangeAnimations(false);
        feedAdapter.setOnLoadMoreListener(this::loadMore, binding.feedList);
        binding.refreshLayout.setOnRefreshListener(this::refresh);
        feedAdapter.setOnItemClickListener(this::onItemClick);

        // Must run after the adapter exists, because initBanner adds the banner as the adapter's
        // header view.
        initBanner();
    }


    @Override
    protected void initView(View view) {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Nation filter sent with every feed request and with analytics; it stays null when
            // the fragment was built without arguments.
            nationName = bundle.getString("nation_name");
        }
        initFeedList();
        // initFeedList has to come first, because loadData reads feedAdapter.getData().
        loadData(true);
        initStateViews();
    }

    /**
     * 处理Banner点击
     */
    private void onBannerClick(View view, HomeBanner banner, int position) {
        MobclickAgent.onEvent(SocialApplication.getInstance(), "live_banner_click");
        // When offline, a tap shows the delayed dialog instead of following the banner URL.
        if (!NetworkUtils.isNetworkAvailable(activity)) {
            DialogUtils.showDelayed(1000);
        } else {
            DeepLinkRouter.openLink(activity, banner.getUrl());
        }
    }

    private void loadMore() {
        loadData(false);
    }

    private void refresh() {
        loadData(true);
    }

    /**
     * 处理用户项点击
     */
    private void onItemClick(com.chad.library.adapter.base.BaseQuickAdapter adapter, View view, int position) {
        List<UserProfile2> list = feedAdapter.getData();
        UserProfile2 user = list.get(position);

        Map<String, String> args = new HashMap<>();
        args.put("country", user.getCountry());
        MobclickAgent.onEvent(activity, "", args);
        if (list.size() == 0) {
            return;
        }
        if (user == null) {
            return;
        }
        // In an RTL layout the details screen gets a one-item album holding the head picture;
        // otherwise it is started by type, and both pass the tapped position and 1003.
        if (SystemUtils.isRtlLayout()) {
            String[] items = new String[]{user.getHeadPic()};
            DetailsActivity.startWithAlbum(SocialApplication.getInstance(), user.getUserId(), position, items, 1003);
        } else {
            DetailsActivity.startWithType(SocialApplication.getInstance(), user.getUserId(), position, 1003);
        }
    }

    /**
     * Banner加载成功回调
     */
    private void onBannersLoaded(BaseResponse baseResponse) throws Exception {
        // Banners are replaced only when the response passes CommonUtils.isNotNull; null data
        // leaves the list empty, and updateBannerView then hides the pager.
        if (CommonUtils.isNotNull(baseResponse)) {
            banners.clear();
            List<HomeBanner> loaded = (List<HomeBanner>) baseResponse.getData();
            if (loaded != null) {
                banners.addAll(loaded);
            }

            updateBannerView();
        }
        RxUtils.dispose(bannerDisposable);
    }

    /**
     * Banner加载失败回调
     */
    private void onBannersError(Throwable throwable) throws Exception {

        throwable.printStackTrace();
        RxUtils.dispose(bannerDisposable);
    }

    /**
     * 重试空状态加载
     */
    private void retryEmptyLoad() {

        // Reloads page 1 only when the network is available; otherwise the tap does nothing.
        if (NetworkUtils.isNetworkAvailable(getContext())) {
            loadData(true);
        }
    }

    /**
     * 重试错误状态加载
     */
    private void retryErrorLoad() {
        if (NetworkUtils.isNetworkAvailable(getContext())) {
            loadData(true);
        }
    }

    /**
     * Banner自动轮播定时器回调
     */
    private void onTimerTick(Long l) throws Exception {
        // Runs every 4 seconds on the main thread, driven by the interval in startBannerTimer.
        nextBanner();
    }


    /**
     * 创建新实例
     */
    public static NationLiveFragment newInstance(String nationName) {
        Bundle args = new Bundle();
        NationLiveFragment fragment = new NationLiveFragment();
        args.putString("nation_name", nationName);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    protected int getLayoutId() {
        return R.layout.nation_live;
    }

    @Override
    protected LiveFeedView createPresenter() {
        return new LiveFeedPresenter();
    }

    private void loadBanners() {
        // Each request sends 2, a fresh random UUID and the current time in milliseconds. It runs
        // on the IO scheduler and delivers on the main thread, where the callbacks touch views.
        bannerDisposable = ApiServiceFactory.getServerService().bannerList(2, UUID.randomUUID().toString(), System.currentTimeMillis())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onBannersLoaded, this::onBannersError);
    }

    /**
     * 初始化状态视图（空视图/错误视图）
     */
    private void initStateViews() {
        // State 2 is the empty view and state 1 the error view, the same numbers the callbacks
        // below switch to; when the empty view is missing, the method returns before the error
        // view is wired.
        EmptyView emptyView = (EmptyView) binding.stateLayout.getStateView(2);
        if(emptyView ==null){
            return;
        }
        emptyView.setEmptyType(0);
        emptyView.setOnEmptyListener(this::retryEmptyLoad);

        ErrorView errorView = (ErrorView) binding.stateLayout.getStateView(1);
        errorView.setOnRetryListener(this::retryErrorLoad);
    }

    private void updateBannerView() {
        if (banners.size() > 0) {
            bannerBinding.bannerPager.setVisibility(View.VISIBLE);
            bannerAdapter.refresh(getActivity(), banners);
            buildIndicators();  // 轮播指示点
            // Dots and swiping are enabled only for two or more banners; with one banner the timer
            // still starts, but nextBanner does nothing.
            if (banners != null && banners.size() >= 2) {
                bannerBinding.indicatorContainer.setVisibility(View.VISIBLE);
                bannerBinding.bannerPager.setScroll(true);
            } else {
                bannerBinding.indicatorContainer.setVisibility(View.GONE);
                bannerBinding.bannerPager.setScroll(false);
            }
            startBannerTimer();
        } else {
            bannerBinding.bannerPager.setVisibility(View.GONE);
        }
    }


    private void startBannerTimer() {
        cancelBannerTimer();
        // 延时4秒 循环4秒
        bannerTimerDisposable = Observable.interval(4, 4, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onTimerTick,
                        throwable -> throwable.printStackTrace());
    }

    private void updateIndicator(int position) {
        int count = bannerBinding.indicatorContainer.getChildCount();
        if (count <= 0) {
            return;
        }

        for (int i = 0; i < count; i++) {
            View view = bannerBinding.indicatorContainer.getChildAt(i);
            int dp2 = SystemUtils.dpToPx(4);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view.getLayoutParams();
            if (position == i) {
                // -2 is LayoutParams.WRAP_CONTENT, so the selected dot takes its drawable's own
                // size while every other dot is forced to a 4 dp square.
                params.width = -2;
                params.height = -2;
            } else {
                params.width = dp2;
                params.height = dp2;
            }
            view.setLayoutParams(params);
            view.setSelected(position == i);
        }
    }

    private String nationName;

    /**
     * 加载数据
     */
    private void loadData(boolean refresh) {

        // Example: a refresh, or a load-more while the list is empty, asks for page 1 and reloads
        // banners; a load-more after page 2 asks for page 3.
        if (refresh || feedAdapter.getData().size() == 0) {
            page = 1;
            loadBanners();
        } else {
            page++;
        }
        // The refresh flag is passed as given, even when an empty list forced page 1.
        presenter.loadLiveFeed(page, nationName, refresh);

    }

    /**
     * Keeps only users whose id is not yet in seenIds and records each kept id; forRefresh clears
     * the set first. Example: with seenIds {5}, a page with ids 5, 7, 7 yields only the first user
     * with id 7, and seenIds becomes {5, 7}.
     */
    private List<UserProfile2> filterNew(List<UserProfile2> data, boolean forRefresh) {
        ArrayList<UserProfile2> result = new ArrayList<>();
        if (forRefresh) {
            seenIds.clear();
        }
        for (UserProfile2 p : data) {
            if (!seenIds.contains(p.getUserId())) {
                result.add(p);
                seenIds.add(p.getUserId());
            }
        }
        return result;
    }


    private void initBanner() {
        bannerBinding = BannerLayoutBinding.inflate(getLayoutInflater(), null, false);
        bannerBinding.bannerPager.setVisibility(View.GONE);

        bannerAdapter = new VoiceBannerAdapter();
        bannerBinding.bannerPager.setAdapter(bannerAdapter);
        // The pager starts at Integer.MAX_VALUE / 2, and positions are mapped back to a banner
        // with position % banners.size(); for example, position 7 with 3 banners is banner 1.
        bannerBinding.bannerPager.setCurrentItem(Integer.MAX_VALUE / 2);
        bannerBinding.bannerPager.setClipChildren(false);
        bannerAdapter.setItemClickListener(this::onBannerClick);
        bannerBinding.bannerPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageSelected(int position) {
                if (banners.size() > 0) {
                    updateIndicator(position % banners.size()); // 更新指示点
                }
            }
        });
        feedAdapter.addHeaderView(bannerBinding.getRoot());
    }

    private void buildIndicators() {
        bannerBinding.indicatorContainer.removeAllViews();
        int count = banners.size();
        int currentIndex = bannerBinding.bannerPager.getCurrentItem();
        for (int i = 0; i < count; i++) {
            ImageView imageView = new ImageView(getActivity());
            int dp2 = SystemUtils.dpToPx(4);
            imageView.setBackgroundResource(R.drawable.banner_indicator_selector);

            // Example: current item 5 with 3 banners gives index 2, so the third dot is the large
            // selected one.
            int index = currentIndex % count;
            LinearLayout.LayoutParams params;
            if (index == i) {
                params = new LinearLayout.LayoutParams(-2, -2);
            } else {
                params = new LinearLayout.LayoutParams(dp2, dp2);
            }
            params.rightMargin = dp2;

            bannerBinding.indicatorContainer.addView(imageView, params);
            imageView.setSelected(index == i);
        }
    }

    @Override
    public void showEmpty() {
        if (feedAdapter.getData().size() > 0) {
            binding.stateLayout.setViewState(0);
        } else {
            binding.stateLayout.setViewState(2);
        }
    }

    @Override
    public void hideLoading() {
        MobclickAgent.onEvent(activity, "star_page_show");
        binding.refreshLayout.setRefreshing(false);
        if (feedAdapter != null) {
            feedAdapter.loadMoreComplete();
            if (feedAdapter.getData().size() > 0) {
                binding.stateLayout.setViewState(0);
            } else {
                binding.stateLayout.setViewState(2);
            }
        }
    }

    @Override
    public void showError() {
        // The dialog always shows; page steps back by one but never below 1, so a failed page 3
        // leaves page at 2 and the next load-more asks for 3 again.
        DialogUtils.showDelayed(1000);
        if (page > 1) {
            page--;
        }
        if (feedAdapter.getData().size() > 0) {
            binding.stateLayout.setViewState(0);
        } else {
            binding.stateLayout.setViewState(1);
        }
    }

    protected void cancelBannerTimer() {
        if (bannerTimerDisposable != null) {
            bannerTimerDisposable.dispose();
            bannerTimerDisposable = null;
        }
    }

    @Override
    public void showLoading() {
        // During pull-to-refresh, or when items are already shown, the list stays visible (state
        // 0); only a first load into an empty list switches to state 3.
        if (binding.refreshLayout.isRefreshing() || feedAdapter.getData().size() > 0) {
            binding.stateLayout.setViewState(0);
        } else {
            binding.stateLayout.setViewState(3);
        }
    }

    @Override
    public void onRefreshSuccess(BaseResponse<ArrayList<UserProfile2>> response) {
        ArrayList<UserProfile2> data = response.getData();
        // A null page becomes an empty list. Passing true clears seenIds, so the new page replaces
        // the list and seeds the duplicate set again.
        feedAdapter.setNewData(filterNew(data != null ? data : new ArrayList<UserProfile2>(), true));
        binding.feedList.scrollToPosition(0);
    }

    public void nextBanner() {
        if (bannerAdapter == null) {
            return;
        }

        if (banners.size() > 0) {
            if (banners.size() > 1) {
                int current = bannerBinding.bannerPager.getCurrentItem();
                int count = bannerAdapter.getCount();
                // Wraps to item 0 when the next position would reach the adapter count; for
                // example, count - 1 goes to 0.
                if (current + 1 >= count) {
                    current = 0;
                } else {
                    current += 1;
                }
                bannerBinding.bannerPager.setCurrentItem(current);
            }
        }
    }

    @Override
    public void onLoadMoreSuccess(BaseResponse<ArrayList<UserProfile2>> response) {
        ArrayList<UserProfile2> data = response.getData();
        // A null or empty page appends nothing and calls loadMoreEnd() instead.
        if (data != null && data.size() > 0) {
            // Only users not yet listed are appended; a page made entirely of repeats appends
            // nothing and does not call loadMoreEnd.
            feedAdapter.addData(filterNew(data, false));
        } else {
            feedAdapter.loadMoreEnd();
        }
    }

    @Override
    public Context getViewContext() {
        return activity;
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        Map<String, String> args = new HashMap<>();
        args.put("country", nationName);
        MobclickAgent.onEvent(activity, "live_feed_view", args);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the pending banner request and the timer so that neither calls back into the
        // destroyed fragment.
        RxUtils.dispose(bannerDisposable);
        cancelBannerTimer();
    }
}
