/*
 * Called from tasks posted to the render window, with the request's command code and the wrapped
 * result.
 */
package com.live.game.network;

public interface MessageListener {

    void onMessage(int requestCode, NetworkMessage message);
}
