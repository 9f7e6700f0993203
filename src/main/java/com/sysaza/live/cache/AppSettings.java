/*
 * Keeps the app's persisted settings in one preference store, reached through the eager singleton
 * returned by getInstance. Most setter and getter pairs write and read one key through the
 * PrefHelper base class, and each getter supplies a fixed default when its key is absent. Server
 * addresses, remote switches, prices, ad rates and limits, and one-off dialog flags are stored as
 * plain values. Lists are stored as Gson JSON strings, and several objects go through PrefHelper's
 * object storage, most with an in-memory cache in front. Daily counters are raised by their
 * increment methods and all zeroed together by resetDailyCountersIfNewDay once the stored day
 * changes.
 */
package com.sysaza.live.cache;

import android.text.TextUtils;

import com.cloud.im.util.Logger;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.sysaza.live.SocialApplication;
import com.sysaza.live.cache2.GiftSender;
import com.sysaza.live.response.ConfigInfoResponse;
import com.sysaza.live.response.CountryResponse;
import com.sysaza.live.response.PromotionBanner;
import com.sysaza.live.ui.me.bean.MeConfig;
import com.sysaza.live.ui.me.bean.UserDetail;
import com.sysaza.live.ui.overlay.UploadConfig;
import com.sysaza.live.utils.file.FileModel;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Set;

/**
 * Extends PrefHelper for its typed get and put calls; the private constructor leaves the static
 * instance below as the only object.
 */
public class AppSettings extends PrefHelper {
    /**
     * Built when the class loads, so every caller shares one store and one set of caches; the
     * string is the preference name passed to PrefHelper.
     */
    private static final AppSettings instance = new AppSettings("androidx.multidex.DEVICE_PREF_HELPER");

    /**
     * In-memory copies of stored objects: each getter fills its field on first read and each
     * setter replaces it, so once a field is set the stored copy is not read again.
     */
    UserDetail userInfo;
    ConfigInfoResponse configInfo;
    UploadConfig fileInfo;
    PromotionBanner splashBannerInfo;


    private AppSettings(String p) {
        super(p);
    }
    // Display names, in the same order as languageCodes
    public static List<String> languageNames = Arrays.asList(new String[]{
            "English",
            "हिन्दी",
            "Hindi English",
            "العربية",
            "Indonesia",
            "Türkçe",
            "Việt nam",
            "繁體中文",
            "Portugués",
            "Español"
    });
    /**
     * Index i here pairs with index i in languageNames, so a code's indexOf gives the position of
     * its display name; both come from Arrays.asList, so their size is fixed and add or remove
     * throws UnsupportedOperationException.
     */
    public static List<String> languageCodes = Arrays.asList(new String[]{
            "en",
            "hi_IN",
            "en_IN",
            "ar",
            "in_ID",
            "tr_TR",
            "vi_VN",
            "zh_TW",
            "pt_PT",
            "es_ES"
    });


    public static AppSettings getInstance() {
        return instance;
    }

    public void setUrlApi(String url) {
        putString("key_url_api", url);
    }

    public String getUrlApi() {
        return getString("key_url_api", "https://api.videoapp.example/");
    }



    public void setUrlEvent(String url) {
        putString("key_url_event", url);
    }

    public String getUrlEvent() {
        return getString("key_url_event", "https://report.videoapp.example/");
    }

    public void setUrlIm(String url) {
        putString("key_url_im", url);
    }

    public String getUrlIm() {
        return getString("key_url_im", "https://sso.videoapp.example/");
    }

    public void setUrlZego(String url) {
        putString("key_url_zego", url);
    }

    /**
     * Unlike the other address defaults, this one is an rtmp stream address rather than an https
     * base.
     */
    public String getUrlZego() {
        return getString("key_url_zego", "rtmp://publish-ws.videoapp.example/stream/");
    }

    public void setUrlTranslate(String url) {
        putString("key_url_translate", url);
    }

    public String getUrlTranslate() {
        return getString("key_url_translate", "https://translate.google.com/");
    }

    public void setUrlUpload(String url) {
        putString("key_upload", url);
    }

    public String getUrlUpload() {
        return getString("key_upload", "https://upload.videoapp.example/");
    }

    /**
     * A null or empty link is ignored, so the link stored earlier, or the default below, keeps
     * being returned.
     */
    public void setUpdateLink(String link) {
        if (!TextUtils.isEmpty(link)) {
            putString("key_update_link", link);
        }
    }

    public String getUpdateLink() {
        return getString("key_update_link", "https://go.onelink.me/app/LINK_ID");
    }

    public void setMediaSource(String mediaSource) {
        putString("key_media_source", mediaSource);
    }

    /**
     * Returns unknown until a media source is stored, while getCampaign falls back to an empty
     * string instead.
     */
    public String getMediaSource() {
        return getString("key_media_source", "unknown");
    }

    /**
     * Writes the campaign key, kept apart from key_media_source even though the parameter is named
     * mediaSource.
     */
    public void setCampaign(String mediaSource) {
        putString("key_campaign", mediaSource);
    }

    public String getCampaign() {
        return getString("key_campaign", "");
    }

    /**
     * The cache is set before persisting, so getConfigInfo returns this exact object at once
     * without reading it back.
     */
    public void setConfigInfo(ConfigInfoResponse info) {
        this.configInfo = info;
        PrefHelper.putObject(SocialApplication.getContext(), "key_config_info", info);
    }

    public void setAnnouncementId(int id) {
        putInt("ANNOUNCEMENT_ID", id);
    }

    public int getAnnouncementId() {
        return getInt("ANNOUNCEMENT_ID", 0);
    }

    public void setFeedbackUrl(String url) {
        putString("feedback_url", url);
    }

    public String getFeedbackUrl() {
        String url = getString("feedback_url", "");
        // An absent or empty stored value falls back to the built-in form template, whose six
        // numbered placeholders {0} to {5} are returned unfilled.
        if (TextUtils.isEmpty(url)) {
            url = "https://docs.google.com/forms/d/e/FORM_ID/viewform?usp=pp_url&entry.1696159737={0}&entry.484304838={1}&entry.683745091={2}&entry.485428648={3}&entry.879531967={4}&entry.314104786={5}";
        }
        return url;
    }

