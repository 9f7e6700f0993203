/*
 * Runs tasks on a lazily built thread pool that can be torn down and rebuilt. Every method locks
 * the same object, so creating, replacing and shutting down the pool never interleave, and while
 * the single-thread pool is in use, tasks given to execute run one at a time in submission order.
 */
package com.cloud.im.socket;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class SocketExecutor {
    private ExecutorService executor;
    private ExecutorService receiveExecutor;

    public synchronized void shutdownAll() {
        shutdownExecutor();
        shutdownSecondaryExecutor();
    }

    public synchronized void shutdownExecutor() {
        if (executor != null) {
            try {
                // shutdownNow interrupts running tasks and drops queued ones; the field is cleared
                // in finally so the next execute builds a fresh pool even if this throws.
                executor.shutdownNow();
            } catch (Throwable e) {
                e.printStackTrace();
            } finally {
                executor = null;
            }
        }
    }

    public synchronized void shutdownSecondaryExecutor() {
        if (receiveExecutor != null) {
            try {
                receiveExecutor.shutdownNow();
            } catch (Throwable e) {
                e.printStackTrace();
            } finally {
                receiveExecutor = null;
            }
        }
    }

    public synchronized void execute(Runnable runnable) {
        if (executor == null) {
            // 单线程
            resetSingleThread();
        }
        executor.execute(runnable);
    }

    public synchronized void resetSingleThread() {
        resetExecutor(1);
    }

    public synchronized void resetExecutor(int threadCount) {
        // 首先通过shutdown和interrupt中断之前的相关任务
        shutdownExecutor();
        // threadCount must be positive, or newFixedThreadPool throws IllegalArgumentException and
        // the field stays null.
        executor = Executors.newFixedThreadPool(threadCount);
    }
}
