/*
 * Callback that EventDispatcher invokes with the event name and its dispatched arguments.
 */
package com.live.game.e;

public interface EventHandler {
    void onEvent(String event, Object... data);
}
