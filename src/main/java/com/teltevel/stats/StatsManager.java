/*
 * Holds the library's global settings in one lazily created instance and starts its background
 * work. init stores the log switch, logs once, keeps the context, starts a ReportScheduler and
 * asks EventUploader to upload, passing true. Anything that needs the context, including every
 * preferences object, works only after init, because getContext throws while the context is null.
 * The interval, retry and batch values keep their defaults, since nothing in this class changes
 * them.
 */
package com.teltevel.stats;

import android.content.Context;

import androidx.annotation.NonNull;

import com.teltevel.stats.callback.LogListener;
import com.teltevel.stats.prefs.DevicePreferences;
import com.teltevel.stats.tracking.ReportScheduler;
import com.teltevel.stats.upload.EventUploader;

import java.util.Objects;

public class StatsManager {
    private Context context;
    private boolean statsEnabled = true;//日志开关
    private int intervalSeconds = 30;//时间间隔
    private int retryIntervalSeconds = 30;//重发间隔
    private int maxBatchSize = 200;//一批上传event的最大数量
    private LogListener listener;


    private StatsManager() {
    }

    /**
     * The holder class loads on the first getInstance call, so the instance is created then, once,
     * with thread safety from the JVM's class initialization rules.
     */
    private static class InstanceHolder {
        private static final StatsManager instance = new StatsManager();
    }

    public static StatsManager getInstance() {
        return InstanceHolder.instance;
    }

    public Context getContext() {
        // Throws NullPointerException carrying the message until init has stored a context.
        return Objects.requireNonNull(context, "请先调用init");
    }

    /**
     * 获取时间间隔
     */
    public int getIntervalSeconds() {
        return intervalSeconds;
    }

    /**
     * 获取批量上传的笔数
     */
    public int getMaxBatchSize() {
        return maxBatchSize;
    }

    public int getRetryIntervalSeconds() {
        return retryIntervalSeconds;
    }

    public LogListener getListener() {
        return listener;
    }

    /**
     * 初始化方法
     * @param context 上下文
     * @param statsEnabled 日志开关
     */
    public void init(@NonNull Context context, boolean statsEnabled) {
        // The switch is stored before this first log call, which loads StatsLogger, the one read
        // of the switch.
        this.statsEnabled = statsEnabled;
        StatsLogger.log("stats初始化完成");
        this.context = context;
        new ReportScheduler().start();
        EventUploader.getInstance().uploadEvents(true);
    }

    /**
     * 获取日志开关
     */
    public boolean getStatsEnabled() {
        return statsEnabled;
    }

    /**
     * 设置国家
     * @param country 国家
     */
    public void setCountry(String country) {
        // Calling this before init fails, because the DevicePreferences singleton is built on
        // first use and its constructor calls getContext.
        DevicePreferences.getInstance().setCountry(country);
    }

    public void setListener(LogListener listener) {
        this.listener = listener;
    }

    /**
     * 设置用户id
     * @param userId 用户id
     */
    public void setUserId(long userId) {
        DevicePreferences.getInstance().setUserId(userId);
    }
}
