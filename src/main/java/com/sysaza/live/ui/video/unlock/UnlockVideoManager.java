/*
 * Sends an unlock request for an anchor's video and reports the play URL or a failure to a
 * callback on the main thread. A lazily created shared instance keeps the latest subscription in
 * one field. Each handler briefly points that field at its own request so that it disposes the
 * right subscription.
 */
package com.sysaza.live.ui.video.unlock;

import com.sysaza.live.base.guard.CommonUtils;
import com.sysaza.live.network.ApiServiceFactory;
import com.sysaza.live.response.BaseResponse;
import com.sysaza.live.utils.RxUtils;


import java.util.UUID;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

public class UnlockVideoManager {
    static UnlockVideoManager instance;
    Disposable disposable;

    public UnlockVideoManager() {
    }

    /**
     * Creates the instance on the first call and returns that same object afterwards.
     */
    public static UnlockVideoManager getInstance() {
        if (instance == null) instance = new UnlockVideoManager();
        return instance;
    }

    public void unlockVideo(long anchorId, final UnlockCallback callback) {
        // One-element holder so the lambdas can reach this call's subscription, which exists only
        // after subscribe returns.
        final Disposable[] own = new Disposable[1];
        own[0] = disposable = ApiServiceFactory.getServerService().unlockVideo(anchorId, UUID.randomUUID().toString(), System.currentTimeMillis())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(s -> {
                            // A later unlockVideo call may have replaced the field, so it is
                            // saved, own[0] is swapped in for onUnlockResponse to dispose, and the
                            // newer value is put back.
                            Disposable latest = disposable;
                            disposable = own[0];
                            onUnlockResponse(callback, s);
                            if (latest != own[0]) disposable = latest;
                        },
                        e -> {
                            Disposable latest = disposable;
                            disposable = own[0];
                            onUnlockError(callback, e);
                            if (latest != own[0]) disposable = latest;
                        });
    }

    private void onUnlockResponse(UnlockCallback callback, BaseResponse response) throws Exception {
        if (CommonUtils.isNotNull(response)) {
            // Only status 200 counts as success, with the data as the play URL; a null response
            // calls neither callback method.
            if (response.getStatus() == 200) {
                callback.onSuccess((String) response.getData());
            } else
                callback.onError();
        }

        RxUtils.dispose(disposable);
    }


    private void onUnlockError(UnlockCallback callback, Throwable e) throws Exception {
        callback.onError();
        e.printStackTrace();

        RxUtils.dispose(disposable);
    }


    public interface UnlockCallback {
        void onSuccess(String playUrl);

        void onError();
    }
}
