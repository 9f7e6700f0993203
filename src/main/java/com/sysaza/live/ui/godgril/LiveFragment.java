/*
 * Builds a screen of per-country live lists by asking the server for the countries, then creating
 * one NationLiveFragment page and one tab title per country. A ViewPager and a sliding tab bar are
 * linked to show them. A loading dialog covers the request, and every response path dismisses it,
 * releases the subscription and shows either the content layout or the empty layout. The refresh
 * button detaches the old adapter, clears the parallel lists and repeats the request. Each new
 * pager adapter gets a fresh block of item ids, so the pager creates new page fragments instead of
 * reusing ones from the previous load.
 */
package com.sysaza.live.ui.godgril;

import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.sysaza.live.R;
import com.sysaza.live.SocialApplication;
import com.sysaza.live.base.BaseFragment;
import com.sysaza.live.base.guard.CommonUtils;
import com.sysaza.live.databinding.LiveTabBindingBase;
import com.sysaza.live.network.ApiServiceFactory;
import com.sysaza.live.response.BaseResponse;
import com.sysaza.live.response.CountryInfo;
import com.sysaza.live.cache2.ResourceLookup;
import com.sysaza.live.ui.message.TabEntity;
import com.sysaza.live.utils.RxUtils;
import com.sysaza.live.widget.LoadingDialogFragment;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class LiveFragment extends BaseFragment<LiveTabBindingBase> {
    /**
     * Kept index-aligned with countries: entry i is the page for the country titled
     * countries.get(i).
     */
    private ArrayList<Fragment> fragments = new ArrayList<>();
    private String[] tabTitles = {"Online", "Active", "Online", "Active", "Online", "Active", "Active", "Active", "Active",
            "Active"};
    private ArrayList<CustomTabEntity> tabEntities = new ArrayList<>();
    private Disposable countryDisposable;
    /**
     * Incremented each time a pager adapter is built; its value becomes the upper 32 bits of that
     * adapter's item ids.
     */
    private int pagerGeneration;
    private LoadingDialogFragment loadingDialog;

    /**
     * Tab titles, one per page, also sent as the "country" analytics value when a tab is tapped.
     */
    private List<String> countries = new ArrayList<>();


    @Override
    protected int getLayoutId() {
        return R.layout.live_fragment;
    }

    @Override
    protected void initView(View view) {
        binding.refreshButton.setOnClickListener(this::onRefresh);
        requestCountries();
    }

    @Override
    protected void onVisible() {
        super.onVisible();

    }

    private void requestCountries() {
        // The dialog is created once and reused; while it is showing, a request is already in
        // flight, so a second call returns without starting another.
        if (loadingDialog == null) {
            loadingDialog = LoadingDialogFragment.newInstance(getChildFragmentManager());
        }
        if (loadingDialog.isShowing()) {
            return;
        }
        loadingDialog.showAsDialog();
        countryDisposable = ApiServiceFactory.getServerService()
                .requestLiveCountry(UUID.randomUUID().toString(), System.currentTimeMillis())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> handleCountryResponse(response), throwable -> handleCountryError(throwable));
    }

    private void handleCountryError(Throwable throwable) throws Exception {
        binding.contentLayout.setVisibility(View.GONE);
        binding.emptyLayout.setVisibility(View.VISIBLE);
        loadingDialog.dismissAllowingStateLoss();
        throwable.printStackTrace();
        RxUtils.dispose(countryDisposable);
    }

    private void handleCountryResponse(BaseResponse<ArrayList<CountryInfo>> response) throws Exception {
        if (CommonUtils.isNotNull(response)) {
            if (response.getStatus() == 200) {
                // A status of 200 with at least one country is the only case that shows content; a
                // null response, another status or an empty list all fall back to the empty
                // layout.
                if (response.getData() != null && response.getData().size() > 0) {
                    binding.contentLayout.setVisibility(View.VISIBLE);
                    binding.emptyLayout.setVisibility(View.GONE);
                    ArrayList<CountryInfo> countries = response.getData();
                    for (CountryInfo countryInfo : countries) {
                        String fullName = ResourceLookup.resolveRegion(countryInfo.getCountryCode());
                        // The title is the resolved full region name when one exists, otherwise
                        // the name sent by the server.
                        if (TextUtils.isEmpty(fullName)) {
                            tabEntities.add(new TabEntity(countryInfo.getCountryName()));
                            this.countries.add(countryInfo.getCountryName());
                        } else {
                            tabEntities.add(new TabEntity(countryInfo.getCountryName()));
                            this.countries.add(fullName);
                        }
                        fragments.add(NationLiveFragment.newInstance(countryInfo.getCountryCode()));
                    }
                    // setupViewPager is reached only with at least one page, which getTitleView(0)
                    // below relies on.
                    setupViewPager();
                } else {
                    binding.contentLayout.setVisibility(View.GONE);
                    binding.emptyLayout.setVisibility(View.VISIBLE);
                }
            } else {
                binding.contentLayout.setVisibility(View.GONE);
                binding.emptyLayout.setVisibility(View.VISIBLE);
            }
        } else {
            binding.contentLayout.setVisibility(View.GONE);
            binding.emptyLayout.setVisibility(View.VISIBLE);
        }
        loadingDialog.dismissAllowingStateLoss();
        RxUtils.dispose(countryDisposable);
    }

    private void setupViewPager() {
        binding.viewPager.setAdapter(new MyPagerAdapter(getChildFragmentManager()));
        // setupViewPager runs again after each refresh, so old listeners are removed first to
        // avoid stacking duplicate handlers.
        binding.viewPager.clearOnPageChangeListeners();
        binding.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                MobclickAgent.onEvent(SocialApplication.getInstance(), "live_list_slide");
                // The pager and tab bar update each other in both directions: swiping selects the
                // tab, and tapping a tab moves the pager.
                binding.tabLayout.setCurrentTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        binding.viewPager.setCurrentItem(0);
        String[] totleTitle = countries.toArray(new String[countries.size()]);
        binding.tabLayout.setViewPager(binding.viewPager, totleTitle);
        binding.tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                binding.viewPager.setCurrentItem(position);
                Map<String, String> map = new HashMap<>();
                map.put("country", countries.get(position));
                MobclickAgent.onEvent(activity, "live_feed_tab_click", map);
            }

            @Override
            public void onTabReselect(int position) {
            }
        });
        binding.tabLayout.getTitleView(0).getPaint().setFakeBoldText(true);
    }


    private class MyPagerAdapter extends FragmentPagerAdapter {
        /**
         * FragmentPagerAdapter finds existing page fragments by item id, so distinct ids per
         * adapter force new pages after a refresh. Example: the first adapter gives 0, 1, 2; the
         * next gives 4294967296, 4294967297, 4294967298.
         */
        private final long idBase = (long) pagerGeneration++ << 32;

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

        @Override
        public long getItemId(int position) {
            return idBase + position;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabTitles[position];
        }
    }

    private void onRefresh(View view) {
        // Emptied before the new request so the response does not append pages to the old ones.
        // The pager lets go of the old pages first, so no layout reads the emptied list.
        binding.viewPager.setAdapter(null);
        tabEntities.clear();
        fragments.clear();
        countries.clear();
        requestCountries();
    }

}
