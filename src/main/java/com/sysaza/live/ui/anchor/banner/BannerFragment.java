/*
 * Shows a two-column, paged list of user cards with a banner carousel as its list header, and acts
 * as the view for a SquarePresenter. loadData drives the list: a refresh resets to page 1 and
 * re-requests the banners, and each call asks the presenter for 20 items. The presenter answers
 * through the SquareView callbacks, which fill the adapter and switch a state view by numeric
 * index. The carousel runs from requestBanners to onBannersLoaded to refreshBanners, which builds
 * the dots and starts a 4-second timer that advances the pager. Greeting a card can show a rules
 * dialog, and SayHiEvent and CallEvent from EventBus mark a card as greeted and offer to open a
 * chat.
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

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.sysaza.live.R;
import com.sysaza.live.SocialApplication;
import com.sysaza.live.base.BaseMvpFragment;
import com.sysaza.live.base.guard.CommonUtils;
import com.sysaza.live.base.guard.NetworkUtils;
import com.sysaza.live.base.recyclerview.view.EmptyView;
import com.sysaza.live.base.recyclerview.view.ErrorView;
import com.sysaza.live.cache.AppSettings;
import com.sysaza.live.databinding.BannerLayoutBinding;
import com.sysaza.live.databinding.FragmentAnchorBinding;
import com.sysaza.live.network.ApiServiceFactory;
import com.sysaza.live.response.BaseResponse;
import com.sysaza.live.response.HomeBanner;
import com.sysaza.live.tracking.AppsFlyerTracker;
import com.sysaza.live.ui.BonusRulesDialogFragment;
import com.sysaza.live.ui.anchor.adapter.AnchorListAdapter;
import com.sysaza.live.ui.anchor.contract.SquarePresenter;
import com.sysaza.live.ui.anchor.contract.SquareView;
import com.sysaza.live.ui.anchor.request.BonusRequestPresenter;
import com.sysaza.live.ui.anchor.square.SquareResponse;
import com.sysaza.live.ui.audio.adapter.VoiceBannerAdapter;
import com.sysaza.live.ui.details.DetailsActivity;
import com.sysaza.live.ui.message.IMChatActivity;
import com.sysaza.live.ui.message.MessageBeanConverter;
import com.sysaza.live.ui.overlay.CallEvent;
import com.sysaza.live.ui.square.SayHiEvent;
import com.sysaza.live.utils.DialogUtils;
import com.sysaza.live.utils.ResourceUtils;
import com.sysaza.live.utils.RxUtils;
import com.sysaza.live.utils.SystemUtils;
import com.sysaza.live.widget.CustomGridLayoutManager;
import com.sysaza.live.widget.CustomLoadMoreView;
import com.sysaza.live.widget.DeepLinkRouter;
import com.cloud.im.user.IMUser;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;
import io.reactivex.schedulers.Schedulers;

public class BannerFragment extends BaseMvpFragment<FragmentAnchorBinding, SquarePresenter, SquareView> implements SquareView {


    /**
     * bannerDisposable holds the in-flight banner request and timerDisposable holds the
     * auto-scroll interval; startAutoScroll cancels the old timer first, so only one timer runs at
     * a time.
     */
    private Disposable bannerDisposable, timerDisposable;
    private VoiceBannerAdapter bannerAdapter;
    AnchorListAdapter adapter;
    private BannerLayoutBinding bannerBinding;
    /**
     * The page number is 1-based: loadData resets it to 1 on a refresh and adds 1 for each
     * load-more.
     */
    private int pageIndex = 1;
    /**
     * onBannersLoaded replaces this list rather than filling it; its size sets the pager's
     * visibility, the number of dots and the modulo that maps pager positions to banners.
     */
    private List<HomeBanner> banners = new ArrayList<>();

    public static BannerFragment newInstance(){
        Bundle bundle = new Bundle();
        BannerFragment instance = new BannerFragment();
        instance.setArguments(bundle);
        return instance;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_anchor;
    }

    @Override
    protected void initView(View decorView) {
        initRecyclerView();
        loadData(true);
        initStateViews();
    }

    /**
     * A load-more on an empty list is treated as page 1 but still passes isRefresh false. Example:
     * a refresh requests page 1 and reloads the banners, and two later load-mores request pages 2
     * and 3.
     */
    private void loadData(boolean isRefresh) {
        if (isRefresh || adapter.getData().size() == 0) {
            pageIndex = 1;
            requestBanners();
        } else {
            pageIndex++;
        }
        presenter.loadList(pageIndex, 20, AppSettings.getInstance().getNationCode(), isRefresh);
    }

    private void onRefresh() {
        loadData(true);
    }

    private void onLoadMore() {
        loadData(false);
    }

    /**
     * When offline, the retry does nothing and gives no feedback.
     */
    private void onRetry() {
        if (NetworkUtils.isNetworkAvailable(getContext())) {
            loadData(true);
        }
    }

    /**
     * When offline, the click shows toast 1000 and never opens the link.
     */
    private void onBannerClick(View view, HomeBanner banner, int position) {
        MobclickAgent.onEvent(SocialApplication.getAppContext(), "live_banner_click");
        if (!NetworkUtils.isNetworkAvailable(activity)) {
            DialogUtils.showToast(1000);
            return;
        }
        DeepLinkRouter.openLink(activity, banner.getUrl());
    }

    /**
     * The position indexes the adapter's data list directly. In RTL layouts the card's head
     * picture is passed as a one-element album. Code 1003 is the same value that
     * onEvent(CallEvent) checks as its status.
     */
    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        ArrayList<SquareResponse> datas = (ArrayList<SquareResponse>) this.adapter.getData();
        if (datas.size() == 0) {
            return;
        }
        SquareResponse data = datas.get(position);
        if (data == null) {
            return;
        }

        MobclickAgent.onEvent(activity, "bonus_tasks_detail");

        if(SystemUtils.isRtlLayout()) {
            DetailsActivity.startWithAlbum(SocialApplication.getAppContext(), data.getUserId(), position,
                    new String[]{data.getHeadPic()}, 1003);
        } else {
            DetailsActivity.startWithType(SocialApplication.getAppContext(), data.getUserId(), position, 1003);
        }
    }

    /**
     * Stores the checkbox's selected state as the don't-show-again flag, then opens a chat with
     * the card at this data index. The caller has already removed the header offset.
     */
    private void onRulesConfirm(BonusRulesDialogFragment dialog, int position, View view) {
        MobclickAgent.onEvent(activity, "bonus_tasks_rules_popup_confirm");
        ImageView checkBox = dialog.getCheckBox();
        AppSettings.getInstance().setBonusTaskDialog(checkBox.isSelected());
        List<SquareResponse> responses = adapter.getData();
        IMChatActivity.startChat(SocialApplication.getAppContext(), responses.get(position).getUserId(),
                MessageBeanConverter.fromAnchorBean(responses.get(position)));
        dialog.dismissAllowingStateLoss();
    }

    /**
     * An already-greeted card returns early. The dialog appears only while the flag is unset; when
     * it is set, this method does nothing after logging.
     */
    private void onHiClick(View view, boolean alreadySayHi, int position) {
        MobclickAgent.onEvent(activity, "bonus_tasks_hi");
        if (alreadySayHi) {
            return;
        }
        if (!AppSettings.getInstance().isBonusTaskDialog()) {
            MobclickAgent.onEvent(activity, "bonus_tasks_rules_popup_show");
            // The title and content take the reward rate and the anchor receive amount, each
            // turned into a string before formatting.
            BonusRulesDialogFragment dialog = BonusRulesDialogFragment.newInstance(getChildFragmentManager(),
                    String.format(Locale.ENGLISH, getString(R.string.gen_bonus_rules_title_message), String.valueOf(AppSettings.getInstance().getBonusTaskRewardRate())),
                    String.format(Locale.ENGLISH, getString(R.string.gen_bonus_rules_content), String.valueOf(AppSettings.getInstance().getBonusTaskAnchorReceive())),
                    getString(R.string.gen_okay),
                    getString(R.string.gen_do_not_remind_me_again),
                    false);
            dialog.showNow();
            dialog.setConfirmListener(v -> {
                // The confirm listener gets an adapter position, so the header count is
                // subtracted. Example: with one banner header, adapter position 3 becomes data
                // index 2.
                onRulesConfirm(dialog, position - adapter.getHeaderLayoutCount(), v);
            });
        }
    }

    /**
     * Sets up a two-column grid with a custom load-more footer, refresh and click handlers, a
     * back-to-top button and the banner header.
     */
    private void initRecyclerView() {
        adapter = new AnchorListAdapter();
        adapter.setEnableLoadMore(true);
        adapter.setUpFetchEnable(true);
        CustomGridLayoutManager layoutManager = new CustomGridLayoutManager(getContext(), 2);
        adapter.setLoadMoreView(new CustomLoadMoreView());
        adapter.bindToRecyclerView(binding.recyclerView);
        binding.recyclerView.setLayoutManager(layoutManager);
        binding.recyclerView.setAdapter(adapter);
        // Turning off change animations stops the partial "payload" rebinds used to mark greeted
        // cards from cross-fading. The cast only works while the item animator is a
        // DefaultItemAnimator.
        binding.recyclerView.getItemAnimator().setChangeDuration(0);
        ((DefaultItemAnimator) binding.recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        adapter.setOnLoadMoreListener(this::onLoadMore, binding.recyclerView);
        binding.refreshLayout.setOnRefreshListener(this::onRefresh);
        adapter.setOnItemClickListener(this::onItemClick);
        adapter.setOnItemActionListener(this::onHiClick);
        binding.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // This cast needs the grid's layout manager to be a LinearLayoutManager subclass,
                // or it throws.
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                if (layoutManager != null) {
                    int itemPosition = layoutManager.findFirstVisibleItemPosition();
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        // Position 0 is the banner header, so the button shows only once the list
                        // has scrolled past it.
                        if (itemPosition == 0) {
                            binding.backTopView.setVisibility(View.GONE);
                        } else {
                            binding.backTopView.setVisibility(View.VISIBLE);
                            // The click listener is set again on every idle event, and each call
                            // replaces the previous one.
                            binding.backTopView.setOnClickListener(view -> {
                                scrollToTop(recyclerView, view);
                            });
                        }
                    }
                }
            }


            // Hides the button at once and jumps to the top without a smooth scroll.
            private void scrollToTop(RecyclerView recyclerView, View view) {
                binding.backTopView.setVisibility(View.GONE);
                recyclerView.scrollToPosition(0);
            }
        });
        // Runs after the adapter is bound to the RecyclerView, so the header is added to a bound
        // adapter.
        initBinding();
    }

    private void initBinding() {
        // Inflated with a null parent because the adapter attaches the root as a header view.
        bannerBinding = BannerLayoutBinding.inflate(getLayoutInflater(), null, false);
        initBannerPager();
        adapter.addHeaderView(bannerBinding.getRoot());
    }

    /**
     * An empty list hides the pager and returns before the timer restarts. With one banner the
     * dots are hidden and swiping is off; the timer still starts, but scrollToNext ignores its
     * ticks.
     */
    private void refreshBanners() {
        if (banners.size() <= 0) {
            bannerBinding.bannerPager.setVisibility(View.GONE);
            return;
        }
        bannerBinding.bannerPager.setVisibility(View.VISIBLE);
        bannerAdapter.refresh(getActivity(), banners);
        updateIndicators();
        // 判断是否需要开启和停止轮播
        if (banners == null || banners.size() < 2) {
            bannerBinding.indicatorLayout.setVisibility(View.GONE);
            bannerBinding.bannerPager.setScroll(false);
        } else {
            bannerBinding.indicatorLayout.setVisibility(View.VISIBLE);
            bannerBinding.bannerPager.setScroll(true);
        }
        // 开启定时器
        startAutoScroll();
    }

    /**
     * Rebuilds one dot per banner. Only refreshBanners calls it, after ruling out an empty list,
     * so the modulo never divides by zero. Example: current item 7 with 3 banners selects dot 7 %
     * 3 = 1.
     */
    private void updateIndicators() {
        bannerBinding.indicatorLayout.removeAllViews();
        int size = banners.size();
        int position = bannerBinding.bannerPager.getCurrentItem();
        for (int i = 0; i < size; i++) {

            ImageView dotImageView = new ImageView(getActivity());
            int dotSize = SystemUtils.dpToPx(4);
            dotImageView.setBackgroundResource(R.drawable.selector_banner_index);
            LinearLayout.LayoutParams params;
            // The selected dot gets WRAP_CONTENT size, and the others are a fixed 4 dp square.
            if (position % size == i) {
                params = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
            } else {
                params = new LinearLayout.LayoutParams(dotSize, dotSize);
            }

            // The right margin reuses the 4 dp dot size as the gap between dots.
            params.rightMargin = dotSize;
            bannerBinding.indicatorLayout.addView(dotImageView, params);
            dotImageView.setSelected(position % size == i ? true : false);
        }
    }

    /**
     * A null response skips the refresh entirely. Null data becomes an empty list, so
     * refreshBanners then hides the pager. The unchecked cast assumes the payload is a list of
     * HomeBanner.
     */
    private void onBannersLoaded(BaseResponse response) throws Exception {
        if (CommonUtils.isNotNull(response)) {
            banners.clear();
            banners = response.getData() != null ? (List<HomeBanner>) response.getData() : new ArrayList<>();
            refreshBanners();
        }
        RxUtils.dispose(bannerDisposable);
    }

    /**
     * On failure the banners shown before stay on screen; only the request handle is released.
     */
    private void onBannersError(Throwable throwable) throws Exception {
        throwable.printStackTrace();
        RxUtils.dispose(bannerDisposable);
    }

    /**
     * The tick count is ignored; each tick moves the pager one page forward.
     */
    private void onTimerTick(Long aLong) throws Exception {
        scrollToNext();
    }

    /**
     * Each call sends a fresh random UUID and the current time along with 4. The network work runs
     * on the IO scheduler and the result is delivered on the main thread.
     */
    private void requestBanners() {
        bannerDisposable = ApiServiceFactory.getServerService()
                .bannerList(4, UUID.randomUUID().toString(), System.currentTimeMillis())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onBannersLoaded, this::onBannersError);
    }

    private void initStateViews() {
        // The state view uses index 2 for the empty view and 1 for the error view. If the empty
        // view is missing, the method returns before the error view's retry listener is set.
        EmptyView emptyView = (EmptyView) binding.stateView.getStateView(2);
        if (emptyView == null) {
            return;
        }
        emptyView.setEmptyType(0);
        emptyView.setOnEmptyListener(()-> onRetry());

        ErrorView errorView = (ErrorView) binding.stateView.getStateView(1);
        errorView.setOnRetryListener(this::onRetry);
    }

    @Override
    protected SquarePresenter createPresenter() {
        return new BonusRequestPresenter();
    }

    @Override
    public Context getViewContext() {
        return activity;
    }

    /**
     * Index 0 shows the list when it has items, and index 2 shows the empty view otherwise.
     */
    @Override
    public void showContent() {
        if (adapter.getData().size() > 0) {
            binding.stateView.setViewState(0);
        } else {
            binding.stateView.setViewState(2);
        }
    }

    @Override
    public void finishRefresh() {
        binding.refreshLayout.setRefreshing(false);
        if (adapter != null) {
            adapter.loadMoreComplete();
        }

        if (adapter.getData().size() > 0) {
            binding.stateView.setViewState(0);
        } else {
            binding.stateView.setViewState(2);
        }
    }

    @Override
    public void showError() {
        DialogUtils.showToast(1000);
        if (adapter.getData().size() > 0) {
            binding.stateView.setViewState(0);
        } else {
            binding.stateView.setViewState(1);
        }
    }

    @Override
    public void showNetworkError() {
        if (binding.refreshLayout.isRefreshing() || adapter.getData().size() > 0) {
            binding.stateView.setViewState(0);
        } else {
            binding.stateView.setViewState(3);
        }
    }

    @Override
    public void setNewData(BaseResponse<ArrayList<SquareResponse>> response) {
        // The page's data, even if null, goes straight to the adapter and replaces everything in
        // it.
        ArrayList<SquareResponse> data = response.getData();
        adapter.setNewData(data);
    }

    @Override
    public void appendData(BaseResponse<ArrayList<SquareResponse>> response) {
        ArrayList<SquareResponse> data = response.getData();
        // A null or empty page marks the end of loading, so the footer stops asking for more
        // pages.
        if (data != null && data.size() > 0) {
            adapter.addData(data);
        } else {
            adapter.loadMoreEnd();
        }
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        MobclickAgent.onEvent(activity, "bonus_tasks_tab_switch");
        loadData(true);
    }

    /**
     * The first tick comes 4 seconds after the start and then one comes every 4 seconds, each
     * delivered on the main thread.
     */
    private void startAutoScroll() {
        cancelAutoScroll();
        timerDisposable = Observable
                .interval(4, 4, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onTimerTick, e -> e.printStackTrace());
    }


    /**
     * Safe to call repeatedly: the field is nulled after disposing, so a second call does nothing.
     */
    protected void cancelAutoScroll() {
        if (timerDisposable != null) {
            timerDisposable.dispose();
            timerDisposable = null;
        }
    }

    /**
     * Needs an adapter and at least two banners. The next page wraps to 0 at the adapter's count.
     * Example: with count 5 and current item 4, 4 + 1 = 5 is not below 5, so the pager goes to 0.
     */
    public void scrollToNext() {
        if (bannerAdapter == null) {
            return;
        }
        if (banners.size() <= 0) {
            return;
        }
        if (banners.size() <= 1) {
            return;
        }
        int curPos = bannerBinding.bannerPager.getCurrentItem() + 1;
        if (curPos >= bannerAdapter.getCount()) {
            curPos = 0;
        }
        bannerBinding.bannerPager.setCurrentItem(curPos);
    }

    /**
     * Resizes and reselects the existing dots in place instead of rebuilding them. The position
     * must already be reduced modulo the banner count.
     */
    private void updateIndicator(int position) {
        // 刷新圆点状态
        int childCount = bannerBinding.indicatorLayout.getChildCount();
        if (childCount <= 0) {
            return;
        }
        for (int i = 0; i < childCount; i++) {
            View dotView = bannerBinding.indicatorLayout.getChildAt(i);
            int dotSize = SystemUtils.dpToPx(4);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) dotView.getLayoutParams();
            if (position == i) {
                params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            } else {
                params.width = dotSize;
                params.height = dotSize;
            }
            dotView.setLayoutParams(params);
            dotView.setSelected(position == i ? true : false);
        }
    }

    /**
     * Sets the starting page before any banners arrive. Page changes are mapped to a dot by
     * position modulo the banner count, and the size check keeps an empty list from dividing by
     * zero.
     */
    private void initBannerPager() {
        bannerAdapter = new VoiceBannerAdapter();
        bannerBinding.bannerPager.setAdapter(bannerAdapter);
        // 从中间位置开始，便于循环轮播
        bannerBinding.bannerPager.setCurrentItem(Integer.MAX_VALUE / 2);
        bannerBinding.bannerPager.setClipChildren(false);
        bannerAdapter.setItemClickListener(this::onBannerClick);

        bannerBinding.bannerPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                if (banners.size() > 0) {
                    updateIndicator(position % banners.size());
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }


    /**
     * Skipped while the tab isn't visible to the user.
     */
    @Subscribe
    public void onEvent(SayHiEvent event) {
        // 1. 判断当前tab是否可见，不可见时不显示
        if (!getUserVisibleHint()) {
            return;
        }

        // 2. 刷新打招呼成功对应的条目
        if (event != null) {
            int position = event.getPosition();
            long userId = event.getUserId();
            IMUser message = event.getMessage();
            // update position
            if (adapter != null) {
                // The event's position counts the header, so the header count is subtracted to
                // index the data. The raw position is then used for notifyItemChanged. Example:
                // with one header, position 4 updates data index 3 and rebinds item 4.
                SquareResponse data = adapter.getData().get(position - adapter.getHeaderLayoutCount());
                data.setIsSayHi(1);
                adapter.notifyItemChanged(position, "payload");
            }
            // 打点
            AppsFlyerTracker.getInstance().logSimpleEvent("sayhi");

            // 3. 弹出聊天提示框
            String title = ResourceUtils.getResources().getString(R.string.gen_call_is_loading_start_now);
            String content = ResourceUtils.getResources().getString(R.string.tab_taday_success_content);
            // Confirming the dialog opens a chat with the event's user id and IM user.
            DialogUtils.showConfirmDialog(true,
                    title,
                    content,
                    R.drawable.icon_dialog_message_chat,
                    v -> IMChatActivity.startChat(SocialApplication.getAppContext(), userId, message));
        }
    }

    @Override
    public void onMessageEvent(String key) {
        if ("EVENT_NATION_CODE".equals(key)) {
            loadData(true);
        }
    }

    @Subscribe
    public void onEvent(CallEvent event) {
        if (event != null) {
            if (event.getStatus() == 1003
            ) {
                // 1. recycle position
                int position = event.getType();
                long userId = event.getUserId();
                IMUser message = event.getTargetUser();
                // 2. update position
                if (adapter != null) {
                    SquareResponse data = adapter.getData().get(position);
                    data.setIsSayHi(1);
                    adapter.notifyItemChanged(position + adapter.getHeaderLayoutCount(), "payload");
                }
                // 打点
                AppsFlyerTracker.getInstance().logSimpleEvent("sayhi");

                String title = ResourceUtils.getResources().getString(R.string.gen_call_is_loading_start_now);
                String content = ResourceUtils.getResources().getString(R.string.tab_taday_success_content);
                DialogUtils.showConfirmDialog(true,
                        title,
                        content,
                        R.drawable.icon_dialog_message_chat,
                        v -> IMChatActivity.startChat(SocialApplication.getAppContext(), userId, message));
            }
        }
    }

}
