/*
 * Zips the log directory into tmp.zip in the zip directory and uploads it as a multipart file, off
 * the main thread. uploadLogs queues packLogs on the thread pool. packLogs prepares the directory,
 * deletes the old archive, zips the logs and calls uploadFile. uploadFile sends the file with
 * request-header values. Progress, success and failure are only logged; callers get no callback.
 */
package com.sysaza.live.cache2;

import com.cloud.im.ui.c.ThreadPoolManager;
import com.cloud.im.util.CommonUtils;
import com.cloud.im.util.FileUtils;
import com.cloud.im.util.Logger;
import com.sysaza.live.cache.AppSettings;
import com.sysaza.live.network.ApiServiceFactory;
import com.sysaza.live.request.RequestHeader;
import com.sysaza.live.ui.register.bean.RegisterMessageBean;
import com.sysaza.live.ui.register.presenter.ProgressObserver;
import com.sysaza.live.ui.register.presenter.ProgressRequestBody;
import com.sysaza.live.utils.LogUtils;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class LogUploader {

    /**
     * volatile makes the double-checked locking in getInstance hand other threads a fully built
     * instance.
     */
    private static volatile LogUploader instance;

    private LogUploader() {

    }

    /**
     * Observer used only for logging: the message on success, the error message on failure, and
     * progress values as the body is written.
     */
    private ProgressObserver<RegisterMessageBean> createUploadObserver() {
        return new ProgressObserver<RegisterMessageBean>() {
            @Override
            public void onSuccess(RegisterMessageBean value) {
                LogUtils.i("RxProgressObserver", value.getMessage());
            }

            @Override
            public void onFailure(Throwable e) {
                LogUtils.i("onFailure", e.getMessage());
            }

            @Override
            public void onProgress(int progress) {
                LogUtils.v("onProgress", progress);
            }
        };
    }

    public static LogUploader getInstance() {
        if (instance == null) {
            synchronized (LogUploader.class) {
                if (instance == null) {
                    instance = new LogUploader();
                }
            }
        }
        return instance;
    }

    /**
     * Runs on a pool thread. Any exception while creating the directory, deleting, zipping or
     * starting the upload is printed and dropped; if zipping throws, uploadFile is not called.
     */
    private void packLogs() {
        try {
            File zipFile = new File(FileUtils.getZipDir());
            if (!zipFile.exists()) {
                zipFile.mkdirs();
            }
            //清除缓存的zip文件
            File tmpZip = new File(FileUtils.getZipDir() + "tmp.zip");
            // Removes the archive left by an earlier run before a new one is written to the same
            // path.
            FileUtils.deleteRecursively(tmpZip);

            //zip文件
            CommonUtils.zipDirectory(FileUtils.getXlogDir(), FileUtils.getZipDir() + "tmp.zip");
            uploadFile(FileUtils.getZipDir() + "tmp.zip");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void uploadFile(String filePath) {
        File file = new File(filePath);
        // The file is wrapped in a ProgressRequestBody so the observer receives progress while the
        // file is sent.
        RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        ProgressObserver<RegisterMessageBean> observer = createUploadObserver();
        ProgressRequestBody<RegisterMessageBean> progressRequestBody = new ProgressRequestBody<>(requestBody, observer);

        String fileName = file.getName();
        // The name is URL-encoded as UTF-8 for the form-data part; if encoding fails, the raw name
        // is kept.
        try {
            fileName = URLEncoder.encode(file.getName(), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        MultipartBody.Part part = MultipartBody.Part.createFormData("file", fileName, progressRequestBody);

        // The timestamp, nonce and uid come from the same header object that configures the
        // interceptor, so the call arguments and the header agree.
        RequestHeader header = RequestHeader.create(AppSettings.getInstance().getToken());
        // The result arrives on the main thread and is only written to the log with a local
        // timestamp.
        ApiServiceFactory.getServerServiceWithInterceptor(header).uploadLog(header.timestamp, header.nonce, header.uid, part).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(t -> {
                    Logger.log("log", "上传日志成功 time: " + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis())));
                }, e -> {
                    e.printStackTrace();
                    Logger.log("log", "上传日志失败 time: " + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis())));
                }
        );
    }

    public void uploadLogs() {
        ThreadPoolManager.getInstance().execute(() -> packLogs());
    }
}
