/*
 * Builds the gem purchase page: a tab strip and a pager with one GemPayFragment per payment
 * channel. Channel configs come from InBuyProductCache first, then from the presenter through
 * showPaymentInfo. Every fresh result is cached. Pages are built from a fresh result only when the
 * cache supplied none, so a cached list suppresses a rebuild from the server for this view. The
 * loading and purchase callbacks of ProductView have empty bodies.
 */
package com.sysaza.live.ui.wallets;

import android.content.Context;
import android.graphics.Paint;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.sysaza.live.R;
import com.sysaza.live.SocialApplication;
import com.sysaza.live.base.BaseMvpFragment;
import com.sysaza.live.cache.AppSettings;
import com.sysaza.live.cache.InBuyProductCache;
import com.sysaza.live.databinding.FragmentWalletsGemBinding;
import com.sysaza.live.response.BaseResponse;
import com.sysaza.live.response.PaymentConfigResponse;
import com.sysaza.live.ui.visibility.ViewVisibilityHelper;
import com.sysaza.live.ui.order.OrderRecordsActivity;
import com.sysaza.live.ui.pay.PayTabHelper;
import com.sysaza.live.ui.pay.fragment.GemPayFragment;
import com.sysaza.live.ui.pay.contract.ProductPresenter;
import com.sysaza.live.ui.pay.contract.ProductView;
import com.sysaza.live.ui.pay.order.PaymentConfigPresenter;
import com.sysaza.live.widget.tab.CustomBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class WalletsGemFragment extends BaseMvpFragment<FragmentWalletsGemBinding, ProductPresenter, ProductView> implements ProductView {

    /**
     * One entry per built page, in the same order as the pager's fragments. getPageTitle and the
     * tab strip read it.
     */
    private List<CustomBean> tabTitles;
    /**
     * Set only when the cache produced pages. showPaymentInfo then just refreshes the cache.
     */
    private boolean hasInitialData;

    @Override
    protected ProductPresenter createPresenter() {
        return new PaymentConfigPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_wallets_gem;
    }

    @Override
    protected void onFirstCreated() {
        super.onFirstCreated();
    }

    @Override
    protected void initView(View view) {
        // Underlines the order-records label. Tapping it opens the order history with the
        // application context.
        binding.orderRecordsButton.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        binding.orderRecordsButton.getPaint().setAntiAlias(true);
        binding.orderRecordsButton.setOnClickListener(v -> OrderRecordsActivity.start(SocialApplication.getContext()));

        presenter.selectChannel(1);

        //Use the cached data first
        ArrayList<PaymentConfigResponse.PaymentConfig> configCache = InBuyProductCache.getInstance().getCache();

        if (null != configCache && configCache.size() > 0) {
            hasInitialData = true;
            buildPages(configCache);
        }
    }

    @Override
    public Context getViewContext() {
        return activity;
    }

    /**
     * The order-records button's visibility is re-evaluated each time this page becomes visible.
     */
    @Override
    protected void onVisible() {
        super.onVisible();
        ViewVisibilityHelper.updateVisibility(binding.orderRecordsButton);
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void onPurchaseSuccess() {

    }

    @Override
    public void onPurchaseFailed() {

    }

    @Override
    public void showPaymentInfo(BaseResponse<PaymentConfigResponse> result) {
        // A null response or a missing config list is ignored, leaving the cache and pages as they
        // were.
        if (result == null || result.getData().getConfigs() == null) {
            return;
        }

        //Store the payment information in the cache first
        InBuyProductCache.getInstance().saveCache(result.getData().getConfigs());
        //If there is no data yet at this time, update the page
        if (!hasInitialData) {
            buildPages(result.getData().getConfigs());
        }
    }

    /**
     * An empty list returns before tabTitles is replaced. Two kinds of channel are skipped:
     * interface type 1 whose channel type, as a string, is not in the pay SDK set, and channel
     * type 10. Example: types 1, 10 and 3, with both 1 and 3 in the SDK set, give two pages, for 1
     * and 3.
     */
    private void buildPages(ArrayList<PaymentConfigResponse.PaymentConfig> configs) {

        if (configs.size() == 0) {
            return;
        }

        tabTitles = new ArrayList<>();
        ArrayList<Fragment> fragments = new ArrayList<>();
        Set<String> paySdkList = AppSettings.getInstance().getPaySdkList();

        for (int i = 0; i < configs.size(); i++) {
            PaymentConfigResponse.PaymentConfig paymentConfig = configs.get(i);

            // Channels of interface type 1 are shown only when their SDK is available
            if (paymentConfig.getInterfaceType() == 1 && !paySdkList.contains(String.valueOf(paymentConfig.getChannelType()))) {
                continue;
            }

            if ( paymentConfig.getChannelType() == 10) {
                continue;
            }

            String childTypeName = paymentConfig.getChannelName();
            // Each page gets the fixed source "gems_me_wallet" along with the channel type, name
            // and browser type.
            fragments.add(GemPayFragment.newInstance(paymentConfig.getChannelType(), childTypeName, "gems_me_wallet", paymentConfig.getBrowserType()));
            CustomBean customBean = new CustomBean();
            customBean.setChannelName(childTypeName);
            customBean.setIconUrl(paymentConfig.getChannelIcon());
            customBean.setSelectColor(paymentConfig.getBackgroundColor());
            customBean.setChannelChildType(paymentConfig.getSubChannelType());
            tabTitles.add(customBean);
        }

        // The view-all button appears only with more than five pages. Its click sets an index one
        // past the end, which ViewPager clamps to the last page, and then hides the button.
        if (fragments.size() > 5) {
            binding.viewAllButton.setVisibility(View.VISIBLE);
            binding.viewAllButton.setOnClickListener(v -> onShowMoreClick(fragments, v));
        }

        PayPagerAdapter adapter = new PayPagerAdapter(getChildFragmentManager());
        adapter.setFragments(fragments);
        // An offscreen limit equal to the page count keeps every channel page alive.
        binding.viewPager.setOffscreenPageLimit(fragments.size());
        binding.viewPager.setAdapter(adapter);
        binding.viewPager.setCurrentItem(0);
        PayTabHelper.setupTabs(binding.tabLayout, tabTitles);
        binding.tabLayout.setViewPager(binding.viewPager);
    }

    private void onShowMoreClick(ArrayList<Fragment> fragments, View v) {
        binding.viewPager.setCurrentItem(fragments.size());
        binding.viewAllButton.setVisibility(View.INVISIBLE);
    }

    /**
     * Serves the fragment list built in buildPages. setFragments must be called before the adapter
     * is attached, because getCount reads the list directly. Titles come from the outer tabTitles,
     * which is index-aligned with the fragments.
     */
    private class PayPagerAdapter extends FragmentPagerAdapter {

        private ArrayList<Fragment> mFragments;

        public PayPagerAdapter(FragmentManager fm) {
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
            CustomBean bean = tabTitles.get(position);
            return bean.getChannelName();
        }

        public void setFragments(ArrayList<Fragment> mFragments) {
            this.mFragments = mFragments;
        }
    }
}
