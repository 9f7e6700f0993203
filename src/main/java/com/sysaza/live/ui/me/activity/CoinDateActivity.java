/*
 * Screen showing level progress and per-category wallet charts. initData starts two independent
 * requests. The upgrade-task result fills a head picture, a coin count, a horizontal list using
 * LevelProgressAdapter and a pager using TaskBannerAdapter, with the pager's page selections
 * moving the list. The wallet-criteria result builds one tab title and one WalletChartFragment per
 * entry, then binds the tab pager. Scrolling the outer NestedScrollView fades in a toolbar
 * background and switches text and icon colours. currentPosition is shared between the first list
 * scroll and the banner-driven syncing, and headerHeight is measured after layout for the scroll
 * listener.
 */
package com.sysaza.live.ui.me.activity;

import android.view.View;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.sysaza.live.R;
import com.sysaza.live.SocialApplication;
import com.sysaza.live.base.BaseActivity;
import com.sysaza.live.base.common.web.WebViewActivity;
import com.sysaza.live.base.guard.CommonUtils;
import com.sysaza.live.databinding.ActivityCoinDateBinding;
import com.sysaza.live.network.ApiServiceFactory;
import com.sysaza.live.response.AnchorUpgradeTask;
import com.sysaza.live.response.BaseResponse;
import com.sysaza.live.response.InterWalletInfo;
import com.sysaza.live.response.UpgradeTaskInfoResponse;
import com.sysaza.live.ui.coin.chart.WalletChartFragment;
import com.sysaza.live.ui.me.adapter.LevelProgressAdapter;
import com.sysaza.live.ui.me.adapter.TaskBannerAdapter;
import com.sysaza.live.ui.me.view.FadePageTransformer;
import com.sysaza.live.ui.me.view.SmoothScrollLayoutManager;
import com.sysaza.live.utils.RxUtils;
import com.sysaza.live.utils.SystemUtils;
import com.umeng.analytics.MobclickAgent;


