package com.sysaza.live.base.net.config;

import com.sysaza.live.cache.AppSettings;

public class NetConfig {

    /** Where streams are pushed (remote config "pp_url_zego"); the stream id is appended. */
    public static String getPublishUrl() {
        return AppSettings.getInstance().getUrlZego();
    }
}
