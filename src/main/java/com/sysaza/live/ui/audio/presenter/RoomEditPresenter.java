/*
 * Backs the room edit screen through its RoomSeatListView by loading topics, creating a room and
 * updating one. Each request keeps its own Disposable and disposes the previous one of its kind.
 * When offline with a view attached, it shows the error state right away; otherwise it runs on the
 * io scheduler and delivers results on the main thread. Loading shows on subscribe, success passes
 * a non-null response to a per-request view method or shows the empty state, and every failure
 * shows the error state.
 */
package com.sysaza.live.ui.audio.presenter;

import com.sysaza.live.base.BasePresenter;
import com.sysaza.live.base.guard.CommonUtils;
import com.sysaza.live.base.guard.NetworkUtils;
import com.sysaza.live.network.ApiServiceFactory;
import com.sysaza.live.response.BaseResponse;
import com.sysaza.live.ui.audio.room.view.RoomMusicView;
import com.sysaza.live.ui.audio.room.view.RoomSeatListView;
import com.sysaza.live.utils.RxUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.UUID;

public class RoomEditPresenter extends BasePresenter<RoomSeatListView> implements RoomMusicView {

    /**
     * Kept separately so that a topic load, a create and an update can run at the same time
     * without cancelling each other.
     */
    private Disposable topicsDisposable;
    private Disposable createRoomDisposable;
    private Disposable updateRoomDisposable;

    private void onTopicsSubscribed(Disposable disposable) throws Exception {
        if (CommonUtils.isNotNull(view)) {
            view.showLoading();
        }
    }

    /**
     * A null response shows the empty state instead of reaching onTopicListLoaded. Loading is
     * hidden in both branches.
     */
    private void onTopicsSuccess(BaseResponse response) throws Exception {
        if (CommonUtils.isNotNull(view)) {
            if (CommonUtils.isNotNull(response)) {
                view.onTopicListLoaded(response);
            } else {
                view.showEmpty();
            }
            view.hideLoading();
        }
        RxUtils.dispose(topicsDisposable);
    }

    /**
     * Failures are not logged, so the view only learns that an error happened.
     */
    private void onTopicsError(Throwable throwable) throws Exception {
        if (CommonUtils.isNotNull(view)) {
            view.hideLoading();
            view.showError();
        }
        RxUtils.dispose(topicsDisposable);
    }


    private void onUpdateRoomSubscribed(Disposable disposable) throws Exception {
        if (CommonUtils.isNotNull(view)) {
            view.showLoading();
        }
    }

    private void onUpdateRoomSuccess(BaseResponse response) throws Exception {
        if (CommonUtils.isNotNull(view)) {
            if (CommonUtils.isNotNull(response)) {
                view.onCountLoaded(response);
            } else {
                view.showEmpty();
            }
            view.hideLoading();
        }
        RxUtils.dispose(updateRoomDisposable);
    }

    private void onUpdateRoomError(Throwable throwable) throws Exception {
        if (CommonUtils.isNotNull(view)) {
            view.hideLoading();
            view.showError();
        }
        RxUtils.dispose(updateRoomDisposable);
    }

    /**
     * Each of the three subscribe hooks only shows loading and ignores the Disposable it receives;
     * the fields are assigned from the return value of subscribe instead.
     */
    private void onCreateRoomSubscribed(Disposable disposable) throws Exception {
        if (CommonUtils.isNotNull(view)) {
            view.showLoading();
        }
    }

    private void onCreateRoomSuccess(BaseResponse response) throws Exception {
        if (CommonUtils.isNotNull(view)) {
            if (CommonUtils.isNotNull(response)) {
                view.onSeatInfoLoaded(response);
            } else {
                view.showEmpty();
            }
            view.hideLoading();
        }
        RxUtils.dispose(createRoomDisposable);
    }

    private void onCreateRoomError(Throwable throwable) throws Exception {
        if (CommonUtils.isNotNull(view)) {
            view.hideLoading();
            view.showError();
        }
        RxUtils.dispose(createRoomDisposable);
    }

    /**
     * Creates the room. The result goes to onSeatInfoLoaded.
     */
    @Override
    public void createRoom(int priceId, int topicType, int gameType, String name, int roomType) {
        // Disposing the earlier create drops its pending callbacks, so only the newest createRoom
        // call's result reaches the view.
        if (CommonUtils.isNotNull(createRoomDisposable)) {
            RxUtils.dispose(createRoomDisposable);
        }
        // The offline check needs an attached view; without one the request is still sent.
        if (CommonUtils.isNotNull(view) && !NetworkUtils.isNetworkAvailable(getContext())) {
            view.hideLoading();
            view.showError();
            return;
        }
        // After the random UUID and the current time in milliseconds, the fields go out in the
        // order priceId, topicType, gameType, name, roomType.
        createRoomDisposable = ApiServiceFactory.getServerService().createRoom(UUID.randomUUID().toString(), System.currentTimeMillis(), priceId, topicType, gameType, name, roomType).subscribeOn(Schedulers.io()).doOnSubscribe(disposable -> onCreateRoomSubscribed(disposable)).observeOn(AndroidSchedulers.mainThread()).subscribe(response -> onCreateRoomSuccess(response), throwable -> onCreateRoomError(throwable));
    }

    @Override
    public void loadTopics() {
        if (CommonUtils.isNotNull(topicsDisposable)) {
            RxUtils.dispose(topicsDisposable);
        }
        if (CommonUtils.isNotNull(view) && !NetworkUtils.isNetworkAvailable(getContext())) {
            view.hideLoading();
            view.showError();
            return;
        }
        // Topics are always requested with the fixed final argument 1.
        topicsDisposable = ApiServiceFactory.getServerService().getTopics(UUID.randomUUID().toString(), System.currentTimeMillis(), 1).subscribeOn(Schedulers.io()).doOnSubscribe(disposable -> onTopicsSubscribed(disposable)).observeOn(AndroidSchedulers.mainThread()).subscribe(response -> onTopicsSuccess(response), throwable -> onTopicsError(throwable));
    }

    /**
     * Sends the same fields as createRoom, but to updateRoom and with the room id in place of the
     * room type. The result goes to onCountLoaded.
     */
    @Override
    public void updateRoom(int priceId, int topicType, int gameType, String name, long roomId) {
        // Disposing here cancels only an earlier update; a pending createRoom or topic load keeps
        // running.
        if (CommonUtils.isNotNull(updateRoomDisposable)) {
            RxUtils.dispose(updateRoomDisposable);
        }
        if (CommonUtils.isNotNull(view) && !NetworkUtils.isNetworkAvailable(getContext())) {
            view.hideLoading();
            view.showError();
            return;
        }
        updateRoomDisposable = ApiServiceFactory.getServerService().updateRoom(UUID.randomUUID().toString(), System.currentTimeMillis(), priceId, topicType, gameType, name, roomId).subscribeOn(Schedulers.io()).doOnSubscribe(disposable -> onUpdateRoomSubscribed(disposable)).observeOn(AndroidSchedulers.mainThread()).subscribe(response -> onUpdateRoomSuccess(response), throwable -> onUpdateRoomError(throwable));
    }
}
