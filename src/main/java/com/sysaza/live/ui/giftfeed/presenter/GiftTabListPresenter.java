/*
 * Loads a user's gift tab list for an anchor through the server service and passes it to the
 * attached view. It follows the same cycle as GiftRankPresenter: dispose the previous
 * subscription, stop offline with finishRefresh and showLoading, show the loading state on
 * subscribe, then deliver on the main thread. handleTabResult and handleErrorResult both finish
 * the refresh and release the one shared disposable.
 */
package com.sysaza.live.ui.giftfeed.presenter;

import com.sysaza.live.base.BasePresenter;
import com.sysaza.live.base.guard.CommonUtils;
import com.sysaza.live.base.guard.NetworkUtils;
import com.sysaza.live.network.ApiServiceFactory;
import com.sysaza.live.response.BaseResponse;
import com.sysaza.live.ui.giftfeed.contract.GiftUserRecordsPresenter;
import com.sysaza.live.ui.giftfeed.contract.GiftUserRecordsView;
import com.sysaza.live.utils.RxUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.UUID;

public class GiftTabListPresenter extends BasePresenter<GiftUserRecordsView> implements GiftUserRecordsPresenter {

    /**
     * Only the newest request is kept; disposing it at the start of loadUserGifts stops an older
     * response from overwriting newer state.
     */
    private Disposable disposable;
    @Override
    public void loadUserGifts(String useerId, String anchorId, int position, boolean refresh) {
        if (CommonUtils.isNotNull(disposable)) {
            RxUtils.dispose(disposable);
        }
        if (CommonUtils.isNotNull(view)) {
            if (!NetworkUtils.isNetworkAvailable(getContext())) {
                view.finishRefresh();
                view.showLoading();
                return;
            }
        }
        // The request carries the two ids plus a new random serial number and the current time.
        String serialNo = UUID.randomUUID().toString();
        long timeStamp = System.currentTimeMillis();
        disposable = ApiServiceFactory.getServerService()
                .giftTabList(useerId,anchorId,serialNo,timeStamp)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(d -> showLoading(d))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> handleTabResult(refresh,result), throwable -> handleErrorResult(throwable));
    }

    /**
     * Non-null results go to showRecords when refresh is true, a null result switches to the empty
     * state, and the spinner is stopped in both cases.
     */
    private void handleTabResult(boolean refresh, BaseResponse result) throws Exception {
        if (CommonUtils.isNotNull(view)) {
            if (CommonUtils.isNotNull(result)) {
                if (refresh) {
                    view.showRecords(result);
                }
            } else {
                view.showEmpty();
            }
            view.finishRefresh();
        }
        RxUtils.dispose(disposable);
    }

    /**
     * Errors end the same way as the offline branch, with finishRefresh followed by showLoading.
     */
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
