/*
 * Forwards in-app purchase validation and custom events to the AppsFlyer SDK through one eagerly
 * created singleton, passing the application context with each call.
 */
package com.sysaza.live.tracking;

import androidx.annotation.NonNull;

import com.android.billingclient.api.Purchase;
import com.appsflyer.AppsFlyerLib;
import com.sysaza.live.SocialApplication;
import com.sysaza.live.ui.subscription.BillingManager;

import java.util.HashMap;
import java.util.Map;

public class AppsFlyerTracker {

    private static final AppsFlyerTracker INSTANCE = new AppsFlyerTracker();

    public static AppsFlyerTracker getInstance() {
        return INSTANCE;
    }

    private AppsFlyerTracker() {

    }

    /**
     * Sends the purchase signature and original JSON together with
     * BillingManager.encryptedPublicKey so AppsFlyer validates and logs the purchase; a null
     * purchase is ignored.
     */
    public void validatePurchase(Purchase purchase, String price, String currency, Map<String, String> extras) {
        if (purchase == null) return;
        AppsFlyerLib.getInstance().validateAndLogInAppPurchase(
                SocialApplication.getContext(),
                BillingManager.encryptedPublicKey,
                purchase.getSignature(),
                purchase.getOriginalJson(),
                price,
                currency,
                extras
        );
    }

    public void logSimpleEvent(String key) {
        Map<String, Object> eventValue = new HashMap<>();
        eventValue.put("af_param_1", key);
        logEventWithParams(key, eventValue);
    }

    /**
     * Adds af_param_1 set to the event name only when it is absent, changing the caller's map.
     * logSimpleEvent already sets it, so for a key "login" the event carries af_param_1="login".
     */
    public void logEventWithParams(String key, @NonNull Map<String, Object> eventValue) {
        if (!eventValue.containsKey("af_param_1")) {
            eventValue.put("af_param_1", key);
        }
        AppsFlyerLib.getInstance().logEvent(
                SocialApplication.getContext(),
                key,
                eventValue
        );
    }

}
