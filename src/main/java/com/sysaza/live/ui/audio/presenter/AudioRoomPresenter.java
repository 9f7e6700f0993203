/*
 * Drives an audio room screen through its RoomListView: it loads room details, seats, online users
 * and the gift list, renews the room, operates seats, sends gifts and switches the game. Most
 * requests follow one pattern. The earlier request of the same kind, held in its own Disposable
 * field, is disposed, and a load error is shown when offline with a view attached. The server
 * service is then called with a random UUID and the current time on the io scheduler, with results
 * handled on the main thread. Every callback updates the view only when one is attached and
 * disposes its own field, so request kinds never cancel one another.
 */
package com.sysaza.live.ui.audio.presenter;

import com.sysaza.live.base.BasePresenter;
import com.sysaza.live.base.guard.CommonUtils;
import com.sysaza.live.base.guard.NetworkUtils;
import com.sysaza.live.network.ApiServiceFactory;
import com.sysaza.live.response.BaseResponse;
import com.sysaza.live.ui.audio.room.view.RoomListView;
import com.sysaza.live.ui.audio.room.view.RoomUserView;
import com.sysaza.live.utils.RxUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class AudioRoomPresenter extends BasePresenter<RoomListView> implements RoomUserView {

    /**
     * One field per request kind; switchGame and loadSeatIds keep none, so repeated switchGame
     * calls are never cancelled.
     */
    private Disposable giftListDisposable;
    private Disposable roomInfoDisposable;
    private Disposable seatInfoDisposable;
    private Disposable onlineUsersDisposable;
    private Disposable renewDisposable;
    private Disposable seatOperationDisposable;
    private Disposable sendGiftDisposable;

    /**
     * Renew failures pass false to showLoadError, as the offline branch in renewRoom does.
     */
    private void onRenewError(Throwable throwable) throws Exception {
        if (CommonUtils.isNotNull(view)) {
            view.hideLoading();
            view.showLoadError(false);
        }
        RxUtils.dispose(renewDisposable);
    }

    private void onRoomInfoSubscribed(Disposable disposable) throws Exception {
        if (CommonUtils.isNotNull(view)) {
            view.showLoading();
        }
    }

    /**
     * Same shape as the seat info, seat operation, online users and renew success handlers: a
     * non-null response goes to its own view method, a null one shows the empty state, and loading
     * is hidden in both cases.
     */
    private void onRoomInfoLoaded(BaseResponse response) throws Exception {
        if (CommonUtils.isNotNull(view)) {
            if (CommonUtils.isNotNull(response)) {
                view.onRoomDetailLoaded(response);
            } else {
                view.showEmpty();
            }
            view.hideLoading();
        }
        RxUtils.dispose(roomInfoDisposable);
    }

    /**
     * Room info failures pass true to showLoadError, as the offline branch in loadRoomInfo does.
     */
    private void onRoomInfoError(Throwable throwable) throws Exception {
        if (CommonUtils.isNotNull(view)) {
            view.hideLoading();
            view.showLoadError(true);
        }
        RxUtils.dispose(roomInfoDisposable);
    }

    private void onSeatInfoSubscribed(Disposable disposable) throws Exception {
        if (CommonUtils.isNotNull(view)) {
            view.showLoading();
        }
    }

    private void onSeatInfoLoaded(BaseResponse response) throws Exception {
        if (CommonUtils.isNotNull(view)) {
            if (CommonUtils.isNotNull(response)) {
                view.onSeatInfoLoaded(response);
            } else {
                view.showEmpty();
            }
            view.hideLoading();
        }
        RxUtils.dispose(seatInfoDisposable);
    }

    /**
     * Seat info failures pass false to showLoadError, matching loadSeatInfo's offline branch,
     * while room info and seat operation failures pass true.
     */
    private void onSeatInfoError(Throwable throwable) throws Exception {
        if (CommonUtils.isNotNull(view)) {
            view.hideLoading();
            view.showLoadError(false);
        }
        RxUtils.dispose(seatInfoDisposable);
    }

    private void onSeatOperationSuccess(BaseResponse response) throws Exception {
        if (CommonUtils.isNotNull(view)) {
            if (CommonUtils.isNotNull(response)) {
                view.onSeatActionResult(response);
            } else {
                view.showEmpty();
            }
            view.hideLoading();
        }
        RxUtils.dispose(seatOperationDisposable);
    }

    private void onSeatOperationError(Throwable throwable) throws Exception {
        if (CommonUtils.isNotNull(view)) {
            view.hideLoading();
            view.showLoadError(true);
        }
        RxUtils.dispose(seatOperationDisposable);
    }

    private void onSeatOperationSubscribed(Disposable disposable) throws Exception {
        if (CommonUtils.isNotNull(view)) {
            view.showLoading();
        }
    }

    /**
     * Sending a gift never shows or hides loading, and the response reaches onRoomNameLoaded
     * without a null check.
     */
    private void onSendGiftSuccess(BaseResponse response) throws Exception {
        if (CommonUtils.isNotNull(view)) {
            view.onRoomNameLoaded(response);
        }
        RxUtils.dispose(sendGiftDisposable);
    }

    private void onSendGiftError(Throwable throwable) throws Exception {
        if (CommonUtils.isNotNull(view)) {
            // Failure is reported as onRoomNameLoaded(null), so that handler must accept null and
            // cannot tell a failed send from a null response.
            view.onRoomNameLoaded(null);
        }
        RxUtils.dispose(sendGiftDisposable);
    }

    private void onGiftListSuccess(BaseResponse response) throws Exception {
        // A null response, or a missing view, is dropped without a trace; the gift list has no
        // empty state.
        if (CommonUtils.isNotNull(view) && CommonUtils.isNotNull(response)) {
            view.onGiftListLoaded(response);
        }
        RxUtils.dispose(giftListDisposable);
    }

    private void onGiftListError(Throwable throwable) throws Exception {
        // Gift list failures are only logged: the view is not told, and no loading state changes.
        throwable.printStackTrace();
        RxUtils.dispose(giftListDisposable);
    }

    private void onOnlineUsersSubscribed(Disposable disposable) throws Exception {
        if (CommonUtils.isNotNull(view)) {
            view.showLoading();
        }
    }

    private void onOnlineUsersSuccess(BaseResponse response) throws Exception {
        if (CommonUtils.isNotNull(view)) {
            if (CommonUtils.isNotNull(response)) {
                view.onOnlineUsersLoaded(response);
            } else {
                view.showEmpty();
            }
            view.hideLoading();
        }
        RxUtils.dispose(onlineUsersDisposable);
    }

    private void onOnlineUsersError(Throwable throwable) throws Exception {
        if (CommonUtils.isNotNull(view)) {
            view.hideLoading();
            // Passes true here, although the offline branch of loadOnlineUsers passes false, so
            // the view gets different flags for a failed request and for no network.
            view.showLoadError(true);
        }
        RxUtils.dispose(onlineUsersDisposable);
    }

    private void onRenewSubscribed(Disposable disposable) throws Exception {
        if (CommonUtils.isNotNull(view)) {
            view.showLoading();
        }
    }

    private void onRenewSuccess(BaseResponse response) throws Exception {
        if (CommonUtils.isNotNull(view)) {
            if (CommonUtils.isNotNull(response)) {
                // Renew results reach the view through onFollowStatusLoaded.
                view.onFollowStatusLoaded(response);
            } else {
                view.showEmpty();
            }
            view.hideLoading();
        }
        RxUtils.dispose(renewDisposable);
    }



    /**
     * Always asks for the first page of 20 online users. The result goes to onOnlineUsersLoaded.
     */
    @Override
    public void loadOnlineUsers(long roomId) {
        if (CommonUtils.isNotNull(onlineUsersDisposable)) {
            RxUtils.dispose(onlineUsersDisposable);
        }
        // With no view attached the offline check is skipped and the request goes out anyway, as
        // in every loader here.
        if (CommonUtils.isNotNull(view) && !NetworkUtils.isNetworkAvailable(getContext())) {
            view.hideLoading();
            view.showLoadError(false);
            return;
        }
        onlineUsersDisposable = ApiServiceFactory.getServerService().onlineUsers(UUID.randomUUID().toString(), System.currentTimeMillis(), roomId, 1, 20).subscribeOn(Schedulers.io()).doOnSubscribe(disposable -> onOnlineUsersSubscribed(disposable)).observeOn(AndroidSchedulers.mainThread()).subscribe(response -> onOnlineUsersSuccess(response), throwable -> onOnlineUsersError(throwable));
    }

    @Override
    public void switchGame(long roomId, int switchState, int gameType) {
        if (CommonUtils.isNotNull(view) && !NetworkUtils.isNetworkAvailable(getContext())) {
            view.hideLoading();
            view.showLoadError(false);
            return;
        }
        // No Disposable is kept, and neither loading nor the result reaches the view; the empty
        // error consumer still stops failures from reaching RxJava's global error handler.
        ApiServiceFactory.getServerService().switchGame(UUID.randomUUID().toString(), System.currentTimeMillis(), roomId, switchState, gameType).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(response -> {
        }, throwable -> {
        });
    }

    @Override
    public void sendLiveGift(long roomId, String giftId, String receiver, int num) {
        if (CommonUtils.isNotNull(sendGiftDisposable)) {
            RxUtils.dispose(sendGiftDisposable);
        }
        // There is no network check and no doOnSubscribe, so offline sends are still attempted and
        // the view never sees a loading state for them.
        sendGiftDisposable = ApiServiceFactory.getServerService().sendLiveGift(UUID.randomUUID().toString(), System.currentTimeMillis(), roomId, giftId, receiver, num).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(response -> onSendGiftSuccess(response), throwable -> onSendGiftError(throwable));
    }

    @Override
    public void loadRoomInfo(long roomId) {
        // Disposing the previous room info request drops its pending callbacks, so only the
        // details for the latest call reach the view.
        if (CommonUtils.isNotNull(roomInfoDisposable)) {
            RxUtils.dispose(roomInfoDisposable);
        }
        if (CommonUtils.isNotNull(view) && !NetworkUtils.isNetworkAvailable(getContext())) {
            view.hideLoading();
            view.showLoadError(true);
            return;
        }
        roomInfoDisposable = ApiServiceFactory.getServerService().roomInfo(UUID.randomUUID().toString(), System.currentTimeMillis(), roomId).subscribeOn(Schedulers.io()).doOnSubscribe(disposable -> onRoomInfoSubscribed(disposable)).observeOn(AndroidSchedulers.mainThread()).subscribe(response -> onRoomInfoLoaded(response), throwable -> onRoomInfoError(throwable));
    }

    @Override
    public void loadSeatInfo(long roomId) {
        if (CommonUtils.isNotNull(seatInfoDisposable)) {
            RxUtils.dispose(seatInfoDisposable);
        }
        if (CommonUtils.isNotNull(view) && !NetworkUtils.isNetworkAvailable(getContext())) {
            view.hideLoading();
            view.showLoadError(false);
            return;
        }
        seatInfoDisposable = ApiServiceFactory.getServerService().seatInfo(UUID.randomUUID().toString(), System.currentTimeMillis(), roomId).subscribeOn(Schedulers.io()).doOnSubscribe(disposable -> onSeatInfoSubscribed(disposable)).observeOn(AndroidSchedulers.mainThread()).subscribe(response -> onSeatInfoLoaded(response), throwable -> onSeatInfoError(throwable));
    }

    @Override
    public void loadSeatIds() {
        if (CommonUtils.isNotNull(view)) {
            // No request is made: each call builds this fixed six-entry list fresh, and nothing is
            // delivered when no view is attached.
            List<Integer> seatIds = new ArrayList<>();
            seatIds.add(777);
            seatIds.add(555);
            seatIds.add(77);
            seatIds.add(17);
            seatIds.add(7);
            seatIds.add(1);
            view.onSeatIdsLoaded(seatIds);
        }
    }

    @Override
    public void loadGiftList() {
        if (CommonUtils.isNotNull(giftListDisposable)) {
            RxUtils.dispose(giftListDisposable);
        }
        if (CommonUtils.isNotNull(view) && !NetworkUtils.isNetworkAvailable(getContext())) {
            // Offline with a view, this returns without a word: unlike the other loaders it
            // touches neither loading nor the error state.
            return;
        }
        // With no doOnSubscribe here, fetching the gift list never shows loading.
        giftListDisposable = ApiServiceFactory.getServerService().requestLiveGiftList(UUID.randomUUID().toString(), System.currentTimeMillis()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(response -> onGiftListSuccess(response), throwable -> onGiftListError(throwable));
    }

    @Override
    public void renewRoom(long roomId, int priceId) {
        if (CommonUtils.isNotNull(renewDisposable)) {
            RxUtils.dispose(renewDisposable);
        }
        if (CommonUtils.isNotNull(view) && !NetworkUtils.isNetworkAvailable(getContext())) {
            view.hideLoading();
            view.showLoadError(false);
            return;
        }
        // Example: renewRoom(42, 3) sends renew(uuid, now, 42, 3); loading shows on subscribe, and
        // onRenewSuccess or onRenewError hides it.
        renewDisposable = ApiServiceFactory.getServerService().renew(UUID.randomUUID().toString(), System.currentTimeMillis(), roomId, priceId).subscribeOn(Schedulers.io()).doOnSubscribe(disposable -> onRenewSubscribed(disposable)).observeOn(AndroidSchedulers.mainThread()).subscribe(response -> onRenewSuccess(response), throwable -> onRenewError(throwable));
    }

    /**
     * Seat operation results go to onSeatActionResult. Errors and the offline case pass true to
     * showLoadError.
     */
    @Override
    public void operateSeat(long roomId, int seatId, int action) {
        if (CommonUtils.isNotNull(seatOperationDisposable)) {
            RxUtils.dispose(seatOperationDisposable);
        }
        if (CommonUtils.isNotNull(view) && !NetworkUtils.isNetworkAvailable(getContext())) {
            view.hideLoading();
            view.showLoadError(true);
            return;
        }
        // seatId and action are forwarded unchanged after roomId; their values are not checked
        // here.
        seatOperationDisposable = ApiServiceFactory.getServerService().seatOperation(UUID.randomUUID().toString(), System.currentTimeMillis(), roomId, seatId, action).subscribeOn(Schedulers.io()).doOnSubscribe(disposable -> onSeatOperationSubscribed(disposable)).observeOn(AndroidSchedulers.mainThread()).subscribe(response -> onSeatOperationSuccess(response), throwable -> onSeatOperationError(throwable));
    }
}
