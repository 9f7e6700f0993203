/*
 * Keeps one lazily created, process-wide AdProvider, built as an AdManager under a lock so
 * concurrent first callers share it. Also reports whether ads are on, from either the user's ad
 * flag or the config's ad switch.
 */
package com.sysaza.live.ads;

import android.app.Activity;

import com.sysaza.live.cache.AppSettings;

public class AdManager2 {

    public static abstract class AdCallback {
        public void onStart() {

        }
        public void onReward(boolean b) {

        }
        public void onComplete() {

        }

        public void onClose(boolean bComplete) {

        }

        public void onShow() {

        }
    }


    private static AdProvider instance;
    public static int disabled = 0;
    private static final Object lock =  new Object();

    public static AdProvider getInstance(Activity a) {
        synchronized (lock) {
            // While disabled is nonzero and nothing has been created yet, callers get null. Once
            // created, the instance is returned whatever disabled holds.
            if(instance == null && disabled==0) {
                instance = new AdManager(a);
            }
            return instance;
        }
    }

    public static boolean isAdEnabled() {
        return AppSettings.getInstance().getUserInfo().getAdFlag() == 1 || AppSettings.getInstance().getConfigInfo().getAdSwitch() == 1;
    }
}
