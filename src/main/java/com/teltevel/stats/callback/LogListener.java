package com.teltevel.stats.callback;

/**
 * log listener
 */
public interface LogListener {
    /**
     * log message
     *
     * @param message log message
     */
    void onLog(String message);
}
