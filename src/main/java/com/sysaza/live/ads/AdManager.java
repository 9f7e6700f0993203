/*
 * Drives AppLovin MAX interstitial and rewarded ads, keyed by placement id. init starts the SDK
 * and rolls the daily impression counters; the SDK callback then sets sdkInitialized and notifies
 * the registered init listeners. Until that happens, every load and show call returns early.
 * Interstitials are created lazily and cached per placement, while rewarded ads come from
 * MaxRewardedAd.getInstance and get a fresh listener on every resetAd call. Both kinds report load
 * results to the AdCallback registered for the placement and retry failed loads with a doubling
 * delay. On each revenue event they report the revenue and count the impression toward once-only
 * threshold events.
 */
package com.sysaza.live.ads;

import android.app.Activity;
import android.os.Handler;
import android.widget.Toast;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.applovin.mediation.ads.MaxRewardedAd;
import com.applovin.sdk.AppLovinMediationProvider;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;
import com.appsflyer.AppsFlyerLib;
import com.sysaza.live.R;
import com.sysaza.live.SocialApplication;
import com.sysaza.live.analytics.ThinkingTracker;
import com.sysaza.live.cache.UserPrefs;
import com.sysaza.live.utils.DateUtil;
import com.sysaza.live.utils.LogUtils;

import java.util.HashMap;
import java.util.Map;

public class AdManager implements AdProvider {
    private Activity activity;
    /**
     * Holds at most one init listener per ad unit id; adding another for the same id replaces the
     * earlier one.
     */
    private Map<String, AdProvider.InitListener> initListeners;
    /**
     * Holds one callback per placement id. The ad listeners look it up by the ad unit id the SDK
     * reports, so it is found only when that id matches the placement id used to register.
     */
    private Map<String, AdManager2.AdCallback> adListeners;
    private boolean sdkInitialized;
    private Map<String, MaxInterstitialAd> interstitialAds;
    /**
     * The no-argument Handler binds to the constructing thread's Looper, so the constructor must
     * run on a thread that has one, and retry reloads run on that thread.
     */
    private Handler handler;
    /**
     * Counts consecutive failed loads per placement; it goes back to 0 on success or once the
     * retry limit is reached.
     */
    private Map<String, Integer> rewardedRetryCounts;
    private Map<String, Integer> interstitialRetryCounts;
    private int maxRetryCount = 3;

    AdManager(Activity activity) {
        this.activity = activity;
        this.handler = new Handler();
        this.initListeners = new HashMap<>();
        this.adListeners = new HashMap<>();
        this.interstitialAds = new HashMap<>();
        this.rewardedRetryCounts = new HashMap<>();
        this.interstitialRetryCounts = new HashMap<>();
    }

    @Override
    public void init() {
        AppLovinSdk.getInstance(this.activity).getSettings().setVerboseLogging(true); // 打开详细日志
        AppLovinSdk.getInstance(this.activity).setMediationProvider(AppLovinMediationProvider.MAX);
        // Initialization is asynchronous: onSdkInitialized runs later from the SDK callback, and
        // until then isInitialized is false and loads and shows do nothing.
        AppLovinSdk.initializeSdk(this.activity, configuration -> onSdkInitialized(configuration));

        long now = System.currentTimeMillis();

        // These are the stored start-of-day timestamps for each counter. The counters roll over
        // only when init runs, not at midnight while the app stays open.
        long day = UserPrefs.getInstance().getRewardedDayTime();
        long intStarTime = UserPrefs.getInstance().getInterDayTime();

        boolean sameDay = DateUtil.isSameDay(now, day);
        // On a new day the count restarts at 0 and the day marker moves to now. Only the DNU flags
        // are cleared here; the ad_* threshold flags are not cleared anywhere in this class.
        if (!sameDay) {
            UserPrefs.getInstance().setRewardedCount(0);
            UserPrefs.getInstance().setRewardedDayTime(now);
            // 新的广告上报埋点标记
            UserPrefs.getInstance().setDnuRvOver3Reported(false);   // DNU [RV]-day三次达标标记
            UserPrefs.getInstance().setDnuRvOver5Reported(false);   // DNU [RV]-day五次达标标记
        }

        // Same rollover for the interstitial counter, which is tracked independently of the
        // rewarded one.
        boolean sameDayInt = DateUtil.isSameDay(now, intStarTime);
        if (!sameDayInt) {
            UserPrefs.getInstance().setInterCount(0);
            UserPrefs.getInstance().setInterDayTime(now);
            // 新的广告上报埋点标记
            UserPrefs.getInstance().setDnuInterOver3Reported(false);   // DNU [INTER]-day三次达标标记
            UserPrefs.getInstance().setDnuInterOver5Reported(false);   // DNU [INTER]-day五次达标标记
        }
    }

