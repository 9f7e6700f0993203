package com.sysaza.live.widget.player;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.upstream.HttpDataSource;
import com.google.android.exoplayer2.upstream.TransferListener;

import java.io.File;

/**
 * which is used for Exo MediaSource create to play video.
 * we can use cache, alt url and force download behavior.
 */
public interface MediaSourceFactory {

    /**
     * create MediaSource
     *
     * @param url url for true url or alt url.
     * @param isAltSource decided the url is alt or true url.
     * @param isForceDownload to identifier the url whether force download.
     * @param isStartCache to identifier cache feature.
     * @param cacheDir the root dir to store video cache files.
     * @return MediaSource
     */
    MediaSource createMediaSource(String url,boolean isAltSource,boolean isForceDownload,
                        boolean isStartCache,File cacheDir);

    /**
     * Builds the upstream data source factory. listener may be null; both timeouts are in
     * milliseconds, and the last flag lets redirects switch between protocols.
     */
    HttpDataSource.Factory createDataSourceFactory(String userAgent, @Nullable TransferListener listener, int connectTimeoutMillis,
                                  int readTimeoutMillis, boolean allowCrossProtocolRedirects);
}
