/*
 * Declares what an ad backend offers, mostly keyed by a string ad type: attaching an activity,
 * registering AdManager2.AdCallback listeners, loading, checking readiness and showing ads, plus
 * listeners told when initialization ends.
 */
package com.sysaza.live.ads;

import android.app.Activity;

public  interface AdProvider {
    void init();
    void attachActivity(Activity a);
    void removeAdCallback(String type, AdManager2.AdCallback callback);
    void setAdCallback(String type, AdManager2.AdCallback callback);
    void resetAd(String type);
    void showInterstitial(String type);
    void showAd(String type);
    void removeInitListener(String type);
    void loadAd(String type);
    boolean isReady(String type);

    boolean isAdLoaded(String type);

    void addInitListener(String id, InitListener listener);
    boolean isInitialized();

    interface InitListener {
        void onInitialized();
    }
}
