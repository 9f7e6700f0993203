/*
 * Shows a two-column feed of users for one country. A banner carousel sits above it as the list
 * header, and when ads are allowed a native-ad adapter wraps the feed adapter. Pages of 20 are
 * requested through the presenter: showData replaces the list and showMoreData appends to it, and
 * both pass through a user-ID set that drops users already shown. Banners reload on every restart
 * from page one and then auto-advance on a 4-second timer. EventBus call and like events map
 * adapter positions back to feed data indexes, and visibility changes load or destroy ads and
 * reset the shared music player.
 */
package com.sysaza.live.ui.home.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.viewpager.widget.ViewPager;

import com.sysaza.live.R;
import com.sysaza.live.SocialApplication;
import com.sysaza.live.ads.AdEligibility;
import com.sysaza.live.ads.AdLogger;
import com.sysaza.live.ads.AdManager2;
import com.sysaza.live.ads.AdUnitIds;
import com.sysaza.live.ads.NativeAdRecyclerAdapter;
import com.sysaza.live.base.BaseMvpFragment;
import com.sysaza.live.base.guard.CommonUtils;
import com.sysaza.live.base.guard.NetworkUtils;
import com.sysaza.live.base.recyclerview.view.EmptyView;
import com.sysaza.live.base.recyclerview.view.ErrorView;
import com.sysaza.live.cache.AppSettings;
import com.sysaza.live.cache2.MusicPlayer;
import com.sysaza.live.databinding.BannerLayoutBinding;
import com.sysaza.live.databinding.FragmentHotListBinding;
import com.sysaza.live.network.ApiServiceFactory;
import com.sysaza.live.response.BaseResponse;
import com.sysaza.live.response.FeedUser;
import com.sysaza.live.response.HomeBanner;
import com.sysaza.live.response.HotData;
import com.sysaza.live.ui.audio.adapter.VoiceBannerAdapter;
import com.sysaza.live.ui.home.adapter.HotListAdapter;
import com.sysaza.live.ui.overlay.CallEvent;
import com.sysaza.live.ui.overlay.LikeEvent;
import com.sysaza.live.ui.overlay.Placeholder;
import com.sysaza.live.ui.overlay.views.FollowView;
import com.sysaza.live.ui.overlay.views.RecommendView;
import com.sysaza.live.ui.presenter.ConcernsPresenter;
import com.sysaza.live.ui.message.IMChatActivity;
import com.sysaza.live.utils.DialogUtils;
import com.sysaza.live.utils.ResourceUtils;
import com.sysaza.live.utils.RxUtils;
import com.sysaza.live.utils.SystemUtils;
import com.sysaza.live.widget.CustomGridLayoutManager;
import com.sysaza.live.widget.CustomLoadMoreView;
import com.sysaza.live.widget.DeepLinkRouter;
import com.cloud.im.user.IMUser;
import com.umeng.analytics.MobclickAgent;

import org.greenrobot.eventbus.Subscribe;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

public class CountryFeedFragment extends BaseMvpFragment<FragmentHotListBinding, FollowView, RecommendView> implements RecommendView {

    /**
     * Argument key for the country id. The id is both sent with each page request and compared
     * against incoming call events.
     */
    private static final String INTENT_COUNTRY_ID = "intent_country_id";
    private static final String LOAD_AD_ON_INIT = "load_ad_on_init";
    /**
     * Read from the "is_open" argument. It is one of the conditions onVisible checks before
     * loading ads.
     */
    private boolean isOpen;
    /**
     * Read once in initView, before the recycler is built, because initAdAdapter relies on it.
     */
    private boolean adsEnabled;

    private int page = 1;
    /**
     * page is the last page appended. requestedPage is the page in flight, and showMoreData copies
     * it into page only when new users arrive.
     */
    private int requestedPage = 1;
    private int countryId = 0;
    private HotListAdapter feedAdapter;
    private NativeAdRecyclerAdapter adAdapter;

    /**
     * Ids of every user currently in the feed. A refresh clears it, and it lets later pages skip
     * users already shown.
     */
    private Set<Long> receivedUserIds = new HashSet<>();
    private BannerLayoutBinding bannerBinding;
    private VoiceBannerAdapter bannerAdapter;
    /**
     * The auto-scroll interval. It is kept so that a new one can replace it and so that onDestroy
     * can stop it.
     */
    private Disposable timerDisposable;
    private List<HomeBanner> bannerItems = new ArrayList<>();
    /**
     * The in-flight banner request. It is disposed once it completes or fails, and again in
     * onDestroy.
     */
    private Disposable bannerDisposable;

