/*
 * Fetches a location list page by rank and position for a TopicView. Each call cancels any request
 * still pending, checks the network, runs the server call on the io scheduler and handles the
 * response on the main thread. Successful and failed outcomes both end by disposing the stored
 * subscription.
 */
package com.sysaza.live.ui.presenter;

import com.sysaza.live.base.BasePresenter;
import com.sysaza.live.base.guard.CommonUtils;
import com.sysaza.live.base.guard.NetworkUtils;
import com.sysaza.live.network.ApiServiceFactory;
import com.sysaza.live.response.BaseResponse;
import com.sysaza.live.ui.overlay.views.RankingView;
import com.sysaza.live.ui.overlay.views.TopicView;
import com.sysaza.live.utils.RxUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.UUID;

public class LocationListPresenter extends BasePresenter<TopicView> implements RankingView {
    private Disposable disposable;

    @Override
    public void onRankChanged(int rank, int position, boolean isRefresh) {
        // Cancelling here keeps a stale page from an earlier rank or position from overwriting the
        // newer one.
        if (CommonUtils.isNotNull(disposable)) {
            RxUtils.dispose(disposable);
        }
        // The offline path returns before any request, leaving the disposable field pointing at
        // the cancelled subscription.
        if (CommonUtils.isNotNull(view)) {
            if (!NetworkUtils.isNetworkAvailable(getContext())) {
                view.hideLoading();
                view.showEmpty();
                return;
            }
        }
        // The rank and position go to getLocationList together with a fresh random UUID string and
        // the current millisecond time.
        disposable = ApiServiceFactory.getServerService().getLocationList(rank, position, UUID.randomUUID().toString(), System.currentTimeMillis())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> onLocationListResult(isRefresh, response), error -> onLocationListError(error));
    }

    private void onLocationListResult(boolean isRefresh, BaseResponse response) throws Exception {
        if (CommonUtils.isNotNull(view)) {
            if (CommonUtils.isNotNull(response)) {
                // A refresh replaces the shown data through showData. Otherwise showMoreData
                // receives the response as an extra page.
                if (isRefresh) {
                    view.showData(response);
                } else {
                    view.showMoreData(response);
                }
            } else {
                view.showLoading();
            }
            view.hideLoading();
        }

        // Disposing here releases the completed request, so the next onRankChanged call has
        // nothing active to cancel.
        RxUtils.dispose(disposable);
    }

    private void onLocationListError(Throwable error) throws Exception {
        if (CommonUtils.isNotNull(view)) {
            view.hideLoading();
            view.showEmpty();
        }

        RxUtils.dispose(disposable);
    }
}
