/*
 * Runs a repeating timer that, on each configured interval, logs how many events are stored and
 * asks EventUploader for one batch upload. start reads the interval only once, so a changed
 * interval takes effect only through a new start call.
 */
package com.teltevel.stats.tracking;

import com.teltevel.stats.StatsLogger;
import com.teltevel.stats.StatsManager;
import com.teltevel.stats.upload.EventUploader;

import java.util.concurrent.TimeUnit;

/**
 * 上报调度器
 */
public final class ReportScheduler {

    private io.reactivex.disposables.Disposable reportTimer;

    /**
     * 上报定时器的每次时钟也就是上报间隔时都执行上报操作
     *
     * @param tick 计时次数
     */
    private void onTimerTick(Long tick) throws Exception {
        reportPendingEvents();
    }

    /**
     * 上传待上报的事件
     */
    private void reportPendingEvents() {
        int size = EventDatabase.getInstance().getAllEvents().size();
        StatsLogger.logWithTag("StatsConfigure", "定时上报;本地剩余未上报数量:" + size);
        EventUploader.getInstance().uploadPending();
    }

    /**
     * 开启上报调度；启动定时器，每隔N秒发送数据给服务器
     */
    public void start() {
        final long intervalSeconds = StatsManager.getInstance().getIntervalSeconds();
        // The first tick fires after one full interval, not at once; with 30 seconds, ticks come
        // at 30, 60 and 90 s. An error goes to an empty handler and ends the timer.
        reportTimer = io.reactivex.Observable.interval(intervalSeconds, intervalSeconds, TimeUnit.SECONDS)
                .subscribeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(this::onTimerTick, throwable -> {
                });
    }

}
