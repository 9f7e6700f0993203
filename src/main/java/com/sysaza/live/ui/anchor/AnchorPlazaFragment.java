/*
 * Builds the anchor plaza screen: a three-tab pager of banner fragments kept in step with a tab
 * strip, a horizontal nation selector, a rank entry and a start-live button. The nation selector
 * picks a default from the device country, stores it in AppSettings and stores it again on each
 * tap, posting an EventBus string after the save. The start-live button asks the server to start a
 * stream and opens LiveActivity with the returned stream id. When the fragment is constructed with
 * autoStartLive, a guide may highlight that button, and once the guide is removed it hands off to
 * the host activity's next guide.
 */
package com.sysaza.live.ui.anchor;

import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.viewpager.widget.ViewPager;

import com.app.hubert.guide.model.HighLight;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.sysaza.live.R;
import com.sysaza.live.SocialApplication;
import com.sysaza.live.base.BaseFragment;
import com.sysaza.live.base.guard.CommonUtils;
import com.sysaza.live.cache.AppSettings;
import com.sysaza.live.databinding.FragmentAnchorPlazaBinding;
import com.sysaza.live.network.ApiServiceFactory;
import com.sysaza.live.response.BaseResponse;
import com.sysaza.live.response.StreamStartResponse;
import com.sysaza.live.ui.anchor.adapter.LevelBadgeAdapter;
import com.sysaza.live.ui.anchor.banner.AnchorBannerFragment;
import com.sysaza.live.ui.anchor.banner.BannerFragment;
import com.sysaza.live.ui.anchor.banner.OnlineBannerFragment;
import com.sysaza.live.ui.anchor.square.NationListResponse;
import com.sysaza.live.ui.home.activity.HomeActivity;
import com.sysaza.live.ui.message.TabEntity;
import com.sysaza.live.ui.rank.RankActivity;
import com.sysaza.live.utils.CountryUtils;
import com.sysaza.live.utils.FileUtils;
import com.sysaza.live.utils.GsonUtils;
import com.sysaza.live.utils.LogUtils;
import com.sysaza.live.utils.RxUtils;
import com.sysaza.live.utils.SystemUtils;
import com.sysaza.live.widget.CustomLinearLayoutManager;
import com.sysaza.live.zego.ui.LiveActivity;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.greenrobot.eventbus.EventBus;
import io.reactivex.schedulers.Schedulers;

public class AnchorPlazaFragment extends BaseFragment<FragmentAnchorPlazaBinding> {
    /**
     * Holds the start-live request; both of its callbacks dispose it when they finish.
     */
    private Disposable requestDisposable;

    /**
     * Placeholder titles, replaced with localized strings in initView; the index order must match
     * tabFragments: 0 online, 1 bonus, 2 active.
     */
    private String[] tabTitles = {"Online", "Bonus", "Active"};
    private ArrayList<Fragment> tabFragments = new ArrayList<>();
    private ArrayList<CustomTabEntity> tabEntities = new ArrayList<>();

    /**
     * Default nation channel until initNationList derives one from the device country.
     */
    private String nationCode = "GLOBAL";
    /**
     * Only decides whether initView may show the start-live guide; it does not start a live
     * stream.
     */
    private boolean autoStartLive;

    /**
     * These codes are checked before the switch in initNationList, so any code listed here maps to
     * ARABIC, including PK, MY and TR.
     */
    public static final List<String> arabCountryCodes = Arrays.asList(
            "DZ", "BH", "TD", "KM", "DJ", "EG", "ER", "IQ", "PK", "MY",
            "JO", "KW", "LB", "LY", "MR", "MA", "OM", "PS", "QA", "SA",
            "SO", "SD", "SY", "TZ", "TN", "AE", "YE", "TR");

    /**
     * Default construction leaves the guide off.
     */
    public AnchorPlazaFragment() {
        this(false);
    }

    public AnchorPlazaFragment(boolean autoStartLive) {
        this.autoStartLive = autoStartLive;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_anchor_plaza;
    }

