package com.sysaza.live.ads;

import android.app.Activity;

/**
 * Ad operations keyed by a type string. AdManager2 hands out the shared implementation.
 */
public  interface AdProvider {
    void init();
    void attachActivity(Activity a);
    void showAd(String type, AdManager2.AdCallback callback);
    void showAdWithCallback(String type, AdManager2.AdCallback callback);
    void hideAd(String type);
    void removeAd(String type);
    void destroyAd(String type);
    void preloadAd(String type);
    void refreshAd(String type);
    boolean isReady2(String type);

    boolean isAvailable(String type);

    void initialize(String id, InitListener listener);
    boolean isInitialized();

    interface InitListener {
        void onInitialized();
    }
}