import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class CoinDateActivity extends BaseActivity<ActivityCoinDateBinding> {

    /**
     * Tab titles in the same order as fragments; rebuilt on each wallet-criteria success and
     * cleared on failure.
     */
    private List<String> titles = new ArrayList<>();

    /**
     * Chart pages, one per wallet-criteria entry; only appended to in this class and read by
     * MyPagerAdapter.
     */
    private ArrayList<WalletChartFragment> fragments = new ArrayList<>();

    /**
     * Level index the list was last moved to; set by scrollListTo and syncListWithBanner and used
     * as the start point of the next banner-driven scroll.
     */
    private int currentPosition = 0;

    /**
     * Set to true by the banner's scroll-state callback and never reset, so onPageSelected syncs
     * the list only after the pager has reported a scroll-state change.
     */
    private boolean bannerScrolling;

    /**
     * Screen width from SystemUtils, used for the list's scroll step and passed to
     * LevelProgressAdapter.
     */
    private int screenWidth;

    /**
     * Current fade distance for the toolbar background, kept between 0 and maxScroll.
     */
    private int toolbarScrollY = 0;

    /**
     * Height of binding.d, set after layout; it is 0 until then.
     */
    private int headerHeight = 0;

    private Disposable upgradeTaskDisposable;
    private Disposable walletCriteriaDisposable;

    /**
     * Opens the level-help page in WebViewActivity and records a click event with the analytics
     * SDK.
     */
    private void openLevelRules(View view) {
        WebViewActivity.start(this, "https://level-help.example/english");
        MobclickAgent.onEvent(SocialApplication.getInstance(), "livereport_level_click");
    }

    /**
     * Same page and event as openLevelRules, attached to a different view in initData.
     */
    private void openLevelRulesFromTitle(View view) {
        WebViewActivity.start(this, "https://level-help.example/english");
        MobclickAgent.onEvent(SocialApplication.getInstance(), "livereport_level_click");
    }

    /**
     * Both this and onCloseClick just finish the activity.
     */
    private void onBackClick(View view) {
        finish();
    }

    private void onCloseClick(View view) {
        finish();
    }

    /**
     * The data of a non-null response is cast to UpgradeTaskInfoResponse and drawn by showTaskInfo
     * on the main thread.
     */
    private void onUpgradeTaskLoaded(BaseResponse base) throws Exception {
        if (CommonUtils.isNotNull(base)) {
            UpgradeTaskInfoResponse infoResponse = (UpgradeTaskInfoResponse) base.getData();
            showTaskInfo(infoResponse);
        }
        RxUtils.dispose(upgradeTaskDisposable);
    }

    /**
     * Logs only; the level section stays unfilled.
     */
    private void onUpgradeTaskError(Throwable e) throws Exception {
        e.printStackTrace();
        RxUtils.dispose(upgradeTaskDisposable);
    }

    /**
     * Each entry adds one title and one chart fragment keyed by its type, so on the first load
     * title i labels page i. Type "100" uses a localized string instead of the server description.
     * An empty list leaves the pager unbound.
     */
    private void onWalletCriteriaLoaded(BaseResponse base) throws Exception {
        ArrayList<InterWalletInfo> infoList = (ArrayList<InterWalletInfo>) base.getData();
        if (CommonUtils.isNotNull(infoList) && infoList.size() > 0) {
            titles.clear();
            for (InterWalletInfo walletInfo : infoList) {
                if ("100".equalsIgnoreCase(walletInfo.getType())) {
                    titles.add(getResources().getString(R.string.live_activity));
                } else {
                    titles.add(walletInfo.getDesc());
                }
                fragments.add(WalletChartFragment.newInstance(walletInfo.getType()));
            }
            setupViewPager();
        }
        RxUtils.dispose(walletCriteriaDisposable);
    }

    /**
     * Clears the titles but leaves fragments and the pager as they were.
     */
    private void onWalletCriteriaError(Throwable e) throws Exception {
        e.printStackTrace();
        titles.clear();
        RxUtils.dispose(walletCriteriaDisposable);
    }

    private void scrollListToItem(int position) {
        RecyclerView rvList = binding.j;
        scrollListTo(rvList, position);
    }

    /**
     * Scrolls by a fixed step per index instead of measuring views: step = screenWidth/2 - 10% of
     * screenWidth. On a 1080-wide screen the step is 540 - 108 = 432, so position 3 scrolls 1296
     * (negated under RTL). It assumes the list starts unscrolled, and it records the position as
     * currentPosition.
     */
    private void scrollListTo(RecyclerView rvList, int position) {
        int halfWidth = screenWidth / 2;
        int iconSize = (int) (screenWidth * 0.1);
        int offsetX = halfWidth - iconSize;
        // scroll direction is mirrored for right-to-left layouts
        rvList.scrollBy(SystemUtils.isRtl() ? -offsetX * position : offsetX * position, 0);
        currentPosition = position;
    }

    private void showTaskInfo(UpgradeTaskInfoResponse upgradeTask) {
        int currentTotalCoins = upgradeTask.getCurrentCumulativeCoins();
        List<AnchorUpgradeTask> upgradeTaskList = upgradeTask.getAnchorUpgradeTaskList();
        // Opening index for the banner and list: the level after the current one, or the current
        // one when it is already the last task.
        int bannerPosition = getNextBannerIndex(upgradeTask);

        // The head picture is cached on disk in every form, stays eligible for the memory cache,
        // and loads without animation or transformation.
        RequestOptions options = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .dontAnimate()
                .dontTransform()
                .skipMemoryCache(false);

        Glide.with(this).load(upgradeTask.getHeadPic()).apply(options).into(binding.i);
        binding.n.setText(String.valueOf(currentTotalCoins));

        // The adapter gets the whole response, the opening index and the screen width; the task
        // list itself arrives afterwards through setNewData.
        LevelProgressAdapter levelProgressAdapter =
                new LevelProgressAdapter(upgradeTask, bannerPosition, screenWidth);
        SmoothScrollLayoutManager smoothScrollLayoutManager =
                new SmoothScrollLayoutManager(this, RecyclerView.HORIZONTAL, false);
        binding.j.setHasFixedSize(true);
        binding.j.setLayoutManager(smoothScrollLayoutManager);
        binding.j.setAdapter(levelProgressAdapter);
        levelProgressAdapter.setNewData(upgradeTaskList);
        // Keeps one page on each side of the current page alive.
        binding.b.setOffscreenPageLimit(1);
        TaskBannerAdapter taskBannerAdapter =
                new TaskBannerAdapter(upgradeTask, bannerPosition, this);
        binding.b.setAdapter(taskBannerAdapter);
        binding.b.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // A selected banner page moves the list and its highlight to the same index.
                if (bannerScrolling) {
                    syncListWithBanner(binding.j, smoothScrollLayoutManager, levelProgressAdapter,
                            position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                bannerScrolling = true;
            }
        });
        binding.b.setPageMargin(SystemUtils.dpToPx(5));
        binding.b.setPageTransformer(true, new FadePageTransformer());
        binding.b.setCurrentItem(bannerPosition);
        // Posted so the scroll runs after the list has been laid out; this also sets
        // currentPosition to the opening index.
        binding.j.post(() -> {
            scrollListToItem(bannerPosition);
        });
        // Marks the opening index as selected in the level list.
        levelProgressAdapter.setSelectedIndex(bannerPosition);
        binding.k.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            int lastScrollY = 0;
            // Full toolbar opacity is reached after 170 dp of scroll.
            int maxScroll = SystemUtils.dpToPx(170);
            // Masking with 0x00ffffff keeps only the colour's RGB, so an alpha byte can be ORed in
            // later.
            int colorValue =
                    ContextCompat.getColor(CoinDateActivity.this.getApplicationContext(), R.color.color_281c09)
                            & 0x00ffffff;

            @Override
            public void onScrollChange(NestedScrollView nestedScrollView, int scrollX, int scrollY, int oldScrollX,
                                       int oldScrollY) {
                int[] layout = new int[2];
                binding.d.getLocationOnScreen(layout);
                // binding.c appears once binding.d's on-screen top is above headerHeight; before
                // headerHeight is measured it is 0, so only a negative top shows it.
                if (layout[1] < headerHeight) {
                    binding.c.setVisibility(View.VISIBLE);
                } else {
                    binding.c.setVisibility(View.INVISIBLE);
                }

                // toolbar alpha grows with the scroll distance up to maxScroll
                if (lastScrollY < maxScroll) {
                    scrollY = Math.min(maxScroll, scrollY);
                    toolbarScrollY = (scrollY <= maxScroll) ? scrollY : maxScroll;
                    // Alpha = toolbarScrollY * 255 / maxScroll, shifted into the top byte, since
                    // the shift binds after the division. Example: maxScroll 510 and scrollY 255
                    // give 127 (about half opaque); any scroll of 510 or more gives 255.
                    binding.c.setBackgroundColor(
                            (toolbarScrollY * 255 / maxScroll << 24) | colorValue);
                }

                // At the very top the bar uses white text and the plain icons; at any other offset
                // it uses black text and the _black icon variants.
                if (scrollY == 0) {
                    binding.d.setVisibility(View.VISIBLE);
                    binding.m.setTextColor(0xffffffff);
                    binding.f.setImageResource(R.mipmap.back);
                    binding.g.setImageResource(R.mipmap.gold_close_icon);
                } else {
                    binding.d.setVisibility(View.INVISIBLE);
                    binding.m.setTextColor(0xff000000);
                    binding.f.setImageResource(R.mipmap.back_black);
                    binding.g.setImageResource(R.mipmap.gold_close_icon_black);
                }
            }
        });

        // Measured in a posted Runnable because getHeight returns 0 before layout; headerHeight
        // stays 0 until this runs.
        binding.d.post(new Runnable() {
            @Override
            public void run() {
                headerHeight = binding.d.getHeight();
            }
        });
    }

    /**
     * Moves the list by the on-screen distance between the ivLevel views of the target item and
     * the current item, so both must be visible. If either index is outside the visible range, the
     * method returns without changing the selection or currentPosition. Example: current icon at
     * x=600 and target at x=200 with current > target gives smoothScrollBy(-400).
     */
    private void syncListWithBanner(RecyclerView rvList,
                                    SmoothScrollLayoutManager smoothScrollLayoutManager, LevelProgressAdapter levelProgressAdapter, int position) {
        int firstVisibleItemPosition = smoothScrollLayoutManager.findFirstVisibleItemPosition();
        int lastVisibleItemPosition = smoothScrollLayoutManager.findLastVisibleItemPosition();
        if (position < firstVisibleItemPosition | position > lastVisibleItemPosition
                | currentPosition < firstVisibleItemPosition | currentPosition > lastVisibleItemPosition) {
            return;
        }
        View targetView = smoothScrollLayoutManager.findViewByPosition(position);
        View currentView = smoothScrollLayoutManager.findViewByPosition(currentPosition);
        ImageView targetIvLevel = targetView.findViewById(R.id.ivLevel);
        ImageView currentIvLevel = currentView.findViewById(R.id.ivLevel);
        int targetX = getScreenX(targetIvLevel);
        int currentX = getScreenX(currentIvLevel);
        if (currentPosition >= position) {
            rvList.smoothScrollBy(-(currentX - targetX), 0);
        } else {
            rvList.smoothScrollBy(targetX - currentX, 0);
        }
        levelProgressAdapter.setSelectedIndex(position);
        currentPosition = position;
    }

    /**
     * Example: currentLevel 2 with 5 tasks gives 3; currentLevel 4, the last index, stays 4.
     */
    private int getNextBannerIndex(UpgradeTaskInfoResponse upgradeTask) {
        int currentLevel = upgradeTask.getCurrentLevel();
        return (currentLevel < upgradeTask.getAnchorUpgradeTaskList().size() - 1) ? currentLevel + 1
                : currentLevel;
    }

    /**
     * Returns the view's left edge in screen coordinates.
     */
    private int getScreenX(View view) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        return location[0];
    }

    /**
     * Runs after titles and fragments are filled; the tab strip is bound with an array copied from
     * titles, so tab i names page i.
     */
    private void setupViewPager() {
        binding.o.setAdapter(new MyPagerAdapter(getSupportFragmentManager()));
        binding.o.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Swipes move the tab strip selection; tab taps move the pager through the
                // listener below.
                MobclickAgent.onEvent(SocialApplication.getInstance(), "live_list_slide");
                binding.l.setCurrentTab(position);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        binding.o.setCurrentItem(0);
        String[] tabArray = titles.toArray(new String[titles.size()]);
        binding.l.setViewPager(binding.o, tabArray);
        binding.l.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                binding.o.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {
            }
        });
        // Only the first tab title is bold; index 0 exists because this runs only when at least
        // one entry was added.
        binding.l.getTitleView(0).getPaint().setFakeBoldText(true);
    }

    @Override
    protected void initViews() {
        screenWidth = SystemUtils.getScreenWidth();
    }

    @Override
    protected void initData() {
        setTransparentStatusBar(true);
        binding.h.setOnClickListener(v -> openLevelRules(v));
        binding.g.setOnClickListener(v -> openLevelRulesFromTitle(v));
        binding.e.setOnClickListener(v -> onBackClick(v));
        binding.f.setOnClickListener(v -> onCloseClick(v));
        // The two requests are independent, and either may finish first.
        loadUpgradeTask();
        loadWalletCriteria();
        MobclickAgent.onEvent(SocialApplication.getInstance(), "livereport_view");
    }

    /**
     * Any pending upgrade-task request is disposed first, so only the latest result reaches
     * showTaskInfo.
     */
    public void loadUpgradeTask() {
        if (CommonUtils.isNotNull(upgradeTaskDisposable)) {
            RxUtils.dispose(upgradeTaskDisposable);
        }
        upgradeTaskDisposable = ApiServiceFactory.getServerService()
                .getUpgradeTaskInfo(UUID.randomUUID().toString(), System.currentTimeMillis())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> onUpgradeTaskLoaded(response), e -> onUpgradeTaskError(e));
    }

    /**
     * Uses the same single-subscription pattern as loadUpgradeTask, for the wallet-criteria list.
     */
    public void loadWalletCriteria() {
        if (CommonUtils.isNotNull(walletCriteriaDisposable)) {
            RxUtils.dispose(walletCriteriaDisposable);
        }
        walletCriteriaDisposable = ApiServiceFactory.getServerService()
                .getWalletCriteriaList(UUID.randomUUID().toString(), System.currentTimeMillis())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> onWalletCriteriaLoaded(response), e -> onWalletCriteriaError(e));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disposing here stops late responses from touching this destroyed activity's views.
        RxUtils.dispose(upgradeTaskDisposable);
        RxUtils.dispose(walletCriteriaDisposable);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_coin_date;
    }

    @Override
    protected boolean isSecureEnabled() {
        return true;
    }

    /**
     * Pages come straight from fragments, and getItem returns the stored instance rather than
     * building a new one.
     */
    private class MyPagerAdapter extends FragmentStatePagerAdapter {
        MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }
    }
}
