/*
 * Loads one page of the account bill from the server and routes the result to the attached view,
 * replacing the list on refresh or appending it on load-more. At most one request is in flight:
 * each load disposes the previous subscription held in the shared disposable, and both callbacks
 * dispose it once they finish.
 */
package com.sysaza.live.ui.adsgetcoin.presenter;

import com.sysaza.live.base.BasePresenter;
import com.sysaza.live.base.guard.CommonUtils;
import com.sysaza.live.base.guard.NetworkUtils;
import com.sysaza.live.network.ApiServiceFactory;
import com.sysaza.live.response.BaseResponse;
import com.sysaza.live.ui.adsgetcoin.bean.BillBean;
import com.sysaza.live.ui.adsgetcoin.view.AccountBillPresenterContract;
import com.sysaza.live.ui.adsgetcoin.view.AccountBillViewContract;
import com.sysaza.live.utils.RxUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.UUID;
import io.reactivex.schedulers.Schedulers;

public class AccountBillPresenter extends BasePresenter<AccountBillViewContract> implements AccountBillPresenterContract {
    Disposable disposable;

    @Override
    public void loadAccountBill(int page, int pageSize, boolean isOnRefresh) {
        // Cancels any earlier request so that a late reply cannot reach the view after a newer
        // one.
        if (CommonUtils.isNotNull(disposable))
            RxUtils.dispose(disposable);

        // Without a network connection the request is skipped
        if (CommonUtils.isNotNull(view))
            if (!NetworkUtils.isNetworkAvailable(getContext())) {
                // This branch runs only when a view is attached and the network is down, and then
                // no request is sent; with no view, the check is skipped and the request goes out.
                view.hideLoading();
                view.showError();

                return;
            }

        // A random UUID and the current time in milliseconds go with every request; the work runs
        // on the IO scheduler and the callbacks arrive on the main thread.
        disposable = ApiServiceFactory.getServerService().getAccountBill(page, pageSize,
                UUID.randomUUID().toString(), System.currentTimeMillis())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(baseResponse -> onAccountBillNext(isOnRefresh, baseResponse),
                        this::onAccountBillError);
    }

    /**
     * A null response shows the empty state instead of touching the list, and loading is hidden in
     * both cases.
     */
    private void onAccountBillNext(boolean isOnRefresh, BaseResponse<ArrayList<BillBean>> baseResponse) throws Exception {
        if (CommonUtils.isNotNull(view)) {
            if (CommonUtils.isNotNull(baseResponse)) {
                if (isOnRefresh)
                    view.refreshBills(baseResponse);
                else
                    view.loadMoreBills(baseResponse);
            } else
                view.showNoData();

            view.hideLoading();
        }

        RxUtils.dispose(disposable);
    }

    private void onAccountBillError(Throwable throwable) throws Exception {
        if (CommonUtils.isNotNull(view)) {
            view.hideLoading();
            view.showError();
        }

        RxUtils.dispose(disposable);
    }

}
