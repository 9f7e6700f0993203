/*
 * Runs the VIP screen's three server requests (payment config, VIP exchange and order creation) on
 * the io scheduler and delivers the results to the attached VipView on the main thread. All three
 * share one disposable field, so starting any request first disposes whichever request is still in
 * flight, and only one can be live at a time. Each request checks the network first and shows
 * loading when subscribed. On success or error it hides loading, reports to the view and disposes
 * the field. When CommonUtils.isNotNull rejects a success response, updateEmptyState is called
 * instead of the result callback.
 */
package com.sysaza.live.ui.vip.presenter;

import com.sysaza.live.base.BasePresenter;
import com.sysaza.live.base.guard.CommonUtils;
import com.sysaza.live.base.guard.NetworkUtils;
import com.sysaza.live.network.ApiServiceFactory;
import com.sysaza.live.response.BaseResponse;
import com.sysaza.live.response.PayPalResponse;
import com.sysaza.live.ui.vip.contract.VipPresenter;
import com.sysaza.live.ui.vip.contract.VipView;
import com.sysaza.live.utils.RxUtils;
import com.sysaza.live.utils.SystemUtils;

import java.util.UUID;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class VipPresenterImpl extends BasePresenter<VipView> implements VipPresenter {
    /**
     * Shared by all three requests: each new call disposes the request held here, so a newer
     * request cancels an older one. Every handler also disposes it when its request ends.
     */
    private Disposable disposable;

    private void onPaymentConfigSubscribe(Disposable disposable) throws Exception {
        if (CommonUtils.isNotNull(view)) {
            view.showLoading();
        }
    }

    @Override
    public void requestPaymentConfig(int type) {
        if (CommonUtils.isNotNull(disposable)) {
            RxUtils.dispose(disposable);
        }
        // When no view is attached, the network check is skipped and the request still goes out.
        // With a view and no network, the view gets hideLoading then showLoadError, and no request
        // is made.
        if (CommonUtils.isNotNull(view)
            && !NetworkUtils.isNetworkAvailable(getContext())) {
            view.hideLoading();
            view.showLoadError();
            return;
        }
        // retry(2) resubscribes up to twice more, so the request is tried at most three times
        // before onPaymentConfigError runs. doOnSubscribe sits below retry and subscribeOn, so
        // showLoading runs once, on the calling thread.
        disposable = ApiServiceFactory.getServerService()
            .paymentConfig(UUID.randomUUID().toString(), System.currentTimeMillis(), type, SystemUtils.getUpiPackages())
            .retry(2)
            .subscribeOn(Schedulers.io())
            .doOnSubscribe(disposable -> onPaymentConfigSubscribe(disposable))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(response -> onPaymentConfigSuccess(response), error -> onPaymentConfigError(error));
    }

    /**
     * hideLoading follows either outcome, after the result or empty-state callback.
     */
    private void onPaymentConfigSuccess(BaseResponse response) throws Exception {
        if (CommonUtils.isNotNull(view)) {
            if (CommonUtils.isNotNull(response)) {
                view.onPaymentConfigResult(response);
            } else {
                view.updateEmptyState();
            }
            view.hideLoading();
        }

        RxUtils.dispose(disposable);
    }

    private void onPaymentConfigError(Throwable error) throws Exception {
        if (CommonUtils.isNotNull(view)) {
            view.hideLoading();
            view.showLoadError();
        }

        RxUtils.dispose(disposable);
    }

    private void onExchangeSubscribe(Disposable disposable) throws Exception {
        if (CommonUtils.isNotNull(view)) {
            view.showLoading();
        }
    }

    @Override
    public void exchangeVip(int vipID) {
        if (CommonUtils.isNotNull(disposable)) {
            RxUtils.dispose(disposable);
        }
        if (CommonUtils.isNotNull(view)
            && !NetworkUtils.isNetworkAvailable(getContext())) {
            view.hideLoading();
            view.showLoadError();
            return;
        }
        // Unlike the payment-config call, a failure here goes straight to onExchangeError with no
        // retry.
        disposable = ApiServiceFactory.getServerService()
            .exchangeVIP(UUID.randomUUID().toString(), System.currentTimeMillis(), vipID)
            .subscribeOn(Schedulers.io())
            .doOnSubscribe(disposable -> onExchangeSubscribe(disposable))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(response -> onExchangeSuccess(response), error -> onExchangeError(error));
    }

    private void onExchangeSuccess(BaseResponse response) throws Exception {
        if (CommonUtils.isNotNull(view)) {
            if (CommonUtils.isNotNull(response)) {
                view.onExchangeVipResult(response);
            } else {
                view.updateEmptyState();
            }
            view.hideLoading();
        }

        RxUtils.dispose(disposable);
    }

    private void onExchangeError(Throwable error) throws Exception {
        if (CommonUtils.isNotNull(view)) {
            view.hideLoading();
            view.showLoadError();
        }

        RxUtils.dispose(disposable);
    }

    private void onCreateOrderSubscribe(Disposable disposable) throws Exception {
        if (CommonUtils.isNotNull(view)) {
            view.showLoading();
        }
    }

    @Override
    public void createOrder(String currency, int amount, String channel, int vipID, int type) {
        if (CommonUtils.isNotNull(disposable)) {
            RxUtils.dispose(disposable);
        }
        if (CommonUtils.isNotNull(view)
            && !NetworkUtils.isNetworkAvailable(getContext())) {
            view.hideLoading();
            view.showLoadError();
            return;
        }
        // type is not sent to the server; it is carried to onCreateOrderSuccess and written onto
        // the response there.
        disposable = ApiServiceFactory.getServerService()
            .pCreateOrder(UUID.randomUUID().toString(), System.currentTimeMillis(), currency, amount, channel, vipID)
            .subscribeOn(Schedulers.io())
            .doOnSubscribe(disposable -> onCreateOrderSubscribe(disposable))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(response -> onCreateOrderSuccess(type, response), error -> onCreateOrderError(error));
    }

    private void onCreateOrderSuccess(int type, BaseResponse response) throws Exception {
        if (CommonUtils.isNotNull(view)) {
            if (CommonUtils.isNotNull(response)) {
                // The raw response's data is cast to PayPalResponse and stamped with the caller's
                // type as its browser type before the view sees it. Null data skips the stamp but
                // still reaches onCreateOrderResult.
                if (response.getData() != null) {
                    ((PayPalResponse) response.getData()).setBrowserType(type);
                }
                view.onCreateOrderResult(response);
            } else {
                view.updateEmptyState();
            }
            view.hideLoading();
        }

        RxUtils.dispose(disposable);
    }

    private void onCreateOrderError(Throwable error) throws Exception {
        if (CommonUtils.isNotNull(view)) {
            view.hideLoading();
            view.showLoadError();
        }

        RxUtils.dispose(disposable);
    }
}
