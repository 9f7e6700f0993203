/*
 * Singleton that fetches a recommended invite list from the server with RxJava, running the call
 * on the io scheduler and delivering the result to an InviteCallback on the main thread. One
 * Disposable field holds the request in flight: requestInvite replaces it, and both result
 * handlers dispose it once they have reported.
 */
package com.sysaza.live.cache2;

import com.sysaza.live.network.ApiServiceFactory;
import com.sysaza.live.response.BaseResponse;
import com.sysaza.live.response.RecommendUser;
import com.sysaza.live.utils.RxUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.UUID;

public class AnchorInviteRequester {
    private final static AnchorInviteRequester instance = new AnchorInviteRequester();

    private AnchorInviteRequester() {

    }

    public static AnchorInviteRequester getInstance() {
        return instance;
    }

    public interface InviteCallback {
        void onSuccess(ArrayList<RecommendUser> inviteList);

        void onError(int errorCode);
    }

    private Disposable inviteDisposable;

    /**
     * A null or empty data list counts as failure and reports the response status as the error
     * code, so onSuccess is only ever called with at least one item.
     */
    private void onInviteSuccess(InviteCallback callback, BaseResponse response) throws Exception {
        if (callback != null) {
            if (response.getData() == null || ((ArrayList) response.getData()).isEmpty()) {
                callback.onError(response.getStatus());
            } else {
                callback.onSuccess((ArrayList<RecommendUser>) response.getData());
            }
        }
        RxUtils.dispose(inviteDisposable);
    }

    /**
     * Network or parsing failures carry no server status, so -1 is reported as the error code.
     */
    private void onInviteError(InviteCallback callback, Throwable throwable) throws Exception {
        if (callback != null) {
            callback.onError(-1);
        }
        RxUtils.dispose(inviteDisposable);
    }

    /**
     * callback may be null. Each call disposes any earlier request still stored in the field and
     * then overwrites it, and the callbacks dispose whichever Disposable is stored at that time.
     */
    public void requestInvite(InviteCallback callback) {
        RxUtils.dispose(inviteDisposable);
        // Every request is sent with a fresh random UUID and the current time.
        inviteDisposable = ApiServiceFactory.getServerService().requestAnchorInvite(
                UUID.randomUUID().toString(), System.currentTimeMillis())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> onInviteSuccess(callback, response),
                        throwable -> onInviteError(callback, throwable));
    }

}
