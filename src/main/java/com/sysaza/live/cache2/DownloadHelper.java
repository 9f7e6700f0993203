package com.sysaza.live.cache2;

import com.liulishuo.filedownloader.a;
import com.liulishuo.filedownloader.i_2;
import com.liulishuo.filedownloader.q;
import com.sysaza.live.utils.LogUtils;

/**
 * Singleton that is itself the listener of every task it starts, so all downloads share these log
 * callbacks.
 */
public class DownloadHelper extends i_2 {

    private static DownloadHelper instance;

    private q downloader;

    private DownloadHelper() {
        downloader = q.d();
        downloader.i(1);
    }

    /**
     * The null check is repeated inside the lock so threads racing past the first check still
     * create only one instance.
     */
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
    protected void b(a task) {
        LogUtils.i("DownloadHelper","completed");
    }

    @Override
    protected void d(a task, Throwable e) {
        LogUtils.i("DownloadHelper","error = " + e.toString());
    }

    @Override
    protected void f(a task, int soFarBytes, int totalBytes) {
        LogUtils.i("DownloadHelper","paused");
    }

    @Override
    protected void g(a task, int soFarBytes, int totalBytes) {

    }

    @Override
    protected void h(a task, int soFarBytes, int totalBytes) {
        // Integer percentage, truncated: 512 of 2048 bytes logs 25, and 99.9% logs 99.
        LogUtils.i("DownloadHelper","progress = " + (int)(soFarBytes * 100 * 1.0f/totalBytes));
    }

    @Override
    protected void k(a task) {
        LogUtils.i("DownloadHelper","warn ");
    }

    public void download(String url, String filePath) {
        downloader.h();
        a baseDownloadTask = downloader.c(url);

        baseDownloadTask.x(filePath);
        baseDownloadTask.s(3);
        baseDownloadTask.G(true);
        baseDownloadTask.w(this);
        baseDownloadTask.start();
    }
}