    public void setFeedbackJson(String json) {
        putString("FEED_BACK_JSON", json);
    }

    public String getFeedbackJson() {
        // The default JSON is a result array of two entries, one for country ar and a catch-all
        // for all, each with a skipweb number and a url; it is returned as raw text with no
        // parsing here.
        String json = getString("FEED_BACK_JSON", "{\"result\": [{ \"country\": \"ar\",\"skipweb\": 3,\"url\": \"Support-arabic@videoapp.example\"},{ \"country\": \"all\",\"skipweb\": 4,\"url\": \"https://docs.google.com/forms/d/e/FORM_ID/viewform?usp=pp_url&entry.1696159737={0}&entry.484304838={1}&entry.683745091={2}&entry.485428648={3}&entry.879531967={4}&entry.314104786={5}\"}]}");


        return json;
    }

    public ConfigInfoResponse getConfigInfo() {
        // Storage is read only while the cache is empty; any exception from the read is treated as
        // a missing value.
        if (configInfo == null) {
            try {
                configInfo = PrefHelper.getObject(SocialApplication.getContext(), "key_config_info", ConfigInfoResponse.class);
            } catch (Exception ex) {
                // Failures are logged under the crash tag and also printed, then the blank
                // fallback below takes over.
                Logger.log("crash","ex: "+ex.getMessage());
                ex.printStackTrace();
            }
        }

        // The blank ConfigInfoResponse is cached but not written back, so callers never get null
        // and later calls return this same object until setConfigInfo replaces it.
        if (configInfo == null) {
            configInfo = new ConfigInfoResponse();
        }

        return configInfo;
    }

    public void setAppsFlyerId(String appsFlyerId) {
        putString("key_appflyer_id", appsFlyerId);
    }

    public String getAppsFlyerId() {
        return getString("key_appflyer_id", "");
    }

    public void setAfEventClientControl(long value) {
        putLong("af_event_client_control", value);
    }

    public long getAfEventClientControl() {
        return getLong("af_event_client_control", 1L);
    }

    public void setToken(String token) {
        putString("key_token", token);
    }

    public String getToken() {
        return getString("key_token", "");
    }

    /**
     * Caches and persists the user before syncing the gift balance, so the balance update sees the
     * same object getUserInfo will return.
     */
    public void setUserInfo(UserDetail info) {
        this.userInfo = info;
        PrefHelper.putObject(SocialApplication.getContext(), "key_user_info", info);

        // A null user is still cached and stored, but leaves GiftSender's balance unchanged; a
        // real user sets the balance to its diamond count.
        if (info != null) {
            GiftSender.setBalance(info.getDiamond());
        }
    }

    /**
     * Persisted with no in-memory cache, unlike the user, config, upload and banner objects.
     */
    public void setVersionInfo(MeConfig.AppVersion appVersion) {
        PrefHelper.putObject(SocialApplication.getContext(), "key_version_info", appVersion);
    }


