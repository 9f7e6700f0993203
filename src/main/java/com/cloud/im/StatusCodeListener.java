package com.cloud.im;

/**
 * Registered through IMClient.addMediaListener, and receives integer status codes.
 */
public interface StatusCodeListener {

    void onStatusCode(int code);

}
