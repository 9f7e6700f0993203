/*
 * Shows a two-column, paged grid of audio rooms for one topic type, with a banner carousel as the
 * list header. loadData drives the list: a refresh or an empty list asks the presenter for page 1
 * and refetches banners, while load-more asks for the next page. The view callbacks below then
 * replace or extend the data and set the refresh and state views. Banners are fetched with RxJava
 * and stored in bannerList, and refreshBanners rebuilds the pager, the indicator dots and a
 * 4-second auto-scroll timer. Room clicks leave any floating room before opening the chosen one.
 */
package com.sysaza.live.ui.audio.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.viewpager.widget.ViewPager;

import com.sysaza.live.R;
import com.sysaza.live.SocialApplication;
import com.sysaza.live.base.BaseMvpFragment;
import com.sysaza.live.base.guard.CommonUtils;
import com.sysaza.live.base.guard.NetworkUtils;
import com.sysaza.live.cache.AppSettings;
import com.sysaza.live.databinding.BannerLayoutBinding;
import com.sysaza.live.databinding.RefreshListBinding;
import com.sysaza.live.network.ApiServiceFactory;
import com.sysaza.live.response.BaseResponse;
import com.sysaza.live.response.HomeBanner;
import com.sysaza.live.response.RoomListResponse;
import com.sysaza.live.ui.audio.AudioRoomActivity;
import com.sysaza.live.ui.audio.RoomCreatePermission;
import com.sysaza.live.ui.audio.adapter.RankListAdapter;
import com.sysaza.live.ui.audio.adapter.VoiceBannerAdapter;
import com.sysaza.live.ui.audio.room.view.RoomActionView;
import com.sysaza.live.ui.audio.room.view.RoomNoticeView;
import com.sysaza.live.ui.audio.floatview.FloatRoomState;
import com.sysaza.live.ui.audio.presenter.AudioListPresenter;
import com.sysaza.live.ui.audio.room.RoomEventHelper;
import com.sysaza.live.utils.DialogUtils;
import com.sysaza.live.utils.RxUtils;
import com.sysaza.live.utils.SystemUtils;
import com.sysaza.live.widget.CustomGridLayoutManager;
import com.sysaza.live.widget.CustomLoadMoreView;
import com.sysaza.live.widget.DeepLinkRouter;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

public class AudioTopicFragment extends BaseMvpFragment<RefreshListBinding, RoomNoticeView, RoomActionView> implements RoomActionView {

