/*
 * Shows a paginated two-column grid of anchor profiles, with a carousel of banners as the grid's
 * header. Every load goes through loadAnchors: a refresh or an empty list resets to page 1 and
 * also fetches banners again, otherwise the page number goes up before the presenter is asked for
 * more. The AnchorView overrides below (setNewData, appendData, finishRefresh and the state
 * methods) update the list and the state view. Banners go into the shared banners list, which
 * feeds the pager adapter, the indicator dots and a 4-second auto-scroll timer held in
 * scrollDisposable. EventBus handlers mark an anchor as greeted and offer to open a chat with
 * them.
 */
package com.sysaza.live.ui.anchor.banner;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.sysaza.live.R;
import com.sysaza.live.SocialApplication;
import com.sysaza.live.base.BaseMvpFragment;
import com.sysaza.live.base.recyclerview.view.EmptyView;
import com.sysaza.live.base.recyclerview.view.ErrorView;
import com.sysaza.live.cache.AppSettings;
import com.sysaza.live.databinding.BannerLayoutBinding;
import com.sysaza.live.databinding.FragmentAnchorBinding;
import com.sysaza.live.network.ApiServiceFactory;
import com.sysaza.live.response.BaseResponse;
import com.sysaza.live.response.HomeBanner;
import com.sysaza.live.ui.anchor.adapter.AnchorListAdapter;
import com.sysaza.live.ui.anchor.contract.AnchorPresenter;
import com.sysaza.live.ui.anchor.contract.AnchorView;
import com.sysaza.live.ui.anchor.request.SquareRequestPresenter;
import com.sysaza.live.ui.anchor.square.SquareResponse;
import com.sysaza.live.ui.audio.adapter.VoiceBannerAdapter;
import com.sysaza.live.ui.details.DetailsActivity;
import com.sysaza.live.ui.message.IMChatActivity;
import com.sysaza.live.ui.overlay.CallEvent;
import com.sysaza.live.ui.square.SayHiEvent;
import com.sysaza.live.utils.DialogUtils;
import com.sysaza.live.utils.ResourceUtils;
import com.sysaza.live.utils.RxUtils;
import com.sysaza.live.utils.SystemUtils;
import com.sysaza.live.widget.CustomGridLayoutManager;
import com.sysaza.live.widget.CustomLoadMoreView;
import com.sysaza.live.widget.DeepLinkRouter;
import com.sysaza.live.base.guard.NetworkUtils;
import com.sysaza.live.base.guard.CommonUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cloud.im.user.IMUser;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;

