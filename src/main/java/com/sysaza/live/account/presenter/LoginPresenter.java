/*
 * Runs the login request and reports its progress to an attached LoginView. login cancels any
 * earlier request held in the single disposable field, stops early when offline, then sends the
 * account request on an io thread and delivers the result on the Android main thread. Each
 * callback skips the view when none is attached and disposes the field when it is done.
 */
package com.sysaza.live.account.presenter;

import com.sysaza.live.account.contract.LoginContract;
import com.sysaza.live.account.contract.LoginView;
import com.sysaza.live.base.BasePresenter;
import com.sysaza.live.base.guard.CommonUtils;
import com.sysaza.live.base.guard.NetworkUtils;
import com.sysaza.live.network.ApiServiceFactory;
import com.sysaza.live.response.AccountResponse;
import com.sysaza.live.response.BaseResponse;
import com.sysaza.live.utils.RxUtils;

import io.reactivex.disposables.Disposable;

import java.util.UUID;

public class LoginPresenter extends BasePresenter<LoginView> implements LoginContract {

    private Disposable disposable;

    private void onLoginSubscribe(Disposable subscription) throws Exception {
        if (CommonUtils.isNotNull(view)) {
            view.showLoading();
        }
    }

    /**
     * A null response goes to showEmpty instead of showAccount, and loading is hidden in both
     * cases.
     */
    private void onLoginSuccess(BaseResponse<AccountResponse> response) throws Exception {
        if (CommonUtils.isNotNull(view)) {
            if (CommonUtils.isNotNull(response)) {
                view.showAccount(response);
            } else {
                view.showEmpty();
            }
            view.hideLoading();
        }
        RxUtils.dispose(disposable);
    }

    private void onLoginError(Throwable throwable) throws Exception {
        if (CommonUtils.isNotNull(view)) {
            view.hideLoading();
            view.showError();
        }
        RxUtils.dispose(disposable);
    }

    @Override
    public void login(long uid, int sex, String gpsInfo) {
        if (CommonUtils.isNotNull(disposable)) {
            RxUtils.dispose(disposable);
        }

        // The offline check only runs while a view is attached. With no view, the request is sent
        // anyway.
        if (CommonUtils.isNotNull(view) && !NetworkUtils.isNetworkAvailable(getContext())) {
            view.hideLoading();
            view.showError();
            return;
        }

        // Each request carries a fresh random UUID and the current time in milliseconds alongside
        // uid, sex and gpsInfo. doOnSubscribe shows loading once the subscription starts, and
        // observeOn moves both callbacks to the main thread so they can touch the view.
        disposable = ApiServiceFactory.getServerService()
                .getAccount(uid, sex, UUID.randomUUID().toString(),
                        System.currentTimeMillis(), gpsInfo)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .doOnSubscribe(this::onLoginSubscribe)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(this::onLoginSuccess, this::onLoginError);
    }

}