    private RankListAdapter adapter;
    /**
     * Read from the "topic_type" argument in initView, and stays 0 when no arguments were set.
     */
    private int topicType;
    private BannerLayoutBinding bannerBinding;
    /**
     * One-based page number last requested. loadData resets it to 1 or increments it.
     */
    private int page = 1;
    private VoiceBannerAdapter bannerAdapter;
    /**
     * onBannerLoaded replaces this reference rather than only refilling it. Pager positions are
     * reduced modulo its size.
     */
    private List<HomeBanner> bannerList = new ArrayList<>();
    private boolean autoScrolling;
    /**
     * Message 0 advances the banner by one page and re-posts itself 4000 ms later, so one message
     * keeps the loop running.
     */
    @SuppressLint("HandlerLeak")
    private Handler autoScrollHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                bannerBinding.banner.setCurrentItem(bannerBinding.banner.getCurrentItem() + 1);
                autoScrollHandler.sendEmptyMessageDelayed(0, 4000);
                autoScrolling = true;
            }
        }
    };
    private io.reactivex.disposables.Disposable timerDisposable;
    private io.reactivex.disposables.Disposable requestDisposable;//请求banner的 订阅

    /**
     * Stores the topic type in the arguments bundle, where initView reads it back.
     */
    public static AudioTopicFragment newInstance(int topicType) {
        AudioTopicFragment fragment = new AudioTopicFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("topic_type", topicType);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * A refresh, or an empty list from getData(), restarts at page 1 and reloads the banners too.
     * Otherwise the page advances: after a refresh, two load-mores request pages 2 and 3, 20 rooms
     * each.
     */
    private void loadData(boolean refresh) {
        if (refresh || adapter.getData().size() == 0) {
            page = 1;
            requestBanners();
        } else {
            page++;
        }
        // Skips the room request when no presenter is attached, though the banner request above
        // still runs.
        if (null != presenter) {
            presenter.loadRoomList(topicType,
                    AppSettings.getInstance().getCountryId(), page, 20, refresh);
        }
    }

    @Override
    protected RoomNoticeView createPresenter() {
        return new AudioListPresenter();
    }


    @Override
    protected int getLayoutId() {
        return R.layout.refresh_list;
    }

    /**
     * Loads page 1 right after the views are built. onVisible loads page 1 again each time the
     * fragment becomes visible.
     */
    @Override
    protected void initView(View view) {
        Bundle arguments = getArguments();
        if (arguments != null) {
            topicType = arguments.getInt("topic_type");
        }
        initViews();
        loadData(true);
    }

    private void initViews() {

        adapter = new RankListAdapter();
        adapter.setEnableLoadMore(false);
        CustomGridLayoutManager grid = new CustomGridLayoutManager(getContext(), 2);
        adapter.setLoadMoreView(new CustomLoadMoreView());
        adapter.bindToRecyclerView(binding.listView);
        binding.listView.setLayoutManager(grid);
        binding.listView.setAdapter(adapter);
        // A zero change duration and no change animations let updated items redraw in place rather
        // than cross-fading.
        binding.listView.getItemAnimator().setChangeDuration(0L);
        ((DefaultItemAnimator) binding.listView.getItemAnimator()).setSupportsChangeAnimations(false);

        adapter.setOnLoadMoreListener(this::loadMore, binding.listView);
        binding.refreshLayout.setOnRefreshListener(this::onRefresh);
        adapter.setOnItemClickListener((baseQuickAdapter, view, i) -> onItemClick(baseQuickAdapter, view, i));

        initBinding();
    }

    private void initBinding() {
        // Inflated with no parent because the adapter attaches the root itself as a header row.
        bannerBinding = BannerLayoutBinding.inflate(getLayoutInflater(), null, false);
        initBannerPager();
        adapter.addHeaderView(bannerBinding.getRoot());
    }

    private void initBannerPager() {
        bannerAdapter = new VoiceBannerAdapter();
        bannerBinding.banner.setAdapter(bannerAdapter);
        //从中间位置开始，便于循环滚动
        bannerBinding.banner.setCurrentItem(Integer.MAX_VALUE / 2);
        bannerBinding.banner.setClipChildren(false);
        bannerAdapter.setItemClickListener((view, homeBanner, position) -> onBannerClick(view, homeBanner, position));
        bannerBinding.banner.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i2) {
            }

            @Override
            public void onPageSelected(int i) {
                // The guard keeps the modulo from dividing by zero before any banners have loaded.
                // With 3 banners, position 1073741823 (Integer.MAX_VALUE / 2) gives index 0.
                if (bannerList.size() > 0) {
                    updateIndicatorSelection(i % bannerList.size());
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });
    }

    /**
     * The call is made on the io scheduler and its result is delivered on the main thread, because
     * onBannerLoaded touches views. Errors are only printed, so the previous banners stay on
     * screen.
     */
    private void requestBanners() {
        requestDisposable = ApiServiceFactory.getServerService().bannerList(1,
                UUID.randomUUID().toString(), System.currentTimeMillis())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(this::onBannerLoaded, Throwable::printStackTrace);

    }

    private void onBannerLoaded(BaseResponse<ArrayList<HomeBanner>> response) throws Exception {

        if (CommonUtils.isNotNull(response)) {
            bannerList.clear();
            // A response with null data becomes an empty list, and refreshBanners then hides the
            // banner.
            bannerList = response.getData() != null ? response.getData() : new ArrayList<>();

            refreshBanners();
        }
        // Releases the subscription once a result has been handled, so onDestroy has nothing left
        // to cancel.
        RxUtils.dispose(requestDisposable);
    }

    private void refreshBanners() {
        // With no banners, the pager is hidden and the timer is not started. This also means
        // updateIndicators is never reached with a size of 0.
        if (bannerList.size() <= 0) {
            bannerBinding.banner.setVisibility(View.GONE);
            return;
        }
        bannerBinding.banner.setVisibility(View.VISIBLE);
        bannerAdapter.refresh(getActivity(), bannerList);
        updateIndicators();
        if (bannerList == null || bannerList.size() < 2) {
            //只有一张banner时不允许滑动
            bannerBinding.indicators.setVisibility(View.GONE);
            bannerBinding.banner.setScroll(false);
        } else {
            bannerBinding.indicators.setVisibility(View.VISIBLE);
            bannerBinding.banner.setScroll(true);
        }
        // Runs for a single banner too, but scrollToNextBanner does nothing unless there are at
        // least two.
        startAutoScroll();

    }

    private void startAutoScroll() {
        // Cancels any earlier timer first, so repeated refreshes never leave several 4-second
        // intervals advancing the pager at once.
        stopAutoScroll();
        // Ticks are observed on the main thread because each one calls setCurrentItem on the
        // ViewPager.
        timerDisposable = Observable.interval(4000L, TimeUnit.MILLISECONDS)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(this::onAutoScrollTick, th -> {
                    th.printStackTrace();
                });

    }

    private void onAutoScrollTick(Long integer) throws Exception {
        scrollToNextBanner();
    }

    protected void stopAutoScroll() {
        if (timerDisposable != null) {
            timerDisposable.dispose();
            timerDisposable = null;
        }
    }

    private void onItemClick(com.chad.library.adapter.base.BaseQuickAdapter adapter, View view, int position) {
        // Without a network, only the dialog is shown, and no analytics event is logged.
        if (!NetworkUtils.isNetworkAvailable(activity)) {
            DialogUtils.showDialog(1000);
            return;
        }
        // Membership 1 logs the member click event. Any other value logs both the show and click
        // events for non-members.
        if (AppSettings.getInstance().getUserInfo().getMembership() == 1) {
            MobclickAgent.onEvent(SocialApplication.getContext(), "live_list_click_vip");
        } else {
            MobclickAgent.onEvent(SocialApplication.getContext(), "live_list_vip_show");
            MobclickAgent.onEvent(SocialApplication.getContext(), "live_list_click_nonvip");
        }
        if (RoomCreatePermission.checkCanCreateRoom(activity)) {
            List<RoomListResponse.Room> roomList = adapter.getData();

            // Leaves the floating room first and clears its flag, so the user is in at most one
            // room when the new one starts.
            if (FloatRoomState.getInstance().isInRoom()) {
                RoomEventHelper.leaveRoom(FloatRoomState.getInstance().getUserIds());
            }
            FloatRoomState.getInstance().setInRoom(false);
            MobclickAgent.onEvent(SocialApplication.getContext(), "live_list_enter_succ");
            // The room id and room type both come from the data item at the clicked position.
            AudioRoomActivity.startRoom(activity, roomList.get(position).getId(),roomList.get(position).getRoomType());

        }
    }

    private void loadMore() {
        loadData(false);
    }

    private void onRefresh() {
        loadData(true);
        MobclickAgent.onEvent(SocialApplication.getContext(), "live_list_refresh");
    }

    private void onBannerClick(View view, HomeBanner homeBanner, int i) {
        // The click is logged before the network check, so it is counted even when no link is
        // opened.
        MobclickAgent.onEvent(SocialApplication.getContext(), "live_banner_click");
        if (!NetworkUtils.isNetworkAvailable(activity)) {
            DialogUtils.showDialog(1000);
            return;
        }
        DeepLinkRouter.openLink(activity, homeBanner.getUrl());
    }

    private void updateIndicators() {
        // Rebuilds one dot per banner from scratch, so the dot count always matches bannerList
        // after a refresh.
        bannerBinding.indicators.removeAllViews();
        int size = bannerList.size();
        int currentItem = bannerBinding.banner.getCurrentItem();
        for (int i = 0; i < size; i++) {
            ImageView imageView = new ImageView(getActivity());
            int width = SystemUtils.dpToPx(4);
            imageView.setBackgroundResource(R.drawable.banner_indicator);
            LinearLayout.LayoutParams mParams;
            // Maps the pager position to a banner index. With 3 banners and pager position 7, dot
            // 1 is selected.
            int currentPosition = currentItem % size;
            // The selected dot takes the drawable's own size, while the others are fixed 4 dp
            // squares. Every dot gets a 4 dp right margin.
            if (currentPosition == i) {
                mParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            } else {
                mParams = new LinearLayout.LayoutParams(width, width);
            }
            mParams.rightMargin = width;
            bannerBinding.indicators.addView(imageView, mParams);
            imageView.setSelected(currentPosition == i);
        }
    }

    /**
     * Resizes the existing dots instead of rebuilding them. The cast works because
     * updateIndicators added every dot with LinearLayout.LayoutParams.
     */
    private void updateIndicatorSelection(int newSelection) {
        int childCount = bannerBinding.indicators.getChildCount();
        if (childCount <= 0) {
            return;
        }
        for (int i = 0; i < childCount; i++) {
            View indicator = bannerBinding.indicators.getChildAt(i);
            int width = SystemUtils.dpToPx(4);

            ViewGroup.LayoutParams layoutParams = indicator.getLayoutParams();
            LinearLayout.LayoutParams mParams = (LinearLayout.LayoutParams) layoutParams;
            if (newSelection == i) {
                mParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                mParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            } else {
                mParams.width = width;
                mParams.height = width;
            }
            indicator.setLayoutParams(mParams);

            indicator.setSelected(newSelection == i);
        }
    }


    @Override
    public void showEmpty() {
        // Subtracting one discounts the banner header row, so state 0 is chosen only when at least
        // one room is listed.
        if (adapter.getItemCount() - 1 > 0) {
            binding.stateView.setViewState(0);
        } else {
            binding.stateView.setViewState(1);
        }
    }

    public void scrollToNextBanner() {
        if (bannerAdapter == null) {
            return;
        }
        // Requires at least two banners. With a single banner the pager stays put, matching
        // setScroll(false) in refreshBanners.
        if (bannerList.size() > 0 && bannerList.size() > 1) {
            int currentPage = bannerBinding.banner.getCurrentItem();
            // Wraps to page 0 when the next position would reach the adapter's count.
            if (currentPage + 1 >= bannerAdapter.getCount()) {
                bannerBinding.banner.setCurrentItem(0);
            } else {
                bannerBinding.banner.setCurrentItem(++currentPage);
            }
        }
    }

    @Override
    public void hideLoading() {
        // Ends both the pull-to-refresh spinner and any pending load-more, then picks state 0 when
        // rooms are present and state 2 otherwise.
        binding.refreshLayout.setRefreshing(false);
        if (adapter != null) {
            adapter.loadMoreComplete();
            if (adapter.getItemCount() - 1 > 0) {
                binding.stateView.setViewState(0);
            } else {
                binding.stateView.setViewState(2);
            }
        }

    }

    @Override
    public void showError() {
        if (adapter.getItemCount() - 1 > 0) {
            binding.stateView.setViewState(0);
        } else {
            binding.stateView.setViewState(1);
        }
    }

    @Override
    public void showLoading() {
        // Keeps state 0 while a pull-to-refresh is running or rooms are already shown, so the
        // full-screen state 3 appears only on an empty first load.
        if (binding.refreshLayout.isRefreshing() || adapter.getItemCount() - 1 > 0) {
            binding.stateView.setViewState(0);
        } else {
            binding.stateView.setViewState(3);
        }
    }

    @Override
    public void onRoomListLoaded(BaseResponse<RoomListResponse> response) {
        // Replaces the whole list with the first page, dropping any rows from earlier pages.
        adapter.setNewData(response.getData().getRoomList());
    }

    @Override
    public void onMoreRoomsLoaded(BaseResponse<RoomListResponse> response) {
        if (adapter != null) {
            // A null response, null data or an empty room list goes to loadMoreEnd() instead of
            // addData().
            if (response != null && response.getData() != null && response.getData().getRoomList().size() > 0) {
                adapter.addData(response.getData().getRoomList());
            } else {
                adapter.loadMoreEnd();
            }
        }
    }

    @Override
    public Context getViewContext() {
        return activity;
    }

    /**
     * Together with initView, this means a newly shown fragment can request page 1 twice.
     */
    @Override
    protected void onVisible() {
        super.onVisible();
        loadData(true);
    }

    /**
     * Cancels any banner request still pending and stops auto-scroll when the fragment is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        RxUtils.dispose(requestDisposable);
        stopAutoScroll();
    }

    @Override
    public void onMessageEvent(String type) {
        // Only this event string triggers a reload from page 1. Any other event is ignored.
        if ("EVENT_UPDATE_AUDIO_FRAGMENT".equals(type)) {
            loadData(true);
        }
    }

}
