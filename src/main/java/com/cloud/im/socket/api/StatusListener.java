package com.cloud.im.socket.api;

/**
 * Status callback to changes in the connection state.
 */
public interface StatusListener {

    /*
     * Connection is closed
     */
    public void onClosed();

    /*
     * Connection has error.
     */
    public void onError(int code, String error);
}
