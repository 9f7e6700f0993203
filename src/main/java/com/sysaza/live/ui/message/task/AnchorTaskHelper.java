/*
 * Keeps one shared instance that makes bonus task requests to the server and runs a one-second
 * countdown. Each of the three calls (status, complete and start) sends a fresh UUID, the current
 * time and the user id, runs on the io scheduler and delivers its result on the main thread. There
 * the matching handler calls the listener and disposes the subscription. Status calls are counted
 * so that overlapping requests don't dispose the latest subscription early. The countdown is
 * independent of the requests: startTimer restarts it, each tick reports the remaining time, and
 * it stops itself at zero.
 */
package com.sysaza.live.ui.message.task;

import com.sysaza.live.base.guard.CommonUtils;
import com.sysaza.live.network.ApiServiceFactory;
import com.sysaza.live.response.BaseResponse;
import com.sysaza.live.network.bean.remain.BonusTaskStatusResponse;
import com.sysaza.live.utils.LogUtils;
import com.sysaza.live.utils.RxUtils;

import io.reactivex.disposables.Disposable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.UUID;
import java.util.concurrent.TimeUnit;

public class AnchorTaskHelper {


    private boolean timerRunning;
    private long remainingMillis;

    /**
     * Holds only the most recent status subscription. Earlier ones are overwritten and are not
     * disposed by the handlers.
     */
    private Disposable statusDisposable;
    /**
     * Counts status requests sent but not yet answered. The subscription is disposed only when
     * this count returns to zero.
     */
    private int pendingStatusRequests;
    private Disposable completeDisposable;
    private Disposable timerDisposable;
    private Disposable startDisposable;

    private static final AnchorTaskHelper INSTANCE = new AnchorTaskHelper();

    public static AnchorTaskHelper getInstance() {
        return INSTANCE;
    }

    /**
     * enable is true only when the server flag equals 1. A null response or null data skips the
     * listener. The subscription is disposed in either case once no other status request is pending.
     */
    private void onStatusResponse(TaskStatusListener listener, BaseResponse<BonusTaskStatusResponse> response) throws Exception {
        if (CommonUtils.isNotNull(response) && CommonUtils.isNotNull(response.getData())) {
            if (listener != null) {
                listener.onStatus(response.getData().getEnableBonusTask() == 1, response.getData().getWeekly());
            }
        }
        // Example: with two requests in flight, the first answer drops the count to 1 and keeps
        // the latest subscription. The second drops it to 0 and disposes it. Clamping to zero
        // stops an extra callback from driving the count negative.
        if (--pendingStatusRequests <= 0) {
            pendingStatusRequests = 0;
            RxUtils.dispose(statusDisposable);
        }
    }

    private void onStatusError(Throwable throwable) throws Exception {
        throwable.printStackTrace();
        if (--pendingStatusRequests <= 0) {
            pendingStatusRequests = 0;
            RxUtils.dispose(statusDisposable);
        }
    }

    /**
     * Any successful response, including one with null data, counts as completion. An error never
     * reaches the listener.
     */
    private void onCompleteResponse(TaskCompleteListener listener, BaseResponse<?> response) throws Exception {
        if (listener != null) {
            listener.onComplete();
        }
        RxUtils.dispose(completeDisposable);
    }

    private void onCompleteError(Throwable throwable) throws Exception {
        throwable.printStackTrace();
        RxUtils.dispose(completeDisposable);
    }

    private void onStartResponse(BaseResponse<?> response) throws Exception {
        RxUtils.dispose(startDisposable);
    }

    private void onStartError(Throwable throwable) throws Exception {
        throwable.printStackTrace();
        RxUtils.dispose(startDisposable);
    }

    /**
     * Subtracts a full second per tick and reports before checking for the end. The last onTick
     * value can therefore be zero or negative, and it is followed by one onCompleted call.
     */
    private void onTimerTick(TimerListener listener, Long second) throws Exception {
        remainingMillis -= 1000;
        if (listener != null) {
            listener.onTick(remainingMillis);
        }
        if (remainingMillis <= 0) {
            stopTimer();
            if (listener != null) {
                listener.onCompleted();
            }
        }
    }

    /**
     * The count is raised before subscribing, so each callback finds its own request already
     * counted.
     */
    public void requestStatus(long userId, TaskStatusListener listener) {
        pendingStatusRequests++;
        statusDisposable = ApiServiceFactory.getServerService().bonusTaskStatus(
                UUID.randomUUID().toString(),
                System.currentTimeMillis(),
                userId)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(bonusTaskStatusResponseBaseResponse -> onStatusResponse(listener, bonusTaskStatusResponseBaseResponse),
                        throwable -> onStatusError(throwable));
    }


    public boolean isTimerRunning() {
        return timerRunning;
    }

    public void requestComplete(long userId, TaskCompleteListener listener) {
        completeDisposable = ApiServiceFactory.getServerService().bonusTaskComplete(
                UUID.randomUUID().toString(),
                System.currentTimeMillis(),
                userId)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(bonusTaskStatusResponseBaseResponse -> onCompleteResponse(listener, bonusTaskStatusResponseBaseResponse),
                        throwable -> onCompleteError(throwable));
    }

    public void requestStart(long userId) {
        startDisposable = ApiServiceFactory.getServerService().bonusTaskStart(
                UUID.randomUUID().toString(),
                System.currentTimeMillis(),
                userId)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(reportZhiboInfoResponseBaseResponse -> onStartResponse(reportZhiboInfoResponseBaseResponse),
                        throwable -> onStartError(throwable));
    }

    /**
     * The argument is stored as milliseconds. The interval fires once at the start, so
     * startTimer(3000) reports 2000 at once, then 1000 and 0 a second apart, then completes. A
     * value of 2500 reports 1500, 500 and -500.
     */
    public void startTimer(long second, TimerListener listener) {
        LogUtils.logDebug("AnchorTaskHelper", "startTimer");
        // Disposes any running interval first, so two countdowns never decrement remainingMillis
        // together.
        if (timerRunning) {
            stopTimer();
        }
        remainingMillis = second;
        timerDisposable = io.reactivex.Observable.interval(0L, 1000L, TimeUnit.MILLISECONDS)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aLong -> onTimerTick(listener, aLong));//每秒回调一次
        timerRunning = true;
    }

    /**
     * When no timer is running, this only clears the flag.
     */
    public void stopTimer() {
        timerRunning = false;
        if (timerDisposable != null && !timerDisposable.isDisposed()) {
            timerDisposable.dispose();
            timerDisposable = null;
        }
    }
}
