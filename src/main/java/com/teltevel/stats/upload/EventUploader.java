/*
 * Sends stored events to the server and deletes them only after a reply with code 200.
 * uploadEvents reads either all rows or one batch and skips the send when offline or when there
 * are no rows. Otherwise, upload wraps the rows with user and device data into one JSON request.
 * The uploading flag lets only one request run at a time; a call made during a request returns
 * without sending, and its rows stay stored for a later call. Both success and failure end by
 * disposing the request.
 */
package com.teltevel.stats.upload;

import com.teltevel.stats.StatsLogger;
import com.teltevel.stats.StatsManager;
import com.teltevel.stats.core.util.IdUtils;
import com.teltevel.stats.analytics.bean.AnalyticsInfo;
import com.teltevel.stats.tracking.EventDatabase;
import com.teltevel.stats.prefs.DevicePreferences;
import com.teltevel.stats.net.ApiClient;
import com.teltevel.stats.net.entity.BaseHttpEntry;
import com.teltevel.stats.net.entity.request.AnalyticsDataBean;
import com.teltevel.stats.net.entity.request.BaseHttpBean;
import com.google.gson.Gson;

import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * 上报事件给服务器
 */
public final class EventUploader {

    private io.reactivex.disposables.Disposable uploadDisposable;
    /**
     * volatile because doFinally clears it on the io thread while callers read it on their own
     * thread.
     */
    private volatile boolean uploading;

    /**
     * 删除已上报成功的数据内容
     */
    private void deleteUploaded(final List<AnalyticsInfo> cachedEvents) {
        EventDatabase.getInstance().deleteEvents(cachedEvents);
    }

    public static EventUploader getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private EventUploader() {
    }

    private static class InstanceHolder {
        private static final EventUploader INSTANCE = new EventUploader();
    }

    /**
     * 网络请求成功
     *
     * @param cachedEvents  数据库获取的任务列表
     * @param baseHttpEntry 统一接口的返回内容
     */
    private void onUploadResponse(final List cachedEvents, final BaseHttpEntry baseHttpEntry) throws Exception {
        // Any other code, or a null reply, keeps the rows, so they are sent again later;
        // "analytics success" is logged in either case.
        if (baseHttpEntry != null && baseHttpEntry.getCode() == 200) {
            deleteUploaded(cachedEvents);
        }
        StatsLogger.log("analytics success");
        cancelUpload();
    }

    /**
     * 网络请求失败
     *
     * @param error 异常
     */
    private void onUploadError(Throwable error) throws Exception {
        // On failure the rows are kept; the logged quantity is the number of rows waiting for the
        // next try.
        long quantity = EventDatabase.getInstance().getEventCount();
        DeviceUtils.logMessage("http fail ; quantity : " + quantity);
        StatsLogger.log("analytics fail");
        cancelUpload();
    }

    private void upload(final List<AnalyticsInfo> cachedEvents) {
        if (uploading) {
            return;
        }

        try {
            BaseHttpBean baseHttpBean = new BaseHttpBean();
            AnalyticsDataBean analyticsDataBean = new AnalyticsDataBean();
            analyticsDataBean.setUserId(DevicePreferences.getInstance().getUserId());              // userId
            analyticsDataBean.setCountry(DevicePreferences.getInstance().getCountry());            // country
            analyticsDataBean.setLatitude(DevicePreferences.getInstance().getLatitude());               //latitude
            analyticsDataBean.setLongitude(DevicePreferences.getInstance().getLongitude());              //longitude
            analyticsDataBean.setClientKey(ApiClient.getClientKey());
            analyticsDataBean.setDeviceId(IdUtils.getDeviceId());
            baseHttpBean.setData(analyticsDataBean);
            // The same list object is later passed to deleteUploaded, so the rows removed are
            // exactly the ones sent.
            baseHttpBean.setEvents(cachedEvents);

            Gson gson = new Gson();
            String jsonStr = gson.toJson(baseHttpBean);
            RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonStr);
            // Set just before the request starts; the catch below resets it if building the
            // request throws.
            uploading = true;
            uploadDisposable = ApiClient.getInstance()
                    .getService()
                    .sendEvent(body)
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    // Cleared on the request's thread once it answers, fails or is cancelled.
                    .doFinally(() -> uploading = false)
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(responseBody -> onUploadResponse(cachedEvents, responseBody), throwable -> onUploadError(throwable));
        } catch (Exception e) {
            uploading = false;
            DeviceUtils.logMessage("postAnalytics catch");
        }
    }

    /**
     * 按批量上限上传本地事件
     */
    public void uploadPending() {
        uploadEvents(false);
    }

    /**
     * 上报事件给服务器
     *
     * @param uploadAll 是否上传所有
     */
    public void uploadEvents(boolean uploadAll) {
        final List<AnalyticsInfo> events;
        //获取上传事件列表
        if (uploadAll) {
            events = EventDatabase.getInstance().getAllEvents();
        } else {
            // Example: with a max batch size of 50 and 120 stored rows, a timer call sends 50 and
            // leaves 70 for later ticks.
            events = EventDatabase.getInstance().getEvents(StatsManager.getInstance().getMaxBatchSize());
        }

        final boolean networkConnected = ApiClient.isNetworkConnected(StatsManager.getInstance().getContext());
        // Going offline or finding no rows also disposes any request still in flight, which clears
        // the uploading flag through doFinally.
        if (!networkConnected || events.size() == 0) {
            cancelUpload();
        } else {
            upload(events);
        }
    }

    /**
     * cancel upload
     */
    public void cancelUpload() {
        // When nothing is running, this does nothing; after a dispose the field is set to null.
        if (null != uploadDisposable && !uploadDisposable.isDisposed()) {
            uploadDisposable.dispose();
            uploadDisposable = null;
        }
    }
}
