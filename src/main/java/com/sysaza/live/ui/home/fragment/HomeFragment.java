/*
 * Shows a paged feed with one page per country, built from a cached country list, and keeps the
 * VIP, boost and nearby header buttons in step with the cached user info. setupTabs builds the
 * tabs, child fragments and pager from AppSettings when the cache has countries; when it is empty
 * it calls loadCountryList, whose success handler stores the list and calls setupTabs again.
 * currentPage is shared state. Selecting an open country updates it, selecting a closed one snaps
 * the pager back to it, and the country picker writes it and applies it on dismiss. onVisible and
 * onInvisible pass visibility to the current page's feed fragment, and onVisible retries setup
 * when no pages exist and no request is pending.
 */
package com.sysaza.live.ui.home.fragment;

import android.animation.ValueAnimator;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.listener.CustomTabEntity;
import com.teltevel.stats.tracking.EventReporter;
import com.sysaza.live.R;
import com.sysaza.live.SocialApplication;
import com.sysaza.live.base.BaseFragment;
import com.sysaza.live.cache.AppSettings;
import com.sysaza.live.cache2.ResourceLookup;
import com.sysaza.live.cache2.NewUserVipPopup;
import com.sysaza.live.databinding.HomeFragmentBinding;
import com.sysaza.live.network.ApiServiceFactory;
import com.sysaza.live.response.BaseResponse;
import com.sysaza.live.response.CountryResponse;
import com.sysaza.live.tracking.AppsFlyerTracker;
import com.sysaza.live.ui.boost.BoostActivity;
import com.sysaza.live.ui.boost.BoostCancelActivity;
import com.sysaza.live.ui.home.activity.LocationHomeActivity;
import com.sysaza.live.ui.levelup.CountryDialogFragment;
import com.sysaza.live.ui.message.TabEntity;
import com.sysaza.live.ui.subscription.SubscriptionActivity;
import com.sysaza.live.ui.wallets.WalletsActivity;
import com.sysaza.live.utils.RxUtils;
import com.sysaza.live.utils.StatsTracker;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicBoolean;

public class HomeFragment extends BaseFragment<HomeFragmentBinding> {

    /**
     * Pending country-list request; onVisible retries setup only when this is null or disposed,
     * and onDestroy disposes it.
     */
    private Disposable countryRequest;
    // top tabs
    private ArrayList<CustomTabEntity> tabTitleItems = new ArrayList<>();
    /**
     * Titles in the same order as tabTitleItems and tabFragments, read by
     * PagerAdapter.getPageTitle by position.
     */
    private String[] tabTitles;

    // fragment
    private ArrayList<Fragment> tabFragments = new ArrayList<>();
    /**
     * Index of the last page the user was allowed to stay on; onPageSelected reverts to it when a
     * closed country is chosen.
     */
    private int currentPage = 0;
    /**
     * One looping animator for the VIP button, replaced each time startScaleAnimation runs.
     */
    private ValueAnimator scaleAnimator;

