/*
 * Fetches user details and video info from the server and forwards the results to the attached
 * view. Each load first disposes its own earlier subscription, runs the request on an IO thread
 * and handles the result on the main thread. Each callback disposes that subscription again when
 * done. The two requests use separate disposables and do not wait on each other. Callbacks that
 * touch the view first check that view is non-null.
 */
package com.sysaza.live.ui.coin.presenter;

import com.sysaza.live.base.BasePresenter;
import com.sysaza.live.base.guard.CommonUtils;
import com.sysaza.live.base.guard.NetworkUtils;
import com.sysaza.live.cache.AppSettings;
import com.sysaza.live.network.ApiServiceFactory;
import com.sysaza.live.response.BaseResponse;
import com.sysaza.live.ui.coin.contract.UserInfoPresenter;
import com.sysaza.live.ui.coin.contract.UserInfoView;
import com.sysaza.live.utils.RxUtils;

import java.util.UUID;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class UserInfoPresenterImpl extends BasePresenter<UserInfoView>
        implements UserInfoPresenter {

    Disposable userInfoDisposable;
    Disposable videoInfoDisposable;

    /**
     * A null response shows the empty state instead; loading is hidden either way.
     */
    private void onUserInfoLoaded(BaseResponse u) throws Exception {
        if (CommonUtils.isNotNull(view)) {
            if (CommonUtils.isNotNull(u)) {
                view.showUserInfo(u);
            } else {
                view.showEmpty();
            }
            view.hideLoading();
        }
        RxUtils.dispose(userInfoDisposable);
    }

    /**
     * Loading is hidden before the error state is shown.
     */
    private void onUserInfoError(Throwable e) throws Exception {
        if (CommonUtils.isNotNull(view)) {
            view.hideLoading();
            view.showError();
        }
        RxUtils.dispose(userInfoDisposable);
    }

    /**
     * A null response is ignored, and hideLoading is not called for video results.
     */
    private void onVideoInfoLoaded(BaseResponse u) throws Exception {
        if (CommonUtils.isNotNull(view)) {
            if (CommonUtils.isNotNull(u)) {
                view.showVideoInfo(u);
            }
        }
        RxUtils.dispose(videoInfoDisposable);
    }

    /**
     * Video failures are only logged; the view is not told.
     */
    private void onVideoInfoError(Throwable e) throws Exception {
        e.printStackTrace();
        RxUtils.dispose(videoInfoDisposable);
    }

    @Override
    public void loadVideoInfo() {
        if (CommonUtils.isNotNull(videoInfoDisposable)) {
            RxUtils.dispose(videoInfoDisposable);
        }
        videoInfoDisposable = ApiServiceFactory.getServerService()
                .videoInfo(UUID.randomUUID().toString(), System.currentTimeMillis(),
                        AppSettings.getInstance().getUserInfo().getUserId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> onVideoInfoLoaded(response), e -> onVideoInfoError(e));
    }

    @Override
    public void loadUserInfo() {
        if (CommonUtils.isNotNull(userInfoDisposable)) {
            RxUtils.dispose(userInfoDisposable);
        }
        // With a view attached and no network, the error is shown at once and no request is made;
        // with no view, the request goes ahead regardless.
        if (CommonUtils.isNotNull(view) && !NetworkUtils.isNetworkAvailable(getContext())) {
            view.hideLoading();
            view.showError();
            return;
        }
        userInfoDisposable = ApiServiceFactory.getServerService()
                .userInfo(UUID.randomUUID().toString(), System.currentTimeMillis())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> onUserInfoLoaded(response), e -> onUserInfoError(e));
    }
}