    /**
     * Listeners added after this has run are not called back, so callers should also check
     * isInitialized. Listeners stay registered until removeInitListener.
     */
    private void onSdkInitialized(final AppLovinSdkConfiguration configuration) {
        AdLogger.info("Max SDK initialized");

        this.sdkInitialized = true;

        for (AdProvider.InitListener listener : this.initListeners.values()) {
            listener.onInitialized();
        }
    }

    @Override
    public void attachActivity(Activity activity) {
        // Only affects ads created or fetched afterwards; interstitials already cached keep the
        // activity they were built with.
        this.activity = activity;
    }

    @Override
    public void addInitListener(String adUnitId, InitListener onAdInitListener) {
        this.initListeners.put(adUnitId, onAdInitListener);
    }

    @Override
    public boolean isInitialized() {
        return this.sdkInitialized;
    }

    @Override
    public void loadAd(String placementId) {
        requireInterstitialId(placementId);

        // Calls made before SDK initialization are dropped, not queued, so the caller must load
        // again after onInitialized.
        if (!this.sdkInitialized) {
            return;
        }

        // Sends onClose(false) before loading to signal that no ad is ready yet; onAdLoaded later
        // sends onClose(true) to the same placement's callback.
        if (!isReady(placementId)) {
            AdManager2.AdCallback callback = this.adListeners.get(placementId);
            if (callback != null) {
                callback.onClose(false);
            }
        }

        MaxInterstitialAd interstitialAd = this.interstitialAds.get(placementId);
        // Each placement gets one MaxInterstitialAd, built on its first load and then reused
        // together with its listeners.
        if (interstitialAd == null) {
            interstitialAd = new MaxInterstitialAd(placementId, this.activity);

            interstitialAd.setListener(new AdEventLogger() {
                @Override
                public void onAdLoaded(MaxAd ad) {
                    super.onAdLoaded(ad);

                    AdManager2.AdCallback callback = adListeners.get(ad.getAdUnitId());
                    if (callback != null) {
                        callback.onClose(true);
                    }
                    // A successful load clears the failure streak, so later failures start again
                    // from the shortest delay.
                    interstitialRetryCounts.put(placementId, 0);
                }

                @Override
                public void onAdLoadFailed(String adUnitId, MaxError error) {
                    super.onAdLoadFailed(adUnitId, error);
                    Integer retryCount = interstitialRetryCounts.get(placementId);
                    if (retryCount == null) {
                        retryCount = 0;
                    }

                    if (retryCount < maxRetryCount) {
                        // The delay doubles per attempt: retryCount 0 gives 2^1*1000 = 2000 ms, 1
                        // gives 4000 ms and 2 gives 8000 ms. At 3 no retry is scheduled and the
                        // counter returns to 0, so the next manual load starts a fresh cycle.
                        long delayMillis = (long) (Math.pow(2, Math.min(maxRetryCount, retryCount + 1)) * 1000);
                        handler.postDelayed(() -> reloadInterstitial(placementId), delayMillis);
                        interstitialRetryCounts.put(placementId, retryCount + 1);
                    } else {
                        // 超过最大重试次数，不再加载
                        interstitialRetryCounts.put(placementId, 0);
                    }

                }

                @Override
                public void onAdHidden(MaxAd ad) {
                    super.onAdHidden(ad);

                    // Interstitial Ad is hidden. Pre-load the next ad.
                    AdManager.this.loadAd(ad.getAdUnitId());

                    // loadAd above runs before this point and may already have sent onClose(false)
                    // to this same callback, so the callback can see that before onReward(false).
                    AdManager2.AdCallback callback = adListeners.get(ad.getAdUnitId());
                    if (callback != null) {
                        callback.onReward(false);
                    }
                }

                // The parameter shadows the captured placementId with the same value, and loadAd
                // here resolves to the enclosing AdManager method.
                private void reloadInterstitial(String placementId) {
                    loadAd(placementId);
                }
            });
            // Runs once per paid impression: it reports the revenue, then counts the impression
            // toward today's interstitial total.
            interstitialAd.setRevenueListener(ad -> {

                AdRevenueReporter.getInstance().reportRevenue(ad);

                try {
                    // Example: a stored count of 2 gives interCount 3. That fires ad_inter_over3
                    // and dnu_inter_over3 if their flags are unset, skips the checks for 5, and
                    // saves 3.
                    int interCount = UserPrefs.getInstance().getInterCount() + 1;

                    if(interCount >= 3) {
                        // Each flag is set before its events are sent, so each event goes out at
                        // most once until its flag is cleared.
                        if(!UserPrefs.getInstance().isAdInterOver3Reported()) {
                            UserPrefs.getInstance().setAdInterOver3Reported(true);

                            ThinkingTracker.getInstance().track("ad_inter_over3");
                            AppsFlyerLib.getInstance().logEvent(SocialApplication.getInstance(), "ad_inter_over3", null);
                        }

                        if(!UserPrefs.getInstance().isDnuInterOver3Reported()) {
                            UserPrefs.getInstance().setDnuInterOver3Reported(true);

                            ThinkingTracker.getInstance().track("dnu_inter_over3");
                            AppsFlyerLib.getInstance().logEvent(SocialApplication.getInstance(), "dnu_inter_over3", null);
                        }
                    }
                    if(interCount >= 5) {
                        if(!UserPrefs.getInstance().isAdInterOver5Reported()) {
                            UserPrefs.getInstance().setAdInterOver5Reported(true);

                            ThinkingTracker.getInstance().track("ad_inter_over5");
                            AppsFlyerLib.getInstance().logEvent(SocialApplication.getInstance(), "ad_inter_over5", null);
                        }

                        if(!UserPrefs.getInstance().isDnuInterOver5Reported()) {
                            UserPrefs.getInstance().setDnuInterOver5Reported(true);

                            ThinkingTracker.getInstance().track("dnu_inter_over5");
                            AppsFlyerLib.getInstance().logEvent(SocialApplication.getInstance(), "dnu_inter_over5", null);
                        }
                    }

                    // The count is saved only after the checks. An exception above skips the save,
                    // so that impression is not counted.
                    UserPrefs.getInstance().setInterCount(interCount);
                } catch (Exception error) {
                    LogUtils.errorThrowable(error);
                }
            });

            this.interstitialAds.put(placementId, interstitialAd);
        }

        if (!interstitialAd.isReady()) {
            interstitialAd.loadAd();
        }
    }

