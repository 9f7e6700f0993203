/*
 * Treats a user as ad-eligible unless cached ad status is 1.
 */
package com.sysaza.live.ads;

import com.sysaza.live.cache.AppSettings;

public class AdEligibility {
    public static boolean isEligible() {
        return AppSettings.getInstance().getUserInfo().getAdStatus() != 1;
    }
}