    private void onRankClick(View view) {
        // Logs the rank tap to analytics before opening the ranking screen.
        MobclickAgent.onEvent(SocialApplication.getContext(), "rank_online_vj");
        RankActivity.start(this.activity);
    }

    private void onLiveStartClick(View view) {
        Map<String, String> paramsMap = new HashMap<>();
        // Tags the analytics event with the user's stored country, then sends the start request.
        paramsMap.put("country", AppSettings.getInstance().getUserInfo().getCountry());
        MobclickAgent.onEvent(activity, "live_start_click", paramsMap);

        requestLiveStart();
    }

    private void onLiveStartSuccess(BaseResponse<StreamStartResponse> it) throws Exception {
        // A null response opens nothing; otherwise the stream id from the reply launches
        // LiveActivity.
        if (CommonUtils.isNotNull(it)) {
            LiveActivity.startLiveCall(SocialApplication.getContext(), null, true,
                    it.getData().getStreamId());
        }

        RxUtils.dispose(requestDisposable);
    }

    private void onLiveStartError(Throwable throwable) throws Exception {
        // The failure is printed and the subscription is still released.
        throwable.printStackTrace();
        RxUtils.dispose(requestDisposable);
    }

    private void requestLiveStart() {
        // Sends a fresh UUID and the current time with the request, runs it on the IO scheduler
        // and handles the reply on the main thread.
        requestDisposable = ApiServiceFactory
                .getServerService()
                .requestLiveStart(UUID.randomUUID().toString(), System.currentTimeMillis())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onLiveStartSuccess, this::onLiveStartError);

    }

    private void showLiveStartGuide() {
        com.app.hubert.guide.core.Builder builder = com.app.hubert.guide.NewbieGuide.with(this);
        builder.setLabel("start_live");
        builder.setShowCounts(1);
        builder.alwaysShow(true);
        com.app.hubert.guide.model.GuidePage component = com.app.hubert.guide.model.GuidePage.newInstance();

        // Highlights the start-live button as a rounded rectangle and overlays the guide layout on
        // top.
        component.addHighLight(binding.liveStartView, HighLight.Shape.ROUND_RECTANGLE, 5,
                SystemUtils.dpToPx(10), null);
        component.setLayoutRes(R.layout.layout_guide_anchor_start_live);
        builder.addGuidePage(component);

        builder.setOnGuideChangedListener(new com.app.hubert.guide.listener.OnGuideChangedListener() {
            @Override
            public void onRemoved(com.app.hubert.guide.core.Controller controller) {
                // After the guide is removed, a string event is posted and, when the host is
                // HomeActivity, the next guide step is triggered there.
                EventBus.getDefault().post("EVENT_SHOW_LIVE_START");

                FragmentActivity activity = getActivity();
                if (activity instanceof HomeActivity) {
                    HomeActivity homeActivity = (HomeActivity) activity;
                    homeActivity.onGuideEvent("EVENT_GUIDE_QUICK_CALL");
                }
            }

            @Override
            public void onShowed(com.app.hubert.guide.core.Controller controller) {

            }
        });

        builder.show();
    }

    /**
     * Parses the bundled nation_heard_bean asset as JSON; any failure while opening, reading or
     * parsing is caught and yields an empty list.
     */
    private List<NationListResponse.Nation> loadNationBeans() {
        List<NationListResponse.Nation> nationBeans = new ArrayList<>();
        try {
            NationListResponse result = GsonUtils.fromJson(FileUtils
                            .readStream(activity.getAssets()
                                    .open("nation_heard_bean")),
                    NationListResponse.class);
            nationBeans = result.getResult();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return nationBeans;
    }

    private void initNationList() {
        final LevelBadgeAdapter adapter = new LevelBadgeAdapter();
        CustomLinearLayoutManager layoutManager = new CustomLinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        binding.nationList.setLayoutManager(layoutManager);
        binding.nationList.setAdapter(adapter);
        // The same asset is parsed again in onNationSelected, whose position lookup relies on this
        // list having the same order.
        adapter.setNewData(loadNationBeans());

        // Map the device country to a nation channel
        String oldCountry = CountryUtils.getCountryWithFallback(SocialApplication.getContext()).toUpperCase();
        if (arabCountryCodes.contains(oldCountry)) {
            this.nationCode = "ARABIC";
        } else {
            switch (oldCountry) {
                case "IN":
                    this.nationCode = "IN";
                    break;
                case "PK":
                    this.nationCode = "PK";
                    break;
                case "ID":
                    this.nationCode = "ID";
                    break;
                case "US":
                    this.nationCode = "US";
                    break;
                case "TR":
                    this.nationCode = "TR";
                    break;
                case "MY":
                    this.nationCode = "MY";
                    break;
                default:
                    this.nationCode = "GLOBAL";
                    break;
            }
        }
        LogUtils.log("nation", "nation-old-" + oldCountry + "-nation-name-" + this.nationCode);

        // The code is stored before the adapter highlights it, so readers of AppSettings see the
        // same channel the list shows.
        AppSettings.getInstance().setNationCode(this.nationCode);
        adapter.setSelectedChannel(nationCode);
        adapter.notifyDataSetChanged();
        adapter.setOnItemClickListener((baseAdapter, view, position) ->
                onNationSelected(adapter, baseAdapter, view, position));
    }

    private void onNationSelected(LevelBadgeAdapter adapter, BaseQuickAdapter baseAdapter, View view,
                                      int position) {
        // Parses the asset again on each tap and takes the nation name at the tapped position.
        this.nationCode = loadNationBeans().get(position).getNationName();
        AppSettings.getInstance().setNationCode(this.nationCode);

        // Posted after the new code is saved, so a subscriber that reads AppSettings gets the new
        // value.
        EventBus.getDefault().post("EVENT_NATION_CODE");

        adapter.setSelectedChannel(this.nationCode);
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void initView(View view) {
        binding.rankView.setOnClickListener(this::onRankClick);
        binding.liveStartView.setOnClickListener(this::onLiveStartClick);
        // The start-live button shows only when the stored start value is non-zero.
        if (AppSettings.getInstance().getLiveVideoAnchorStart() == 0L) {
            binding.liveStartView.setVisibility(View.GONE);
        } else {
            binding.liveStartView.setVisibility(View.VISIBLE);
        }

        // Titles are localized before the tab entities are built from them.
        this.tabTitles[0] = getString(R.string.title_online);
        this.tabTitles[1] = getString(R.string.epigraph_bonus);
        this.tabTitles[2] = getString(R.string.title_active);

        for (String tabTitle : this.tabTitles) {
            tabEntities.add(new TabEntity(tabTitle));
        }

        // The order here must match tabTitles so that each page gets its own title.
        tabFragments.add(OnlineBannerFragment.newInstance());
        tabFragments.add(BannerFragment.newInstance());
        tabFragments.add(AnchorBannerFragment.newInstance());

        binding.viewPager.setAdapter(new MyPagerAdapter(getChildFragmentManager()));
        // Swiping the pager moves the tab strip; the tab listener below does the reverse.
        binding.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                binding.tabLayout.setCurrentTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        binding.viewPager.setCurrentItem(0);

        initNationList();
        binding.tabLayout.setViewPager(binding.viewPager);
        binding.tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                binding.viewPager.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });

        // Adds an icon to the second tab, the bonus page.
        binding.tabLayout.showIcon(1,
                R.drawable.new_home_back, 20, 16, ViewGroup.LayoutParams.WRAP_CONTENT, 10);

        // The guide is considered only when the fragment was constructed with autoStartLive and
        // the home guide flag is set. The flag is cleared either way, so this runs once until the
        // flag is set again, and the guide itself appears only while isShowGuid is false.
        if (this.autoStartLive && AppSettings.getInstance().isShowGuidHome()) {
            if (!AppSettings.getInstance().isShowGuid()) {
                showLiveStartGuide();
            }

            AppSettings.getInstance().setShowGuidHome(false);
        }
    }

    /**
     * Serves tabFragments and tabTitles by index, so both must have the same length and order.
     */
    private class MyPagerAdapter extends FragmentPagerAdapter {

        MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return tabFragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            return tabFragments.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabTitles[position];
        }

    }
}