    public static CountryFeedFragment newInstance(int countryId, boolean loadAdOnInit, boolean isOpen) {
        CountryFeedFragment fragment = new CountryFeedFragment();
        Bundle args = new Bundle();
        args.putInt(INTENT_COUNTRY_ID, countryId);
        args.putBoolean(LOAD_AD_ON_INIT, loadAdOnInit);
        args.putBoolean("is_open", isOpen);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_hot_list;
    }

    @Override
    protected FollowView createPresenter() {
        return new ConcernsPresenter();
    }

    @Override
    protected void onFirstCreated() {
        super.onFirstCreated();
        Bundle bundle = getArguments();
        if (bundle != null) {
            // If the key is absent, Bundle.getInt returns 0, so countryId keeps its default.
            countryId = bundle.getInt(INTENT_COUNTRY_ID);
            bundle.getBoolean(LOAD_AD_ON_INIT);
            isOpen = bundle.getBoolean("is_open");
        }
    }

    @Override
    protected void initView(View view) {
        // Must run before initRecyclerView, because initAdAdapter returns early when this flag is
        // false.
        adsEnabled = AdEligibility.isEligible();

        initRecyclerView();
        // Starts at page 1 and also requests banners. It comes after initRecyclerView because
        // loadData reads feedAdapter.
        loadData(true);
        setupEmptyViews();
    }

    private void setupEmptyViews() {
        // In this layout, state 2 holds the EmptyView and state 1 the ErrorView. If the empty view
        // is missing, neither listener is attached.
        EmptyView emptyView = (EmptyView) binding.multiStateView.getStateView(2);
        if (null == emptyView) return;
        emptyView.setEmptyType(0);
        emptyView.setOnEmptyListener(this::onEmptyRetry);
        ErrorView errorView = (ErrorView) binding.multiStateView.getStateView(1);
        errorView.setOnRetryListener(this::onErrorRetry);
    }

    private void onEmptyRetry() {
        // Both retry paths reload from page 1, and only when a network is available. Otherwise the
        // tap does nothing.
        if (NetworkUtils.isNetworkAvailable(getActivity())) loadData(true);
    }

    private void onErrorRetry() {
        if (NetworkUtils.isNetworkAvailable(getActivity())) loadData(true);
    }

