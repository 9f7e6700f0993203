package com.cloud.im.socket.api;

/**
 * Listener for connection status callback.
 */
public interface ConnectListener {
    public void onConnected();
    /**
     * Covers a connection that was up and then dropped; onConnectFailed covers a connection that
     * never came up.
     */
    void onDisconnected();
    public void onConnectFailed(String message);
}
