/*
 * Runs two network calls for registration screens, an avatar upload and the register request, and
 * reports each to the attached RegisterView. They share one Disposable: each call first disposes
 * it and returns early with an error callback when a view is attached but offline. Otherwise it
 * subscribes on the io scheduler and delivers on the main thread. Success passes the response or
 * an empty callback and failure an error callback; both hide loading and release the subscription.
 * The upload wraps the file in a progress-counting body whose observer only logs.
 */
package com.sysaza.live.ui.register.presenter;

import android.text.TextUtils;

import com.sysaza.live.SocialApplication;
import com.sysaza.live.base.BasePresenter;
import com.sysaza.live.base.guard.CommonUtils;
import com.sysaza.live.base.guard.NetworkUtils;
import com.sysaza.live.cache.AppSettings;
import com.sysaza.live.network.ApiServiceFactory;
import com.sysaza.live.request.RequestHeader;
import com.sysaza.live.response.BaseResponse;
import com.sysaza.live.ui.register.bean.RegisterBean;
import com.sysaza.live.ui.register.bean.RegisterMessageBean;
import com.sysaza.live.ui.register.view.RegisterContract;
import com.sysaza.live.ui.register.view.RegisterView;
import com.sysaza.live.utils.LogUtils;
import com.sysaza.live.utils.RxUtils;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.HashMap;
import java.util.UUID;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class RegisterPresenter extends BasePresenter<RegisterView> implements RegisterContract {

    /**
     * Shared by uploadAvatar and register, so starting one disposes the other's request still in
     * flight.
     */
    Disposable disposable;

    /**
     * Receives upload progress through ProgressRequestBody and logs each percentage; the upload
     * result itself goes to onUploadSuccess or onUploadError.
     */
    private ProgressObserver<RegisterMessageBean> createUploadObserver() {
        return new ProgressObserver<RegisterMessageBean>() {
            @Override
            public void onFailure(Throwable e) {
                LogUtils.logString("onFailure", e.getMessage());
            }

            @Override
            public void onProgress(int progress) {
                LogUtils.logInt("onProgress", progress);
            }

            @Override
            public void onSuccess(RegisterMessageBean bean) {
                LogUtils.logString("RxProgressObserver", bean.getMessage());
            }
        };
    }

    private void onUploadSuccess(BaseResponse<String> response) throws Exception {
        if (CommonUtils.isNotNull(view)) {
            if (CommonUtils.isNotNull(response)) {
                view.showUploadResult(response);
            } else {
                view.showEmpty();
            }
            view.hideLoading();
        }
        RxUtils.dispose(disposable);
    }

    private void onUploadError(Throwable e) throws Exception {
        if (CommonUtils.isNotNull(view)) {
            view.hideLoading();
            view.showUploadError();
        }
        RxUtils.dispose(disposable);
        LogUtils.logString("onFailure", e.getMessage());
    }

    @Override
    public void uploadAvatar(String path) {

        if (CommonUtils.isNotNull(disposable)) {
            RxUtils.dispose(disposable);
        }
        if (CommonUtils.isNotNull(view) && !NetworkUtils.isNetworkAvailable(getContext())) {
            view.hideLoading();
            view.showUploadError();
            return;
        }
        // An empty or null path does nothing further; no view callback is made.
        if(!TextUtils.isEmpty(path)){
            File file = new File(path);

            // 创建 RequestBody，用于封装构建RequestBody
            RequestBody requestFile =
                    RequestBody.create(MediaType.parse("multipart/form-data"), file);

            ProgressObserver<RegisterMessageBean> observer = createUploadObserver();
            // Wrapping the file body here means the counted bytes come from the file content, not
            // the multipart framing around it.
            ProgressRequestBody<RegisterMessageBean> progressRequestBody = new ProgressRequestBody<RegisterMessageBean>(requestFile,observer);

            // The part is sent under form field file with the file's own name.
            MultipartBody.Part body =
                    MultipartBody.Part.createFormData("file", file.getName(), progressRequestBody);

            // One header object supplies the interceptor as well as the timestamp and nonce sent
            // with the call, so both use the same values.
            RequestHeader requestHeader = RequestHeader.create(AppSettings.getInstance().getToken());

            disposable = ApiServiceFactory.getServerServiceWithInterceptor(requestHeader)
                    .uploadImg(requestHeader.timestamp, requestHeader.nonce, body)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())//主线程
                    .subscribe(resultCreate -> onUploadSuccess(resultCreate), e -> onUploadError(e));
        }
    }

    @Override
    public void register(String openId, int loginType, String account, String organic, String nickname, String avatar, String birthday, String gender, String password, String extraInfo, String extraData) {
        if (CommonUtils.isNotNull(disposable)) {
            RxUtils.dispose(disposable);
        }
        // Offline registration reports through showNetworkError, while an offline upload uses
        // showUploadError.
        if (CommonUtils.isNotNull(view) && !NetworkUtils.isNetworkAvailable(getContext())) {
            view.hideLoading();
            view.showNetworkError();
            return;
        }

        // Register sends a random UUID string and the current epoch milliseconds after the eleven
        // profile fields.
        disposable = ApiServiceFactory.getServerService()
                .requestRegister(openId,
                        loginType,
                        account,
                        organic,
                        nickname,
                        avatar,
                        birthday,
                        gender,
                        password,
                        extraInfo,
                        extraData,
                        UUID.randomUUID().toString(), System.currentTimeMillis())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())//主线程
                .subscribe(resultCreate -> onRegisterSuccess(organic,resultCreate), e1 -> onRegisterError(e1));
    }

    /**
     * organic is captured from the request arguments. The register_af_organic event is sent before
     * the view check, so it fires even when no view is attached, and also for a null response.
     */
    private void onRegisterSuccess(String organic, BaseResponse<RegisterBean> response) throws Exception {
        HashMap<String, String> map = new HashMap<>();
        map.put("af_organic", organic);
        MobclickAgent.onEvent(SocialApplication.getAppContext(), "register_af_organic", map);
        if (CommonUtils.isNotNull(view)) {
            if (CommonUtils.isNotNull(response)) {
                view.showRegisterResult(response);
            } else {
                view.showRegisterEmpty();
            }
            view.hideLoading();
        }
        RxUtils.dispose(disposable);
    }

    private void onRegisterError(Throwable e) throws Exception {
        // A failed request hides loading and reports showRegisterError; the subscription is
        // released either way.
        if (CommonUtils.isNotNull(view)) {
            view.hideLoading();
            view.showRegisterError();
        }
        RxUtils.dispose(disposable);
    }

}
