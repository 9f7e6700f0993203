/*
 * Singleton that reports push-related data to the server through RxJava calls run on the io
 * scheduler and observed on the main thread. bindPushToken sends the push tokens, network type,
 * device model and app version name, cancelling any earlier bind first. reportPush reports whether
 * the push identified by sign was received. Each kind of call keeps its subscription in its own
 * field, which its result handlers dispose or clear.
 */
package com.sysaza.live.cache2;

import android.os.Build;

import com.cloud.im.ImConfig;
import com.google.firebase.iid.FirebaseInstanceId;
import com.sysaza.live.SocialApplication;
import com.sysaza.live.network.ApiServiceFactory;
import com.sysaza.live.response.BaseResponse;
import com.sysaza.live.utils.LogUtils;
import com.sysaza.live.utils.RxUtils;
import com.sysaza.live.utils.SystemUtils;

import java.util.UUID;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class PushHelper {
    private Disposable tokenDisposable;
    private Disposable reportDisposable;

    private PushHelper() {
    }

    public static PushHelper getInstance() {
        return PushHelperHolder.INSTANCE;
    }

    /**
     * The holder class is loaded on the first getInstance call, which gives lazy, thread-safe
     * creation without locking.
     */
    private static class PushHelperHolder {
        private static final PushHelper INSTANCE = new PushHelper();
    }

    /**
     * Both outcomes dispose or clear the stored subscription so the field does not keep a finished request.
     */
    private void onTokenBound(BaseResponse baseResponse) throws Exception {
        RxUtils.dispose(tokenDisposable);
    }

    /**
     * A failed bind is printed and not retried; a later bindPushToken call sends the tokens again.
     */
    private void onTokenBindError(Throwable throwable) throws Exception {
        RxUtils.dispose(tokenDisposable);
        throwable.printStackTrace();
    }

    private void onReportSuccess(BaseResponse baseResponse) throws Exception {
        reportDisposable = null;
    }

    private void onReportError(Throwable throwable) throws Exception {
        reportDisposable = null;
        throwable.printStackTrace();
    }

    public void bindPushToken() {
        // These values are only written to the debug log; the request below reads each token
        // again.
        String fcmToken = FirebaseInstanceId.getInstance().getToken();
        String huaweiToken = ImConfig.defaultSocketFactory.getHuaweiToken();
        String xiaomiToken = ImConfig.defaultSocketFactory.getXiaomiToken();
        String networkType = ApiServiceFactory.getNetworkType();
        String model = Build.MODEL;
        LogUtils.d("PushHelper", "bindToken: " + fcmToken + "\n" + huaweiToken + "\n" + xiaomiToken + "\n" + networkType + "\n" + model + "\n" + SystemUtils.getVersionName(SocialApplication.getContext()));
        // Cancels a bind still in flight, so only the latest bind's result reaches the handlers.
        RxUtils.dispose(tokenDisposable);
        tokenDisposable = ApiServiceFactory.getServerService().bindToken(UUID.randomUUID().toString(), System.currentTimeMillis(), FirebaseInstanceId.getInstance().getToken(),
                ImConfig.defaultSocketFactory.getHuaweiToken(), ImConfig.defaultSocketFactory.getXiaomiToken(), ApiServiceFactory.getNetworkType(), model, SystemUtils.getVersionName(SocialApplication.getContext()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(baseResponse -> onTokenBound(baseResponse), throwable -> onTokenBindError(throwable));
    }

    public void reportPush(String sign, boolean isReceived) {
        // The field is overwritten on each call; the callbacks clear the field when they run and
        // leave any other report in flight running.
        reportDisposable = ApiServiceFactory.getServerService().pushReport(UUID.randomUUID().toString(), System.currentTimeMillis(), sign, isReceived)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(baseResponse -> onReportSuccess(baseResponse), throwable -> onReportError(throwable));
    }


}
