/*
 * A single method through which each LiveMessage reaches the listener.
 */
package com.cloud.im;

import com.cloud.im.model.live.LiveMessage;

/**
 * 房间消息回调
 */
public interface LiveMessageCallback {
    void onLiveMessage(LiveMessage msg);
}