public class AnchorBannerFragment extends BaseMvpFragment<FragmentAnchorBinding, AnchorPresenter,
        AnchorView> implements AnchorView {
    /**
     * Created in initRecycler and used by nearly every method here, so initRecycler has to run
     * before any load. Its header count shifts adapter positions away from data indexes.
     */
    AnchorListAdapter anchorAdapter;
    /**
     * 1-based page number: reset to 1 on refresh, and incremented before each load-more request.
     */
    private int page = 1;
    private VoiceBannerAdapter bannerAdapter;
    private BannerLayoutBinding bannerBinding;
    /**
     * One-shot banner request; both of its result handlers dispose it once the request has
     * finished.
     */
    private Disposable bannerDisposable;
    /**
     * Reassigned rather than refilled by handleBanners. The page listener, refreshIndicators and
     * scrollNext read whichever list it currently holds.
     */
    private List<HomeBanner> banners = new ArrayList<>();
    private Disposable scrollDisposable;

    /**
     * Example: after two load-more calls page is 3, and a pull-to-refresh sets it back to 1.
     * Banners are only requested when the list starts over from page 1.
     */
    private void loadAnchors(boolean isRefresh) {
        if (isRefresh || anchorAdapter.getData().size() == 0) {
            page = 1;
            requestBanners();
        } else {
            page++;
        }
        presenter.loadAnchors(page, 20, 4, AppSettings.getInstance().getNationCode(), isRefresh);
    }

    private void refreshBanner() {
        // With no banners the pager is hidden and the method returns early, so no auto-scroll
        // timer is started for an empty carousel.
        if (banners.size() <= 0) {
            bannerBinding.bannerPager.setVisibility(View.GONE);
            return;
        }
        bannerBinding.bannerPager.setVisibility(View.VISIBLE);
        bannerAdapter.refresh(getActivity(), banners);
        refreshIndicators();
        // A single banner gets no dots and no swiping; the timer still starts, but scrollNext
        // returns without moving.
        if (banners != null && banners.size() >= 2) {
            bannerBinding.indicatorLayout.setVisibility(View.VISIBLE);
            bannerBinding.bannerPager.setScroll(true);
        } else {
            bannerBinding.indicatorLayout.setVisibility(View.GONE);
            bannerBinding.bannerPager.setScroll(false);
        }
        startAutoScroll();
    }

    /**
     * 刷新轮播指示点
     */
    private void refreshIndicators() {
        // Dots are rebuilt from scratch on each banner refresh, one per banner, so stale dots from
        // an earlier list never remain.
        bannerBinding.indicatorLayout.removeAllViews();
        int count = banners.size();
        int position = bannerBinding.bannerPager.getCurrentItem();
        for (int i = 0; i < count; i++) {
            ImageView indicator = new ImageView(getActivity());
            LinearLayout.LayoutParams layoutParams;
            int pointSize = SystemUtils.dpToPx(4);
            indicator.setBackgroundResource(R.drawable.selector_indicator);
            // The modulo maps the pager's large virtual index onto a banner index. For example,
            // index 1073741823 with 3 banners gives 1073741823 % 3 = 0, so the first dot is
            // selected. The selected dot takes its drawable's own size; the others are fixed 4dp
            // squares.
            if (position % count == i) {
                layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
            } else {
                layoutParams = new LinearLayout.LayoutParams(pointSize, pointSize);
            }
            layoutParams.rightMargin = pointSize;
            bannerBinding.indicatorLayout.addView(indicator, layoutParams);
            indicator.setSelected(position % count == i);
        }
    }

    private void initBinding() {
        // Inflated with no parent because the adapter, not a layout, becomes the owner of the
        // header view.
        bannerBinding = BannerLayoutBinding.inflate(getLayoutInflater(), null, false);
        initBanner();
        anchorAdapter.addHeaderView(bannerBinding.getRoot());
    }

    private void initRecycler() {
        anchorAdapter = new AnchorListAdapter();
        anchorAdapter.setEnableLoadMore(true);
        anchorAdapter.setUpFetchEnable(false);
        CustomGridLayoutManager mLayoutManager = new CustomGridLayoutManager(getContext(), 2);
        anchorAdapter.setLoadMoreView(new CustomLoadMoreView());
        anchorAdapter.bindToRecyclerView(binding.recyclerView);
        binding.recyclerView.setLayoutManager(mLayoutManager);
        binding.recyclerView.setAdapter(anchorAdapter);
        // Change animations are turned off so the payload notifyItemChanged calls in the event
        // handlers redraw the cell without a cross-fade.
        binding.recyclerView.getItemAnimator().setChangeDuration(0);
        ((DefaultItemAnimator) binding.recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        // Each load-more trigger calls loadAnchors(false), which moves to the next page.
        anchorAdapter.setOnLoadMoreListener(this::loadMore, binding.recyclerView);
        binding.refreshLayout.setOnRefreshListener(this::refreshAnchors);
        anchorAdapter.setOnItemClickListener(this::onAnchorClick);
        binding.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                if (layoutManager != null) {
                    int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        // Position 0 is the banner header, so the back-to-top button hides
                        // whenever the top of the list is visible once scrolling stops.
                        if (firstVisibleItemPosition == 0) {
                            binding.backTopView.setVisibility(View.GONE);
                        } else {
                            binding.backTopView.setVisibility(View.VISIBLE);
                            // The click listener is set again on every idle stop past the top;
                            // clicking hides the button and jumps straight back to position 0.
                            binding.backTopView.setOnClickListener(v -> {
                                binding.backTopView.setVisibility(View.GONE);
                                recyclerView.scrollToPosition(0);
                            });
                        }
                    }
                }
            }
        });
        // Runs last because adding the banner header needs the anchorAdapter created above.
        initBinding();
    }

    /**
     * Records an analytics event, then opens the banner's URL through DeepLinkRouter only if the
     * network is up; otherwise it shows the error tip.
     */
    private void onBannerClick(View view, HomeBanner banner, int position) {
        MobclickAgent.onEvent(SocialApplication.getAppContext(), "live_banner_click");
        if (!NetworkUtils.isNetworkAvailable(activity)) {
            DialogUtils.showErrorTip(1000);
            return;
        }
        DeepLinkRouter.openLink(activity, banner.getUrl());
    }

    private void loadMore() {
        loadAnchors(false);
    }

    private void refreshAnchors() {
        loadAnchors(true);
    }

    private void onAnchorClick(BaseQuickAdapter adapter, View view, int position) {
        ArrayList<SquareResponse> list = (ArrayList<SquareResponse>) anchorAdapter.getData();
        if (list.size() == 0) {
            return;
        }
        // The click position is used directly as an index into the data list.
        SquareResponse item = list.get(position);
        if (item == null) {
            return;
        }
        // In right-to-left layouts the anchor's head picture is passed as a one-item album. 1003
        // is the same status value the CallEvent handler checks for.
        if (SystemUtils.isRtlLayout()) {
            String[] urls = new String[1];
            urls[0] = item.getHeadPic();
            DetailsActivity.startWithAlbum(SocialApplication.getAppContext(), item.getUserId(), position, urls, 1003);
        } else {
            DetailsActivity.startWithType(SocialApplication.getAppContext(), item.getUserId(), position, 1003);
        }

    }

    /**
     * A null response changes nothing. Otherwise a null data field becomes an empty list, so
     * refreshBanner then hides the pager.
     */
    private void handleBanners(BaseResponse response) throws Exception {
        if (CommonUtils.isNotNull(response)) {
            banners.clear();
            List<HomeBanner> data = (List<HomeBanner>) response.getData();
            banners = data != null ? data : new ArrayList<>();
            refreshBanner();
        }
        // Runs whether or not the response was usable, releasing the one-shot subscription either
        // way.
        RxUtils.dispose(bannerDisposable);
    }

    private void handleBannerError(Throwable throwable) throws Exception {
        throwable.printStackTrace();
        RxUtils.dispose(bannerDisposable);
    }

    /**
     * Retries from the empty view only when the network is available; otherwise the tap does
     * nothing.
     */
    private void retryEmpty() {
        if (NetworkUtils.isNetworkAvailable(getContext())) {
            loadAnchors(true);
        }
    }

    private void retryError() {
        if (NetworkUtils.isNetworkAvailable(getContext())) {
            loadAnchors(true);
        }
    }

    /**
     * The tick count is ignored; every tick just advances the carousel by one page.
     */
    private void onTick(Long aLong) throws Exception {
        scrollNext();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_anchor;
    }

    public static AnchorBannerFragment newInstance() {
        Bundle args = new Bundle();
        AnchorBannerFragment fragment = new AnchorBannerFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private void requestBanners() {
        // A fresh UUID and the current time go with every request. Results are observed on the
        // main thread because handleBanners touches views.
        bannerDisposable = ApiServiceFactory.getServerService().bannerList(5, UUID.randomUUID().toString(), System.currentTimeMillis())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::handleBanners, this::handleBannerError);

    }

    private void initStateViews() {
        // State indexes as used in this class: 0 content, 1 error, 2 empty, 3 network error. If
        // there is no empty view, the method returns before the error view's retry is wired.
        EmptyView emptyView = (EmptyView) binding.stateView.getStateView(2);
        if (emptyView == null) {
            return;
        }
        emptyView.setEmptyType(0);
        emptyView.setOnEmptyListener(this::retryEmpty);
        ErrorView errorView = (ErrorView) binding.stateView.getStateView(1);
        errorView.setOnRetryListener(this::retryError);
    }

    private void startAutoScroll() {
        // The old timer is stopped first so that repeated banner refreshes never leave two timers
        // running. The first tick comes 4 seconds after start.
        stopAutoScroll();
        scrollDisposable = Observable
                .interval(4, 4, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onTick, Throwable::printStackTrace);
    }

    /**
     * 更新轮播游标
     *
     * @param position 滚动位置
     */
    private void updateIndicator(int position) {
        // Resizes the existing dots instead of rebuilding them, and does nothing when there are no
        // dots yet.
        int childCount = bannerBinding.indicatorLayout.getChildCount();
        if (childCount <= 0) {
            return;
        }
        View childAt;
        LinearLayout.LayoutParams layoutParams;
        int pointSize = SystemUtils.dpToPx(4);
        for (int i = 0; i < childCount; i++) {
            childAt = bannerBinding.indicatorLayout.getChildAt(i);
            layoutParams = (LinearLayout.LayoutParams) childAt.getLayoutParams();
            if (position == i) {
                layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            } else {
                layoutParams.width = pointSize;
                layoutParams.height = pointSize;
            }
            childAt.setLayoutParams(layoutParams);
            childAt.setSelected((position == i));
        }
    }

    /**
     * 初始化广告滚动
     */
    private void initBanner() {
        bannerAdapter = new VoiceBannerAdapter();
        bannerBinding.bannerPager.setAdapter(bannerAdapter);
        // 默认位置
        int item = Integer.MAX_VALUE / 2;
        bannerBinding.bannerPager.setCurrentItem(item);
        bannerBinding.bannerPager.setClipChildren(false);
        bannerAdapter.setItemClickListener(this::onBannerClick);
        bannerBinding.bannerPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The size check prevents a modulo by zero while the banner list is still empty.
                int size = banners.size();
                if (size > 0) {
                    updateIndicator(position % size);
                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    protected AnchorPresenter createPresenter() {
        return new SquareRequestPresenter();
    }

    @Override
    protected void initView(View root) {
        // The recycler and header must exist before the first load; the state views are wired
        // afterwards.
        initRecycler();
        loadAnchors(true);
        initStateViews();
    }

    @Override
    public void showContent() {
        // With no items loaded, the empty view (state 2) is shown instead of the list.
        if (anchorAdapter.getData().size() > 0) {
            binding.stateView.setViewState(0);
        } else {
            binding.stateView.setViewState(2);
        }
    }

    @Override
    public void finishRefresh() {
        // Stops both the pull-to-refresh spinner and the load-more footer, then picks the content
        // or empty state from the data size.
        binding.refreshLayout.setRefreshing(false);
        if (anchorAdapter != null) {
            anchorAdapter.loadMoreComplete();
            if (anchorAdapter.getData().size() > 0) {
                binding.stateView.setViewState(0);
            } else {
                binding.stateView.setViewState(2);
            }
        }
    }

    @Override
    public void showError() {
        // The error tip always appears, but the full error page replaces the list only when
        // nothing has been loaded.
        DialogUtils.showErrorTip(1000);
        if (anchorAdapter.getData().size() > 0) {
            binding.stateView.setViewState(0);
        } else {
            binding.stateView.setViewState(1);
        }
    }

    @Override
    public void showNetworkError() {
        // The network-error page appears only when the list is empty and no pull-to-refresh is in
        // progress; otherwise the existing content stays.
        if (!binding.refreshLayout.isRefreshing() && anchorAdapter.getData().size() <= 0) {
            binding.stateView.setViewState(3);
        } else {
            binding.stateView.setViewState(0);
        }
    }

    @Override
    public void setNewData(BaseResponse<ArrayList<SquareResponse>> result) {
        ArrayList<SquareResponse> list = result.getData();
        // Replaces the whole list and scrolls back to the top so a refresh starts at the first
        // item.
        anchorAdapter.setNewData(list);
        binding.recyclerView.scrollToPosition(0);
    }

    @Override
    public void appendData(BaseResponse<ArrayList<SquareResponse>> result) {
        ArrayList<SquareResponse> list = result.getData();
        // A null or empty page is treated as the end of the data, which stops further load-more
        // calls.
        if (list != null && list.size() > 0) {
            anchorAdapter.addData(list);
        } else {
            anchorAdapter.loadMoreEnd();
        }
    }

    @Override
    public Context getViewContext() {
        return activity;
    }

    protected void stopAutoScroll() {
        if (scrollDisposable != null) {
            scrollDisposable.dispose();
            scrollDisposable = null;
        }
    }

    /**
     * 自动滚动到下一个位置
     */
    public void scrollNext() {
        if (bannerAdapter == null) {
            return;
        }
        // Fewer than two banners means there is nothing to rotate.
        if (banners.size() <= 0 || banners.size() <= 1) {
            return;
        }
        int position = bannerBinding.bannerPager.getCurrentItem() + 1;
        // Wraps to index 0 once the next index would pass the adapter's count.
        if (position >= bannerAdapter.getCount()) {
            position = 0;
        }
        bannerBinding.bannerPager.setCurrentItem(position);

    }

    @Subscribe
    public void onEvent(SayHiEvent event) {
        // Events are ignored while this fragment is not visible to the user.
        if (!getUserVisibleHint()) {
            return;
        }
        if (event != null) {
            int positionSayHi = event.getPosition();
            long mTargetId = event.getUserId();
            IMUser mTargetUser = event.getMessage();

            if (anchorAdapter != null) {
                // The event position here is an adapter position that includes the header.
                // Example: with one header, position 3 marks data item 2 and refreshes adapter
                // position 3.
                anchorAdapter.getData().get(positionSayHi - anchorAdapter.getHeaderLayoutCount()).setIsSayHi(1);
                anchorAdapter.notifyItemChanged(positionSayHi, "payload");
            }

            // The dialog's button opens a chat with the user carried by the event.
            DialogUtils.showTipDialog(true, ResourceUtils.getResources().getString(R.string.sayhi_match_title),
                    ResourceUtils.getResources().getString(R.string.sayhi_match_text), R.drawable.image_follow_success, v -> {
                        IMChatActivity.start(SocialApplication.getAppContext(), mTargetId, mTargetUser
                        );
                    });
        }
    }

    @Override
    public void onMessageEvent(String tag) {
        // Only a change of nation code reloads the list, starting again from page 1; any other tag
        // is ignored.
        switch (tag) {
            case "EVENT_NATION_CODE":
                loadAnchors(true);
        }
    }

    @Subscribe
    public void onEvent(CallEvent event) {
        // The type field is used as a data index, so the header count is added for the refresh.
        // Example: type 2 with one header marks data item 2 and refreshes adapter position 3.
        if (event != null && event.getStatus() == 1003) {
            int positionSayHi = event.getType();
            long mTargetId = event.getUserId();
            IMUser mTargetUser = event.getTargetUser();

            if (anchorAdapter != null) {
                anchorAdapter.getData().get(positionSayHi).setIsSayHi(1);
                anchorAdapter.notifyItemChanged(positionSayHi + anchorAdapter.getHeaderLayoutCount(), "payload");
            }

            DialogUtils.showTipDialog(true, ResourceUtils.getResources().getString(R.string.sayhi_match_title),
                    ResourceUtils.getResources().getString(R.string.sayhi_match_text), R.drawable.image_follow_success, v -> {
                        IMChatActivity.start(SocialApplication.getAppContext(), mTargetId, mTargetUser
                        );
                    });
        }
    }
}