    /**
     * Same lazy pattern as getConfigInfo, except a read failure is only printed, not logged.
     */
    public UserDetail getUserInfo() {
        if (userInfo == null) {
            try {
                userInfo = PrefHelper.getObject(SocialApplication.getContext(), "key_user_info", UserDetail.class);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        // Never returns null: a blank UserDetail takes the place of a missing one and is cached,
        // not persisted.
        if (userInfo == null) {
            userInfo = new UserDetail();
        }

        return userInfo;
    }

    public void setStatusValue(String status) {
        putString("key_status_value", status);
    }

    public String getStatusValue() {
        return getString("key_status_value", "-2");
    }

    /**
     * Returns null when nothing is stored, since Gson parses an empty string to null, and also
     * when the JSON is malformed; both callers below check for null.
     */
    private ArrayList<String> getPayNotifyList() {
        ArrayList<String> payNotifyList = null;
        try {
            // An absent key reads as an empty string, which yields null rather than an exception.
            String payNotifyJson = getString("pay_notify", "");
            Gson gson = new Gson();
            TypeToken<ArrayList<String>> token = new TypeToken<ArrayList<String>>() {
            };
            payNotifyList = gson.fromJson(payNotifyJson, token.getType());
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }

        return payNotifyList;
    }

    /**
     * Reads, changes and writes back the whole JSON list; a missing or unreadable list starts
     * empty, and the list is saved again even when the id was already present.
     */
    public void addPayNotify(String orderId) {
        ArrayList<String> payNotifyList = getPayNotifyList();
        if (payNotifyList == null) {
            payNotifyList = new ArrayList<>();
        }

        // Keeps each order id at most once: adding the same id twice leaves one entry, so the list
        // grows only with new ids.
        if (!payNotifyList.contains(orderId)) {
            payNotifyList.add(orderId);
        }

        Gson gson = new Gson();
        String payNotifyJson = gson.toJson(payNotifyList);
        putString("pay_notify", payNotifyJson);
    }

    /**
     * An absent, unreadable or empty list means no order counts as notified, so the method returns
     * false.
     */
    public boolean isPayNotified(String orderId) {
        ArrayList<String> payNotifyList = getPayNotifyList();
        if (payNotifyList == null || payNotifyList.size() == 0) {
            return false;
        }

        return payNotifyList.contains(orderId);
    }

    public Set<String> getPaySdkList() {
        return getStringSet("key_pay_sdk_list");
    }

    /**
     * Adds to the set from getPaySdkList and stores it again under the same key; a repeated SDK
     * name adds nothing because the collection is a Set.
     */
    public void addPaySdk(String paySdk) {
        Set<String> paySdkList = getPaySdkList();
        paySdkList.add(paySdk);
        putStringSet("key_pay_sdk_list", paySdkList);
    }

    /**
     * Unlike getKeyTagsList, this returns null when nothing is stored or the JSON is malformed, so
     * callers must check for it.
     */
    public ArrayList<CountryResponse> getCountryList() {
        ArrayList<CountryResponse> payNotifyList = null;
        try {
            String payNotifyJson = getString("key_country_list", "");
            Gson gson = new Gson();
            TypeToken<ArrayList<CountryResponse>> token = new TypeToken<ArrayList<CountryResponse>>() {
            };
            payNotifyList = gson.fromJson(payNotifyJson, token.getType());
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }

        return payNotifyList;
    }

    /**
     * Replaces the whole stored list in one write; Gson turns a null list into the text null,
     * which reads back as null.
     */
    public void setCountryList(ArrayList<CountryResponse> countryList) {
        Gson gson = new Gson();
        String countryJson = gson.toJson(countryList);
        putString("key_country_list", countryJson);
    }

    public void setShowPermissionDialog(boolean showPermissionDialog) {
        putBoolean("key_show_permission_dialog", showPermissionDialog);
    }

    public boolean isShowPermissionDialog() {
        return getBoolean("key_show_permission_dialog", true);
    }

public void setShowRate(int showRate) {
    putInt("key_show_rate", showRate);
}

    public int getShowRate() {
        return getInt("key_show_rate", 0);
    }

public void setShowRateDialog(boolean rateDialog) {
    putBoolean("key_show_rate_dialog", rateDialog);
}

    public void setShowRateVipFlag(boolean showRateVip) {
        putBoolean("key_show_rate_vip_boolen", showRateVip);
    }

    public boolean isShowRateVipFlag() {
        return getBoolean("key_show_rate_vip_boolen", false);
    }

    public void setShowRateVip(int showRate) {
    putInt("key_show_rate_vip", showRate);
}

    public int getShowRateVip() {
        return getInt("key_show_rate_vip", 0);
    }

    public void setShowUpdateDialog(boolean showUpdateDialog) {
        putBoolean("key_show_update_dialog", showUpdateDialog);
    }

    public boolean isShowUpdateDialog() {
        return getBoolean("key_show_update_dialog", false);
    }

    public void setSoundOff(boolean soundOff) {
        putBoolean("key_sound_off", soundOff);
    }

    public boolean isSoundOff() {
        return getBoolean("key_sound_off", false);
    }

    public void setStartGuid(boolean startGuid) {
        putBoolean("key_start_guid", startGuid);
    }

    public boolean isStartGuid() {
        return getBoolean("key_start_guid", false);
    }

public void setGooglePlayReferrer(boolean googlePlayReferrer) {
    putBoolean("google_play_referrer", googlePlayReferrer);
}

    public boolean isGooglePlayReferrer() {
        return getBoolean("google_play_referrer", false);
    }

public void setStartOnlyOneHome(boolean onlyOneHome) {
    putBoolean("start_only_one_home", onlyOneHome);
}

    public boolean isStartOnlyOneHome() {
        return getBoolean("start_only_one_home", true);
    }

    public void setSplashHome(boolean splashHome) {
        putBoolean("splash_home", splashHome);
    }

    public boolean isSplashHome() {
        return getBoolean("splash_home", false);
    }

    public void setVibrate(boolean vibrate) {
        putBoolean("key_vibrate", vibrate);
    }

    public boolean isVibrate() {
        return getBoolean("key_vibrate", false);
    }

    public void setShowGuid(boolean showGuid) {
        putBoolean("key_show_guid", showGuid);
    }

    public boolean isShowGuid() {
        return getBoolean("key_show_guid", false);
    }

public void setShowGuidHome(boolean showGuidHome) {
    putBoolean("key_show_guid_home", showGuidHome);
}

    public boolean isShowGuidHome() {
        return getBoolean("key_show_guid_home", false);
    }

    public void setShowGuidHomeGirl(boolean showGuidHomeGirl) {
        putBoolean("key_show_guid_home_girl", showGuidHomeGirl);
    }

    public boolean isShowGuidHomeGirl() {
        return getBoolean("key_show_guid_home_girl", false);
    }

    public void setShowGuidHomeLive(boolean showGuidHomeLive) {
        putBoolean("key_show_guid_home_live", showGuidHomeLive);
    }

    public boolean isShowGuidHomeLive() {
        return getBoolean("key_show_guid_home_live", false);
    }

    public void setShowFastCall(boolean showFastCall) {
        putBoolean("show_fast_call", showFastCall);
    }

    public boolean isShowFastCall() {
        return getBoolean("show_fast_call", false);
    }

    public void setShowQuickCall(boolean showQuickCall) {
        putBoolean("show_quick_call", showQuickCall);
    }

    public boolean isShowQuickCall() {
        return getBoolean("show_quick_call", false);
    }

    /**
     * Caches before persisting, so getFileInfo returns this object without reading it back.
     */
    public void setFileInfo(UploadConfig info) {
    fileInfo = info;
    PrefHelper.putObject(SocialApplication.getContext(), "key_file_info", info);
}

    /**
     * Loads the stored configuration once into the cache on first read.
     */
    public UploadConfig getFileInfo() {
        if (fileInfo == null) {
            fileInfo = PrefHelper.getObject(SocialApplication.getContext(), "key_file_info", UploadConfig.class);
        }

        // Substitutes a blank UploadConfig, cached but not persisted, when nothing is stored, so
        // the method never returns null.
        if (fileInfo == null) {
            fileInfo = new UploadConfig();
        }

        return fileInfo;
    }

    public void setLoginError(boolean error) {
        putBoolean("key_login_error", error);
    }

public void setShowLevelDialogTime(long time) {
    putLong("key_show_level_dialog_time", time);
}

    public long getShowLevelDialogTime() {
        return getLong("key_show_level_dialog_time", 0L);
    }

public void setRechargeTime(long time) {
    putLong("key_recharge_time", time);
}

    public Long getRechargeTime() {
        return getLong("key_recharge_time",20000L);
    }

public void setIsShowLive(long show) {
    putLong("key_is_show_live", show);
}

    public long getIsShowLive() {
        return getLong("key_is_show_live", 0L);
    }

public void setVipMessaging(long vipMessaging) {
    putLong("VIP_messaging", vipMessaging);
}
    public long getVipMessaging() {
        return getLong("VIP_messaging", 0L);
    }

    public void setNotVipMessaging(long notVipMessaging) {
        putLong("Not_VIP_messaging", notVipMessaging);
    }
    public long getNotVipMessaging() {
        return getLong("Not_VIP_messaging", 0L);
    }

public void setAutoTranslate(long autoTranslate) {
    putLong("auto_translate", autoTranslate);
}
    public long getAutoTranslate() {
        return getLong("auto_translate", 0L);
    }

public void setTranslationPrice(long price) {
    putLong("translation_price", price);
}
    public long getTranslationPrice() {
        return getLong("translation_price", 100L);
    }

public void setCallVideoPrice(long price) {
    putLong("call_video_price", price);
}
    public long getCallVideoPrice() {
        return getLong("call_video_price", 100L);
    }

public void setCallAudioPrice(long price) {
    putLong("call_audio_price", price);
}
    public long getCallAudioPrice() {
        return getLong("call_audio_price", 100L);
    }

public void setCallShowHangup(long show) {
    putLong("key_call_show_hangup", show);
}
    public long getCallShowHangup() {
        return getLong("key_call_show_hangup", 1L);
}

    public void setAdInterUserDetailRate(long value) {
        putLong("ad_inter_user_detail_rate", value);
    }

    public long getAdInterUserDetailRate() {
        return getLong("ad_inter_user_detail_rate", 30L);
    }

    public void setAdInterChatRate(long value) {
        putLong("ad_inter_chat_rate", value);
    }

    public long getAdInterChatRate() {
        return getLong("ad_inter_chat_rate", 30L);
    }

    public void setAdInterUserDetailLimit(long value) {
        putLong("ad_inter_user_detail_limit", value);
    }

    public long getAdInterUserDetailLimit() {
        return getLong("ad_inter_user_detail_limit", 5L);
    }

    public void setAdInterChatLimit(long value) {
        putLong("ad_inter_chat_limit", value);
    }

    public long getAdInterChatLimit() {
        return getLong("ad_inter_chat_limit", 5L);
    }

    /**
     * setAdInterVipLimit and setAdInterVipLimitValue write the same key, so either one changes
     * what getAdInterVipLimit returns.
     */
    public void setAdInterVipLimit(long value) {
        putLong("ad_inter_vip_limit", value);
    }

    public void setAdInterVipLimitValue(long value) {
        putLong("ad_inter_vip_limit", value);
    }

    public long getAdInterVipLimit() {
        return getLong("ad_inter_vip_limit", 10L);
    }

    public void setAdInterVipRate(long value) {
        putLong("ad_inter_vip_rate", value);
    }

    public long getAdInterVipRate() {
        return getLong("ad_inter_vip_rate", 100L);
    }

    public void setAdInterFreeGemsRate(long value) {
        putLong("ad_inter_free_gems_rate", value);
    }

    public long getAdInterFreeGemsRate() {
        return getLong("ad_inter_free_gems_rate", 100L);
    }

    public void setSayHiUpperLimitFrequency(long value) {
        putLong("SayHi_upper_limit_frequency", value);
    }

    /**
     * The Today counters read 0 when absent, rise only through the increment setters further down
     * and return to 0 through resetDailyCountersIfNewDay.
     */
    public long getAdInterUserDetailToday() {
        return getLong("ad_inter_user_detail_today", 0L);
    }

    public long getAdInterChatToday() {
        return getLong("ad_inter_chat_today", 0L);
    }

    public long getAdInterVipToday() {
        return getLong("ad_inter_vip_today", 0L);
    }

    public void setAdNativeImRate(long value) {
        putLong("ad_native_im_rate", value);
    }

    public long getAdNativeImRate() {
        return getLong("ad_native_im_rate", 100L);
    }

    public void setAdNativeImWholeClickable(long value) {
        putLong("ad_native_im_whole_clickable", value);
    }

    public long getAdNativeImWholeClickable() {
        return getLong("ad_native_im_whole_clickable", 0L);
    }

    public void setAdNativeSplashRate(long value) {
        putLong("ad_native_splash_rate", value);
    }

    public long getAdNativeSplashRate() {
        return getLong("ad_native_splash_rate", 100L);
    }

    public void setAdNativeHotRate(long value) {
        putLong("ad_native_hot_rate", value);
    }

    public long getAdNativeProfileBottomRate() {
        return getLong("ad_native_profile_bottom_rate", 100L);
    }

    public long getAdNativeProfileOutRate() {
        return getLong("ad_native_profile_out_rate", 100L);
    }

    public void setAdNativeSplashWholeClickable(long value) {
        putLong("ad_native_splash_whole_clickable", value);
    }

    public long getAdNativeSplashWholeClickable() {
        return getLong("ad_native_splash_whole_clickable", 0L);
    }

    public void setAdNativeNearbyWholeClickable(long value) {
        putLong("ad_native_nearby_whole_clickable", value);
    }

    public long getAdNativeNearbyWholeClickable() {
        return getLong("ad_native_nearby_whole_clickable", 0L);
    }

    public void setAdNativeProfileBottomRate(long value) {
        putLong("ad_native_profile_bottom_rate", value);
    }

    public void setAdNativeProfileBottomWholeClickable(long value) {
        putLong("ad_native_profile_bottom_whole_clickable", value);
    }

    public void setAdNativeProfileOutRate(long value) {
        putLong("ad_native_profile_out_rate", value);
    }

    public long getAdNativeProfileBottomWholeClickable() {
        return getLong("ad_native_profile_bottom_whole_clickable", 0L);
    }

    public void setAdProfileOutTypeSwitch(long value) {
        putLong("ad_profile_out_type_switch", value);
    }

    public long getAdProfileOutTypeSwitch() {
        return getLong("ad_profile_out_type_switch", 0L);
    }

    /**
     * Default daily limit of 10, paired with getAdInterFreeGemsToday, the count that is zeroed
     * each new day.
     */
    public long getAdInterFreeGemsLimit() {
        return getLong("ad_inter_free_gems_limit", 10L);
    }

    public long getAdInterFreeGemsToday() {
        return getLong("ad_inter_free_gems_today", 0L);
    }

    public void setAdVideoWatchInterval(long value) {
        putLong("ad_video_watch_interval", value);
    }

    public long getAdVideoWatchInterval() {
        return getLong("ad_video_watch_interval", 0L);
    }

    // Increments today's counter
    public void setAdInterUserDetailToday() {
        // A missing key reads as 0, so the first call after a reset stores 1 and the next stores
        // 2.
        putLong("ad_inter_user_detail_today", getAdInterUserDetailToday() + 1L);
    }

    public void setAdInterChatToday() {
        putLong("ad_inter_chat_today", getAdInterChatToday() + 1L);
    }

    public void setAdInterVipToday() {
        putLong("ad_inter_vip_today", getAdInterVipToday() + 1L);
    }

    /**
     * Same read-then-write step as the other increment setters, on the free-gems key; each call
     * adds exactly one.
     */
    public void setAdInterFreeGemsToday() {
        putLong("ad_inter_free_gems_today", getAdInterFreeGemsToday() + 1L);
    }

    /**
     * With no stored date this returns an empty string. A stored date uses the same "yyyy/MM/dd"
     * form as resetDailyCountersIfNewDay, so the two compare equal.
     */
    public String getAdInterLast() {
        return getString("ad_inter_last", "");
    }

    public void resetAdInterChatToday() {
        putLong("ad_inter_chat_today", 0L);
    }

    public void resetAdInterVipToday() {
        putLong("ad_inter_vip_today", 0L);
    }

    /**
     * Zeroes the free-gems daily count, not its limit; ad_inter_free_gems_limit is left as it was.
     */
    public void resetAdInterFreeGemsLimit() {
        putLong("ad_inter_free_gems_today", 0L);
    }

    public void resetAdInterUserDetailToday() {
        putLong("ad_inter_user_detail_today", 0L);
    }


    /**
     * Zeroes only the greeting count; the upper limit stored by setSayHiUpperLimitFrequency is
     * untouched.
     */
    public void resetSayHiFrequencyToday() {
        putLong("SayHi_frequency_today", 0L);
    }

    public void resetDailyCountersIfNewDay() {
        // The date is formatted with the device's default time zone and locale, so the day turns
        // over at local midnight and the text matches what getAdInterLast stored before.
        String today = new SimpleDateFormat("yyyy/MM/dd").format(new Date(System.currentTimeMillis()));
        // A missing stored date reads as an empty string and never matches, so the first call on a
        // device resets everything, and repeat calls on the same day do nothing. For example, a
        // chat count of 4 left from the previous day becomes 0 on the first call of the next day.
        if (TextUtils.isEmpty(today) || !today.equals(getAdInterLast())) {
            // The new day is stored before the counters are cleared, and the seven resets below
            // cover each daily count this class keeps: user detail, VIP, free gems, chat, nearby
            // banner, live invite and greeting.
            putString("ad_inter_last", today);
            resetAdInterUserDetailToday();
            resetAdInterVipToday();
            resetAdInterFreeGemsLimit();
            resetAdInterChatToday();
            resetNearbyNativeBannerToday();
            resetLiveVideoInviteToday();
            resetSayHiFrequencyToday();

            // Also re-arms the notify dialog flag, so a flag cleared with setNotifyDialog(false)
            // reads true again from the first call of each new day.
            setNotifyDialog(true);
        }
    }

    /**
     * Returns -1 until a position has been stored; the gems position below follows the same rule.
     */
    public int getLastClickVipPosition() {
        return getInt("key_last_click_vip_position", -1);
    }

    public void setLastClickVipPosition(int value) {
        putInt("key_last_click_vip_position", value);
    }

    public int getLastClickGemsPosition() {
        return getInt("key_last_click_gems_position", -1);
    }

    public void setLastClickGemsPosition(int value) {
        putInt("key_last_click_gems_position", value);
    }

    public void setNearbyNativeBannerLimit(long value) {
        putLong("nearby_native_banner_limit", value);
    }

    public void setNearbyNativeBannerShow(long value) {
        putLong("nearby_native_banner_show", value);
    }


    public void setNearbyNativeBannerRate(long value) {
        putLong("nearby_native_banner_rate", value);
    }

    public long getNearbyNativeBannerLimit() {
        return getLong("nearby_native_banner_limit", 10L);
    }

    public long getNearbyNativeBannerShow() {
        return getLong("nearby_native_banner_show", 0L);
    }
    /**
     * Cleared to 0 by resetDailyCountersIfNewDay together with the other daily counts.
     */
    public long getNearbyNativeBannerToday() {
        return getLong("nearby_native_banner_today", 0L);
    }

    public long getNearbyNativeBannerRate() {
        return getLong("nearby_native_banner_rate", 100L);
    }

    public void resetNearbyNativeBannerToday() {
        putLong("nearby_native_banner_today", 0L);
    }

    public void setBuyVipChatVideoAndGift(long value) {
        putLong("buy_vip_chat_video_and_gift", value);
    }

    public void setBuyVipNewUserWindowsSwitch(long value) {
        putLong("buy_vip_new_user_windows_switch", value);
    }

    public void setBuyVipNonMembersWindowsSwitch(long value) {
        putLong("buy_vip_non_members_windows_switch", value);
    }

    public void setBuyVipCloseWindowsSwitch(long value) {
        putLong("buy_vip_close_windows_switch", value);
    }

    public void setGemBuyFirstChargeDiscountWindowSwitch(long value) {
        putLong("gem_buy_first_charge_discount_window_switch", value);
    }

    public void setBuyActivityCloseWindowsSwitch(long value) {
        putLong("buy_activity_close_windows_switch", value);
    }

    /**
     * These purchase-window getters return boxed Long values; most default to 1, while the two
     * close-window switches default to 0.
     */
    public Long getBuyVipChatVideoAndGift() {
        return getLong("buy_vip_chat_video_and_gift",1L);
    }

    public Long getBuyVipNewUserWindowsSwitch() {
        return getLong("buy_vip_new_user_windows_switch",1L);
    }

    public Long getBuyVipCloseWindowsSwitch() {
        return getLong("buy_vip_close_windows_switch", 0L);
    }


    public Long getBuyVipNonMembersWindowsSwitch() {
        return getLong("buy_vip_non_members_windows_switch", 1L);
    }

    public Long getGemBuyFirstChargeDiscountWindowSwitch() {
        return getLong("gem_buy_first_charge_discount_window_switch", 1L);
    }

    public Long getBuyGemsCloseWindowsSwitch() {
        return getLong("buy_gems_close_windows_switch", 0L);
    }

    public void setBuyGemsCloseWindowsSwitch(long value) {
        putLong("buy_gems_close_windows_switch", value);
    }


    public long getRegisterAddEmailShow() {
        return getLong("register_add_email_show", 0L);
    }

    public void setRegisterAddEmailShow(long value) {
        putLong("register_add_email_show", value);
    }

    public long getRegisterAddEmailSkipShow() {
        return getLong("register_add_email_skip_show", 0L);
    }

    public void setRegisterAddEmailSkipShow(long value) {
        putLong("register_add_email_skip_show", value);
    }

    public long getMeAddEmailShow() {
        return getLong("me_add_email_show", 0L);
    }

    public void setMeAddEmailShow(long value) {
        putLong("me_add_email_show", value);
    }


    public boolean isPayProxyShowed() {
        return getBoolean("pay_proxy_showed", false);
    }

    /**
     * One-way flag: no method in this class sets it back to false.
     */
    public void markPayProxyShowed() {
        putBoolean("pay_proxy_showed", true);
    }


    public void setPayProxyWitch(long value) {
        putLong("pay_proxy_witch", value);
    }

    public long getPayProxyWitch() {
        return getLong("pay_proxy_witch", 0L);
    }


    public void setLiveVideoAnchorStart(long value) {
        putLong("live_video_anchor_start", value);
    }

    public long getLiveVideoAnchorStart() {
        return getLong("live_video_anchor_start", 0L);
    }

    public void setLiveVideoInviteSwitch(long value) {
        putLong("live_video_invite_switch", value);
    }

    public long getLiveVideoInviteSwitch() {
        return getLong("live_video_invite_switch", 0L);
    }

    public void setLiveVideoInviteFirstMin(long value) {
        putLong("live_video_invite_first_min", value);
    }

    /**
     * The first-invite and interval settings come as min and max pairs, defaulting to 30 and 60
     * and to 100 and 150; the setters store values as given, without checking that min stays below
     * max.
     */
    public long getLiveVideoInviteFirstMin() {
        return getLong("live_video_invite_first_min", 30L);
    }

    public void setLiveVideoInviteFirstMax(long value) {
        putLong("live_video_invite_first_max", value);
    }

    public long getLiveVideoInviteFirstMax() {
        return getLong("live_video_invite_first_max", 60L);
    }

    public void setLiveVideoInviteIntervalMin(long value) {
        putLong("live_video_invite_interval_min", value);
    }

    public long getLiveVideoInviteIntervalMin() {
        return getLong("live_video_invite_interval_min", 100L);
    }

    public void setLiveVideoInviteIntervalMax(long value) {
        putLong("live_video_invite_interval_max", value);
    }

    public long getLiveVideoInviteIntervalMax() {
        return getLong("live_video_invite_interval_max", 150L);
    }

    public void setLiveVideoInviteLimit(long value) {
        putLong("live_video_invite_limit", value);
    }

    /**
     * Daily cap with a default of 5, paired with getLiveVideoInviteToday, which is zeroed each new
     * day.
     */
    public long getLiveVideoInviteLimit() {
        return getLong("live_video_invite_limit", 5L);
    }

    public long getLiveVideoInviteToday() {
        return getLong("live_video_invite_today", 0L);
    }

    public void resetLiveVideoInviteToday() {
        putLong("live_video_invite_today", 0L);
    }

    // Increments today's counter
    public void setLiveVideoInviteToday() {
        // A missing key reads as 0, so the first invite after a reset stores 1; the count returns
        // to 0 through resetLiveVideoInviteToday.
        putLong("live_video_invite_today", getLiveVideoInviteToday() + 1L);
    }

    public long getSayHiFrequencyToday() {
        return getLong("SayHi_frequency_today", 0L);
    }

    // Increments today's counter
    public void setSayHiFrequencyToday() {
        // A missing key reads as 0, so the first greeting of the day stores 1;
        // resetSayHiFrequencyToday sets it back to 0 when the day changes.
        putLong("SayHi_frequency_today", getSayHiFrequencyToday() + 1L);
    }

    /**
     * Boxed Long that stays 0 until setSayHiUpperLimitFrequency stores a value.
     */
    public Long getSayHiUpperLimitFrequency() {
        return getLong("SayHi_upper_limit_frequency", 0L);
    }

    public void setNationCode(String nationCode) {
        putString("key_nation_code", nationCode);
    }
    public String getNationCode() {
        return getString("key_nation_code", "GLOBAL");
    }

    /**
     * Only getters exist here for the coordinates; with nothing stored under the key, a fixed
     * built-in point is returned.
     */
    public float getLatitude() {
        return getFloat("key_latitude", 40.077015F);
    }

    public float getLongitude() {
        return getFloat("key_longitude", 116.35585F);
    }

    public void setResVersionGift(String resVersionGift) {
        putString("res_version_gift", resVersionGift);
    }
    public String getResVersionGift() {
        return getString("res_version_gift", "0.0");
    }


    public void setPreloadGiftResBalance(long value) {
        putLong("preload_gift_res_balance", value);
    }
    public long getPreloadGiftResBalance() {
        return getLong("preload_gift_res_balance", 50L);
    }

    // The value is given in seconds and stored in milliseconds
    public void setRequestGiftInterval(long value) {
        // Example: setRequestGiftInterval(10) stores 10000, the same value as the default, and
        // getRequestGiftInterval returns it with no further conversion.
        putLong("request_gift_interval", value * 1000L);
    }

    public long getRequestGiftInterval() {
        return getLong("request_gift_interval", 10000L);
    }

    public void setRoomCountdown(long value) {
        putLong("room_countdown", value);
    }

    public long getRoomCountdown() {
        // Milliseconds: the default 86400000 is 86400 seconds, which is the value
        // getRoomCountdownSeconds returns.
        return getLong("room_countdown", 86400000L);
    }

    public void setRoomMusicNumLimit(long value) {
        putLong("room_music_num_limit", value);
    }

    public long getRoomMusicNumLimit() {
        return getLong("room_music_num_limit", 100L);
    }

    public void setRoomMusicTimeLimit(long value) {
        putLong("room_music_time_limit", value);
    }

    public long getRoomMusicTimeLimit() {
        return getLong("room_music_time_limit", 5L);
    }

    public void setVideoSwitch(long value) {
        putLong("video_switch", value);
    }


    /**
     * Returns null when nothing is stored or the JSON is malformed; addLocationVideoFile turns
     * that null into an empty list before appending.
     */
    public ArrayList<FileModel> getLocationVideoFiles() {
        ArrayList<FileModel> fileModels = null;
        try {
            String json = getString("key_location_video_file", "");
            Gson gson = new Gson();
            TypeToken<ArrayList<FileModel>> token = new TypeToken<ArrayList<FileModel>>() {
            };
            fileModels = gson.fromJson(json, token.getType());
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }

        return fileModels;
    }

    public void setLocationVideoFiles(ArrayList<FileModel> fileModels) {
        Gson gson = new Gson();
        String json = gson.toJson(fileModels);
        putString("key_location_video_file", json);
    }

    /**
     * Appends without checking for duplicates, unlike addPayNotify, then rewrites the whole list
     * through setLocationVideoFiles.
     */
    public void addLocationVideoFile(FileModel fileModel) {
        ArrayList<FileModel> fileModels = getLocationVideoFiles();
        if (fileModels == null) {
            fileModels = new ArrayList<>();
        }
        fileModels.add(fileModel);
        setLocationVideoFiles(fileModels);
    }

    //     私密圖片解鎖
    public void setUnlockPrivacyPicDialog(boolean dialog) {
        putBoolean("key_unlock_privacy_pic_dialog", dialog);
    }

    public boolean isUnlockPrivacyPicDialog() {
        return getBoolean("key_unlock_privacy_pic_dialog", true);
    }

    public void setGiftDialog(boolean dialog) {
        putBoolean("key_gift_dialog", dialog);
    }
    public boolean isGiftDialog() {
        return getBoolean("key_gift_dialog", true);
    }


    /**
     * resetDailyCountersIfNewDay sets this back to true on the first call of each new day.
     */
    public void setNotifyDialog(boolean dialog) {
        putBoolean("key_notify_dialog", dialog);
    }


    public boolean isNotifyDialog() {
        return getBoolean("key_notify_dialog", true);
    }


    public void setDescription(String key) {
        putString("KEY_DESCRIPTION", key);
    }

    public void setShortVideoShowGuid(boolean key) {
        putBoolean("short_video_show_guid", key);
    }
    public boolean isShortVideoShowGuid() {
        return getBoolean("short_video_show_guid", false);
    }

    public void setShortVideoUnlockCount(long key) {
        putLong("short_video_unlock_count", key);
    }

    public long getShortVideoUnlockCount() {
        return getLong("short_video_unlock_count", 50L);
    }

    /**
     * Same lazy load and blank fallback as getConfigInfo; a read failure is printed and treated as
     * missing, and the blank banner is cached but not persisted.
     */
    public  PromotionBanner getSplashBannerInfo() {
        if (splashBannerInfo == null) {
            try {
                splashBannerInfo = PrefHelper.getObject(SocialApplication.getContext(), "KEY_SPLASH_BANNER_INFO", PromotionBanner.class);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        if (splashBannerInfo == null) {
            splashBannerInfo = new PromotionBanner();
        }
        return splashBannerInfo;
    }

    /**
     * Caches before persisting, so getSplashBannerInfo returns this object without reading it
     * back.
     */
    public void setSplashBannerInfo(PromotionBanner banner) {
        this.splashBannerInfo = banner;
        PrefHelper.putObject(SocialApplication.getContext(), "KEY_SPLASH_BANNER_INFO", banner);
    }

    public void setCountryId(String countryId) {
        putString("country_id",countryId);
    }
    public String getCountryId() {
        return getString("country_id", "");
    }

    public void setShowNotifyDialogUnreadCount(long key) {
        putLong("show_notify_dialog_unread_count",key);
    }

    public long getShowNotifyDialogUnreadCount() {
        return getLong("show_notify_dialog_unread_count",  30L);
    }

    public void setUpi(String upi) {
        putString("upi", upi);
    }
    public String getUpi() {
        return getString("upi", "");
    }

    public void setNotifyTime(long key) {
        putLong("key_notify_time", key);
    }
    public long getNotifyTime() {
        return getLong("key_notify_time",  0);
    }


    public void setBonusMessageTaskDialog(boolean value) {
        putBoolean("key_bonus_message_task_dialog", value);
    }
    public boolean isBonusMessageTaskDialog() {
        return getBoolean("key_bonus_message_task_dialog", false);
    }


    public void setDailyTaskSwitch(long value) {
        putLong("key_daily_task_switch", value);
    }
    public long getDailyTaskSwitch() {
        return getLong("key_daily_task_switch", 1L);
    }

    public void setGameFruitSwitch(long value) {
        putLong("key_game_fruit_switch", value);
    }
    public long getGameFruitSwitch() {
        return getLong("key_game_fruit_switch", 0L);
    }

    public void setCatchFishSwitch(long value) {
        putLong("key_catch_fish_switch", value);
    }
    public long getCatchFishSwitch() {
        return getLong("key_catch_fish_switch", 0L);
    }

    public void setBonusTaskAnchorReceive(long value) {
        // Zero or negative values are ignored, so the value stored earlier, or the default of 110,
        // is still returned.
        if (value > 0) {
            putLong("key_bonus_task_anchor_receive", value);
        }
    }
    public long getBonusTaskAnchorReceive() {
        return getLong("key_bonus_task_anchor_receive", 110);
    }

    public long getBonusTaskImageSend() {
        return getLong("bonus_task_image_send", 1L);
    }

    public long getBonusTaskMessageReceive() {
        return getLong("bonus_task_message_receive", 5L);
    }

    public long getBonusTaskRewardRate() {
        return getLong("bonus_task_reward_rate", 10L);
    }

    // Stored in seconds, returned in milliseconds
    public long getBonusTaskTimeLimit() {
        // Example: the default 600 seconds comes back as 600000 milliseconds, and a stored 0 gives
        // 0.
        return getLong("bonus_task_time_limit", 600L) * 1000L;
    }

    public long getBonusTaskVoiceSend() {
        return getLong("bonus_task_voice_send", 1L);
    }

    public void setBonusTaskDialog(boolean value) {
        putBoolean("key_bonus_task_dialog", value);
    }
    public boolean isBonusTaskDialog() {
        return getBoolean("key_bonus_task_dialog", false);
    }

    public void setShowFactmatchBtn(long value) {
        putLong("SHOW_FACTMATCH_BTN", value);
    }
    public Long getShowFactmatchBtn() {
        return getLong("SHOW_FACTMATCH_BTN",  1L);
    }

    /**
     * Stores the tags as one JSON array string, which getKeyTagsList parses back.
     */
    public void setTagsList(List<MeConfig.UserTag> value) {
        putString("key_tags_list",new Gson().toJson(value));
    }

    public List<MeConfig.UserTag> getKeyTagsList() {
        List<MeConfig.UserTag> keyTagsList = null;
        try {
            String json = getString("key_tags_list", "");
            Gson gson = new Gson();
            TypeToken<ArrayList<MeConfig.UserTag>> token = new TypeToken<ArrayList<MeConfig.UserTag>>() {};
                    keyTagsList = gson.fromJson(json, token.getType());
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        // Never returns null: an absent, empty or malformed value gives a new empty list.
        if (keyTagsList == null) {
            keyTagsList = new ArrayList<>();
        }
        return keyTagsList;
    }

    public void setVipSku(String vipSku) {
        putString("vip_sku", vipSku);
    }
    public String getVipSku() {
        return getString("vip_sku", "");
    }

    public void setVipChannel(int vipChannel) {
        putInt("vip_channel", vipChannel);
    }
    public int getVipChannel() {
        return getInt("vip_channel", 0);
    }

    // Other names the screens use for the settings above.

    public UserDetail getUserDetail() {
        // Delegates to getUserInfo, so both names share the same cache and blank fallback.
        return getUserInfo();
    }

    public void setUserDetail(UserDetail info) {
        setUserInfo(info);
    }

    public ConfigInfoResponse getAppConfig() {
        return getConfigInfo();
    }

    /**
     * Writes an int under key_user_status, a key separate from the string kept by setStatusValue,
     * so getStatusValue does not see this value.
     */
    public void setUserStatus(int status) {
        putInt("key_user_status", status);
    }

    /**
     * The increase and increment methods here each add one through the matching Today setter
     * above.
     */
    public void increaseAdInterUserDetailToday() {
        setAdInterUserDetailToday();
    }

    public void incrementAdInterChatToday() {
        setAdInterChatToday();
    }

    public void incrementAdInterVipToday() {
        setAdInterVipToday();
    }

    public void incrementAdInterFreeGemsToday() {
        setAdInterFreeGemsToday();
    }

    /** The profile's bottom native ad: how much of it is clickable and how often it shows. */
    public long getAdLimitAction() {
        return getAdNativeProfileBottomWholeClickable();
    }

    /**
     * Returns the same stored rate as getAdNativeProfileBottomRate, default 100.
     */
    public long getAdShowRate() {
        return getAdNativeProfileBottomRate();
    }

    /**
     * Reads ad_profile_out_type_switch, which defaults to 0.
     */
    public long getInterAdType() {
        return getAdProfileOutTypeSwitch();
    }

    public long getInviteRecommendSwitch() {
        return getLiveVideoInviteSwitch();
    }

    public long getEditItemFlag() {
        return getMeAddEmailShow();
    }

    /** The fast-match guide was shown. */
    public boolean isShowUserMatch() {
        return isShowFastCall();
    }

    /**
     * Writes show_fast_call, the same key setShowFastCall writes, so isShowUserMatch and
     * isShowFastCall always agree.
     */
    public void setShowUserMatch(boolean shown) {
        setShowFastCall(shown);
    }

    /** The "vibrate" setting is the switch that turns call vibration off. */
    public boolean isVibrateDisabled() {
        return isVibrate();
    }

    /**
     * Same value as isVibrateDisabled; both read key_vibrate, which defaults to false.
     */
    public boolean isVibrateOff() {
        return isVibrate();
    }

    /**
     * getCallPrice and getVideoCallPrice both return the video call price, default 100; the audio
     * price is read only through getCallAudioPrice.
     */
    public long getCallPrice() {
        return getCallVideoPrice();
    }

    public long getVideoCallPrice() {
        return getCallVideoPrice();
    }

    public long getRejectFlag() {
        return getCallShowHangup();
    }

    /**
     * Integer division truncates: 1500 milliseconds gives 1, and the default 86400000 gives 86400.
     */
    public long getRoomCountdownSeconds() {
        return getRoomCountdown() / 1000L;
    }

    /** Rooms may offer the fish game (1002) and the fruit slots (1003). */
    public long getGameModeFlag() {
        return getCatchFishSwitch();
    }

    /**
     * Returns the fruit switch, default 0, so with nothing stored both game flags read 0.
     */
    public long getStageModeFlag() {
        return getGameFruitSwitch();
    }
}
