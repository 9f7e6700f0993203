/*
 * Fetches one page of a gift ranking from the server service with RxJava and hands it to the
 * attached view. sendGift cancels any earlier request and stops early when offline. Otherwise it
 * subscribes on the IO scheduler and delivers on the main thread, where handleRankResult or
 * handleErrorResult update the view and release the single shared disposable. The caller's refresh
 * flag decides whether the page replaces the shown records or is added after them.
 */
package com.sysaza.live.ui.giftfeed.presenter;

import com.sysaza.live.base.BasePresenter;
import com.sysaza.live.base.guard.CommonUtils;
import com.sysaza.live.base.guard.NetworkUtils;
import com.sysaza.live.network.ApiServiceFactory;
import com.sysaza.live.response.BaseResponse;
import com.sysaza.live.ui.giftfeed.contract.GiftRecordsPresenter;
import com.sysaza.live.ui.giftfeed.contract.GiftRecordsView;
import com.sysaza.live.utils.RxUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.UUID;

public class GiftRankPresenter extends BasePresenter<GiftRecordsView> implements GiftRecordsPresenter {

    /**
     * Holds only the latest request; each new sendGift disposes the previous one so a late
     * response from an older request cannot reach the view.
     */
    private Disposable disposable;

    @Override
    public void sendGift(String userId, String anchorId, String tabId, int position, int isRandom, String gitType, long ts, final boolean refresh) {
        if (CommonUtils.isNotNull(disposable)) {
            RxUtils.dispose(disposable);
        }
        // The offline check runs only with a view attached; with no view the request still goes
        // out.
        if (CommonUtils.isNotNull(view)) {
            if (!NetworkUtils.isNetworkAvailable(getContext())) {
                view.finishRefresh();
                view.showLoading();
                return;
            }
        }
        // A fresh random serial number and the current time go with every request.
        String serialNo = UUID.randomUUID().toString();
        long timeStamp = System.currentTimeMillis();
        disposable = ApiServiceFactory.getServerService()
                .giftRankDex(userId, anchorId, tabId, position, isRandom, serialNo, timeStamp)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(d -> showLoading(d))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> handleRankResult(refresh, result), throwable -> handleErrorResult(throwable));
    }


    /**
     * A null result shows the empty state; in every case with a view, finishRefresh stops the
     * pull-to-refresh spinner before the disposable is released.
     */
    private void handleRankResult(boolean refresh, BaseResponse result) throws Exception {
        if (CommonUtils.isNotNull(view)) {
            if (CommonUtils.isNotNull(result)) {
                if (refresh) {
                    view.showRecords(result);
                } else {
                    view.showMoreRecords(result);
                }
            } else {
                view.showEmpty();
            }
            view.finishRefresh();
        }
        RxUtils.dispose(disposable);
    }

    private void handleErrorResult(Throwable throwable) throws Exception {
        if (CommonUtils.isNotNull(view)) {
            view.finishRefresh();
            view.showLoading();
        }
        RxUtils.dispose(disposable);
    }

    // In these views showEmpty holds the loading state, and showLoading what a failed load does
    // (error 1000 and the error state): failures call showLoading, a start showEmpty.
    private void showLoading(Disposable d) throws Exception {
        if (CommonUtils.isNotNull(view)) {
            view.showEmpty();
        }
    }
}
