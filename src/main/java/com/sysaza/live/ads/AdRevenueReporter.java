/*
 * Reports each MAX ad's impression-level revenue to ThinkingTracker as a max_ilrd event, through
 * one lazily created shared instance.
 */
package com.sysaza.live.ads;

import com.applovin.mediation.MaxAd;
import com.applovin.sdk.AppLovinSdk;
import com.sysaza.live.SocialApplication;
import com.sysaza.live.analytics.ThinkingTracker;
import com.sysaza.live.utils.LogUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class AdRevenueReporter {

    /**
     * The holder class delays creating the instance until the first getInstance call, and class
     * loading makes that creation thread-safe.
     */
    private static class InstanceHolder {
        private static final AdRevenueReporter INSTANCE = new AdRevenueReporter();
    }

    public static AdRevenueReporter getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public void reportRevenue(MaxAd ad) {
        if(ad == null) {
            return;
        }

        try {
            Map<String, Object> eventMap = new HashMap<>();
            eventMap.put("adunit_id", ad.getAdUnitId());
            eventMap.put("adunit_format", ad.getFormat().toString());
            // The same revenue value is sent under three property keys.
            eventMap.put("publisher_revenue", ad.getRevenue());
            eventMap.put("af_revenue", ad.getRevenue());
            eventMap.put("Ad_Impression_Revenue", ad.getRevenue());
            eventMap.put("network_name", ad.getNetworkName());
            eventMap.put("country", AppLovinSdk.getInstance(SocialApplication.getAppContext()).getConfiguration().getCountryCode());
            eventMap.put("network_placement_id", ad.getNetworkPlacement());
            ThinkingTracker.getInstance().trackWithProperties("max_ilrd", new JSONObject(eventMap));
        } catch (Exception error) {
            LogUtils.errorThrowable(error);
        }
    }

    private AdRevenueReporter() {

    }
}
