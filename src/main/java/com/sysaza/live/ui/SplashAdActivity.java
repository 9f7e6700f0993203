/*
 * Countdown screen that may show a native splash ad before opening home. initData starts a
 * five-step countdown. For a user with a token and without the ad-free flag, it loads a native ad
 * now or once the ad manager reports it is initialized. Both the countdown and the skip button
 * lead to goHome, which navigates only once. A loaded ad replaces the previous one in adLayout, is
 * destroyed instead of shown once finish has been called, and is released in onDestroy.
 */
package com.sysaza.live.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.nativeAds.MaxNativeAdListener;
import com.applovin.mediation.nativeAds.MaxNativeAdLoader;
import com.applovin.mediation.nativeAds.MaxNativeAdView;
import com.applovin.mediation.nativeAds.MaxNativeAdViewBinder;
import com.sysaza.live.R;
import com.sysaza.live.ads.AdLimitLayout;
import com.sysaza.live.ads.AdManager2;
import com.sysaza.live.ads.AdRevenueReporter;
import com.sysaza.live.ads.AdLogger;
import com.sysaza.live.ads.AdUnitIds;
import com.sysaza.live.base.BaseActivity;
import com.sysaza.live.cache.AppSettings;
import com.sysaza.live.ui.home.activity.HomeActivity;
import com.umeng.analytics.MobclickAgent;

public class SplashAdActivity extends BaseActivity {

    private MaxNativeAdLoader nativeAdLoader;
    private MaxAd nativeAd;
    private MaxNativeAdView nativeAdView;
    /**
     * Seconds left on the label, decremented once per handler tick.
     */
    private int countdown = 5;
    /**
     * Set by the first goHome, so skip and the countdown cannot both start HomeActivity.
     */
    private boolean navigated;
    private TextView timeView;
    private AdLimitLayout adLayout;
    /**
     * Set by finish. Late ad loads check it and destroy the ad instead of adding it to a closing
     * screen.
     */
    private boolean finishing;

    @SuppressLint("HandlerLeak")
    private Handler countdownHandler = new Handler() {
        public void handleMessage(Message msg) {
            countdown--;
            timeView.setText(countdown + "s");
            if (countdown > 0) {
                countdownHandler.sendEmptyMessageDelayed(0, 1200);
            } else {
                goHome();
            }
        }
    };

    private void goHome() {
        if (!navigated) {
            navigated = true;
            startActivity(new Intent(SplashAdActivity.this, HomeActivity.class)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    .putExtra("content", getIntent().getStringExtra("content")));
            finish();
        }
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected boolean isImSyncEnabled() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_splash_ad;
    }

    private void initNativeAdLoader() {
        // Created on the first loadAd and reused afterwards. Each revenue event is passed to the
        // revenue reporter.
        nativeAdLoader = new MaxNativeAdLoader(AdUnitIds.nativeSplashUnitId, this);
        nativeAdLoader.setRevenueListener(ad -> {
            AdRevenueReporter.getInstance().reportRevenue(ad);
        });
        nativeAdLoader.setNativeAdListener(new MaxNativeAdListener() {
            @Override
            public void onNativeAdClicked(MaxAd ad) {
                super.onNativeAdClicked(ad);
                AdLogger.debug("Max native splash onClick");
                // A click requests a fresh ad to replace the clicked one.
                loadAd();
            }

            @Override
            public void onNativeAdLoadFailed(String adUnitId, MaxError error) {
                super.onNativeAdLoadFailed(adUnitId, error);
                AdLogger.info("Max Native splash onNativeFail error: " + error);

            }

            @Override
            public void onNativeAdLoaded(@Nullable MaxNativeAdView nativeAdView, MaxAd ad) {
                super.onNativeAdLoaded(nativeAdView, ad);
                AdLogger.info("Max native splash onNativeLoad");
                // The previously held ad is destroyed before the new one replaces it, so at most
                // one loaded ad is held.
                if (nativeAd != null) {
                    nativeAdLoader.destroy(nativeAd);
                }
                nativeAd = ad;
                SplashAdActivity.this.nativeAdView = nativeAdView;
                if (nativeAd != null && nativeAdLoader != null) {
                    showNativeAd(nativeAdView, nativeAd);
                }
            }
        });
    }