    private void initBanner() {
        bannerBinding = BannerLayoutBinding.inflate(getLayoutInflater(), null, false);
        // The pager stays hidden until refreshBanners receives at least one banner.
        bannerBinding.bannerPager.setVisibility(View.GONE);
        bannerAdapter = new VoiceBannerAdapter();
        bannerBinding.bannerPager.setAdapter(bannerAdapter);
        // Integer.MAX_VALUE >> 1 is 1073741823, a starting page far from both ends.
        bannerBinding.bannerPager.setCurrentItem(Integer.MAX_VALUE >> 1);
        bannerBinding.bannerPager.setClipChildren(false);
        bannerAdapter.setItemClickListener((view, homeBanner, position) -> onBannerClick(view, homeBanner, position));
        bannerBinding.bannerPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }
            @Override
            public void onPageSelected(int i) {
                if (bannerItems.size() > 0) {
                    // Maps the pager's page to an indicator dot. Example: page 10 with 3 banners
                    // selects dot 1.
                    int newPointer = i % bannerItems.size();
                    updateIndicatorSelection(newPointer);
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });
        // The banner becomes a header of the feed adapter. Header count therefore shifts every
        // data index by one in the event handlers.
        feedAdapter.addHeaderView(bannerBinding.getRoot());
    }

    private void updateIndicatorSelection(int position) {
        int count = bannerBinding.indicatorLayout.getChildCount();
        if (count <= 0) return;
        for (int i = 0; i < count; i++) {
            View view = bannerBinding.indicatorLayout.getChildAt(i);
            int size = SystemUtils.dpToPx(4);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) view.getLayoutParams();
            if (position == i) {
                // -2 is WRAP_CONTENT, so the selected dot takes its drawable's own size while the
                // others are fixed at 4dp.
                layoutParams.width = -2;
                layoutParams.height = -2;
            } else {
                layoutParams.width = size;
                layoutParams.height = size;
            }
            view.setLayoutParams(layoutParams);
            view.setSelected(position == i);
        }
    }

    private void onBannerClick(View view, HomeBanner homeBanner, int position) {
        MobclickAgent.onEvent(SocialApplication.getAppContext(), "live_banner_click");
        if (!NetworkUtils.isNetworkAvailable(activity)) {
            // Without a network, the link is not opened and only a toast is shown.
            DialogUtils.showNetworkErrorToast(1000);
            return;
        }
        DeepLinkRouter.openLink(activity, homeBanner.getUrl());
    }

    @Override
    public void showLoading() {
        if (feedAdapter.getItemCount() > 0) {
            binding.multiStateView.setViewState(0);
        } else {
            // With no rows yet, this shows state 3. Once rows exist, the list stays visible.
            binding.multiStateView.setViewState(3);
        }
    }

    @Override
    public void hideLoading() {
        binding.refreshLayout.setRefreshing(false);
        if (feedAdapter != null) {
            // Clears the load-more footer. With no rows afterwards, the view switches to state 2,
            // the EmptyView whose retry reloads page 1.
            feedAdapter.loadMoreComplete();
        }

        if (feedAdapter.getItemCount() > 0) {
            binding.multiStateView.setViewState(0);
        } else {
            binding.multiStateView.setViewState(2);
        }
    }

    @Override
    public void showTitle(BaseResponse<String> response) {
    }

    private void onLoadMore() {
        loadData(false);
    }

    private void onRefresh() {
        loadData(true);
    }

    @Override
    public void showEmpty() {
        // Always shows the network toast. It then shows state 1, the ErrorView, only if the feed
        // is empty.
        DialogUtils.showNetworkErrorToast(1000);
        if (feedAdapter.getItemCount() > 0)
            binding.multiStateView.setViewState(0);
        else
            binding.multiStateView.setViewState(1);
    }

    @Override
    public void showError() {
        // State 3 is shown only when the feed is empty and no pull-to-refresh is running.
        // Otherwise the list stays visible.
        if (!binding.refreshLayout.isRefreshing() && feedAdapter.getItemCount() <= 0)
            binding.multiStateView.setViewState(3);
        else
            binding.multiStateView.setViewState(0);
    }

    @Override
    public void showData(BaseResponse<HotData> response) {
        List<FeedUser> dataList = response.getData().getFeedUserInfoVos();

        if (dataList == null || dataList.size() == 0) {
            // An empty or null first page leaves the existing rows and the seen-id set untouched.
            return;
        }

        // true clears the seen-id set first, so this page fully replaces the old one.
        List<FeedUser> uniqueDataList = filterDuplicates(dataList, true);
        feedAdapter.setNewData(uniqueDataList);
        response.getData().getCountry();
    }

    /**
     * A refresh, or an empty list, restarts at page 1, resets the player and reloads banners.
     * Otherwise the next page is asked for, and page moves to it only once it arrives. Pages hold
     * 20 items.
     */
    private void loadData(boolean refresh) {
        if (refresh || feedAdapter.getData().size() == 0) {
            // Resets the shared player, so a restart does not keep audio from the old rows.
            pauseAdPlayback();
            page = 1;
            requestedPage = 1;

            requestBanners();
        } else {
            requestedPage = page + 1;
        }

        // Example: page is 3 and the list is not empty, so a load-more requests page 4 with 20
        // items for this country.
        presenter.refreshItem(requestedPage, 20, countryId, refresh);
    }

    private void requestBanners() {
        bannerDisposable = ApiServiceFactory.getServerService().bannerList(8, UUID.randomUUID().toString(), System.currentTimeMillis())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onBannerLoaded, this::onBannerError);
    }

    private void onBannerLoaded(BaseResponse<ArrayList<HomeBanner>> response) throws Exception {
        if (CommonUtils.isNotNull(response)) {
            // clear() empties the old list object before the field is pointed at the response's
            // list. A null payload becomes an empty list, which hides the pager.
            bannerItems.clear();
            bannerItems = response.getData() != null ? response.getData() : new ArrayList<>();

            refreshBanners();
        }

        RxUtils.dispose(bannerDisposable);
    }

    private void refreshBanners() {
        if (bannerItems.size() > 0) {
            bannerBinding.bannerPager.setVisibility(View.VISIBLE);
            bannerAdapter.refresh(getActivity(), bannerItems);
            updateIndicators();

            // A single banner shows no dots and cannot be swiped. Two or more enable both.
            if (null != bannerItems && bannerItems.size() >= 2) {
                bannerBinding.indicatorLayout.setVisibility(View.VISIBLE);
                bannerBinding.bannerPager.setScroll(true);
            } else {
                bannerBinding.indicatorLayout.setVisibility(View.GONE);
                bannerBinding.bannerPager.setScroll(false);
            }
            // The timer also starts for a single banner, but advanceBanner ignores ticks when
            // there are fewer than 2 banners.
            startBannerTimer();
        } else {
            bannerBinding.bannerPager.setVisibility(View.GONE);
        }
    }

    private void updateIndicators() {
        // Rebuilds one dot per banner. The selected dot is current page modulo banner count, the
        // same rule onPageSelected uses.
        bannerBinding.indicatorLayout.removeAllViews();

        int size = bannerItems.size();

        int pointer = bannerBinding.bannerPager.getCurrentItem();

        for (int i = 0; i < size; i++) {
            ImageView imageView = new ImageView(getActivity());
            int px = SystemUtils.dpToPx(4);
            imageView.setBackgroundResource(R.drawable.banner_indicator_bg);

            LinearLayout.LayoutParams layoutParams;
            if (pointer % size == i) {
                layoutParams = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
            } else {
                layoutParams = new LinearLayout.LayoutParams(
                        px,
                        px);
            }

            // Every dot, selected or not, gets a 4dp right margin.
            layoutParams.rightMargin = px;
            bannerBinding.indicatorLayout.addView(imageView, layoutParams);
            imageView.setSelected(pointer % size == i);
        }
    }

    private void onBannerError(Throwable throwable) throws Exception {
        throwable.printStackTrace();
        RxUtils.dispose(bannerDisposable);
    }

    private void startBannerTimer() {
        // Cancels first, so repeated banner loads never leave two timers running.
        cancelBannerTimer();
        // Fires first after 4 seconds, then every 4 seconds. Ticks are delivered on the main
        // thread, where the pager can be touched.
        timerDisposable = Observable.interval(4, 4, TimeUnit.SECONDS)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onAutoScrollTick, Throwable::printStackTrace);
    }

    private void cancelBannerTimer() {
        if (null != timerDisposable) {
            timerDisposable.dispose();
            timerDisposable = null;
        }
    }

    private void onAutoScrollTick(Long tick) throws Exception {
        advanceBanner();
    }

    private void advanceBanner() {
        if (bannerAdapter == null) {
            return;
        }

        if (bannerItems.size() > 0
                && bannerItems.size() > 1) {
            int nextIndex = bannerBinding.bannerPager.getCurrentItem() + 1;
            // Wraps to page 0 once the next page would be past the adapter's count.
            if (nextIndex >= bannerAdapter.getCount()) {
                nextIndex = 0;
            }
            bannerBinding.bannerPager.setCurrentItem(nextIndex);
        }
    }

    private List<FeedUser> filterDuplicates(List<FeedUser> dataList, boolean isRefresh) {
        List<FeedUser> uniqueDataList = new ArrayList<>();
        // Example: on a refresh, the set is rebuilt from this page. If page 2 later brings users A
        // and B and A is already in the set, only B is kept.
        if (isRefresh) receivedUserIds.clear();
        for (FeedUser data : dataList) {
            if (!receivedUserIds.contains(data.getUserId())) {
                uniqueDataList.add(data);
                receivedUserIds.add(data.getUserId());
            }
        }
        return uniqueDataList;
    }

    @Override
    public void showMoreData(BaseResponse<HotData> response) {
        ArrayList<FeedUser> list = (ArrayList<FeedUser>) response.getData().getFeedUserInfoVos();
        if (list != null && list.size() > 0) {
            List<FeedUser> uniqueList = filterDuplicates(list, false);
            // A page made only of users already in the feed counts as the end, and load-more
            // stops.
            if (uniqueList.size() > 0) {
                feedAdapter.addData(uniqueList);
                page = requestedPage;
            } else {
                feedAdapter.loadMoreEnd();
            }
        } else {
            feedAdapter.loadMoreEnd();
        }
        response.getData().getCountry();
    }

    @Override
    public Context getViewContext() {
        return activity;
    }

    private void initRecyclerView() {
        feedAdapter = new HotListAdapter(countryId);
        // Each page request carries countryId.
        feedAdapter.setEnableLoadMore(true);
        final GridLayoutManager gridLayoutManager = new CustomGridLayoutManager(getActivity(), 2);
        feedAdapter.setLoadMoreView(new CustomLoadMoreView());
        feedAdapter.bindToRecyclerView(binding.recyclerView);
        binding.recyclerView.setLayoutManager(gridLayoutManager);
        binding.recyclerView.setAdapter(feedAdapter);
        binding.recyclerView.getItemAnimator().setChangeDuration(0);
        // The grid has 2 columns. View types 546 and 273, and any ad position, span both columns,
        // and everything else takes one. With an ad adapter, positions are in its coordinates,
        // because it is the adapter the RecyclerView uses.
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int i) {
                if (adAdapter != null) {
                    if (adAdapter.getItemViewType(i) == 546 || adAdapter.getItemViewType(i) == 273) {
                        return 2;
                    }

                    if (adAdapter != null && adAdapter.isAdPosition(i)) {
                        return 2;
                    }
                } else if (feedAdapter != null) { // 当adAdapter为null时
                    if (feedAdapter.getItemViewType(i) == 546 || feedAdapter.getItemViewType(i) == 273) {
                        return 2;
                    }
                }
                return 1;
            }
        });
        ((DefaultItemAnimator) binding.recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        feedAdapter.setOnLoadMoreListener(this::onLoadMore, binding.recyclerView);
        binding.refreshLayout.setOnRefreshListener(this::onRefresh);

        // The banner header needs feedAdapter to exist, and must be added before the ad adapter
        // wraps the feed.
        initBanner();

        initAdAdapter();
    }

    private void initAdAdapter() {
        // The ad adapter is built only when AdManager2.isAdEnabled() returns false and adsEnabled
        // is true. Otherwise adAdapter stays null and the feed adapter is shown directly.
        if (AdManager2.isAdEnabled()) {
            return;
        }

        if (!adsEnabled) {
            return;
        }

        adAdapter = new NativeAdRecyclerAdapter(activity, feedAdapter, AdUnitIds.hotListNativeId);
        // Ads are inserted starting at position 1. The click limit and show rate come from
        // AppSettings, truncated to int.
        adAdapter.setAdStartPosition(1);
        adAdapter.setLimitAction((int) AppSettings.getInstance().getAdNativeNearbyWholeClickable());
        adAdapter.setShowRate((int) AppSettings.getInstance().getNearbyNativeBannerRate());
        adAdapter.setLayoutId(R.layout.item_ad_card_2);
        // Replaces feedAdapter as the RecyclerView's adapter, so positions seen by the layout and
        // by events include ads.
        binding.recyclerView.setAdapter(adAdapter);
    }

    @Override
    protected void onVisible() {
        super.onVisible();

        AdLogger.info("hot onVisible");

        // Ads are requested only for an open tab with rows, and only while the ad adapter's count
        // equals the feed's count.
        if (!AdManager2.isAdEnabled() && adsEnabled && isOpen && adAdapter != null && feedAdapter != null && feedAdapter.getItemCount() > 0 && adAdapter.getItemCount() == feedAdapter.getItemCount()) {
            adAdapter.loadAds();
        }
    }

    @Override
    protected void onInvisible() {
        super.onInvisible();
        pauseAdPlayback();
        AdLogger.info("hot onInVisible");
        if (adAdapter != null) {
            // Ads are destroyed on every hide, so becoming visible again can pass the count check
            // in onVisible and load them afresh.
            adAdapter.destroyAds();
        }
    }

    /**
     * Routes a visibility flag to onVisible or onInvisible.
     */
    public void onVisibilityChanged(boolean bool) {
        if (bool) {
            onVisible();
        } else {
            onInvisible();
        }
    }

    private void pauseAdPlayback() {
        // Resets the shared player and redraws all rows, so any playing state in them is
        // refreshed.
        MusicPlayer.getInstance().reset();
        if (null != feedAdapter)
            feedAdapter.notifyDataSetChanged();
    }

    private void stopAdPlayback() {
        // Unlike reset in pauseAdPlayback, this releases the player, so it is used only from
        // onDestroy.
        MusicPlayer.getInstance().release();
        if (null != feedAdapter)
            feedAdapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        stopAdPlayback();
        // Stops the banner request and the auto-scroll timer, so neither calls back into a
        // destroyed fragment.
        RxUtils.dispose(bannerDisposable);
        cancelBannerTimer();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (adAdapter != null) {
            // Releases the ad adapter with the view, and onDestroy later handles the player and
            // timers.
            adAdapter.release();
        }
    }

    @Subscribe
    public void onEvent(CallEvent event) {
        if (event == null) return;
        // Only events with status 1000 whose callMode equals this tab's countryId are handled. The
        // event's type field carries the adapter position.
        if (event.getStatus() != 1000) return;
        if (event.getCallMode() != countryId) return;

        int position = event.getType();
        long userId = event.getUserId();
        IMUser userInfo = event.getTargetUser();

        if (adsEnabled && adAdapter != null && feedAdapter != null) {
            // Example: position 5 with one banner header and no ads gives data index 4. With ads,
            // getOriginalPosition first removes the ad slots.
            int originalPosition = adAdapter.getOriginalPosition(position) - feedAdapter.getHeaderLayoutCount();
            if (originalPosition >= 0 && originalPosition < feedAdapter.getData().size()) {
                feedAdapter.getData().get(originalPosition).setIsSayHi(1);
                // The "payload" argument lets the row rebind partially instead of fully.
                adAdapter.notifyItemChanged(position, "payload");
            }
        } else if (feedAdapter != null) {
            int originalPosition = position - feedAdapter.getHeaderLayoutCount();
            if (originalPosition >= 0 && originalPosition < feedAdapter.getData().size()) {
                feedAdapter.getData().get(originalPosition).setIsSayHi(1);
                feedAdapter.notifyItemChanged(position, "payload");
            }
        }

        String title = ResourceUtils.getResources().getString(R.string.dialog_say_hi_tip_1);
        String content = ResourceUtils.getResources().getString(R.string.dialog_say_hi_tip_2);

        // On confirmation, opens the chat with the user from the event.
        DialogUtils.showConfirmDialog(true, title, content, R.drawable.ic_live_tip_im,
                ignored -> IMChatActivity.start(SocialApplication.getAppContext(), userId, userInfo));
    }

    @Subscribe
    public void onLikeEvent(LikeEvent event) {
        if (event == null) {
            return;
        }

        long userId = event.getUserId();
        int position = event.getPosition();
        boolean isLiked = event.isLike();

        // isLike is the state before the tap, so a liked user is unfollowed. Only flagged events
        // call the presenter, once: every country tab gets the event, and the tab on show calls it
        // (a follow from a voice room comes here too).
        if (event.isFlagged() && getUserVisibleHint()) {
            if (isLiked)
                presenter.onUserUnfollowed(userId);
            else
                presenter.onUserFollowed(userId);
        }

        // Only the tab whose row at that position holds the user marks it.
        int row = (adsEnabled && adAdapter != null ? adAdapter.getOriginalPosition(position) : position)
                - (feedAdapter == null ? 0 : feedAdapter.getHeaderLayoutCount());
        if (feedAdapter == null || row < 0 || row >= feedAdapter.getData().size()
                || feedAdapter.getData().get(row).getUserId() != userId) {
            return;
        }

        if (adsEnabled) {
            if (adAdapter != null && feedAdapter != null) {
                // Stores the flipped state, so a user who was liked becomes unliked and the
                // reverse.
                feedAdapter.getData().get(adAdapter.getOriginalPosition(position) - feedAdapter.getHeaderLayoutCount()).setIsLiked(!isLiked);
                adAdapter.notifyItemChanged(position, "payload");
            }
        } else if (feedAdapter != null) {
            feedAdapter.getData().get(position - feedAdapter.getHeaderLayoutCount()).setIsLiked(!isLiked);
            feedAdapter.notifyItemChanged(position, "payload");
        }
    }

    @Subscribe
    public void onMediaEvent(Placeholder homePlaceholderEvent) {
        if (homePlaceholderEvent != null && null != feedAdapter) {
            homePlaceholderEvent.getValue();
            // Always ends in a NullPointerException.
            throw null;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Resets audio whenever the fragment pauses, even if it stays the visible tab.
        pauseAdPlayback();
    }
}
