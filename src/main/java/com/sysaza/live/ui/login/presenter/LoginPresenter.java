/*
 * Sends a login request for a given value and registration way, and reports the outcome to the
 * attached view. A new call disposes any request still running, and with no network the view gets
 * an error right away. On success the view gets the data, or a loading state when the response is
 * null, and loading is then hidden. Each outcome clears the stored disposable.
 */
package com.sysaza.live.ui.login.presenter;

import com.sysaza.live.base.BasePresenter;
import com.sysaza.live.base.guard.CommonUtils;
import com.sysaza.live.base.guard.NetworkUtils;
import com.sysaza.live.network.ApiServiceFactory;
import com.sysaza.live.response.BaseResponse;
import com.sysaza.live.ui.content.ContentDataView;
import com.sysaza.live.ui.content.ContentView;
import com.sysaza.live.ui.register.bean.RegisterBean;
import com.sysaza.live.utils.RxUtils;

import java.util.UUID;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * 登录
 */
public class LoginPresenter extends BasePresenter<ContentDataView> implements ContentView {
    /**
     * Holds the single login request in flight.
     */
    Disposable loginDisposable;
    @Override
    public void showTip(String tp, int registerWay) {
        // Disposing first means only the latest call's result reaches the view.
        if (CommonUtils.isNotNull(loginDisposable))RxUtils.dispose(loginDisposable);
        if (CommonUtils.isNotNull(view) && !NetworkUtils.isNetworkAvailable(getContext())) {
            view.hideLoading();
            view.showError();
            return;
        }
        loginDisposable = ApiServiceFactory.getServerService().requestLogin( tp,registerWay, UUID.randomUUID().toString(), System.currentTimeMillis())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(uploadSelfResult -> onLoginSuccess(uploadSelfResult), t->onLoginError(t));
    }
    private void onLoginSuccess(BaseResponse<RegisterBean> registerBeanBaseResponse) {
        if (CommonUtils.isNotNull(view)){
            // A null response makes the view show loading, which the following hideLoading then
            // clears.
            if (CommonUtils.isNotNull(registerBeanBaseResponse))view.showData(registerBeanBaseResponse);
            else view.showLoading();
            view.hideLoading();
        }
        RxUtils.dispose(loginDisposable);
    }
    private void onLoginError(Throwable throwable) throws Exception {
        if (CommonUtils.isNotNull(view))view.showError();
        RxUtils.dispose(loginDisposable);
    }
}
