/*
 * Callback fired after a bonus task completion request returns successfully.
 */
package com.sysaza.live.ui.message.task;

public interface TaskCompleteListener {
    void onComplete();
}
