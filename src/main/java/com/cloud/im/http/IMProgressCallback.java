package com.cloud.im.http;

/**
 * Progress of an upload or download, in bytes.
 */
public interface IMProgressCallback {
    void onProgress(long current, long total);
}
