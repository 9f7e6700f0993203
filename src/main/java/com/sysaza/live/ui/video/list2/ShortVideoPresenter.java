/*
 * Loads pages of the short-video feed for a FeedView and keeps at most one request in flight.
 * loadPage cancels any earlier request and stops early with an error state when the network is
 * down. Otherwise it runs the request on an IO thread and hands the result, on the main thread, to
 * either the banner or the list callback. When a view is attached, each outcome ends its refresh
 * indicator.
 */
package com.sysaza.live.ui.video.list2;

import com.sysaza.live.base.BasePresenter;
import com.sysaza.live.base.guard.CommonUtils;
import com.sysaza.live.base.guard.NetworkUtils;
import com.sysaza.live.network.ApiServiceFactory;
import com.sysaza.live.response.BaseResponse;
import com.sysaza.live.ui.story.contract.FeedPresenter;
import com.sysaza.live.ui.story.contract.FeedView;
import com.sysaza.live.utils.RxUtils;


import java.util.UUID;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

public class ShortVideoPresenter extends BasePresenter<FeedView> implements FeedPresenter {

    /**
     * Subscription of the latest loadPage call; disposing it on the next call keeps a slow older
     * response from reaching the view.
     */
    private Disposable disposable;

    @Override
    public void loadPage(int nextPageIndex, int lastCount, boolean isCache, boolean isBanner) {
        if (CommonUtils.isNotNull(disposable))
            RxUtils.dispose(disposable);

        // The network check runs only when a view is attached; with no view the request is still
        // sent.
        if (CommonUtils.isNotNull(view) && !NetworkUtils.isNetworkAvailable(getContext())) {
            view.finishRefresh();
            view.showError();
            return;
        }

        // Each call sends a fresh random UUID and the current time in milliseconds along with the
        // paging arguments.
        disposable = ApiServiceFactory.getServerService().getShortVideo(nextPageIndex, lastCount, isCache, UUID.randomUUID().toString(), System.currentTimeMillis())
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(t -> disposeBeforeRequest(t))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(s -> onShortVideoResult(isBanner, s),
                        e -> onShortVideoError(e));
    }

    private void disposeBeforeRequest(Disposable t) throws Exception {
        if (CommonUtils.isNotNull(view)) {
            view.showEmpty();
        }
    }


    private void onShortVideoResult(boolean isBanner, BaseResponse response) throws Exception {
        if (CommonUtils.isNotNull(view)) {
            if (CommonUtils.isNotNull(response)) {
                // isBanner is the flag given to loadPage: true sends the page to onBannerData,
                // false to onMoreData.
                if (isBanner)
                    view.onBannerData(response);
                else
                    view.onMoreData(response);
            } else {
                // A null response is not treated as an error; the view only updates its state.
                view.updateViewState();
            }

            view.finishRefresh();
        }
        // Disposes the finished subscription even when no view is attached.
        RxUtils.dispose(disposable);
    }


    private void onShortVideoError(Throwable e) throws Exception {
        if (CommonUtils.isNotNull(view)) {
            view.finishRefresh();
            view.showError();
        }
        RxUtils.dispose(disposable);
    }
}
