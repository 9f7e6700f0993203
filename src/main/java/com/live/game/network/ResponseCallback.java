/*
 * Receives one request's outcome as its command code plus either an error code and text or the raw
 * response bytes.
 */
package com.live.game.network;

public interface ResponseCallback {

    void onFailure(int requestCode, int errCode, String message);

    void onSuccess(int requestCode, byte[] data);
}
