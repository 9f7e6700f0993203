/*
 * Sends two kinds of order request, a diamond top-up and a paged order list, and reports their
 * progress to the attached OrderView. Both calls drop whatever request the shared Disposable
 * holds. If a view is attached but the network is down, they stop with showError; otherwise they
 * subscribe on the io scheduler and deliver on the main thread. Each request shows loading on
 * subscribe, then passes the response on success, or calls showEmpty for a null one, and calls
 * showError on failure. Loading is hidden in every case where a view exists.
 */
package com.sysaza.live.ui.order.presenter;

import com.sysaza.live.base.BasePresenter;
import com.sysaza.live.base.guard.CommonUtils;
import com.sysaza.live.base.guard.NetworkUtils;
import com.sysaza.live.network.ApiServiceFactory;
import com.sysaza.live.response.BaseResponse;
import com.sysaza.live.response.OrderResponse;
import com.sysaza.live.response.RePayResponse;
import com.sysaza.live.ui.order.view.OrderPresenter;
import com.sysaza.live.ui.order.view.OrderView;
import com.sysaza.live.utils.RxUtils;

import java.util.ArrayList;
import java.util.UUID;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class OrderListPresenter extends BasePresenter<OrderView> implements OrderPresenter {

    /**
     * Single slot shared by repayOrder and loadOrders, so starting either one disposes a request
     * the other still has in flight.
     */
    private Disposable disposable;


    @Override
    public void repayOrder(int diamond) {
        if (CommonUtils.isNotNull(disposable)) {
            RxUtils.dispose(disposable);
        }
        // The offline check runs only when a view is attached; with no view the request below is
        // still made.
        if (CommonUtils.isNotNull(view) && !NetworkUtils.isNetworkAvailable(getContext())) {
            view.hideLoading();
            view.showError();
            return;
        }

        // Each request carries a fresh random UUID string and the current epoch milliseconds.
        // doOnSubscribe sits below subscribeOn, so showLoading runs on the thread that calls this
        // method, not on the io scheduler.
        disposable = ApiServiceFactory.getServerService()
                .repay(UUID.randomUUID().toString(), System.currentTimeMillis(), diamond)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(d -> onRepayStart(d))
                .observeOn(AndroidSchedulers.mainThread())//主线程
                .subscribe(response -> onRepaySuccess(response), e -> onRepayError(e));
    }

    private void onRepayStart(Disposable subscribe) throws Exception {
        if (CommonUtils.isNotNull(view)) {
            view.showLoading();
        }
    }

    private void onRepaySuccess(BaseResponse<RePayResponse> response) throws Exception {
        if (CommonUtils.isNotNull(view)) {
            if (CommonUtils.isNotNull(response)) {
                view.showRepayResult(response);
            } else {
                view.showEmpty();
            }
            view.hideLoading();
        }
        // Releases the stored subscription once the result has been delivered; the error path does
        // the same.
        RxUtils.dispose(disposable);
    }

    private void onRepayError(Throwable e) throws Exception {
        if (CommonUtils.isNotNull(view)) {
            view.hideLoading();
            view.showError();
        }
        RxUtils.dispose(disposable);
    }

    @Override
    public void loadOrders(int page, int pageSize, boolean isFirst) {
        if (CommonUtils.isNotNull(disposable)) {
            RxUtils.dispose(disposable);
        }
        if (CommonUtils.isNotNull(view) && !NetworkUtils.isNetworkAvailable(getContext())) {
            view.hideLoading();
            view.showError();
            return;
        }

        disposable = ApiServiceFactory.getServerService()
                .getOrder(UUID.randomUUID().toString(), System.currentTimeMillis(), page, pageSize)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(d -> onLoadOrdersStart(d))
                .observeOn(AndroidSchedulers.mainThread())//主线程
                .subscribe(response -> onLoadOrdersSuccess(isFirst, response), e -> onLoadOrdersError(e));
    }

    private void onLoadOrdersStart(Disposable subscribe) throws Exception {
        if (CommonUtils.isNotNull(view)) {
            view.showLoading();
        }
    }

    private void onLoadOrdersSuccess(boolean isFirst, BaseResponse<ArrayList<OrderResponse>> response) throws Exception {
        if (CommonUtils.isNotNull(view)) {
            if (CommonUtils.isNotNull(response)) {
                // A first load, e.g. page 1 with isFirst true, goes to showOrders; later pages
                // with isFirst false go to appendOrders.
                if(isFirst){
                    view.showOrders(response);
                }else{
                    view.appendOrders(response);
                }
            } else {
                view.showEmpty();
            }
            view.hideLoading();
        }
        RxUtils.dispose(disposable);
    }

    private void onLoadOrdersError(Throwable e) throws Exception {
        if (CommonUtils.isNotNull(view)) {
            view.hideLoading();
            view.showError();
        }
        RxUtils.dispose(disposable);
    }

}