    private String requireInterstitialId(String placementId) {
        return placementId;
    }

    @Override
    public void showInterstitial(String placementId) {
        requireInterstitialId(placementId);

        if (!sdkInitialized) {
            return;
        }

        // Shows only a cached ad that is ready; otherwise it starts a load and shows nothing on
        // this call, so the caller has to try again after onClose(true).
        MaxInterstitialAd interstitialAd = this.interstitialAds.get(placementId);
        if (interstitialAd != null && interstitialAd.isReady()) {
            interstitialAd.showAd();
        } else if (!isReady(placementId)) {
            this.loadAd(placementId);
        }
    }

    @Override
    public boolean isReady(String placementId) {
        requireInterstitialId(placementId);

        MaxInterstitialAd interstitialAd = this.interstitialAds.get(placementId);
        return interstitialAd != null && interstitialAd.isReady();
    }

    @Override
    public void setAdCallback(String placementId, AdManager2.AdCallback adCallback) {
        this.adListeners.put(placementId, adCallback);
    }

    @Override
    public void removeAdCallback(String placementId, AdManager2.AdCallback adManagerCallback) {
        // Removes the callback only if it is this same instance, so a previous owner cannot
        // unregister a newer callback for the placement.
        if (this.adListeners.get(placementId) == adManagerCallback) {
            this.adListeners.remove(placementId);
        }
    }

    @Override
    public void removeInitListener(String placementId) {
        this.initListeners.remove(placementId);
    }

    private String requireRewardedId(String placementId) {
        return placementId;
    }

    @Override
    public boolean isAdLoaded(String rewardedAdUnitId) {
        requireRewardedId(rewardedAdUnitId);

        // Rewarded ads are fetched on each call from MaxRewardedAd.getInstance with the current
        // activity field rather than cached in a map.
        final MaxRewardedAd rewardedAd = MaxRewardedAd.getInstance(rewardedAdUnitId, activity);
        return rewardedAd.isReady();
    }

