/*
 * Fetches pages of announcements through messageList and reports them to an AnnouncementView.
 * loadMessages cancels the previous request and reports an offline device as a failed load.
 * Otherwise it runs the call on the io scheduler with results on the main thread. onSuccess sends
 * the data to onFirstPageLoaded or onMorePageLoaded according to isRefresh. onFailure, like the
 * offline path, calls onLoadFailed and then updateViewStateAfterLoad so the view can roll back its
 * page counter.
 */
package com.sysaza.live.ui.announcement.presenter;

import com.sysaza.live.base.BasePresenter;
import com.sysaza.live.base.guard.CommonUtils;
import com.sysaza.live.base.guard.NetworkUtils;
import com.sysaza.live.network.ApiServiceFactory;
import com.sysaza.live.response.BaseResponse;
import com.sysaza.live.ui.announcement.contract.AnnouncementPresenter;
import com.sysaza.live.ui.announcement.contract.AnnouncementView;
import com.sysaza.live.utils.RxUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.UUID;

public class AnnouncementListPresenter extends BasePresenter<AnnouncementView> implements AnnouncementPresenter {

    private Disposable disposable;

    @Override
    public void loadMessages(int uid, int page, int pageSize,boolean isRefresh) {
        // Only one request is tracked; disposing it first stops an earlier page from arriving
        // after a newer one.
        if (CommonUtils.isNotNull(disposable)) {
            RxUtils.dispose(disposable);
        }
        // The offline path calls the view in the same order as onFailure, so the activity handles
        // both the same way.
        if (CommonUtils.isNotNull(view) && !NetworkUtils.isNetworkAvailable(getContext())) {
            view.onLoadFailed();
            view.updateViewStateAfterLoad();
            return;
        }
        disposable = ApiServiceFactory.getServerService().messageList(uid,page, pageSize, UUID.randomUUID().toString(), System.currentTimeMillis())
                .subscribeOn(Schedulers.io())
                .doOnSubscribe((Disposable disposable) -> onSubscribe(disposable))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((myBaseResponse -> onSuccess(isRefresh, myBaseResponse)),
                        ((throwable -> onFailure(throwable))));
    }

    /**
     * Runs as the request is subscribed, letting the view pick its pending state before any data
     * arrives.
     */
    private void onSubscribe(Disposable disposable) throws Exception{
        if (CommonUtils.isNotNull(view)) {
            view.showErrorState();
        }
    }

    private void onSuccess(boolean isRefresh, BaseResponse response)throws Exception{
        if (CommonUtils.isNotNull(view)) {
            if (CommonUtils.isNotNull(response)) {
                if (isRefresh) {
                    view.onFirstPageLoaded(response);
                } else {
                    view.onMorePageLoaded(response);
                }
            } else {
                view.updateViewState();
            }
            // Called after every response that reaches an attached view. In the activity it ends
            // the refresh spinner and the load-more, which a successful load needs as well.
            view.onLoadFailed();
        }
        RxUtils.dispose(disposable);
    }

    private void onFailure(Throwable throwable)throws Exception{
        throwable.printStackTrace();
        if (CommonUtils.isNotNull(view)) {
            view.onLoadFailed();
            view.updateViewStateAfterLoad();
        }
        RxUtils.dispose(disposable);
    }
}
