/*
 * Static helpers that read device memory, storage size and screen resolution as display strings,
 * and pass diagnostic messages to the listener registered with StatsManager.
 */
package com.teltevel.stats.upload;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Environment;
import android.os.StatFs;
import android.text.format.Formatter;
import android.util.DisplayMetrics;

import com.teltevel.stats.StatsManager;
import com.teltevel.stats.callback.LogListener;

public class DeviceUtils {

    private static String formatSize(Context context, long size) {
        return Formatter.formatFileSize(context, size);
    }

    /**
     * 通过ActivityManager 获取内存信息
     *
     * @param context context
     * @return 内存大小
     */
    public static String getMemoryInfo(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (manager == null) {
            return "";
        }
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        manager.getMemoryInfo(info);
        // totalMem is the total RAM, formatted by the platform into a localized size string with a
        // unit.
        return formatSize(context, info.totalMem);

    }

    /**
     * 获取硬盘大小
     *
     * @param context context
     * @return 硬盘大小
     */
    public static String getDiskInfo(Context context) {
        StatFs statFs = new StatFs(Environment.getExternalStorageDirectory().getPath());
        final long blockSize = statFs.getBlockSize();
        // Both values are held as long, so their product cannot overflow int. The result is the
        // total size of the external storage volume, not its free space.
        final long blockCount = statFs.getBlockCount();
        return formatSize(context, blockCount * blockSize);
    }

    /**
     * 设备分辨率
     *
     * @param context context
     * @return String
     */
    public static String getResolution(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // Width and height in pixels joined by an underscore, for example 1080_2340.
        return dm.widthPixels + "_" + dm.heightPixels;
    }

    /**
     * 日志监听
     *
     * @param message log message
     */
    public static void logMessage(String message) {
        LogListener listener = StatsManager.getInstance().getListener();
        // With no listener registered, the message is dropped without any output.
        if (null != listener) {
            listener.onLog(message);
        }
    }
}