    @Override
    public void showAd(String placementId) {
        requireRewardedId(placementId);

        if(!this.sdkInitialized) {
            return;
        }

        final MaxRewardedAd rewardedAd = MaxRewardedAd.getInstance(placementId, activity);
        if(rewardedAd.isReady()) {
            rewardedAd.showAd();
        } else if(!isAdLoaded(placementId)) {
            resetAd(placementId);
            Toast.makeText(SocialApplication.getInstance(), SocialApplication.getInstance().getString(R.string.network_error),  Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void resetAd(String placementId) {
        requireRewardedId(placementId);

        if(!this.sdkInitialized) {
            return;
        }

        // Same protocol as for interstitials: onClose(false) now, then notifyClose with true once
        // a load succeeds.
        if (!isAdLoaded(placementId)) {
            AdManager2.AdCallback callback = adListeners.get(placementId);
            if (callback != null) {
                callback.onClose(false);
            }
        }

        final MaxRewardedAd rewardedAd = MaxRewardedAd.getInstance(placementId, activity);

        // Every call installs a new listener object, so its clicked and shown state starts fresh.
        // Because onAdHidden calls resetAd, each displayed ad gets its own listener.
        rewardedAd.setListener(new RewardedAdCallback() {
            @Override
            public void onAdLoaded(MaxAd ad) {
                super.onAdLoaded(ad);

                notifyClose(adListeners.get(ad.getAdUnitId()), true);

                // The retry counter is keyed by the placementId passed to resetAd, not by the ad
                // unit id from the callback.
                rewardedRetryCounts.put(placementId, 0);
            }

            @Override
            public void onAdLoadFailed(String adUnitId, MaxError error) {
                super.onAdLoadFailed(adUnitId, error);
                Integer retryCount = rewardedRetryCounts.get(placementId);

                if(retryCount == null) {
                    retryCount = 0;
                }

                if (retryCount < maxRetryCount) {
                    // Same backoff as for interstitials: 2000, 4000 and 8000 ms for the first
                    // three consecutive failures.
                    long delayMillis = (long) (Math.pow(2, Math.min(maxRetryCount, retryCount + 1)) * 1000);
                    handler.postDelayed(() -> reloadRewarded(placementId), delayMillis);
                    rewardedRetryCounts.put(placementId, retryCount + 1);
                } else {
                    // 超过最大重试次数，不再加载
                    rewardedRetryCounts.put(placementId, 0);
                }
            }

            @Override
            public void onAdHidden(MaxAd ad) {
                super.onAdHidden(ad);

                // resetAd replaces the listener and starts the next load. this.clicked still reads
                // this hidden ad's own listener, so notifyStart gets the click state of the ad
                // that just closed.
                resetAd(ad.getAdUnitId());
                notifyStart(adListeners.get(ad.getAdUnitId()), this.clicked);

            }

            @Override
            public void onAdDisplayFailed(MaxAd ad, MaxError error) {
                super.onAdDisplayFailed(ad, error);

                notifyComplete(adListeners.get(ad.getAdUnitId()));
            }

            @Override
            public void onAdClicked(MaxAd ad) {
                super.onAdClicked(ad);

                AdManager2.AdCallback callback = adListeners.get(ad.getAdUnitId());
                // shown makes onShow fire only on the first click on this listener's ad, however
                // many clicks follow.
                if(callback != null && !this.shown) {
                    callback.onShow();
                    this.shown = true;
                }
            }

            // Retries go through resetAd, which reinstalls both listeners and loads again.
            private void reloadRewarded(String placementId) {
                resetAd(placementId);
            }
        });

        // Replaced on each resetAd call; counts every rewarded revenue event toward the daily
        // total used by the 3 and 5 threshold events.
        rewardedAd.setRevenueListener(ad -> {

            AdRevenueReporter.getInstance().reportRevenue(ad);

            try {
                // Same threshold scheme as for interstitials. For example, a stored count of 4
                // gives 5, which fires any over3 and over5 events not yet sent and saves 5.
                int rewardCount = UserPrefs.getInstance().getRewardedCount() + 1;

                if(rewardCount >= 3) {
                    if(!UserPrefs.getInstance().isAdRvOver3Reported()) {
                        UserPrefs.getInstance().setAdRvOver3Reported(true);

                        ThinkingTracker.getInstance().track("ad_rv_over3");
                        AppsFlyerLib.getInstance().logEvent(SocialApplication.getInstance(), "ad_rv_over3", null);
                    }

                    if(!UserPrefs.getInstance().isDnuRvOver3Reported()) {
                        UserPrefs.getInstance().setDnuRvOver3Reported(true);

                        ThinkingTracker.getInstance().track("dnu_rv_over3");
                        AppsFlyerLib.getInstance().logEvent(SocialApplication.getInstance(), "dnu_rv_over3", null);
                    }
                }
                if(rewardCount >= 5) {
                    if(!UserPrefs.getInstance().isAdRvOver5Reported()) {
                        UserPrefs.getInstance().setAdRvOver5Reported(true);

                        ThinkingTracker.getInstance().track("ad_rv_over5");
                        AppsFlyerLib.getInstance().logEvent(SocialApplication.getInstance(), "ad_rv_over5", null);
                    }

                    if(!UserPrefs.getInstance().isDnuRvOver5Reported()) {
                        UserPrefs.getInstance().setDnuRvOver5Reported(true);

                        ThinkingTracker.getInstance().track("dnu_rv_over5");
                        AppsFlyerLib.getInstance().logEvent(SocialApplication.getInstance(), "dnu_rv_over5", null);
                    }
                }

                UserPrefs.getInstance().setRewardedCount(rewardCount);
            } catch (Exception error) {
                LogUtils.errorThrowable(error);
            }
        });

        // Loading is skipped when an ad is already ready, so calling resetAd on a loaded ad only
        // reinstalls the listeners.
        if(!rewardedAd.isReady()) {
            rewardedAd.loadAd();
        }
    }
}
