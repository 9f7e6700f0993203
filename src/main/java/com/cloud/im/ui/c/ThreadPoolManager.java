/*
 * Process-wide holder of a fixed pool of two threads, created on first use and able to be torn
 * down and rebuilt. getInstance uses double-checked locking on a volatile field. execute and
 * shutdown both synchronise on the instance, so a task submitted after shutdown gets a fresh pool.
 */
package com.cloud.im.ui.c;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ThreadPoolManager {
    private static volatile ThreadPoolManager instance;
    private ExecutorService executor;

    private ThreadPoolManager() {
    }

    public static ThreadPoolManager getInstance() {
        if (instance == null) {
            synchronized (ThreadPoolManager.class) {
                if (instance == null) {
                    instance = new ThreadPoolManager();
                }
            }
        }
        return instance;
    }

    /**
     * Called only from execute while that method holds the lock.
     */
    private void recreateExecutor() {
        shutdown();
        executor = Executors.newFixedThreadPool(2);
    }

    public synchronized void shutdown() {
        if (executor != null) {
            try {
                // shutdownNow interrupts running tasks and discards queued ones. Clearing the
                // field in finally makes the next execute build a new pool.
                executor.shutdownNow();
            } catch (Throwable th) {
                th.printStackTrace();
            } finally {
                executor = null;
            }
        }
    }

    public synchronized void execute(Runnable runnable) {
        if (executor == null) {
            recreateExecutor();
        }
        executor.execute(runnable);
    }

}
