package com.cloud.im;

/**
 * Registered through IMClient.addStatusCodeListener, and receives integer status codes.
 */
public interface StatusCodeListener {

    void onStatusCode(int code);

}
