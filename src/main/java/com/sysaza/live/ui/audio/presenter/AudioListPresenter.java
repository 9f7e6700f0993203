/*
 * Loads pages of audio rooms for the attached RoomActionView. loadRoomList cancels any earlier
 * request and shows the error state at once when offline. Otherwise it calls getAudioFragmentList
 * on the io scheduler and observes results on the Android main thread. Subscribing shows loading,
 * and onResponse or onRequestError then settle the view and release requestDisposable, which is
 * the only state they share.
 */
package com.sysaza.live.ui.audio.presenter;

import com.sysaza.live.base.BasePresenter;
import com.sysaza.live.base.guard.CommonUtils;
import com.sysaza.live.base.guard.NetworkUtils;
import com.sysaza.live.network.ApiServiceFactory;
import com.sysaza.live.response.BaseResponse;
import com.sysaza.live.ui.audio.room.view.RoomActionView;
import com.sysaza.live.ui.audio.room.view.RoomNoticeView;
import com.sysaza.live.utils.RxUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.UUID;

public class AudioListPresenter extends BasePresenter<RoomActionView> implements RoomNoticeView {

    /**
     * Holds the single in-flight list request, so a new loadRoomList can dispose it and a stale
     * page cannot reach the view after a newer page was requested.
     */
    private Disposable requestDisposable;

    private void onRequestSubscribed(Disposable disposable) throws Exception {
        if (CommonUtils.isNotNull(view)) {
            view.showLoading();
        }
    }

    /**
     * refresh chooses onRoomListLoaded over onMoreRoomsLoaded. A null response shows the empty
     * state. Loading is hidden either way, and the disposable is released even with no view
     * attached.
     */
    private void onResponse(boolean refresh, BaseResponse response) throws Exception {
        if (CommonUtils.isNotNull(view)) {
            if (CommonUtils.isNotNull(response)) {
                if (refresh) {
                    view.onRoomListLoaded(response);
                } else {
                    view.onMoreRoomsLoaded(response);
                }
            } else {
                view.showEmpty();
            }
            view.hideLoading();
        }
        RxUtils.dispose(requestDisposable);
    }

    /**
     * The failure is logged even with no view attached, and the view then leaves loading for the
     * error state.
     */
    private void onRequestError(Throwable throwable) throws Exception {
        throwable.printStackTrace();
        if (CommonUtils.isNotNull(view)) {
            view.hideLoading();
            view.showError();
        }
        RxUtils.dispose(requestDisposable);
    }

    @Override
    public void loadRoomList(int topicType, String countryCode, int pageIndex, int pageSize, boolean refresh) {
        if (CommonUtils.isNotNull(requestDisposable)) {
            RxUtils.dispose(requestDisposable);
        }
        // Without a network connection the view only gets the error state
        if (CommonUtils.isNotNull(view) && !NetworkUtils.isNetworkAvailable(getContext())) {
            view.hideLoading();
            view.showError();
            return;
        }
        // With no view attached the offline check is skipped and the request is still sent. Each
        // call sends a fresh random UUID string and the current time in milliseconds along with
        // the topic, country and paging values.
        requestDisposable = ApiServiceFactory.getServerService().getAudioFragmentList(topicType, countryCode, pageIndex, pageSize, UUID.randomUUID().toString(), System.currentTimeMillis()).subscribeOn(Schedulers.io()).doOnSubscribe(disposable -> onRequestSubscribed(disposable)).observeOn(AndroidSchedulers.mainThread()).subscribe(response -> onResponse(refresh, response), throwable -> onRequestError(throwable));
    }
}
