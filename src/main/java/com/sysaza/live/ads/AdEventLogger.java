/*
 * Base MAX ad listener that logs each lifecycle callback with the ad unit id and, on display and
 * click, also sends an ad_show or ad_click analytics event. AdManager subclasses it for each ad
 * and calls super first, so this logging and event counting still happen alongside its own
 * handling.
 */
package com.sysaza.live.ads;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;
import com.sysaza.live.firebase.AnalyticsManager;

public class AdEventLogger implements MaxAdListener {
    @Override
    public void onAdLoaded(MaxAd ad) {
        AdLogger.info("onAdLoaded ad type = " + ad.getAdUnitId());
    }

    @Override
    public void onAdLoadFailed(String adUnitId, MaxError error) {
        AdLogger.info("onAdLoadFailed ad type = " + adUnitId + " code = " + error);
    }

    @Override
    public void onAdDisplayed(MaxAd ad) {
        AdLogger.info("onAdDisplayed ad type = " + ad.getAdUnitId());
        // Sent when the ad is displayed rather than when it loads, so ad_show counts actual
        // displays.
        AnalyticsManager.getInstance().logEvent("ad_show");
    }

    @Override
    public void onAdHidden(MaxAd ad) {
        AdLogger.info("onAdHidden ad type = " + ad.getAdUnitId());
    }

    @Override
    public void onAdClicked(MaxAd ad) {
        AdLogger.info("onAdClicked ad type = " + ad.getAdUnitId());
        AnalyticsManager.getInstance().logEvent("ad_click");
    }

    @Override
    public void onAdDisplayFailed(MaxAd ad, MaxError error) {
        AdLogger.info("onInterstitialFailed ad type = " + ad.getAdUnitId() + " code = " + error);
    }
}
