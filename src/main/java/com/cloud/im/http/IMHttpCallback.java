package com.cloud.im.http;

/**
 * Result of an IM HTTP call. onFailed gets the HTTP or server status, its message and the raw
 * body (when there is one).
 */
public interface IMHttpCallback<T> {
    void onSuccess(IMHttpEntity<T> httpEntity);

    void onFailed(int code, String message, String result);
}
