/*
 * Lazily creates one process-wide holder that hands out a single shared cached thread pool. Both
 * accessors are synchronized, so concurrent first calls still create only one holder and one pool.
 */
package com.sysaza.live.ui.me.record.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ExecutorHolder {

    private static ExecutorHolder instance;

    private ExecutorService executor;

    private ExecutorHolder() {
        int processorCount = Runtime.getRuntime().availableProcessors();
    }

    public static synchronized ExecutorHolder getInstance() {
        if (instance == null) {
            instance = new ExecutorHolder();
        }
        return instance;
    }

    /**
     * Created on first request and reused for every later caller; nothing here shuts it down.
     */
    public synchronized ExecutorService getExecutor() {
        if (executor == null) {
            executor = Executors.newCachedThreadPool();
        }
        return executor;
    }
}
