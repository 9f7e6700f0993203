/*
 * Keeps one shared one-second ticker for the room, plus an elapsed count and a running flag that
 * callers set themselves; the ticker never changes elapsedSeconds. start sends 0, 1, 2 and so on
 * to the consumer on the main thread. stop ends the ticker, and reset ends it and also clears the
 * count and the flag.
 */
package com.sysaza.live.ui.audio.room.manager;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

public class RoomTimerManager {

    private static final RoomTimerManager INSTANCE = new RoomTimerManager();
    private boolean running;
    private Disposable timerDisposable;
    private long elapsedSeconds;

    private RoomTimerManager() {
    }

    public static RoomTimerManager getInstance() {
        return INSTANCE;
    }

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

    public void start(Consumer<Long> consumer) {
        // An earlier ticker is not disposed here, so stop or reset must come first; otherwise the
        // old disposable is lost while it keeps ticking.
        timerDisposable = Observable.interval(0, 1, TimeUnit.SECONDS)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(consumer);
    }

    public void stop() {
        if (timerDisposable != null && !timerDisposable.isDisposed()) {
            timerDisposable.dispose();
            timerDisposable = null;
        }
    }
}
