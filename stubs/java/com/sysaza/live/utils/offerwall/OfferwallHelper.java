package com.sysaza.live.utils.offerwall;

import android.app.Activity;

/**
 * The offer wall of an ad network (Fyber), which is not available here: a request is kept, and the
 * wall answers with no offers, so launching it opens nothing.
 */
public class OfferwallHelper {

    public static void requestOffers(Activity activity, String fyberAppId, String securityToken) {
    }

    /** True when an offer wall was opened; with no offers available it never is. */
    public static boolean launchOfferRequest(Activity activity) {
        return false;
    }
}
