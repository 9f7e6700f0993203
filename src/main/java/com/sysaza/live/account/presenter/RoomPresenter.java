/*
 * Sends join and exit requests for a live room and reports them to an attached RoomView. Both
 * calls share one disposable field, so starting either one cancels a pending join or exit.
 * Requests run on an io thread with a fresh UUID and the current timestamp. Results arrive on the
 * main thread, where the callbacks skip a detached view and dispose the field.
 */
package com.sysaza.live.account.presenter;

import com.sysaza.live.account.contract.RoomContract;
import com.sysaza.live.account.contract.RoomView;
import com.sysaza.live.base.BasePresenter;
import com.sysaza.live.base.guard.CommonUtils;
import com.sysaza.live.base.guard.NetworkUtils;
import com.sysaza.live.network.ApiServiceFactory;
import com.sysaza.live.response.AccountResponse;
import com.sysaza.live.response.BaseResponse;
import com.sysaza.live.utils.RxUtils;

import io.reactivex.disposables.Disposable;

import java.util.UUID;

public class RoomPresenter extends BasePresenter<RoomView> implements RoomContract {

    /**
     * Shared by joinLive and exitLive, so a new call to either one disposes whatever request is
     * still pending.
     */
    private Disposable disposable;

    private void onExitSubscribe(Disposable subscription) throws Exception {
        if (CommonUtils.isNotNull(view)) {
            view.showLoading();
        }
    }

    /**
     * The response body is ignored, and any completed exit is reported through onExitSuccess.
     */
    private void onExitSuccess(BaseResponse<?> response) throws Exception {
        if (CommonUtils.isNotNull(view)) {
            view.onExitSuccess();
        }
        RxUtils.dispose(disposable);
    }

    /**
     * A failed exit is reported to the view through the same onExitSuccess call as a completed
     * one, so the screen reacts to both the same way.
     */
    private void onExitError(Throwable throwable) throws Exception {
        if (CommonUtils.isNotNull(view)) {
            view.onExitSuccess();
        }
        RxUtils.dispose(disposable);
    }

    private void onJoinSubscribe(Disposable subscription) throws Exception {
        if (CommonUtils.isNotNull(view)) {
            view.showLoading();
        }
    }

    /**
     * A null response shows the empty state, otherwise the room info is shown. Loading is hidden
     * either way.
     */
    private void onJoinSuccess(BaseResponse<AccountResponse> response) throws Exception {
        if (CommonUtils.isNotNull(view)) {
            if (CommonUtils.isNotNull(response)) {
                view.showRoomInfo(response);
            } else {
                view.showEmpty();
            }
            view.hideLoading();
        }
        RxUtils.dispose(disposable);
    }

    private void onJoinError(Throwable throwable) throws Exception {
        if (CommonUtils.isNotNull(view)) {
            view.hideLoading();
            view.showError();
        }
        RxUtils.dispose(disposable);
    }

    @Override
    public void joinLive(long uid, String roomId) {
        if (CommonUtils.isNotNull(disposable)) {
            RxUtils.dispose(disposable);
        }

        // Only join checks the network. exitLive sends its request without this check.
        if (CommonUtils.isNotNull(view) && !NetworkUtils.isNetworkAvailable(getContext())) {
            view.hideLoading();
            view.showError();
            return;
        }

        // Join uses the getAccount request, passing 2 and roomId where LoginPresenter passes sex
        // and gpsInfo. Loading shows on subscribe, and the callbacks run on the main thread.
        disposable = ApiServiceFactory.getServerService()
                .getAccount(uid, 2, UUID.randomUUID().toString(),
                        System.currentTimeMillis(), roomId)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .doOnSubscribe(this::onJoinSubscribe)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(this::onJoinSuccess, this::onJoinError);
    }

    @Override
    public void exitLive(long roomId) {
        if (CommonUtils.isNotNull(disposable)) {
            RxUtils.dispose(disposable);
        }

        // Exit sends only the room id with a fresh UUID and timestamp, and its callbacks run on
        // the main thread.
        disposable = ApiServiceFactory.getServerService()
                .exitLive(UUID.randomUUID().toString(), System.currentTimeMillis(), roomId)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .doOnSubscribe(this::onExitSubscribe)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(this::onExitSuccess, this::onExitError);
    }

}
