/*
 * Receives AppLovin MAX rewarded-ad events, logs each one and tracks in three flags whether the
 * current video was completed, clicked or shown. onRewardedVideoStarted clears the flags for each
 * new play, and onRewardedVideoCompleted sets the reward flag. The package-private notify helpers
 * pass start, reward, completion and close to an AdManager2.AdCallback, ignoring a null callback.
 */
package com.sysaza.live.ads;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;
import com.sysaza.live.firebase.AnalyticsManager;

public class RewardedAdCallback implements MaxRewardedAdListener {
    /**
     * Reset by onRewardedVideoStarted. rewarded becomes true only in onRewardedVideoCompleted and
     * decides whether notifyStart reports a reward.
     */
    protected boolean rewarded = false;
    protected boolean clicked = false;
    protected boolean shown = false;

    /**
     * Calls onStart first, then onReward with bRequest passed through unchanged.
     */
    void notifyStart(AdManager2.AdCallback callback, boolean bRequest) {
        if (callback != null) {
            callback.onStart();

            if (rewarded) {
                // Only passed on once the video was watched to the end.
                callback.onReward(bRequest);
            }
        }
    }

    void notifyComplete(AdManager2.AdCallback callback) {
        if (callback != null) {
            callback.onComplete();
        }
    }

    void notifyClose(AdManager2.AdCallback callback, boolean bShown) {
        if (callback != null) {
            callback.onClose(bShown);
        }
    }

    public void onAdClicked(MaxAd ad) {
        AdLogger.info("onAdClicked ad type = " + ad.getAdUnitId());
        clicked = true;
        // Logs a click analytics event each time; clicked stays true until the next video start.
        AnalyticsManager.getInstance().logEvent("ad_click");
    }

    public void onAdDisplayFailed(MaxAd ad, MaxError error) {
        AdLogger.info("onAdDisplayFailed ad type = " + ad.getAdUnitId());
    }

    public void onAdDisplayed(MaxAd ad) {
        AdLogger.info("onAdDisplayed ad type = " + ad.getAdUnitId());
    }

    public void onAdHidden(MaxAd ad) {
        AdLogger.info("onAdHidden ad type = " + ad.getAdUnitId());
    }

    public void onAdLoadFailed(String adUnitId, MaxError error) {
        AdLogger.info("onAdLoadFailed  ad type = " + adUnitId + " code = " + error);
    }

    public void onAdLoaded(MaxAd ad) {
        AdLogger.info("onAdLoaded ad type = " + ad.getAdUnitId());
    }

    public void onRewardedVideoCompleted(MaxAd ad) {
        AdLogger.info("onRewardedVideoCompleted ad type = " + ad.getAdUnitId());
        rewarded = true;
    }

    public void onRewardedVideoStarted(MaxAd ad) {
        AdLogger.info("onRewardedVideoStarted ad type = " + ad.getAdUnitId());

        rewarded = false;
        clicked = false;
        shown = false;
        AnalyticsManager.getInstance().logEvent("ad_show");
    }

    /**
     * Only logs here. The reward passed to callbacks comes from the completion flag, not from this
     * event.
     */
    public void onUserRewarded(MaxAd ad, MaxReward reward) {
        AdLogger.info("onUserRewarded ad type = " + ad.getAdUnitId());
    }
}
