/*
 * Fetches the product list for a source type from the server and hands it to the view. Each
 * request sends a random UUID and the current time along with fromType, is retried on error, runs
 * on the IO scheduler and delivers on the main thread. A new load first disposes the previous
 * request, and when the device is offline the view gets the empty state without any request being
 * made. Success passes the response to showProducts and failure shows the empty state; both paths
 * finish by disposing the stored request.
 */
package com.sysaza.live.ui.subscription.presenter;

import com.sysaza.live.base.BasePresenter;
import com.sysaza.live.base.guard.CommonUtils;
import com.sysaza.live.base.guard.NetworkUtils;
import com.sysaza.live.network.ApiServiceFactory;
import com.sysaza.live.response.BaseResponse;
import com.sysaza.live.ui.subscription.contract.SubscriptionPresenter;
import com.sysaza.live.ui.subscription.contract.SubscriptionView;
import com.sysaza.live.utils.RxUtils;

import java.util.UUID;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class SubscriptionPresenterImpl extends BasePresenter<SubscriptionView> implements SubscriptionPresenter {
    /**
     * Handle of the current request; replaced on every load.
     */
    private Disposable disposable;

    @Override
    public void loadSubscriptionProducts(int fromType) {
        if (CommonUtils.isNotNull(disposable)) {
            RxUtils.dispose(disposable);
        }
        // The offline check runs only while a view is attached, so without a view the request
        // still goes out.
        if (CommonUtils.isNotNull(view) && !NetworkUtils.isNetworkAvailable(getContext())) {
            view.hideLoading();
            view.showEmptyState();
            return;
        }

        // retry(2L) resubscribes up to two more times, so one load makes at most three attempts
        // before onProductsError runs.
        disposable = ApiServiceFactory.getServerService().getSubscriptionProduct(UUID.randomUUID().toString(),
                System.currentTimeMillis(), fromType)
                .retry(2L)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(SubscriptionPresenterImpl.this::onSubscribe)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(SubscriptionPresenterImpl.this::onProductsLoaded, SubscriptionPresenterImpl.this::onProductsError);
    }

    /**
     * The disposable argument is not used; subscribing only shows the loading state.
     */
    private void onSubscribe(Disposable disposable) throws Exception {
        if (CommonUtils.isNotNull(view)) {
            view.showLoading();
        }
    }

    private void onProductsLoaded(BaseResponse coinResponse) throws Exception {
        if (CommonUtils.isNotNull(view)) {
            // With a null response the view is told to show loading and is then hidden again right
            // away.
            if (CommonUtils.isNotNull(coinResponse)) {
                //noinspection unchecked
                view.showProducts(coinResponse);
            } else {
                view.showLoading();
            }
            view.hideLoading();
        }
        // Disposed after delivery; the field still holds the finished handle until the next load
        // replaces it.
        RxUtils.dispose(disposable);
    }

    private void onProductsError(Throwable throwable) throws Exception {
        if (CommonUtils.isNotNull(view)) {
            view.hideLoading();
            view.showEmptyState();
        }
        RxUtils.dispose(disposable);
    }
}
