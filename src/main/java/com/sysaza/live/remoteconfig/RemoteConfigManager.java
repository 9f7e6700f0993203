/*
 * Pulls values from Firebase Remote Config and copies them into the app's local settings stores.
 * The singleton's constructor sets a one-hour minimum fetch interval, starts an initial fetch and
 * loads XML defaults. fetchAndActivate then fetches and activates, and on success onFetchComplete
 * reads every key, writes most values to AppSettings and a few to GemsPrefHelper and
 * PopupSettings, and logs them. Server URLs are written only when they pass the substring checks
 * in isValidUrl, while other strings are written as received. Nothing is written when the task
 * fails, so earlier values stay in place.
 */
package com.sysaza.live.remoteconfig;

import android.text.TextUtils;

import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.sysaza.live.R;
import com.sysaza.live.cache.AppSettings;
import com.sysaza.live.cache.GemsPrefHelper;
import com.sysaza.live.cache.PopupSettings;
import com.sysaza.live.utils.LogUtils;

public class RemoteConfigManager {

    /**
     * Set on the first getInstance call under the class lock, after which every call returns the
     * same object, so the constructor's fetch and settings run once.
     */
    private static RemoteConfigManager instance;
    public static RemoteConfigManager getInstance(){
        if (instance == null){
            synchronized (RemoteConfigManager.class){
                if (instance == null)
                    instance = new RemoteConfigManager();
            }
        }
        return instance;
    }

    /**
     * Firebase's shared Remote Config instance; every read in onFetchComplete goes through it.
     */
    private FirebaseRemoteConfig mFirebaseRemoteConfig;

    /**
     * Configuration happens here, so the first getInstance call also starts network work.
     */
    private RemoteConfigManager(){
        mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
        FirebaseRemoteConfigSettings.Builder builder = new FirebaseRemoteConfigSettings.Builder();
        // Developer mode is off and the minimum fetch interval is 3600 seconds, so a
        // fetchAndActivate call within an hour of the last fetch is served from cached values
        // instead of the network.
        builder.setDeveloperModeEnabled(false);
        builder.setMinimumFetchIntervalInSeconds(3600L);
        FirebaseRemoteConfigSettings settings = builder.build();
        // fetch(0) asks for fresh values with zero cache expiration and is issued before the
        // settings below are applied. Its result is only fetched, not activated, so the values
        // become visible only when a later activation, such as the one in fetchAndActivate, runs.
        mFirebaseRemoteConfig.fetch(0);
        // Settings and defaults are applied asynchronously, and nothing here waits for them.
        mFirebaseRemoteConfig.setConfigSettingsAsync(settings);
        // The XML defaults are what getLong and getString return for keys the server has not set;
        // a key missing from both gives 0 or an empty string.
        mFirebaseRemoteConfig.setDefaultsAsync(R.xml.remote_config_defaults);
    }

    /**
     * Used for the API, IM, event and upload URLs; only text containing http or https passes.
     */
    private boolean isHttpUrl(String url){
        return isValidUrl(url, false);
    }

    /**
     * Both branches are substring tests, not prefix or format checks, so a value passes when any
     * listed word appears anywhere in it; an empty or null string always fails.
     */
    private boolean isValidUrl(String url, boolean isRTMP){
        if (isRTMP) {
            // With isRTMP set, text containing rtmp or avertp is also accepted, so any value that
            // passes isHttpUrl passes here too.
            return !TextUtils.isEmpty(url) && (url.contains("http") || url.contains("https") ||
                    url.contains("rtmp") || url.contains("avertp"));
        }
        return !TextUtils.isEmpty(url) && (url.contains("http") || url.contains("https"));
    }

