/*
 * Each static accessor reads the AppSettings singleton on every call, so it returns the current
 * setting and caches nothing. Each one returns a different URL field, and the getter name does not
 * name that field.
 */
package com.sysaza.live.base.info;

import com.sysaza.live.cache.AppSettings;

public class AppInfo {

    public static String getSignKey() {
        return AppSettings.getInstance().getUrlZego();
    }

    public static String getChannelId() {
        return AppSettings.getInstance().getUrlEvent();
    }

    public static String getDeviceToken() {
        return AppSettings.getInstance().getUrlApi();
    }

    public static String getUserAgent() {
        return AppSettings.getInstance().getUrlIm();
    }

    public static String getAppVersion() {
        return AppSettings.getInstance().getUrlUpload();
    }


}
