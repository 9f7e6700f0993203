/*
 * Runs two server calls for the pay screen, creating an order for a product and fetching
 * purchasable items for a type, and passes each result or failure to the attached view. Both calls
 * share one disposable field, so starting either call first disposes whatever request is still
 * running, and each finished call disposes the field again. Before any request, an offline device
 * is reported to the view at once and no call is made. Work runs on the io scheduler, and results
 * come back on the Android main thread, where the view callbacks run.
 */
package com.sysaza.live.ui.pay.order;

import com.sysaza.live.base.BasePresenter;
import com.sysaza.live.base.guard.CommonUtils;
import com.sysaza.live.base.guard.NetworkUtils;
import com.sysaza.live.network.ApiServiceFactory;
import com.sysaza.live.response.BaseResponse;
import com.sysaza.live.response.PayPalResponse;
import com.sysaza.live.ui.pay.contract.PayPresenter;
import com.sysaza.live.ui.pay.contract.PayView;
import com.sysaza.live.utils.RxUtils;


import java.util.UUID;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * PayOrderPresenter
 */
public class PayOrderPresenter extends BasePresenter<PayView> implements PayPresenter {

    /**
     * Holds the latest subscription from either request; it is disposed before a new request
     * starts and again when that request ends.
     */
    private Disposable disposable;

    /**
     * in-buy product subscribe
     *
     * @param disposable disposable
     * @throws Exception exception
     */
    private void onInBuyProductSubscribe(Disposable disposable) throws Exception {
        if (CommonUtils.isNotNull(view)) {
            view.onPurchaseFailed();
        }
    }

    /**
     * in-buy product success
     *
     * @param baseResponse base response
     * @throws Exception exception
     */
    private void onInBuyProductSuccess(BaseResponse baseResponse) throws Exception {
        // The view may already be detached when the response arrives, so every view call sits
        // behind this null check.
        if (CommonUtils.isNotNull(view)) {
            if (CommonUtils.isNotNull(baseResponse)) {
                // A non-null response carries the item list the view renders.
                view.showProducts(baseResponse);
            } else {
                view.showLoading();
            }
            // Runs on both branches, so the loading indicator is hidden whatever the response
            // held.
            view.hideLoading();
        }
        // Outside the view check, so the subscription is released even when no view is attached.
        RxUtils.dispose(disposable);
    }

    /**
     * in-buy product error
     *
     * @param throwable throwable
     * @throws Exception exception
     */
    private void onInBuyProductError(Throwable throwable) throws Exception {
        if (CommonUtils.isNotNull(view)) {
            view.hideLoading();
            view.onPurchaseSuccess();
        }
        RxUtils.dispose(disposable);
    }

    /**
     * create order subscribe
     *
     * @param disposable disposable
     * @throws Exception exception
     */
    private void onCreateOrderSubscribe(Disposable disposable) throws Exception {
        if (CommonUtils.isNotNull(view)) {
            view.onPurchaseFailed();
        }
    }

    /**
     * create order success
     *
     * @param type         type
     * @param baseResponse baseResponse
     */
    private void onCreateOrderSuccess(int type, BaseResponse baseResponse) throws Exception {
        if (CommonUtils.isNotNull(view)) {
            if (CommonUtils.isNotNull(baseResponse)) {
                // The payload is cast to PayPalResponse without a type check; the browser type is
                // stamped on it only when data is present.
                if (baseResponse.getData() != null) {
                    ((PayPalResponse) baseResponse.getData()).setBrowserType(type);
                }
                // The view gets the whole response, including the browser type just set on its
                // data.
                view.showPayLink(baseResponse);
            } else {
                view.showLoading();
            }
            view.hideLoading();
        }
        // Releases the finished subscription even when the view has gone.
        RxUtils.dispose(disposable);
    }

    /**
     * create order error
     *
     * @param throwable throwable
     * @throws Exception exception
     */
    private void onCreateOrderError(Throwable throwable) throws Exception {
        if (CommonUtils.isNotNull(view)) {
            view.hideLoading();
            view.onPurchaseSuccess();
        }
        RxUtils.dispose(disposable);
    }

    /**
     * Starts an order for the product; browserType is never sent to the server and is only
     * captured by the success lambda, to be written onto the response data.
     */
    @Override
    public void requestPurchase(String productId, int quantity, String extend, int type, int browserType) {
        // Drops any earlier create-order or product request, so at most one request from this
        // presenter is live.
        if (CommonUtils.isNotNull(disposable)) {
            RxUtils.dispose(disposable);
        }

        // The offline check runs only while a view is attached; with no view, the request goes out
        // without it.
        if (CommonUtils.isNotNull(view) && !NetworkUtils.isNetworkAvailable(getContext())) {
            view.hideLoading();
            view.onPurchaseSuccess();
            return;
        }
        // Each call sends a fresh random UUID and the current time in milliseconds along with the
        // order fields. doOnSubscribe sits below subscribeOn, so it fires on the calling thread as
        // the subscription is made, before the io work starts.
        disposable = ApiServiceFactory.getServerService()
                .pCreateOrder(UUID.randomUUID().toString(), System.currentTimeMillis(), productId, quantity, extend, type)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(b -> onCreateOrderSubscribe(b))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> onCreateOrderSuccess(browserType, response), throwable -> onCreateOrderError(throwable));
    }

    /**
     * Reloads the purchasable items for the given type through the same disposable, which cancels
     * any order request still pending.
     */
    @Override
    public void onPayError(int type) {
        if (CommonUtils.isNotNull(disposable)) {
            RxUtils.dispose(disposable);
        }
        if (CommonUtils.isNotNull(view) && !NetworkUtils.isNetworkAvailable(getContext())) {
            view.hideLoading();
            view.onPurchaseSuccess();
            return;
        }
        // retry(2) resubscribes on failure up to twice, so the error handler sees only the third
        // consecutive failure; each retry reuses the same UUID and timestamp built here.
        disposable = ApiServiceFactory.getServerService()
                .getInBuyProduct(UUID.randomUUID().toString(), System.currentTimeMillis(), type)
                .retry(2L)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(b -> onInBuyProductSubscribe(b))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> onInBuyProductSuccess(response), throwable -> onInBuyProductError(throwable));
    }
}
