package com.sysaza.live.ui.video;

import com.sysaza.live.SocialApplication;

import d.c.a.f_2;

import java.io.File;

/**
 * VideoCacheManager
 */
public class VideoCacheManager {

    private f_2 proxyServer;

    /**
     * get proxy url
     *
     * @param url video url
     * @return proxy url
     */
    public String getProxyUrl(String url) {
        // The proxy is built on the first call and reused for every later url, with its cache
        // under the external cache dir in "video-cache".
        if (proxyServer == null) {
            f_2.b_2 builder = new f_2.b_2(SocialApplication.getContext());
            builder.c(new File(SocialApplication.getContext().getExternalCacheDir(), "video-cache"));
            proxyServer = builder.a();
        }
        return proxyServer.j(url);
    }
}
