/*
 * Loads one page of the square feed for a SquareView and cancels any request still running first.
 * When the device is offline it returns at once. Otherwise it fetches on an IO thread and hands
 * the result to the view on the main thread. A refresh replaces the shown list and any other load
 * appends to it. The offline, success and error paths each end the view's refresh state when a
 * view is attached.
 */
package com.sysaza.live.ui.square.feed;

import com.sysaza.live.base.BasePresenter;
import com.sysaza.live.base.guard.CommonUtils;
import com.sysaza.live.base.guard.NetworkUtils;
import com.sysaza.live.network.ApiServiceFactory;
import com.sysaza.live.ui.square.contract.SquareView;
import com.sysaza.live.utils.RxUtils;

import java.util.UUID;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

public class SquarePresenter extends BasePresenter<SquareView>
        implements com.sysaza.live.ui.square.contract.SquarePresenter {
    /**
     * Handle to the feed request in flight. It is replaced on each load and disposed when a newer
     * load starts or the current one finishes.
     */
    private Disposable requestDisposable;

    @Override
    public void loadSquareList(int pageIndex, int pageSize, int type, boolean isRefresh) {
        // Cancelling the previous request first keeps an older, slower response from landing after
        // a newer one.
        if (CommonUtils.isNotNull(requestDisposable)) {
            RxUtils.dispose(requestDisposable);
        }
        if (CommonUtils.isNotNull(view) && !NetworkUtils.isNetworkAvailable(getContext())) {
            view.finishRefresh();
            view.delay();
            return;
        }
        // Each call sends a fresh random UUID and the current time alongside the type and paging
        // values, so no two requests carry the same pair.
        requestDisposable = ApiServiceFactory.getServerService()
                .getSquare(type,pageIndex, pageSize, UUID.randomUUID()
                        .toString(), System.currentTimeMillis())
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> showLoading())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                            if (CommonUtils.isNotNull(view)) {
                                if (CommonUtils.isNotNull(response)) {
                                    // isRefresh picks between replacing the view's list and
                                    // appending this page to it.
                                    if (isRefresh) {
                                        view.setData(response);
                                    } else {
                                        view.appendData(response);
                                    }
                                } else {
                                    view.showLoading();
                                }
                                view.finishRefresh();
                            }
                            RxUtils.dispose(requestDisposable);
                        },
                        throwable -> {
                            if (CommonUtils.isNotNull(view)) {
                                view.finishRefresh();
                                view.delay();
                            }
                            RxUtils.dispose(requestDisposable);
                        });
    }


    private void showLoading() {
        if (CommonUtils.isNotNull(view)) {
            view.hideLoading();
        }
    }

}
