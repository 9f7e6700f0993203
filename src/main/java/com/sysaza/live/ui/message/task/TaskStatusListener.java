/*
 * Callback receiving bonus task status: the enabled flag and the weekly value.
 */
package com.sysaza.live.ui.message.task;

public interface TaskStatusListener {
    void onStatus(boolean enable, int weekly);
}
