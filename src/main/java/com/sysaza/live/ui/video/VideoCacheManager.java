/*
 * Routes video URLs through a local caching proxy. The HttpProxyCacheServer is built on the first
 * call and kept per instance, caching into a "video-cache" folder under the app's external cache
 * directory.
 */
package com.sysaza.live.ui.video;

import com.sysaza.live.SocialApplication;

import com.danikula.videocache.HttpProxyCacheServer;

import java.io.File;

/**
 * VideoCacheManager
 */
public class VideoCacheManager {

    private HttpProxyCacheServer proxyServer;

    /**
     * get proxy url
     *
     * @param url video url
     * @return proxy url
     */
    public String getProxyUrl(String url) {
        // Built once per instance; later calls reuse the same server and cache folder.
        if (proxyServer == null) {
            HttpProxyCacheServer.Builder builder = new HttpProxyCacheServer.Builder(SocialApplication.getContext());
            builder.cacheDirectory(new File(SocialApplication.getContext().getExternalCacheDir(), "video-cache"));
            proxyServer = builder.build();
        }
        // The library returns a URL that serves the video through its local proxy and caches it
        // while streaming.
        return proxyServer.getProxyUrl(url);
    }
}
