/*
 * Holds the remaining offer time in milliseconds for a countdown update.
 */
package com.sysaza.live.ui.limited;

/**
 * 限时钻石倒计时事件
 */
public class LimitedGemsEvent {
    private long timeMillis;

    public LimitedGemsEvent(long timeMillis) {
        this.timeMillis = timeMillis;
    }

    public long getTimeMillis() {
        return timeMillis;
    }
}
