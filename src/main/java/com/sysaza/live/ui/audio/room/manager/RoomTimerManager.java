package com.sysaza.live.ui.audio.room.manager;

import io.reactivex.h_2;
import io.reactivex.q.b.a;
import io.reactivex.r.b_2;
import io.reactivex.t.c_2;

import java.util.concurrent.TimeUnit;

/**
 * Process-wide room timer state. The running flag and elapsed seconds are stored here and set by
 * callers; nothing in this class advances elapsedSeconds.
 */
public class RoomTimerManager {

    private static final RoomTimerManager INSTANCE = new RoomTimerManager();
    private boolean running;
    private b_2 timerDisposable;
    private long elapsedSeconds;

    private RoomTimerManager() {
    }

    public static RoomTimerManager getInstance() {
        return INSTANCE;
    }

    /**
     * Unlike stop, this also clears the elapsed count and the running flag.
     */
    public void reset() {
        if (timerDisposable != null && !timerDisposable.isDisposed()) {
            timerDisposable.dispose();
            timerDisposable = null;
        }
        elapsedSeconds = 0;
        running = false;
    }

    public long getElapsedSeconds() {
        return elapsedSeconds;
    }

    /**
     * Reflects only the subscription, independent of the running flag that callers set.
     */
    public boolean isTimerActive() {
        return timerDisposable != null && !timerDisposable.isDisposed();
    }

    public boolean isRunning() {
        return running;
    }

    public void setElapsedSeconds(long elapsedSeconds) {
        this.elapsedSeconds = elapsedSeconds;
    }

    public void setRunning(boolean running) {
        this.running = running;
    }

    public void start(c_2<Long> consumer) {
        timerDisposable = h_2.n(0, 1, TimeUnit.SECONDS)
                .C(io.reactivex.w.a.b())
                .s(a.a())
                .y(consumer);
    }

    public void stop() {
        if (timerDisposable != null && !timerDisposable.isDisposed()) {
            timerDisposable.dispose();
            timerDisposable = null;
        }
    }
}