    /**
     * Runs when fetchAndActivate completes. Success is checked but the task's Boolean result is
     * not, so the current active values are copied again even when nothing new was activated.
     */
    private void onFetchComplete(Task task){
        // On failure the method does nothing, and no error is logged.
        if (task.isSuccessful()){
            // All reads come first and all writes follow. Each getLong or getString returns the
            // active server value, else the XML default, else 0 or an empty string.
            long callShowHangup = mFirebaseRemoteConfig.getLong("pp_call_show_hangup");

            // Each interstitial placement has a rate key and a limit key, read as a pair.
            long adInterUserDetailRate = mFirebaseRemoteConfig.getLong("pp_ad_inter_user_detail_rate");
            long adInterUserDetailLimit = mFirebaseRemoteConfig.getLong("pp_ad_inter_user_detail_limit");

            long adInterVipLoginRate = mFirebaseRemoteConfig.getLong("pp_ad_vip_inter_rate");
            long adInterVipLoginLimit = mFirebaseRemoteConfig.getLong("pp_ad_vip_inter_limit");

            long adInterFreeGemsLoginRate = mFirebaseRemoteConfig.getLong("pp_free_gems_fullscreen_rate");
            long adInterFreeGemsLoginLimit = mFirebaseRemoteConfig.getLong("pp_free_gems_fullscreen_limit");

            long adInterChatRate = mFirebaseRemoteConfig.getLong("ad_inter_chat_rate");
            long adInterChatLimit = mFirebaseRemoteConfig.getLong("ad_inter_chat_limit");

            // Read as a String and stored below without the URL checks used for the server
            // addresses.
            String urlUpdate = mFirebaseRemoteConfig.getString("pp_update_link");

            // Prices are whole numbers, copied to AppSettings as they are.
            long callVideoPrice = mFirebaseRemoteConfig.getLong("pp_call_video_price");
            long callVoicePrice = mFirebaseRemoteConfig.getLong("pp_call_audio_price");
            long translatePrice = mFirebaseRemoteConfig.getLong("pp_translation_price");

            // Native ad rates for five placements, each stored through its own setter below.
            long adNativeSplashRate = mFirebaseRemoteConfig.getLong("pp_ad_native_splash_rate");
            long adNativeHotRate = mFirebaseRemoteConfig.getLong("pp_ad_native_hot_rate");
            long adNativeProfileOutRate = mFirebaseRemoteConfig.getLong("pp_ad_native_profile_out_rate");
            long adNativeProfileBottomRate = mFirebaseRemoteConfig.getLong("pp_ad_native_profile_bottom_rate");
            long adNativeIMRate = mFirebaseRemoteConfig.getLong("pp_ad_native_im_rate");

            // Room countdown and music limits, written to AppSettings unchanged.
            long roomCountdown = mFirebaseRemoteConfig.getLong("pp_room_countdown");
            long roomMusicTimeLimit = mFirebaseRemoteConfig.getLong("pp_room_music_time_limit");
            long roomMusicNumLimit = mFirebaseRemoteConfig.getLong("pp_room_music_num_limit");

            // Both gems values are in seconds here and are converted to milliseconds when written
            // to GemsPrefHelper.
            long gemsLimitedTime = mFirebaseRemoteConfig.getLong("pp_gems_limited_time");
            long gemsGapTime = mFirebaseRemoteConfig.getLong("pp_gems_gap_time");

            long afEventClientControl = mFirebaseRemoteConfig.getLong("pp_af_event_client_control");

            long adProfileOutSwitch = mFirebaseRemoteConfig.getLong("pp_ad_profile_out_type_switch");

            // Nearby native banner keys are a show flag, a rate and a limit, stored as three
            // separate settings.
            long adNearbyNativeBannerShow = mFirebaseRemoteConfig.getLong("pp_nearby_native_banner_show");
            long adNearbyNativeBannerRate = mFirebaseRemoteConfig.getLong("pp_nearby_native_banner_rate");
            long adNearbyNativeBannerLimit = mFirebaseRemoteConfig.getLong("pp_nearby_native_banner_limit");
            long show_factmatchBtn = mFirebaseRemoteConfig.getLong("pp_user_matpp_turn");

            long bonusTaskTimeLimit = mFirebaseRemoteConfig.getLong("pp_bonus_task_time_limit");
            long bonusTaskRewardRate = mFirebaseRemoteConfig.getLong("pp_bonus_task_reward_rate");
            long bonusTaskImageSend = mFirebaseRemoteConfig.getLong("pp_bonus_task_image_send");
            long bonusTaskVoiceSend = mFirebaseRemoteConfig.getLong("pp_bonus_task_voice_send");
            long bonusTaskMessageReceive = mFirebaseRemoteConfig.getLong("pp_bonus_task_message_receive");
            long bonusTaskHostReward = mFirebaseRemoteConfig.getLong("pp_bonus_task_host_reward");

            long dailyTaskSwitch = mFirebaseRemoteConfig.getLong("daily_task_switch");

            // This value goes to PopupSettings rather than AppSettings.
            long vipPopupShow = mFirebaseRemoteConfig.getLong("pp_vip_popup_show");

            long catchFishSwitch = mFirebaseRemoteConfig.getLong("pp_catpp_fish_switch");

            // These five addresses are held back until the checks further down; a value that fails
            // keeps the previously stored address.
            String urlApi = mFirebaseRemoteConfig.getString("pp_url_api");
            String urlIM = mFirebaseRemoteConfig.getString("pp_url_sso");
            String urlEvent = mFirebaseRemoteConfig.getString("pp_url_report");
            String urlUpload = mFirebaseRemoteConfig.getString("pp_url_upload");
            String urlZego = mFirebaseRemoteConfig.getString("pp_url_zego");

            long gameFruitSwitch = mFirebaseRemoteConfig.getLong("pp_game_fruit_switch");

            long isShowLiveIcon = mFirebaseRemoteConfig.getLong("pp_is_show_live_icon");

            // Ad video watch interval, stored as read with no unit conversion.
            long adWatchVideoInterval = mFirebaseRemoteConfig.getLong("pp_ad_video_watch_interval");

            // The invite timing keys come as min and max pairs for the first invite and for the
            // interval between invites, and each bound is stored separately.
            long liveVideoMsgSwitch = mFirebaseRemoteConfig.getLong("pp_live_video_invite_switch");
            long liveVideoMsgLimit = mFirebaseRemoteConfig.getLong("pp_live_video_invite_limit");
            long liveVideoInviteFirstMin = mFirebaseRemoteConfig.getLong("pp_live_video_invite_first_min");
            long liveVideoInviteFirstMax = mFirebaseRemoteConfig.getLong("pp_live_video_invite_first_max");
            long liveVideoInviteIntervalMin = mFirebaseRemoteConfig.getLong("pp_live_video_invite_interval_min");
            long liveVideoInviteIntervalMax = mFirebaseRemoteConfig.getLong("pp_live_video_invite_interval_max");
            long liveVideoAnchorStart = mFirebaseRemoteConfig.getLong("pp_live_video_anchor_start");

            String feedbackUrl = mFirebaseRemoteConfig.getString("pp_feedback_url");

            long registerAddEmailShow = mFirebaseRemoteConfig.getLong("pp_register_add_email_show");
            long meAddEmailShow = mFirebaseRemoteConfig.getLong("pp_me_add_email_show");
            long registerAddEmailSkipShow = mFirebaseRemoteConfig.getLong("pp_register_add_email_skip_show");

            // In seconds here; it is stored in milliseconds as the recharge time further down.
            long callCountdownTime = mFirebaseRemoteConfig.getLong("pp_call_countdown_time");

            // Purchase window switches, each a number written to its own setter with no range
            // check here.
            long buyVipCloseWindowsSwitch = mFirebaseRemoteConfig.getLong("pp_buy_vip_close_windows_switch");
            long buyGemsCloseWindowsSwitch = mFirebaseRemoteConfig.getLong("pp_buy_gems_close_windows_switch");
            long buyActivityCloseWindowsSwitch = mFirebaseRemoteConfig.getLong("pp_buy_activity_close_windows_switch");
            long buyVipNewUserWindowsSwitch = mFirebaseRemoteConfig.getLong("pp_buy_vip_new_user_windows_switch");
            long buyVipChatVideoAndGift = mFirebaseRemoteConfig.getLong("pp_buy_vip_chat_video_and_gift");
            long gemBuyFirstChargeDiscountWindowSwitch = mFirebaseRemoteConfig.getLong("pp_gem_buy_first_charge_discount_window_switch");
            long buyVipNonMembersWindowsSwitch = mFirebaseRemoteConfig.getLong("pp_buy_vip_non_members_windows_switch");

            long sayHiUpperLimitFrequency = mFirebaseRemoteConfig.getLong("pp_SayHi_upper_limit_frequency");
            // Kept as raw text; no parsing happens here, so the JSON is stored exactly as fetched.
            String feedbackJson = mFirebaseRemoteConfig.getString("pp_feedback_json");

            long showNotifyDialogUnreadCount = mFirebaseRemoteConfig.getLong("pp_show_notify_dialog_unread_count");

            long requestGiftInterval = mFirebaseRemoteConfig.getLong("pp_request_gift_interval");
            long preloadGiftResBalance = mFirebaseRemoteConfig.getLong("pp_preload_gift_res_balance");
            long notVipMessaging = mFirebaseRemoteConfig.getLong("pp_Not_VIP_messaging");
            long vipMessaging = mFirebaseRemoteConfig.getLong("pp_VIP_messaging");

            // Whole-clickable flags for four native ad placements, each stored through its own
            // setter.
            long adNativeIMWholeClickable = mFirebaseRemoteConfig.getLong("pp_ad_native_im_whole_clickable");
            long adNativeSplashWholeClickable = mFirebaseRemoteConfig.getLong("pp_ad_native_splash_whole_clickable");
            long adNativeProfileWholeClickable = mFirebaseRemoteConfig.getLong("pp_ad_native_profile_bottom_whole_clickable");
            long adNativeNearbyWholeClickable = mFirebaseRemoteConfig.getLong("pp_ad_native_nearby_whole_clickable");

            String upi = mFirebaseRemoteConfig.getString("upi");
            long videoSwitch = mFirebaseRemoteConfig.getLong("video_switch");
            long payProxySwitch = mFirebaseRemoteConfig.getLong("pay_proxy_witch");
            long autoTranslate = mFirebaseRemoteConfig.getLong("auto_translate");

            // Values are written unconditionally, including 0 for a key that exists neither on the
            // server nor in the defaults.
            AppSettings.getInstance().setRegisterAddEmailShow(registerAddEmailShow);
            AppSettings.getInstance().setRegisterAddEmailSkipShow(registerAddEmailSkipShow);
            AppSettings.getInstance().setMeAddEmailShow(meAddEmailShow);

            AppSettings.getInstance().setCallShowHangup(callShowHangup);
            AppSettings.getInstance().setAdInterUserDetailRate(adInterUserDetailRate);
            AppSettings.getInstance().setAdInterUserDetailLimit(adInterUserDetailLimit);
            // Setter names here do not follow the key names one to one: the VIP limit uses
            // setAdInterVipLimitValue and the free gems limit uses setAdInterVipLimit.
            AppSettings.getInstance().setAdInterVipRate(adInterVipLoginRate);
            AppSettings.getInstance().setAdInterVipLimitValue(adInterVipLoginLimit);
            AppSettings.getInstance().setAdInterFreeGemsRate(adInterFreeGemsLoginRate);
            AppSettings.getInstance().setAdInterVipLimit(adInterFreeGemsLoginLimit);
            AppSettings.getInstance().setAdInterChatRate(adInterChatRate);
            AppSettings.getInstance().setAdInterChatLimit(adInterChatLimit);
            AppSettings.getInstance().setUpdateLink(urlUpdate);
            AppSettings.getInstance().setCallVideoPrice(callVideoPrice);
            AppSettings.getInstance().setCallAudioPrice(callVoicePrice);
            AppSettings.getInstance().setTranslationPrice(translatePrice);
            AppSettings.getInstance().setAdNativeSplashRate(adNativeSplashRate);
            AppSettings.getInstance().setAdNativeHotRate(adNativeHotRate);
            AppSettings.getInstance().setAdNativeProfileOutRate(adNativeProfileOutRate);
            AppSettings.getInstance().setAdNativeProfileBottomRate(adNativeProfileBottomRate);
            AppSettings.getInstance().setAdNativeImRate(adNativeIMRate);
            AppSettings.getInstance().setRoomCountdown(roomCountdown);
            AppSettings.getInstance().setRoomMusicTimeLimit(roomMusicTimeLimit);
            AppSettings.getInstance().setRoomMusicNumLimit(roomMusicNumLimit);
            // Seconds to milliseconds: a gems limited time of 30 is stored as 30000.
            GemsPrefHelper.getInstance().setLimitedTime(gemsLimitedTime * 1000L);
            GemsPrefHelper.getInstance().setGapTime(gemsGapTime * 1000L);
            AppSettings.getInstance().setAfEventClientControl(afEventClientControl);
            AppSettings.getInstance().setAdProfileOutTypeSwitch(adProfileOutSwitch);
            AppSettings.getInstance().setNearbyNativeBannerShow(adNearbyNativeBannerShow);
            AppSettings.getInstance().setNearbyNativeBannerRate(adNearbyNativeBannerRate);
            AppSettings.getInstance().setNearbyNativeBannerLimit(adNearbyNativeBannerLimit);
            AppSettings.getInstance().setShowFactmatchBtn(show_factmatchBtn);
            AppSettings.getInstance().setDailyTaskSwitch(dailyTaskSwitch);
            // The host reward key is stored through setBonusTaskAnchorReceive.
            AppSettings.getInstance().setBonusTaskAnchorReceive(bonusTaskHostReward);
            PopupSettings.getInstance().setVipPopupShow(vipPopupShow);
            AppSettings.getInstance().setCatchFishSwitch(catchFishSwitch);
            AppSettings.getInstance().setFeedbackUrl(feedbackUrl);
            // The call countdown time becomes the recharge time in milliseconds, so 15 seconds is
            // stored as 15000.
            AppSettings.getInstance().setRechargeTime(callCountdownTime * 1000L);

            AppSettings.getInstance().setBuyVipCloseWindowsSwitch(buyVipCloseWindowsSwitch);
            AppSettings.getInstance().setBuyGemsCloseWindowsSwitch(buyGemsCloseWindowsSwitch);
            AppSettings.getInstance().setBuyActivityCloseWindowsSwitch(buyActivityCloseWindowsSwitch);
            AppSettings.getInstance().setBuyVipNewUserWindowsSwitch(buyVipNewUserWindowsSwitch);

            AppSettings.getInstance().setBuyVipChatVideoAndGift(buyVipChatVideoAndGift);
            AppSettings.getInstance().setGemBuyFirstChargeDiscountWindowSwitch(gemBuyFirstChargeDiscountWindowSwitch);
            AppSettings.getInstance().setBuyVipNonMembersWindowsSwitch(buyVipNonMembersWindowsSwitch);
            AppSettings.getInstance().setSayHiUpperLimitFrequency(sayHiUpperLimitFrequency);
            AppSettings.getInstance().setFeedbackJson(feedbackJson);

            AppSettings.getInstance().setShowNotifyDialogUnreadCount(showNotifyDialogUnreadCount);

            AppSettings.getInstance().setRequestGiftInterval(requestGiftInterval);
            AppSettings.getInstance().setPreloadGiftResBalance(preloadGiftResBalance);
            AppSettings.getInstance().setNotVipMessaging(notVipMessaging);
            AppSettings.getInstance().setVipMessaging(vipMessaging);

            AppSettings.getInstance().setAdNativeImWholeClickable(adNativeIMWholeClickable);
            AppSettings.getInstance().setAdNativeSplashWholeClickable(adNativeSplashWholeClickable);
            AppSettings.getInstance().setAdNativeProfileBottomWholeClickable(adNativeProfileWholeClickable);
            AppSettings.getInstance().setAdNativeNearbyWholeClickable(adNativeNearbyWholeClickable);

            // These last AppSettings values are strings and switches copied without checks.
            AppSettings.getInstance().setUpi(upi);
            AppSettings.getInstance().setVideoSwitch(videoSwitch);

            AppSettings.getInstance().setPayProxyWitch(payProxySwitch);
            AppSettings.getInstance().setAutoTranslate(autoTranslate);


            // Each address replaces the stored one only when it passes isHttpUrl, so an empty
            // pp_url_api leaves the earlier API address in place.
            if (isHttpUrl(urlApi)) {
                AppSettings.getInstance().setUrlApi(urlApi);
            }

            if (isHttpUrl(urlIM)) {
                AppSettings.getInstance().setUrlIm(urlIM);
            }

            if (isHttpUrl(urlEvent)) {
                AppSettings.getInstance().setUrlEvent(urlEvent);
            }

            if (isHttpUrl(urlUpload)) {
                AppSettings.getInstance().setUrlUpload(urlUpload);
            }

            // Only this address uses the wider check, so rtmp or avertp text is accepted as well
            // as http.
            if (isValidUrl(urlZego, true)) {
                AppSettings.getInstance().setUrlZego(urlZego);
            }

            // The remaining switches and live invite values are written after the URL checks,
            // unconditionally.
            AppSettings.getInstance().setGameFruitSwitch(gameFruitSwitch);

            AppSettings.getInstance().setIsShowLive(isShowLiveIcon);

            AppSettings.getInstance().setAdVideoWatchInterval(adWatchVideoInterval);

            AppSettings.getInstance().setLiveVideoInviteSwitch(liveVideoMsgSwitch);
            AppSettings.getInstance().setLiveVideoInviteLimit(liveVideoMsgLimit);
            AppSettings.getInstance().setLiveVideoInviteFirstMin(liveVideoInviteFirstMin);
            AppSettings.getInstance().setLiveVideoInviteFirstMax(liveVideoInviteFirstMax);
            AppSettings.getInstance().setLiveVideoInviteIntervalMin(liveVideoInviteIntervalMin);
            AppSettings.getInstance().setLiveVideoInviteIntervalMax(liveVideoInviteIntervalMax);
            AppSettings.getInstance().setLiveVideoAnchorStart(liveVideoAnchorStart);

            // The logs print the raw fetched URLs, including ones rejected above, so a logged
            // address is not necessarily the stored one.
            LogUtils.info("FirebaseConfig", "urlApi : " + urlApi);
            LogUtils.info("FirebaseConfig", "urlIm : " + urlIM);
            LogUtils.info("FirebaseConfig", "urlEvent : " + urlEvent);
            LogUtils.info("FirebaseConfig", "upload : " + urlUpload);
            LogUtils.info("FirebaseConfig", "urlZego : " + urlZego);

            // Every value is logged at info level under the FirebaseConfig tag, after storing and
            // in the units it had when read.
            LogUtils.info("FirebaseConfig", "callShowHangup : " + callShowHangup);
            LogUtils.info("FirebaseConfig", "adInterUserDetailRate : " + adInterUserDetailRate);
            LogUtils.info("FirebaseConfig", "adInterUserDetailLimit : " + adInterUserDetailLimit);
            LogUtils.info("FirebaseConfig", "adInterVipRate : " + adInterVipLoginRate);
            LogUtils.info("FirebaseConfig", "adInterVipLimit : " + adInterVipLoginLimit);
            LogUtils.info("FirebaseConfig", "adInterFreeGemsRate : " + adInterFreeGemsLoginRate);
            LogUtils.info("FirebaseConfig", "adInterFreeGemsLimit : " + adInterFreeGemsLoginLimit);
            LogUtils.info("FirebaseConfig", "adInterChatRate : " + adInterChatRate);
            LogUtils.info("FirebaseConfig", "adInterChatLimit : " + adInterChatLimit);
            LogUtils.info("FirebaseConfig", "updateLink : " + urlUpdate);
            LogUtils.info("FirebaseConfig", "callVideoPrice : " + callVideoPrice);
            LogUtils.info("FirebaseConfig", "callVoicePrice : " + callVoicePrice);
            LogUtils.info("FirebaseConfig", "translatePrice : " + translatePrice);
            LogUtils.info("FirebaseConfig", "adNativeSplashRate : " + adNativeSplashRate);
            LogUtils.info("FirebaseConfig", "adNativeHotRate : " + adNativeHotRate);
            LogUtils.info("FirebaseConfig", "adNativeProfileOutRate : " + adNativeProfileOutRate);
            LogUtils.info("FirebaseConfig", "adNativeProfileBottomRate : " + adNativeProfileBottomRate);
            LogUtils.info("FirebaseConfig", "adNativeIMRate : " + adNativeIMRate);
            LogUtils.info("FirebaseConfig", "roomCountdown : " + roomCountdown);
            LogUtils.info("FirebaseConfig", "roomMusicTimeLimit : " + roomMusicTimeLimit);
            LogUtils.info("FirebaseConfig", "roomMusicNumLimit : " + roomMusicNumLimit);
            // Logged in seconds, before the conversion applied when storing.
            LogUtils.info("FirebaseConfig", "gemsLimitedTime : " + gemsLimitedTime);
            LogUtils.info("FirebaseConfig", "gemsGapTime : " + gemsGapTime);
            LogUtils.info("FirebaseConfig", "afEventClientControl : " + afEventClientControl);
            LogUtils.info("FirebaseConfig", "adProfileOutSwitch : " + adProfileOutSwitch);
            LogUtils.info("FirebaseConfig", "adNearbyNativeBannerShow : " + adNearbyNativeBannerShow);
            LogUtils.info("FirebaseConfig", "adNearbyNativeBannerRate : " + adNearbyNativeBannerRate);
            LogUtils.info("FirebaseConfig", "adNearbyNativeBannerLimit : " + adNearbyNativeBannerLimit);

            LogUtils.info("FirebaseConfig", "bonusTaskTimeLimit : " + bonusTaskTimeLimit);
            LogUtils.info("FirebaseConfig", "bonusTaskRewardRate : " + bonusTaskRewardRate);
            LogUtils.info("FirebaseConfig", "bonusTaskImageSend : " + bonusTaskImageSend);
            LogUtils.info("FirebaseConfig", "bonusTaskVocieSend : " + bonusTaskVoiceSend);
            LogUtils.info("FirebaseConfig", "bonusTaskMessageReceive : " + bonusTaskMessageReceive);
            LogUtils.info("FirebaseConfig", "bonusanchorReceive : " + bonusTaskHostReward);

            LogUtils.info("FirebaseConfig", "show_factmatpp_btn : " + show_factmatchBtn);
            LogUtils.info("FirebaseConfig", "vipPopupShow : " + vipPopupShow);
            LogUtils.info("FirebaseConfig", "catchFishSwitch : " + catchFishSwitch);
            LogUtils.info("FirebaseConfig", "gameFruitSwitch : " + gameFruitSwitch);
            LogUtils.info("FirebaseConfig", "IsShowLive : " + isShowLiveIcon);
            LogUtils.info("FirebaseConfig", "adVideoWatchInterval : " + adWatchVideoInterval);
            LogUtils.info("FirebaseConfig", "liveVideoInviteSwitch : " + liveVideoMsgSwitch);
            LogUtils.info("FirebaseConfig", "liveVideoInviteLimit : " + liveVideoMsgLimit);
            LogUtils.info("FirebaseConfig", "liveVideoInviteFirstMin : " + liveVideoInviteFirstMin);
            LogUtils.info("FirebaseConfig", "liveVideoInviteFirstMax : " + liveVideoInviteFirstMax);
            LogUtils.info("FirebaseConfig", "liveVideoInviteIntervalMin : " + liveVideoInviteIntervalMin);
            LogUtils.info("FirebaseConfig", "liveVideoInviteIntervalMax : " + liveVideoInviteIntervalMax);
            LogUtils.info("FirebaseConfig", "liveVideoAnchorStart : " + liveVideoAnchorStart);
            LogUtils.info("FirebaseConfig", "feedback_url : " + feedbackUrl);


            LogUtils.info("FirebaseConfig", "register_add_email_show: " + registerAddEmailShow);
            LogUtils.info("FirebaseConfig", "register_add_email_skip_show " + registerAddEmailSkipShow);
            LogUtils.info("FirebaseConfig", "me_add_email_show: " + meAddEmailShow);
            // Also logged in seconds, while the stored recharge time is in milliseconds.
            LogUtils.info("FirebaseConfig", "callCountdownTime: " + callCountdownTime);
            LogUtils.info("FirebaseConfig", "buyVipCloseWindowsSwitch: " + buyVipCloseWindowsSwitch);
            LogUtils.info("FirebaseConfig", "buyGemsCloseWindowsSwitch: " + buyGemsCloseWindowsSwitch);
            LogUtils.info("FirebaseConfig", "buyActivityCloseWindowsSwitch: " + buyActivityCloseWindowsSwitch);
            LogUtils.info("FirebaseConfig", "buyVipNewUserWindowsSwitch: " + buyVipNewUserWindowsSwitch);
            LogUtils.info("FirebaseConfig", "buyVipChatVideoAndGift: " + buyVipChatVideoAndGift);
            LogUtils.info("FirebaseConfig", "gemBuyFirstChargeDiscountWindowSwitch: " + gemBuyFirstChargeDiscountWindowSwitch);
            LogUtils.info("FirebaseConfig", "buyVipNonMembersWindowsSwitch: " + buyVipNonMembersWindowsSwitch);
            LogUtils.info("FirebaseConfig", "sayHiUpperLimitFrequency: " + sayHiUpperLimitFrequency);
            LogUtils.info("FirebaseConfig", "feedback_json: " + feedbackJson);
            LogUtils.info("FirebaseConfig", "showNotifyDialogUnreadCount: " + showNotifyDialogUnreadCount);
            LogUtils.info("FirebaseConfig", "requestGiftInterval: " + requestGiftInterval);
            LogUtils.info("FirebaseConfig", "preloadGiftResBalance: " + preloadGiftResBalance);
            LogUtils.info("FirebaseConfig", "notVipMessaging: " + notVipMessaging);
            LogUtils.info("FirebaseConfig", "vipMessaging: " + vipMessaging);
            LogUtils.info("FirebaseConfig", "adNativeIMWholeClickable: " + adNativeIMWholeClickable);
            LogUtils.info("FirebaseConfig", "adNativeSplashWholeClickable: " + adNativeSplashWholeClickable);
            LogUtils.info("FirebaseConfig", "adNativeProfileWholeClickable: " + adNativeProfileWholeClickable);
            LogUtils.info("FirebaseConfig", "adNativeNearbyWholeClickable: " + adNativeNearbyWholeClickable);
            LogUtils.info("FirebaseConfig", "upi: " + upi);
            LogUtils.info("FirebaseConfig", "videoSwitch: " + videoSwitch);
            LogUtils.info("FirebaseConfig", "payProxySwitch: " + payProxySwitch);
            LogUtils.info("FirebaseConfig", "autoTranslate: " + autoTranslate);
        }
    }

    /**
     * Refreshes the settings. The request honours the one-hour minimum interval, and the listener
     * runs onFetchComplete with the resulting task whether it succeeded or failed.
     */
    public void fetchAndActivate(){
        LogUtils.info("FirebaseConfig", "fetchAndActivate");
        mFirebaseRemoteConfig.fetchAndActivate()
                .addOnCompleteListener(this::onFetchComplete);
    }
}
