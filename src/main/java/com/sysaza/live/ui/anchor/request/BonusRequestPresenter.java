/*
 * Loads one page of bonus data from the server into a SquareView. loadList cancels any request
 * still held in the disposable field, and shows the error state right away when the device is
 * offline. Otherwise it runs getBonus on the io scheduler and delivers the result on the Android
 * main thread. onSuccess either replaces or appends the view's data depending on isRefresh, and
 * onFailure shows the error state. Both finish the view's refresh and dispose the stored
 * subscription.
 */
package com.sysaza.live.ui.anchor.request;

import com.sysaza.live.base.BasePresenter;
import com.sysaza.live.base.guard.CommonUtils;
import com.sysaza.live.base.guard.NetworkUtils;
import com.sysaza.live.network.ApiServiceFactory;
import com.sysaza.live.response.BaseResponse;
import com.sysaza.live.ui.anchor.contract.SquarePresenter;
import com.sysaza.live.ui.anchor.contract.SquareView;
import com.sysaza.live.utils.RxUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.UUID;

public class BonusRequestPresenter extends BasePresenter<SquareView> implements SquarePresenter {

    /**
     * Holds only the latest request; each loadList call replaces it, so a new page request cancels
     * the previous one before it can deliver.
     */
    private Disposable  disposable;

    @Override
    public void loadList(int pageId, int pageSize, String token, boolean isRefresh) {
        // Disposing first keeps an older, slower response from landing after a newer request, for
        // example a refresh started while page 3 is still loading.
        if (CommonUtils.isNotNull(disposable)) {
            RxUtils.dispose(disposable);
        }
        // The offline check runs only when a view is attached; with no view the request is still
        // sent and its callbacks skip every view call.
        if (CommonUtils.isNotNull(view) && !NetworkUtils.isNetworkAvailable(getContext())) {
            view.finishRefresh();
            view.showError();
            return;
        }
        // Each call sends a freshly generated UUID string and the current time in milliseconds
        // alongside the paging arguments and token.
        disposable = ApiServiceFactory.getServerService().getBonus(pageId, pageSize,token, UUID.randomUUID().toString(), System.currentTimeMillis())
                .subscribeOn(Schedulers.io())
                .doOnSubscribe((Disposable disposable) -> onSubscribe(disposable))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((myBaseResponse -> onSuccess(isRefresh, myBaseResponse)),
                        ((throwable -> onFailure(throwable))));
    }

    private void onSubscribe(Disposable disposable) throws Exception{
        if (CommonUtils.isNotNull(view)) {
            view.showNetworkError();
        }
    }

    /**
     * isRefresh true replaces the list through setNewData; false appends the page through
     * appendData. A null response only calls showContent.
     */
    private void onSuccess(boolean isRefresh, BaseResponse response)throws Exception{
        if (CommonUtils.isNotNull(view)) {
            if (CommonUtils.isNotNull(response)) {
                if (isRefresh) {
                    view.setNewData(response);
                } else {
                    view.appendData(response);
                }
            } else {
                view.showContent();
            }
            view.finishRefresh();
        }
        RxUtils.dispose(disposable);
    }

    private void onFailure(Throwable throwable)throws Exception{
        if (CommonUtils.isNotNull(view)) {
            view.finishRefresh();
            view.showError();
        }
        RxUtils.dispose(disposable);
    }

}
