package com.sysaza.live.widget.player;

import android.content.Context;
import android.net.Uri;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource;

import java.io.File;
import java.util.Map;

/**
 * Builds the player's media source for a url: a progressive source read over HTTP with the
 * headers given at create (or from a file or content uri). The videos reach it through the local
 * video-cache proxy, which does the caching.
 */
public class MediaSourceHelper {

    private final Context context;
    private final Map<String, String> headers;

    private MediaSourceHelper(Context context, Map<String, String> headers) {
        this.context = context.getApplicationContext();
        this.headers = headers;
    }

    public static MediaSourceHelper create(Context context, Map<String, String> headers) {
        return new MediaSourceHelper(context, headers);
    }

    public MediaSource buildMediaSource(String url, boolean altSource, boolean forceDownload,
                                        boolean cacheEnabled, @Nullable File cacheDir, @Nullable String cacheKey) {
        DefaultHttpDataSource.Factory http = new DefaultHttpDataSource.Factory()
                .setAllowCrossProtocolRedirects(true)
                .setDefaultRequestProperties(headers);
        ProgressiveMediaSource.Factory factory = new ProgressiveMediaSource.Factory(new DefaultDataSourceFactory(context, http));
        if (cacheKey != null) {
            factory.setCustomCacheKey(cacheKey);
        }
        return factory.createMediaSource(MediaItem.fromUri(Uri.parse(url)));
    }

    public void release() {
    }
}
