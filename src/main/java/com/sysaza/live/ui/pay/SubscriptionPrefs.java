/*
 * Small subscription helpers: a VIP check based on cached user info, and a first-purchase flag in
 * private SharedPreferences that is cleared once a purchase completes.
 */
package com.sysaza.live.ui.pay;

import android.content.Context;
import android.content.SharedPreferences;

import com.android.billingclient.api.Purchase;
import com.sysaza.live.SocialApplication;
import com.sysaza.live.cache.AppSettings;

public class SubscriptionPrefs {

    /**
     * Opened when the class loads, so the application instance must exist before first use.
     */
    private static final SharedPreferences prefs = SocialApplication.getInstance().getSharedPreferences("SP_NAME_SUBSCRIPTION", Context.MODE_PRIVATE);

    public static boolean isVip() {
        return AppSettings.getInstance().getUserInfo().getVip() == 1;
    }

    /**
     * apply updates the in-memory value at once and writes to disk in the background.
     */
    public static void clearFirstPurchaseFlag() {
        prefs.edit().putBoolean("PREF_KEY_FIRST_PURCHASE", false).apply();
    }


    public static void onPurchaseCompleted(Purchase purchase) {
        if (purchase == null) return;
        clearFirstPurchaseFlag();
    }
}
