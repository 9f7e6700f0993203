/*
 * Shows a paged two-column grid of anchor entries under a header carousel of banners that loops
 * and advances on a four-second timer. initView builds the grid, inflates the banner layout into
 * the adapter as a header, then starts the first refresh. A refresh resets the page to 1 and also
 * refetches banners, while a load-more moves to the next page. The presenter reports back through
 * the AnchorView callbacks, which swap or append rows and switch the state layout. The banners
 * list is shared by the page listener, the dot builder and the auto-scroll tick, and each banner
 * result rebuilds the dots and restarts the timer.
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
import com.sysaza.live.base.guard.CommonUtils;
import com.sysaza.live.base.guard.NetworkUtils;
import com.sysaza.live.cache.AppSettings;
import com.sysaza.live.databinding.BannerLayoutBinding;
import com.sysaza.live.databinding.FragmentAnchorBinding;
import com.sysaza.live.network.ApiServiceFactory;
import com.sysaza.live.response.HomeBanner;
import com.sysaza.live.response.BaseResponse;
import com.sysaza.live.tracking.AppsFlyerTracker;
import com.sysaza.live.firebase.AnalyticsManager;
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
import com.cloud.im.user.IMUser;
import com.sysaza.live.utils.RxUtils;
import com.sysaza.live.utils.DialogUtils;
import com.sysaza.live.utils.SystemUtils;
import com.sysaza.live.utils.ResourceUtils;
import com.sysaza.live.widget.CustomGridLayoutManager;
import com.sysaza.live.widget.CustomLoadMoreView;
import com.sysaza.live.widget.DeepLinkRouter;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

public class OnlineBannerFragment extends BaseMvpFragment<FragmentAnchorBinding, AnchorPresenter, AnchorView> implements AnchorView {

    /**
     * Handle of the banner request; both the result and error handlers dispose it once the call
     * settles.
     */
    private Disposable bannerRequest;

    /**
     * Timer that advances the banner pager; kept so startAutoScroll and cancelAutoScroll can drop
     * an earlier one and leave at most one running.
     */
    private Disposable autoScrollTimer;
    private VoiceBannerAdapter bannerAdapter;
    private BannerLayoutBinding bannerBinding;
    AnchorListAdapter anchorAdapter;
    /**
     * 1-based page number sent to the presenter; reset to 1 on every refresh.
     */
    private int page=1;
    /**
     * The field is reassigned, not refilled, on each banner result, so the other methods read it
     * afresh each time.
     */
    private List<HomeBanner> banners = new ArrayList<>();
    /**
     * A load-more advances the page only when the grid already has rows; with an empty grid even a
     * load-more acts as a refresh, resetting to page 1 and refetching banners. Example: after page
     * 1 fills 20 rows, a load-more sends page 2, and a later refresh sends page 1 again.
     */
    private void loadData(boolean isRefresh) {
        if ((!isRefresh && anchorAdapter.getData().size() != 0)) {
            page++;
        } else {
            page = 1;
            requestBanners();
        }
        presenter.loadAnchors(page, 20, 3, AppSettings.getInstance().getNationCode(), isRefresh);
    }

    /**
     * An empty list hides the pager and returns early, so the dots are not rebuilt and the timer
     * is neither started nor cancelled here.
     */
    private void updateBanners() {

        if (banners.size() > 0) {
            bannerBinding.bannerPager.setVisibility(View.VISIBLE);
            bannerAdapter.refresh(getActivity(), banners);
            rebuildIndicators();
        } else {

            bannerBinding.bannerPager.setVisibility(View.GONE);
            return;
        }

        // Swiping and the dot row are enabled only for two or more banners. The timer starts
        // either way, but scrollToNextBanner does nothing with fewer than two.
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
     * Builds one dot per banner. The dot at the pager's current item modulo the count gets
     * wrap-content size and the selected state, the others a 4dp square, and every dot gets a 4dp
     * right margin. Example: current item 7 with 3 banners gives 7 % 3 = 1, so the second dot is
     * selected.
     */
    private void rebuildIndicators() {
        bannerBinding.indicatorLayout.removeAllViews();
        int count = banners.size();

        // count is above zero here because updateBanners calls this only for a non-empty list, so
        // the modulo below cannot divide by zero.
        int current = bannerBinding.bannerPager.getCurrentItem();
        for (int i = 0; i < count; i++) {

            ImageView radioButton = new ImageView(getActivity());
            int size = SystemUtils.dpToPx(4);
            radioButton.setBackgroundResource(R.drawable.banner_dot_selector);
            LinearLayout.LayoutParams linearParams;
            int get = current % count;
            if (get == i) {
                linearParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            } else {
                linearParams = new LinearLayout.LayoutParams(size, size);
            }
            linearParams.rightMargin = size;
            bannerBinding.indicatorLayout.addView(radioButton, linearParams);
            radioButton.setSelected(get == i);
        }
    }

    /**
     * Needs anchorAdapter to exist already, since the banner root is added to it as a header;
     * setupRecyclerView calls this last for that reason.
     */
    private void initBinding() {
        // The layout is inflated without a parent because its root is handed to
        // anchorAdapter.addHeaderView rather than attached here.
        bannerBinding = BannerLayoutBinding.inflate(getLayoutInflater(), null, false);

        setupBanner();
        anchorAdapter.addHeaderView(bannerBinding.getRoot());
    }

    /**
     * Creates the adapter before anything else in the fragment uses it, binds it to the list,
     * wires refresh, load-more and item clicks, then attaches the banner header.
     */
    private void setupRecyclerView() {
        anchorAdapter = new AnchorListAdapter();
        anchorAdapter.setEnableLoadMore(true);
        anchorAdapter.setUpFetchEnable(false);

        CustomGridLayoutManager layoutManager = new CustomGridLayoutManager(getContext(), 2);


        anchorAdapter.setLoadMoreView(new CustomLoadMoreView());
        anchorAdapter.bindToRecyclerView(binding.recyclerView);
        binding.recyclerView.setLayoutManager(layoutManager);
        binding.recyclerView.setAdapter(anchorAdapter);
        // Change animations are off so the payload notifyItemChanged calls from the event handlers
        // redraw a row without a crossfade.
        binding.recyclerView.getItemAnimator().setChangeDuration(0);
        ((DefaultItemAnimator) binding.recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        // The adapter's load-more callback runs loadData(false), which fetches the next page.
        anchorAdapter.setOnLoadMoreListener(this::onLoadMore, binding.recyclerView);

        binding.refreshLayout.setOnRefreshListener(this::onRefresh);
        anchorAdapter.setOnItemClickListener(this::onAnchorItemClick);

        binding.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int state) {
                super.onScrollStateChanged(recyclerView, state);
                // The cast requires the installed grid manager to extend LinearLayoutManager.
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                if (layoutManager == null) {
                    return;
                }
                int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
                if (state == RecyclerView.SCROLL_STATE_IDLE) {
                    // Position 0 is the banner header row, so the back-to-top button shows only
                    // once the header has scrolled off at rest.
                    if(firstVisibleItemPosition==0){
                        binding.backTopView.setVisibility(View.GONE);
                    }else {
                        binding.backTopView.setVisibility(View.VISIBLE);
                        // The listener is set again on each idle stop; it hides the button and
                        // jumps to the top without animation.
                        binding.backTopView.setOnClickListener(v -> scrollToTop(recyclerView,v));
                    }
                }

            }

            private void scrollToTop(RecyclerView recyclerView, View v) {
                binding.backTopView.setVisibility(View.GONE);
                recyclerView.scrollToPosition(0);
            }


        });

        initBinding();
    }

    /**
     * Logs the click first, then shows an error toast and stops when there is no network;
     * otherwise the banner URL goes to the link router.
     */
    private void onBannerClick(View v, HomeBanner data, int position) {
        MobclickAgent.onEvent(SocialApplication.getInstance(), "live_banner_click");
        if (!NetworkUtils.isNetworkAvailable(activity)) {
            DialogUtils.showErrorToast(1000);
            return;
        }
        DeepLinkRouter.openLink(activity, data.getUrl());
    }

    private void onLoadMore() {
        loadData(false);
    }

    private void onRefresh() {
        loadData(true);
    }

    /**
     * position is used directly as an index into getData(), and the cast needs the adapter's list
     * to be an ArrayList. In RTL layouts the details screen opens with the head picture as a
     * one-item album. 1003 is the page code that the CallEvent handler filters on.
     */
    private void onAnchorItemClick(com.chad.library.adapter.base.BaseQuickAdapter adapter, View view, int position) {
        ArrayList<SquareResponse> anchorResponse = (ArrayList<SquareResponse>) anchorAdapter.getData();
        if (anchorResponse.size() == 0) {
            return;
        }
        SquareResponse data = anchorResponse.get(position);
        if (data == null) {
            return;
        }
        if (SystemUtils.isRtlLayout()) {
            DetailsActivity.startWithAlbum(SocialApplication.getInstance(), data.getUserId(), position, new String[]{data.getHeadPic()},
                    1003);
        } else {
            DetailsActivity.startWithType(SocialApplication.getInstance(), data.getUserId(), position, 1003);
        }
    }

    /**
     * A null response leaves the current banners as they are, while a null data field becomes an
     * empty list, which hides the pager in updateBanners.
     */
    private void handleBannerResult(BaseResponse baseResponse) throws Exception {
        if (CommonUtils.isNotNull(baseResponse)) {
            banners.clear();
            banners = baseResponse.getData() != null ? (List<HomeBanner>) baseResponse.getData() : new ArrayList<>();
            updateBanners();
        }
        RxUtils.dispose(this.bannerRequest);
    }

    /**
     * A failed fetch only prints the error; the banners already shown stay.
     */
    private void handleBannerError(Throwable t) throws Exception {
        t.printStackTrace();
        RxUtils.dispose(this.bannerRequest);
    }

    /**
     * Retry from the empty layout refreshes only when a network is available; otherwise the tap
     * does nothing.
     */
    private void retryEmptyView() {
        if (NetworkUtils.isNetworkAvailable(getContext())) {
            loadData(true);
        }
    }

    /**
     * Same rule as the empty-view retry, for the error layout.
     */
    private void retryErrorView() {
        if (NetworkUtils.isNetworkAvailable(getContext())) {
            loadData(true);
        }
    }

    /**
     * Runs on the main thread through observeOn, so the pager can be moved directly.
     */
    private void onAutoScrollTick(Long aLong) throws Exception {
        scrollToNextBanner();
    }

    public static OnlineBannerFragment newInstance() {
        Bundle args = new Bundle();
        OnlineBannerFragment fragment = new OnlineBannerFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.hot_anchor_plaza_layout;
    }

    @Override
    protected AnchorPresenter createPresenter() {
        return new SquareRequestPresenter();
    }

    /**
     * setupRecyclerView must run before loadData because loadData reads anchorAdapter; the state
     * views are wired after the first request is sent.
     */
    @Override
    protected void initView(View view) {
        setupRecyclerView();
        loadData(true);
        setupStateViews();

    }

    /**
     * Each call sends site 3 with a fresh random id and the current time, and delivers its result
     * on the main thread.
     */
    private void requestBanners() {
        int advertisingSite = 3;
        bannerRequest = ApiServiceFactory.getServerService().bannerList(advertisingSite, UUID.randomUUID().toString(), System.currentTimeMillis())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::handleBannerResult, this::handleBannerError);
    }

    /**
     * Slot 2 of the state layout holds the EmptyView and slot 1 the ErrorView. If the empty view
     * is absent the method returns before wiring either retry listener.
     */
    private void setupStateViews() {
        EmptyView emptyView = (EmptyView) binding.stateView.getStateView(2);
        if (emptyView == null) {
            return;
        }
        emptyView.setEmptyType(0);
        emptyView.setOnEmptyListener(this::retryEmptyView);

        ErrorView errorView = (ErrorView) binding.stateView.getStateView(1);
        errorView.setOnRetryListener(this::retryErrorView);
    }
    /**
     * Emits every 4 seconds after a first 4-second delay; cancelling first keeps one timer. Errors
     * are only printed, which ends that timer.
     */
    private void startAutoScroll() {
        cancelAutoScroll();
        autoScrollTimer = Observable.interval(4, 4, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onAutoScrollTick, e -> {
                    e.printStackTrace();
                });
    }
    /**
     * Applies the same sizing as rebuildIndicators to the existing dots in place. selectedIndex
     * must already be reduced modulo the banner count, and with no dots the method returns without
     * doing anything.
     */
    private void updateIndicator(int selectedIndex) {

        int childCount = bannerBinding.indicatorLayout.getChildCount();
        if (childCount <= 0) {
            return;
        }
        for (int i = 0; i < childCount; i++) {
            View indicator = bannerBinding.indicatorLayout.getChildAt(i);
            int size = SystemUtils.dpToPx(4);
            LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) indicator.getLayoutParams();
            if (selectedIndex == i) {
                linearParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                linearParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            } else {
                linearParams.width = size;
                linearParams.height = size;
            }
            indicator.setLayoutParams(linearParams);
            indicator.setSelected(selectedIndex == i);
        }
    }
    /**
     * The pager is asked to start at Integer.MAX_VALUE / 2, and page positions are turned back
     * into banner indexes with a modulo in onPageSelected.
     */
    private void setupBanner() {
        bannerAdapter = new VoiceBannerAdapter();
        bannerBinding.bannerPager.setAdapter(bannerAdapter);
        bannerBinding.bannerPager.setCurrentItem(Integer.MAX_VALUE / 2);
        bannerBinding.bannerPager.setClipChildren(false);
        bannerAdapter.setItemClickListener(this::onBannerClick);

        bannerBinding.bannerPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int position) {
                // Guards the modulo against page events that arrive while the list is empty.
                if (banners.size() > 0) {
                    updateIndicator(position % banners.size());
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });
    }
    @Override
    public void showContent() {
        if (anchorAdapter.getData().size() > 0) {
            // With rows present the loading layout is put in state 0, otherwise state 2.
            // finishRefresh uses the same mapping.
            binding.stateView.setViewState(0);
        } else {
            binding.stateView.setViewState(2);
        }
    }

    /**
     * Stops the pull-to-refresh spinner and the load-more footer, then picks state 0 or 2 by row
     * count like showContent.
     */
    @Override
    public void finishRefresh() {
        binding.refreshLayout.setRefreshing(false);

        if (anchorAdapter != null) {
            anchorAdapter.loadMoreComplete();
        }

        if (anchorAdapter.getData().size() > 0) {
            binding.stateView.setViewState(0);
        } else {
            binding.stateView.setViewState(2);
        }
    }

    /**
     * The error toast always shows, but the error layout in slot 1 replaces the grid only when
     * there are no rows.
     */
    @Override
    public void showError() {
        DialogUtils.showErrorToast(1000);
        if (anchorAdapter.getData().size() > 0) {
            binding.stateView.setViewState(0);
        } else {
            binding.stateView.setViewState(1);
        }
    }

    /**
     * State 3 is shown only when no pull-to-refresh is running and the grid is empty; in every
     * other case the grid's state 0 stays.
     */
    @Override
    public void showNetworkError() {
        if (!binding.refreshLayout.isRefreshing() && anchorAdapter.getData().size() <= 0) {
            binding.stateView.setViewState(3);
        } else {
            binding.stateView.setViewState(0);
        }
    }

    /**
     * Replaces all rows with the response data as given.
     */
    @Override
    public void setNewData(BaseResponse<ArrayList<SquareResponse>> response) {
        ArrayList<SquareResponse> videoResponseList = response.getData();
        anchorAdapter.setNewData(videoResponseList);
    }

    @Override
    public void appendData(BaseResponse<ArrayList<SquareResponse>> response) {
        ArrayList<SquareResponse> videoResponseList = response.getData();
        // A null or empty page calls loadMoreEnd() instead of appending.
        if (videoResponseList != null && videoResponseList.size() > 0) {
            anchorAdapter.addData(videoResponseList);
        } else {
            anchorAdapter.loadMoreEnd();
        }
    }

    @Override
    public Context getViewContext() {
        return activity;
    }

    protected void cancelAutoScroll() {
        if (autoScrollTimer != null) {
            autoScrollTimer.dispose();
            autoScrollTimer = null;
        }
    }

    /**
     * Moves one page forward and wraps to 0 at the adapter's last page. Example: with getCount()
     * at N, item N-1 becomes N, which is reset to 0. The two size checks together mean at least
     * two banners.
     */
    public void scrollToNextBanner() {

        if (bannerAdapter == null) return;
        if (banners.size() > 0 && banners.size() > 1) {
            int currentItem = bannerBinding.bannerPager.getCurrentItem() + 1;
            if (currentItem >= bannerAdapter.getCount()) {
                currentItem = 0;
            }
            bannerBinding.bannerPager.setCurrentItem(currentItem);
        }
    }

    /**
     * Here the event position is an adapter row that counts headers: the data index is position
     * minus the header count, while the notify uses the raw position. Example: with one header,
     * position 3 marks data index 2 and redraws row 3.
     */
    @Subscribe
    public void onEvent(SayHiEvent event) {
        // 判断这个页面是随活着还是隐藏着
        if (!getUserVisibleHint()) {
            return;
        }

        if (event != null) {

            // 获取事件信息
            int postion = event.getPosition();
            long userId = event.getUserId();
            IMUser imUser = event.getMessage();
            if (anchorAdapter != null) {
                anchorAdapter.getData().get(postion - anchorAdapter.getHeaderLayoutCount()).setIsSayHi(1);
                anchorAdapter.notifyItemChanged(postion, "payload");
            }

            // The same "sayhi" event goes to two analytics trackers.
            AppsFlyerTracker.getInstance().logSimpleEvent("sayhi");
            AnalyticsManager.getInstance().logEvent("sayhi");

            // The dialog's action opens a chat with the user and message carried by the event.
            DialogUtils.showPromptDialog(true, ResourceUtils.getResources().

                    getString(R.string.say_hi_dialog_title), ResourceUtils.getResources().

                    getString(R.string.say_hi_dialog_description), R.drawable.ic_dialog_say_hi, view ->
            {
                IMChatActivity.startChat(SocialApplication.getInstance(), userId, imUser);
            });
        }
    }

    /**
     * Only "EVENT_NATION_CODE" triggers a full refresh, which reloads banners and page 1 with the
     * nation code now in AppSettings.
     */
    @Override
    public void onMessageEvent(String action) {
        switch (action) {
            case "EVENT_NATION_CODE":
                loadData(true);
                break;
            default:
                break;
        }
    }

    /**
     * Handles only events tagged with page code 1003, the code this grid passes to the details
     * screen. Here position is a data index: the row is marked at position and redrawn at position
     * plus the header count. Example: with one header, position 2 marks data index 2 and redraws
     * row 3.
     */
    @Subscribe
    public void onEvent(CallEvent event) {
        if (event == null) return;
        if (event.getFromPage() != 1003) return;

        int position = event.getPosition();
        long userId = event.getUserId();
        IMUser imUser = event.getImUser();
        if (anchorAdapter != null) {
            anchorAdapter.getData().get(position).setIsSayHi(1);
            anchorAdapter.notifyItemChanged(position + anchorAdapter.getHeaderLayoutCount(), "payload");
        }

        DialogUtils.showPromptDialog(true, ResourceUtils.getResources().

                getString(R.string.say_hi_dialog_title), ResourceUtils.getResources().

                getString(R.string.say_hi_dialog_description), R.drawable.ic_dialog_say_hi, view ->
        {
            IMChatActivity.startChat(SocialApplication.getInstance(), userId, imUser);
        });
    }
}
