/*
 * Loads close-chat data for a target and routes it to a SubscriptionView, keeping at most one
 * request in flight. Each call cancels the previous request, checks the network, then subscribes
 * to the server call on the io scheduler and delivers results on the Android main thread. Both the
 * success and the error handler dispose the stored subscription once they have updated the view.
 */
package com.sysaza.live.ui.presenter;

import com.sysaza.live.base.BasePresenter;
import com.sysaza.live.base.guard.CommonUtils;
import com.sysaza.live.base.guard.NetworkUtils;
import com.sysaza.live.network.ApiServiceFactory;
import com.sysaza.live.response.BaseResponse;
import com.sysaza.live.ui.overlay.views.CountryListView;
import com.sysaza.live.ui.overlay.views.SubscriptionView;
import com.sysaza.live.utils.RxUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.UUID;

public class CloseChatPresenter extends BasePresenter<SubscriptionView> implements CountryListView {
    private Disposable disposable;

    @Override
    public void showSelection(int targetId, int belongType, boolean isRefresh) {
        // Cancelling the earlier subscription first keeps a slower, older response from reaching
        // the view after a newer request.
        if (CommonUtils.isNotNull(disposable)) {
            RxUtils.dispose(disposable);
        }

        // The network check runs only when a view is present. Without a view, the request is still
        // sent.
        if (CommonUtils.isNotNull(view)) {
            if (!NetworkUtils.isNetworkAvailable(getContext())) {
                view.hideLoading();
                view.showEmpty();
                return;
            }
        }

        // Every request carries a fresh random UUID string and the current millisecond time
        // alongside the target id and belong type.
        disposable = ApiServiceFactory.getServerService().getCloseChat(targetId, belongType, UUID.randomUUID().toString(), System.currentTimeMillis())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> onCloseChatResult(isRefresh, response), error -> onCloseChatError(error));
    }

    private void onCloseChatResult(boolean isRefresh, BaseResponse response) throws Exception {
        if (CommonUtils.isNotNull(view)) {
            if (CommonUtils.isNotNull(response)) {
                // On this screen, isRefresh true goes to showData and false goes to
                // showRefreshData.
                if (isRefresh) {
                    view.showData(response);
                } else {
                    view.showRefreshData(response);
                }
            } else {
                view.showLoading();
            }
            view.hideLoading();
        }
        // Disposing after delivery clears the completed request, so the next showSelection finds
        // nothing live to cancel.
        RxUtils.dispose(disposable);
    }

    private void onCloseChatError(Throwable error) throws Exception {
        if (CommonUtils.isNotNull(view)) {
            view.hideLoading();
            view.showEmpty();
        }

        RxUtils.dispose(disposable);
    }
}
