/*
 * Downloads a file to a given path through FileDownloader and logs each stage of the task. The
 * shared instance is the listener for every task it creates, so all downloads report to the same
 * callbacks, and those callbacks only write log lines.
 */
package com.sysaza.live.cache2;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.sysaza.live.utils.LogUtils;

public class DownloadHelper extends FileDownloadListener {

    private static DownloadHelper instance;

    private FileDownloader downloader;

    private DownloadHelper() {
        downloader = FileDownloader.getImpl();
        // Limits FileDownloader to a single network thread, so downloads run one after another.
        downloader.setMaxNetworkThreadCount(1);
    }

    public static DownloadHelper getInstance() {
        if (instance == null) {
            synchronized (DownloadHelper.class) {
                if (instance == null) {
                    instance = new DownloadHelper();
                }
            }
        }
        return instance;
    }

    @Override
    protected void completed(BaseDownloadTask task) {
        LogUtils.i("DownloadHelper","completed");
    }

    @Override
    protected void error(BaseDownloadTask task, Throwable e) {
        LogUtils.i("DownloadHelper","error = " + e.toString());
    }

    @Override
    protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
        LogUtils.i("DownloadHelper","paused");
    }

    @Override
    protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {

    }

    @Override
    protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
        // Logs the percentage received; for example, 512 of 2048 bytes logs 25. The division is
        // done in float, so a totalBytes of zero gives infinity or NaN rather than an exception.
        LogUtils.i("DownloadHelper","progress = " + (int)(soFarBytes * 100L * 1.0f/totalBytes));
    }

    @Override
    protected void warn(BaseDownloadTask task) {
        LogUtils.i("DownloadHelper","warn ");
    }

    public void download(String url, String filePath) {
        // Pauses all running tasks before creating the new one, so the latest request is the one
        // that proceeds. The new task retries up to three times, and its callbacks run
        // synchronously on the download thread instead of being posted to the UI thread.
        downloader.pauseAll();
        BaseDownloadTask baseDownloadTask = downloader.create(url);

        baseDownloadTask.setPath(filePath);
        baseDownloadTask.setAutoRetryTimes(3);
        baseDownloadTask.setSyncCallback(true);
        baseDownloadTask.setListener(this);
        baseDownloadTask.start();
    }
}
