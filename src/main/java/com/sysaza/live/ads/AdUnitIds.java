/*
 * Holds the ad unit id strings for each placement as public static fields, which can be reassigned
 * at runtime. Several placements share one string, so freeGemsVideo, luckySpinVideo and
 * rewardVideoId all request from the same unit. Reassigning one field leaves the others unchanged.
 */
package com.sysaza.live.ads;

public class AdUnitIds {

    public static String freeGemsVideo = "YOUR_MAX_AD_UNIT_ID_1";
    public static String luckySpinVideo = "YOUR_MAX_AD_UNIT_ID_1";
    public static String rewardVideoId = "YOUR_MAX_AD_UNIT_ID_1";
    public static String adUnitIdD = "YOUR_MAX_AD_UNIT_ID_2";
    public static String freeGemsInterstitial = "YOUR_MAX_AD_UNIT_ID_2";
    public static String chatInterstitial = "YOUR_MAX_AD_UNIT_ID_2";
    public static String INTER_DETAIL = "YOUR_MAX_AD_UNIT_ID_2";
    public static String nativeSplashUnitId = "YOUR_MAX_AD_UNIT_ID_3";
    public static String hotListNativeId = "YOUR_MAX_AD_UNIT_ID_4";
    public static String NEARBY_NATIVE = "YOUR_MAX_AD_UNIT_ID_4";
    public static String nativeAdId = "YOUR_MAX_AD_UNIT_ID_5";
    public static String adUnitIdL = "YOUR_MAX_AD_UNIT_ID_5";
    public static String NATIVE_DETAIL = "YOUR_MAX_AD_UNIT_ID_4";
}
