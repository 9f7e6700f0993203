/*
 * Sends the feedback screen's network requests through RxJava and reports each outcome to the
 * attached FeedbackView on the main thread. uploadImage posts one file as a multipart part whose
 * bytes stream through ProgressRequestBody. submitFeedback posts the form fields with a random
 * UUID and the current time. Both methods keep their subscription in the one shared disposable
 * field and dispose the previous one first, so starting either request cancels whichever request
 * is still running. Each result or error handler notifies the view only while it is attached,
 * hides loading, then disposes the subscription.
 */
package com.sysaza.live.ui.feedback.impl;

import android.text.TextUtils;

import com.sysaza.live.base.BasePresenter;
import com.sysaza.live.base.guard.CommonUtils;
import com.sysaza.live.base.guard.NetworkUtils;
import com.sysaza.live.cache.AppSettings;
import com.sysaza.live.network.ApiServiceFactory;
import com.sysaza.live.request.RequestHeader;
import com.sysaza.live.response.BaseResponse;
import com.sysaza.live.ui.feedback.contract.FeedbackPresenter;
import com.sysaza.live.ui.feedback.contract.FeedbackView;
import com.sysaza.live.ui.register.bean.RegisterMessageBean;
import com.sysaza.live.utils.LogUtils;
import com.sysaza.live.utils.RxUtils;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.UUID;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class FeedbackPresenterImpl extends BasePresenter<FeedbackView> implements FeedbackPresenter {

    /**
     * Subscription of the latest upload or submit request. Both methods share it, each call
     * replaces it, and every handler disposes it.
     */
    Disposable disposable;

    /**
     * Builds the observer handed to ProgressRequestBody. Its callbacks only log, so upload
     * progress and outcome reach the view only through the Rx handlers below.
     */
    private ProgressObserver<RegisterMessageBean> createProgressObserver() {
        return new ProgressObserver<RegisterMessageBean>() {
            @Override
            public void onProgress(int progress) {
                LogUtils.logInt("onProgress", progress);
            }

            @Override
            public void onFailure(Throwable error) {
                LogUtils.logMessage("onFailure", error.getMessage());
            }

            @Override
            public void onSuccess(RegisterMessageBean contact) {
                LogUtils.logMessage("RxProgressObserver", contact.getMessage());
            }
        };
    }

    /**
     * Runs on the main thread because of observeOn. A null response goes to onSubmitEmpty instead
     * of onSubmitSuccess, and loading is hidden after either call. A detached view gets nothing,
     * but the subscription is still disposed.
     */
    private void handleSubmitResult(BaseResponse<String> response) throws Exception {
        if (CommonUtils.isNotNull(view)) {
            if (CommonUtils.isNotNull(response)) {
                view.onSubmitSuccess(response);
            } else {
                view.onSubmitEmpty();
            }
            view.hideLoading();
        }
        RxUtils.dispose(disposable);
    }

    /**
     * The error itself is not used here. An attached view gets hideLoading before onSubmitError.
     */
    private void handleSubmitError(Throwable error) throws Exception {
        if (CommonUtils.isNotNull(view)) {
            view.hideLoading();
            view.onSubmitError();
        }
        RxUtils.dispose(disposable);
    }


    /**
     * Same flow as handleSubmitResult, routed to the upload callbacks: a null response calls
     * onUploadEmpty.
     */
    private void handleUploadResult(BaseResponse<String> response) throws Exception {
        if (CommonUtils.isNotNull(view)) {
            if (CommonUtils.isNotNull(response)) {
                view.onUploadSuccess(response);
            } else {
                view.onUploadEmpty();
            }
            view.hideLoading();
        }
        RxUtils.dispose(disposable);
    }

    private void handleUploadError(Throwable error) throws Exception {
        if (CommonUtils.isNotNull(view)) {
            view.hideLoading();
            view.onUploadError();
        }
        RxUtils.dispose(disposable);
        // Logged after disposal, so the message is recorded even when no view is attached.
        LogUtils.logMessage("onFailure", error.getMessage());
    }

    @Override
    public void uploadImage(String path) {
        // Disposing here also cancels a feedback submission still in flight, because both requests
        // share this field.
        if (CommonUtils.isNotNull(disposable)) {
            RxUtils.dispose(disposable);
        }
        // The network is checked only while a view is attached. With no view the request is still
        // attempted.
        if (CommonUtils.isNotNull(view) && !NetworkUtils.isNetworkAvailable(getContext())) {
            view.hideLoading();
            view.onUploadError();
            return;
        }
        // A null or empty path sends nothing and calls no view method, hideLoading included.
        if (!TextUtils.isEmpty(path)) {
            File file = new File(path);

            RequestBody fileBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
            ProgressObserver<RegisterMessageBean> progressObserver = createProgressObserver();
            // Wrapping the file body lets each chunk OkHttp writes update the observer's
            // percentage.
            RequestBody requestFile = new ProgressRequestBody<>(fileBody, progressObserver);
            String fileName = file.getName();
            try {
                // URL-encodes the name as UTF-8 form text, e.g. "my photo.jpg" becomes
                // "my+photo.jpg". If the charset were unsupported, the raw name set above is kept.
                fileName = URLEncoder.encode(file.getName(), "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            MultipartBody.Part body = MultipartBody.Part.createFormData("file", fileName, requestFile);

            // One header object supplies both the token headers and the timestamp and nonce passed
            // as call arguments, so the two always match.
            RequestHeader headers = RequestHeader.create(AppSettings.getInstance().getToken());

            disposable = ApiServiceFactory.getServerServiceWithInterceptor(headers).uploadImg(headers.timestamp, headers.nonce, body)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(response -> handleUploadResult(response), error -> handleUploadError(error));
        }
    }

    @Override
    public void submitFeedback(String userType, String advice, String suggestedTags, String queryPicture, String title) {
        if (CommonUtils.isNotNull(disposable)) {
            RxUtils.dispose(disposable);
        }
        if (CommonUtils.isNotNull(view) && !NetworkUtils.isNetworkAvailable(getContext())) {
            view.hideLoading();
            view.onSubmitError();
            return;
        }
        // Each call generates a fresh UUID nonce and millisecond timestamp. The service here is
        // the plain one, without the header interceptor the upload uses.
        disposable = ApiServiceFactory.getServerService().feedbackRequst(userType, advice, suggestedTags,
                queryPicture, title, UUID.randomUUID().toString(), System.currentTimeMillis())
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> handleSubmitResult(response), error -> handleSubmitError(error));
    }
}
