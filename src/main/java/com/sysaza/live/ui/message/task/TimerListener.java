/*
 * Countdown callback: ticks carry remaining milliseconds, then one completion call follows.
 */
package com.sysaza.live.ui.message.task;

public interface TimerListener {
    void onTick(long milTime);

    void onCompleted();
}
