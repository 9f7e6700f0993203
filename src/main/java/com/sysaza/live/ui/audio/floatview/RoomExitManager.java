/*
 * Tells the server that the user left a room, keeping only the latest request alive. exitRoom
 * sends the room id with a random request id and the current time on an IO thread and handles the
 * outcome on the main thread. The disposable field tracks the newest call, which either callback
 * disposes once it finishes.
 */
package com.sysaza.live.ui.audio.floatview;

import com.sysaza.live.network.ApiServiceFactory;
import com.sysaza.live.response.BaseResponse;
import com.sysaza.live.utils.RxUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.UUID;

public class RoomExitManager {

    /**
     * Always the subscription of the most recent exitRoom call.
     */
    Disposable disposable;
    static RoomExitManager instance;


    public static RoomExitManager getInstance() {

        if(instance == null){
            instance = new RoomExitManager();
        }
        return instance;
    }


    private void onExitSuccess(BaseResponse baseResponse) throws Exception {
        RxUtils.dispose(disposable);
    }

    private void onExitError(Throwable throwable) throws Exception {
        RxUtils.dispose(disposable);
    }



    public void exitRoom(long roomId) {
        // The one-element array lets the callbacks see the subscription that subscribe returns,
        // since a lambda cannot capture a variable assigned after it. A callback runs its handler
        // only if that subscription is still the newest, so a call replaced by a later exitRoom is
        // ignored and does not dispose the newer one.
        final Disposable[] current = new Disposable[1];
        current[0] =   ApiServiceFactory.getServerService().exitRoom(UUID.randomUUID().toString(),System.currentTimeMillis(),roomId).subscribeOn(io.reactivex.schedulers.Schedulers.io()).doOnSubscribe(ignored -> {}).observeOn(AndroidSchedulers.mainThread()).subscribe(baseResponse -> { if (current[0] == disposable) onExitSuccess(baseResponse); },throwable -> { if (current[0] == disposable) onExitError(throwable); });
        disposable = current[0];
    }
}