    @Override
    protected void initData() {
        initStatusBar();
        timeView = findViewById(R.id.time);
        adLayout = findViewById(R.id.splash_ad_layout);
        findViewById(R.id.splash_skip).setOnClickListener(this::onSkipClick);
        // Ads are requested only with a non-empty token and an ad-free flag other than 1. The init
        // listener is keyed by this class's simple name and removed in onDestroy.
        if (!TextUtils.isEmpty(AppSettings.getInstance().getToken()) && AppSettings.getInstance().getUserInfo().getAdFreeFlag() != 1) {
            if (AdManager2.getInstance(this).isInitialized()) {
                loadAd();
            } else {
                AdManager2.getInstance(this).addInitListener(SplashAdActivity.class.getSimpleName(), this::onAdRequested);
            }
        }
        // The countdown starts whether or not an ad is requested or loads.
        timeView.setText(countdown + "s");
        countdownHandler.sendEmptyMessageDelayed(0, 1200);
    }

    private void onSkipClick(View view) {
        goHome();
    }

    private void onAdRequested() {
        MobclickAgent.onEvent(SplashAdActivity.this, "splash_ad_load_request");
        loadAd();
    }

    public void refresh() {
    }

    private void loadAd() {
        if (AdManager2.isAdEnabled()) {
            return;
        }
        if (nativeAdLoader == null) {
            initNativeAdLoader();
        }
        // The layout limits come from stored settings cast to int. The limit listener calls
        // loadAd, so the layout itself can trigger another ad load.
        adLayout.setLimitAction((int) AppSettings.getInstance().getAdNativeSplashWholeClickable());
        adLayout.setShowRate((int) AppSettings.getInstance().getAdNativeSplashRate());
        adLayout.setLimitListener(this::loadAd);
        MaxNativeAdViewBinder binder = new MaxNativeAdViewBinder.Builder(R.layout.ad_native_splash)
                .setTitleTextViewId(R.id.native_ad_title)
                .setBodyTextViewId(R.id.native_ad_body)
                .setAdvertiserTextViewId(R.id.native_ad_advertiser)
                .setIconImageViewId(R.id.native_ad_icon)
                .setMediaContentViewGroupId(R.id.native_ad_media)
                .setCallToActionButtonId(R.id.native_ad_cta)
                .build();
        // Every load inflates a new ad view from the binder and hands it to the loader, which
        // passes a view back in onNativeAdLoaded.
        MaxNativeAdView nativeAdView = new MaxNativeAdView(binder, this);
        nativeAdLoader.loadAd(nativeAdView);
    }

    private void showNativeAd(MaxNativeAdView nativeAdView, MaxAd nativeAd) {
        // Replaces whatever ad view was shown before.
        if (!finishing) {
            adLayout.removeAllViews();
            adLayout.addView(nativeAdView);
            adLayout.setVisibility(View.VISIBLE);
        } else {
            if (nativeAdLoader != null && nativeAd != null) {
                nativeAdLoader.destroy(nativeAd);
                this.nativeAd = null;
            }
        }
    }

    @Override
    public void finish() {
        // Set before super.finish so an ad arriving during teardown is destroyed rather than
        // shown.
        finishing = true;
        super.finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing pending ticks keeps goHome from running after destruction. The held ad and the
        // loader are then destroyed, and the loader reference is cleared.
        countdownHandler.removeCallbacksAndMessages(null);
        AdManager2.getInstance(this).removeInitListener(SplashAdActivity.class.getSimpleName());
        if (nativeAdLoader != null) {
            if (nativeAd != null) {
                nativeAdLoader.destroy(nativeAd);
            }
            nativeAdLoader.destroy();
            nativeAdLoader = null;
        }
    }

}