    private void loadCountryList() {
        // Each request carries a fresh random UUID and the current time; the network call runs on
        // the io scheduler and both handlers run on the main thread, so they may touch views.
        countryRequest = ApiServiceFactory.getServerService().
                getCountryList(UUID.randomUUID().toString(), System.currentTimeMillis()).
                subscribeOn(io.reactivex.schedulers.Schedulers.io()).
                observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).
                subscribe(this::handleCountryResponse, this::handleCountryError);
    }

    /**
     * Update the current page selection from the country picker listener.
     */
    private void updateCurrentPage(AtomicBoolean changed, int newPage) {
        // Only a real change sets the flag, so picking the page already shown leaves it false and
        // dismissing the picker does nothing.
        if (currentPage != newPage) {
            changed.set(true);
        }
        currentPage = newPage;
    }

    /**
     * Restore the view pager to the pending page after the picker is dismissed.
     */
    private void restorePendingPage(AtomicBoolean changed, DialogInterface dialog) {
        // Setting the item fires onPageSelected, so a closed country picked here is still sent
        // back to the subscription screen.
        if (changed.get()) {
            binding.viewPager.setCurrentItem(currentPage);
        }
    }

    private void handleCountryResponse(BaseResponse response) throws Exception {
        // A null or empty list leaves the cache unchanged and builds no tabs.
        ArrayList<CountryResponse> countryList = (ArrayList<CountryResponse>) response.getData();
        if (countryList != null && countryList.size() > 0) {
            AppSettings.getInstance().setCountryList(countryList);
            setupTabs();
        }
    }

    private void handleCountryError(Throwable t) throws Exception {
        // Disposing after a failure marks the request finished, which lets onVisible's check call
        // setupTabs again.
        RxUtils.dispose(countryRequest);
    }

    private void applyScaleAnimation(ValueAnimator animation) {
        // Each 500 ms cycle runs the scale from 1.0 up to 1.2 and back to 1.0.
        float scale = (float) animation.getAnimatedValue();
        binding.vipButton.setScaleX(scale);
        binding.vipButton.setScaleY(scale);
    }

    private void startScaleAnimation() {
        // onVisible calls this every time, so the old animator is cancelled first to keep only one
        // running.
        if (scaleAnimator != null) {
            scaleAnimator.cancel();
        }
        scaleAnimator = ValueAnimator.ofFloat(1.0f, 1.2f, 1.0f);
        scaleAnimator.addUpdateListener(this::applyScaleAnimation);
        scaleAnimator.setRepeatCount(ValueAnimator.INFINITE);
        scaleAnimator.setRepeatMode(ValueAnimator.RESTART);
        scaleAnimator.setDuration(500);
        scaleAnimator.start();
    }

    private void updateVipButtonIcon() {
        if (AppSettings.getInstance().getUserInfo().getBoostStatus() == 0) {
            binding.boostButton.setImageResource(R.drawable.ic_live_boost_blue);
        } else {
            binding.boostButton.setImageResource(R.drawable.ic_live_boost_on);
        }
    }

    private void updateVipButtonState() {
        // Both branches show the VIP button and start the pulse. They differ in nearby-button
        // visibility and background, and only the second reports a show event.
        if (AppSettings.getInstance().getUserInfo().getType() != 3 && AppSettings.getInstance().getUserInfo().getType() != 5
                && AppSettings.getInstance().getUserInfo().getMembership() == 1) {
            binding.nearbyButton.setVisibility(View.VISIBLE);
            binding.vipButton.setVisibility(View.VISIBLE);

            binding.vipButton.setBackgroundResource(R.drawable.ic_vip_gems_blue);
            startScaleAnimation();
        } else {
            binding.nearbyButton.setVisibility(View.GONE);
            binding.vipButton.setVisibility(View.VISIBLE);

            binding.vipButton.setBackgroundResource(R.drawable.ic_vip_purchase_blue);
            MobclickAgent.onEvent(SocialApplication.getContext(), "Hot_vip_button_show");
            startScaleAnimation();
        }

    }

    private void setupTabs() {
        ArrayList<CountryResponse> countryList = AppSettings.getInstance().getCountryList();
        if (countryList != null && countryList.size() > 0) {
            for (int i = 0; i < countryList.size(); i++) {
                CountryResponse countryResponse = countryList.get(i);

                // Prefers the localized region name and falls back to the English name when the
                // lookup returns empty.
                String name = ResourceLookup.resolveRegion(countryResponse.getCountryCode());
                if (TextUtils.isEmpty(name)) {
                    name = countryResponse.getEnglishName();
                }
                tabTitleItems.add(new TabEntity(name));
                // The second argument is true only for index 0.
                tabFragments.add(CountryFeedFragment.newInstance(countryResponse.getCountryId(), i == 0, countryResponse.getOpen()));
            }

            if (tabTitleItems.size() > 0) {
                tabTitles = new String[tabTitleItems.size()];
                for (int i = 0; i < tabTitleItems.size(); i++) {
                    CustomTabEntity item = tabTitleItems.get(i);
                    tabTitles[i] = item.getTabTitle();
                }
            }

            PagerAdapter mAdapter = new PagerAdapter(getChildFragmentManager());
            mAdapter.setFragments(tabFragments);
            binding.viewPager.setAdapter(mAdapter);
            // A limit equal to the page count keeps every feed fragment alive, so switching tabs
            // does not recreate them.
            binding.viewPager.setOffscreenPageLimit(tabFragments.size());

            // The tab strip is bound after the adapter is set so it can read the page count and
            // titles.
            binding.tabLayout.setViewPager(binding.viewPager);
            binding.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int i, float v, int i1) {

                }

                @Override
                public void onPageSelected(int i) {
                    try {
                        // Page index i matches the cached list index because the tabs were built
                        // in list order.
                        CountryResponse item = AppSettings.getInstance().getCountryList().get(i);
                        if (!item.getOpen()) {
                            // Example: on page 0, swiping to closed page 2 puts the pager back on
                            // 0, leaves currentPage at 0, and opens the subscription screen 100 ms
                            // later.
                            binding.viewPager.setCurrentItem(currentPage);
                            binding.viewPager.postDelayed(() -> SubscriptionActivity.startWithPosition(SocialApplication.getContext(), 2), 100);
                        } else {
                            currentPage = i;
                        }
                    } catch (Exception e) {
                        // Errors here, such as an index outside the cached list, are printed and
                        // the selection is left as it is.
                        e.printStackTrace();
                    }
                }

                @Override
                public void onPageScrollStateChanged(int i) {

                }
            });
        } else {
            // With an empty cache, the tabs are built later by handleCountryResponse after the
            // fetch succeeds.
            loadCountryList();
        }
    }

    private void onBoostClick(View button) {
        MobclickAgent.onEvent(SocialApplication.getContext(), "boost_menu");
        // Status 1 opens the cancel screen and any other value opens the boost screen.
        if (AppSettings.getInstance().getUserInfo().getBoostStatus() == 1) {
            BoostCancelActivity.start(SocialApplication.getContext());
        } else {
            BoostActivity.start(SocialApplication.getContext());
        }
    }

    private void onNearbyClick(View button) {
        MobclickAgent.onEvent(SocialApplication.getContext(), "hot_nearby_click");
        LocationHomeActivity.launch(activity);
    }

    private void showPageSelectDialog(View button) {
        // Both picker listeners share this flag, so the dismiss step knows whether a pick changed
        // the page.
        final AtomicBoolean changed = new AtomicBoolean(false);
        CountryDialogFragment selectDialog = CountryDialogFragment.newInstance(getChildFragmentManager(), currentPage);
        selectDialog.setListener(page -> updateCurrentPage(changed, page));
        selectDialog.setOnDismissListener(dialog -> restorePendingPage(changed, dialog));
        selectDialog.withCountry();
    }

    @Override
    protected void onFirstCreated() {
        super.onFirstCreated();
    }

    @Override
    protected void initView(View view) {
        binding.countryButton.setOnClickListener(this::showPageSelectDialog);
        binding.boostButton.setOnClickListener(this::onBoostClick);
        binding.nearbyButton.setOnClickListener(this::onNearbyClick);
        updateVipButtonIcon();
        // The first background depends on membership alone; updateVipButtonState, called
        // afterwards, may replace it.
        if (AppSettings.getInstance().getUserInfo().getMembership() != 1) {
            EventReporter.getInstance().sendEvent("Hot_vip_button_show");
            binding.vipButton.setBackgroundResource(R.drawable.ic_vip_purchase_blue);
        } else {
            MobclickAgent.onEvent(SocialApplication.getContext(), "hot_gems_show");
            AppsFlyerTracker.getInstance().logSimpleEvent("hot_gems_show");
            binding.vipButton.setBackgroundResource(R.drawable.ic_vip_gems_blue);
        }
        binding.vipButton.setOnClickListener(v -> {
            // Membership is read at click time, so the button follows changes made after the view
            // was built.
            if (AppSettings.getInstance().getUserInfo().getMembership() != 1) {
                AppSettings.getInstance().setLastClickVipPosition(6);
                StatsTracker.getInstance().logEvent("vip_hot_button");
                SubscriptionActivity.start(SocialApplication.getContext());
                MobclickAgent.onEvent(SocialApplication.getContext(), "vip_popup_show");
                MobclickAgent.onEvent(SocialApplication.getContext(), "vip_discovery_enter");
                EventReporter.getInstance().sendEvent("Hot_vip_button_click");
            } else {
                WalletsActivity.startWithType(SocialApplication.getContext(), false);
                MobclickAgent.onEvent(SocialApplication.getContext(), "hot_gems_click");
                AppsFlyerTracker.getInstance().logSimpleEvent("hot_gems_click");
                EventReporter.getInstance().sendEvent("hot_gems_click");
                StatsTracker.getInstance().logEvent("gems_hot_vip_click");
            }
        });
        updateVipButtonState();
        // Tabs are set up last, after every header button has its listener and state.
        setupTabs();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.home_fragment;
    }

    @Override
    protected void onInvisible() {
        super.onInvisible();
        // getCurrentItem indexes tabFragments directly, so the pager must not have more pages than
        // this list.
        if (binding != null && !tabFragments.isEmpty()) {
            Fragment fragment = tabFragments.get(binding.viewPager.getCurrentItem());
            if (fragment instanceof CountryFeedFragment) {
                ((CountryFeedFragment) fragment).onVisibilityChanged(false);
            }
        }
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        updateVipButtonIcon();
        updateVipButtonState();
        NewUserVipPopup.getInstance().show();
        // Retrying only when no request is live avoids starting a second fetch while one is in
        // flight.
        if (binding != null && tabFragments.isEmpty() && (countryRequest == null || countryRequest.isDisposed())) {
            setupTabs();
        }
        if (binding != null && !tabFragments.isEmpty()) {
            Fragment fragment = tabFragments.get(binding.viewPager.getCurrentItem());
            if (fragment instanceof CountryFeedFragment) {
                ((CountryFeedFragment) fragment).onVisibilityChanged(true);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The animator repeats forever, so it is cancelled here along with the pending request.
        RxUtils.dispose(countryRequest);
        if (scaleAnimator != null) {
            scaleAnimator.cancel();
        }
    }

    @Override
    public void onMessageEvent(String tag) {
        super.onMessageEvent(tag);
    }


    @Override
    public void onResume() {
        super.onResume();
        // Only the boost icon is refreshed here; onVisible also refreshes the VIP button state.
        updateVipButtonIcon();
    }

    /**
     * Holds the same list object passed to setFragments, so setFragments must run before the pager
     * asks for a count.
     */
    private class PagerAdapter extends FragmentPagerAdapter {
        private ArrayList<Fragment> mFragments;

        public PagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Assumes tabTitles has one entry per fragment, which setupTabs ensures by building
            // both from the same loop.
            return tabTitles[position];
        }

        public void setFragments(ArrayList<Fragment> fragments) {
            mFragments = fragments;
        }
    }

}
