/*
 * Fetches the redeem product list and performs exchanges through the server API. Each request runs
 * on the io scheduler and its result arrives on the main thread for the attached WalletView. Each
 * operation keeps its own Disposable, so a new getData or exchange call disposes the previous
 * request of the same kind, and a finished or failed request disposes itself. Errors end silently:
 * the view hears only of successful responses.
 */
package com.sysaza.live.ui.wallets.presenter;

import com.sysaza.live.base.BasePresenter;
import com.sysaza.live.base.guard.CommonUtils;
import com.sysaza.live.base.guard.NetworkUtils;
import com.sysaza.live.network.ApiServiceFactory;
import com.sysaza.live.response.BaseResponse;
import com.sysaza.live.ui.wallets.contract.WalletPresenter;
import com.sysaza.live.ui.wallets.contract.WalletView;
import com.sysaza.live.utils.RxUtils;

import java.util.UUID;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class WalletPresenterImpl extends BasePresenter<WalletView> implements WalletPresenter {

    private Disposable dataDisposable;

    @Override
    public void getData() {

        // Cancelling the earlier list request means only the latest response can reach the view.
        if (CommonUtils.isNotNull(dataDisposable))
            RxUtils.dispose(dataDisposable);


        // The network check runs only while a view is attached, so with no view the request is
        // still sent. With no network the method returns without telling the view anything.
        if (CommonUtils.isNotNull(view)) {
            if (!NetworkUtils.isNetworkAvailable(getContext())) {
                return;
            }

        }

        // Each request carries a fresh random UUID string and the current time in milliseconds as
        // its first two arguments.
        dataDisposable = ApiServiceFactory.getServerService().reedEmProductList(UUID.randomUUID().toString(), System.currentTimeMillis())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onDataSuccess, this::onDataError);
    }

    private void onDataSuccess(BaseResponse payload) throws Exception {

        // A null view or payload skips the callback, but the disposable is released either way.
        if (CommonUtils.isNotNull(view) && CommonUtils.isNotNull(payload))
            view.onDiamondDataLoaded(payload);
        RxUtils.dispose(dataDisposable);
    }

    private void onDataError(Throwable t) throws Exception {
        RxUtils.dispose(dataDisposable);
    }

    private Disposable exchangeDisposable;

    @Override
    public void exchange(int id) {
        if (CommonUtils.isNotNull(exchangeDisposable))
            RxUtils.dispose(exchangeDisposable);


        if (CommonUtils.isNotNull(view)) {
            if (!NetworkUtils.isNetworkAvailable(getContext())) {
                return;
            }

        }


        // Same flow as getData, with the offer id as the third argument; a new exchange cancels
        // one still pending, whose result then never reaches onExchangeResult.
        exchangeDisposable = ApiServiceFactory.getServerService().exchange(UUID.randomUUID().toString(), System.currentTimeMillis(), id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onExchangeSuccess, this::onExchangeError);
    }


    private void onExchangeSuccess(BaseResponse payload) throws Exception {

        if (CommonUtils.isNotNull(view) && CommonUtils.isNotNull(payload))
            view.onExchangeResult(payload);
        RxUtils.dispose(exchangeDisposable);
    }

    private void onExchangeError(Throwable t) throws Exception {
        RxUtils.dispose(exchangeDisposable);
    }
}
