/*
 * Fetches the payment configuration for a chosen channel type and passes it to the attached
 * product view. A single disposable tracks the request: a new selection disposes the previous one,
 * and the finished request disposes it too. An offline device gets an immediate view callback
 * instead of a call. The request runs on the io scheduler, and its callbacks run on the Android
 * main thread.
 */
package com.sysaza.live.ui.pay.order;

import com.sysaza.live.base.BasePresenter;
import com.sysaza.live.base.guard.CommonUtils;
import com.sysaza.live.base.guard.NetworkUtils;
import com.sysaza.live.network.ApiServiceFactory;
import com.sysaza.live.response.BaseResponse;
import com.sysaza.live.ui.pay.contract.ProductPresenter;
import com.sysaza.live.ui.pay.contract.ProductView;
import com.sysaza.live.utils.RxUtils;
import com.sysaza.live.utils.SystemUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.UUID;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * PaymentConfigPresenter
 */
public class PaymentConfigPresenter extends BasePresenter<ProductView> implements ProductPresenter {

    /**
     * The only in-flight config request; it is replaced on each selectChannel call.
     */
    private Disposable disposable;

    /**
     * get payment config subscribe
     *
     * @param disposable disposable
     * @throws Exception exception
     */
    private void onPaymentConfigSubscribe(Disposable disposable) throws Exception {
        if (CommonUtils.isNotNull(view)) {
            view.onPurchaseFailed();
        }
    }

    /**
     * get payment config success
     *
     * @param baseResponse base response
     * @throws Exception exception
     */
    private void onPaymentConfigSuccess(BaseResponse baseResponse) throws Exception {
        // Guards against a view that detached while the request was running.
        if (CommonUtils.isNotNull(view)) {
            if (CommonUtils.isNotNull(baseResponse)) {
                // A non-null response is handed to the view as payment info.
                view.showPaymentInfo(baseResponse);
            } else {
                view.showLoading();
            }
            // Hides loading after either branch.
            view.hideLoading();
        }
        // Released even if the view is gone.
        RxUtils.dispose(disposable);
    }

    /**
     * get payment config error
     *
     * @param throwable throwable
     * @throws Exception exception
     */
    private void onPaymentConfigError(Throwable throwable) throws Exception {
        if (CommonUtils.isNotNull(view)) {
            view.hideLoading();
            view.onPurchaseSuccess();
        }
        RxUtils.dispose(disposable);
    }

    /**
     * Each channel selection cancels the earlier request, so a late response for an old channel
     * cannot reach the view.
     */
    @Override
    public void selectChannel(int type) {
        if (CommonUtils.isNotNull(disposable)) {
            RxUtils.dispose(disposable);
        }
        // The network check is skipped when no view is attached, and the request then proceeds.
        if (CommonUtils.isNotNull(view) && !NetworkUtils.isNetworkAvailable(getContext())) {
            view.hideLoading();
            view.onPurchaseSuccess();
            return;
        }
        // Sends a random UUID, the current time in milliseconds, the channel type and the list
        // from SystemUtils.getUpiPackages(). retry(2) allows up to three attempts before the error
        // handler runs.
        disposable = ApiServiceFactory
                .getServerService()
                .paymentConfig(UUID.randomUUID().toString(), System.currentTimeMillis(), type, SystemUtils.getUpiPackages())
                .retry(2L)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(b -> onPaymentConfigSubscribe(b))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> onPaymentConfigSuccess(response), throwable -> onPaymentConfigError(throwable));
    }
}
