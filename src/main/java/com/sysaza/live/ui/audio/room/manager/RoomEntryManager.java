/*
 * Opens the user's own room, or an existing room's edit screen, behind a loading dialog. Both
 * entry methods share one dialog and one request Disposable on the singleton, so a showing dialog
 * turns a second call into a no-op. Each request runs on the io scheduler with results on the main
 * thread. Every result or error path shows a failure toast when needed, dismisses the dialog and
 * disposes the request, and the dialog's dismiss listener disposes the request as well.
 */
package com.sysaza.live.ui.audio.room.manager;

import android.content.DialogInterface;

import androidx.fragment.app.FragmentManager;

import com.sysaza.live.R;
import com.sysaza.live.SocialApplication;
import com.sysaza.live.base.guard.CommonUtils;
import com.sysaza.live.network.ApiServiceFactory;
import com.sysaza.live.response.BaseResponse;
import com.sysaza.live.response.PrepareRoomResponse;
import com.sysaza.live.response.RoomInfoResponse;
import com.sysaza.live.ui.audio.AudioRoomActivity;
import com.sysaza.live.ui.audio.CreateRoomActivity;
import com.sysaza.live.utils.DialogUtils;
import com.sysaza.live.utils.ResourceUtils;
import com.sysaza.live.utils.RxUtils;
import com.sysaza.live.widget.LoadingDialogFragment;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.UUID;

public class RoomEntryManager {

    private static final RoomEntryManager INSTANCE = new RoomEntryManager();
    private LoadingDialogFragment loadingDialog;
    /**
     * Holds the one request in flight; a new call replaces it only once the previous dialog is no
     * longer showing.
     */
    private Disposable requestDisposable;

    private RoomEntryManager() {
    }

    public static RoomEntryManager getInstance() {
        return INSTANCE;
    }

    private void onPrepareCancel(DialogInterface dialog) {
        RxUtils.dispose(requestDisposable);
    }

    private void onPrepareError(Throwable throwable) throws Exception {
        DialogUtils.showToast(false, ResourceUtils.getResources().getString(R.string.msg_create_room_failed), R.drawable.ic_toast_clear);
        // loadingDialog is non-null here, because a request is only started after its dialog was
        // created and shown.
        loadingDialog.dismissAllowingStateLoss();
        RxUtils.dispose(requestDisposable);
    }

    private void onRoomInfoCancel(DialogInterface dialog) {
        RxUtils.dispose(requestDisposable);
    }

    private void onRoomInfoSuccess(BaseResponse response) throws Exception {
        if (CommonUtils.isNotNull(response) && response.getData() != null) {
            // A response with data opens CreateRoomActivity through startUpdate with the room's
            // info. A null response or null data gives the failure toast instead.
            CreateRoomActivity.startUpdate(SocialApplication.getContext(), (RoomInfoResponse) response.getData());
        } else {
            DialogUtils.showToast(false, ResourceUtils.getResources().getString(R.string.msg_create_room_failed), R.drawable.ic_toast_clear);
        }
        loadingDialog.dismissAllowingStateLoss();
        RxUtils.dispose(requestDisposable);
    }

    private void onRoomInfoError(Throwable throwable) throws Exception {
        DialogUtils.showToast(false, ResourceUtils.getResources().getString(R.string.msg_create_room_failed), R.drawable.ic_toast_clear);
        loadingDialog.dismissAllowingStateLoss();
        RxUtils.dispose(requestDisposable);
    }

    public void enterOwnRoom(FragmentManager manager) {
        // Unless a dialog is still showing, a new one is made with this call's FragmentManager
        // and dismiss listener. Both possible listeners only dispose the request.
        if (loadingDialog == null || !loadingDialog.isShowing()) {
            loadingDialog = LoadingDialogFragment.newInstance(manager);
            loadingDialog.setOnDismissListener(dialog -> onPrepareCancel(dialog));
        }
        // Reached with a showing dialog only when one was already showing before this call, so a
        // repeated tap starts no second request.
        if (loadingDialog.isShowing())
            return;

        loadingDialog.showAsDialog();
        requestDisposable = ApiServiceFactory.getServerService().prepareRoom(UUID.randomUUID().toString(), System.currentTimeMillis())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResponse<PrepareRoomResponse>>() {
                    @Override
                    public void accept(BaseResponse<PrepareRoomResponse> response) throws Exception {
                        if (CommonUtils.isNotNull(response) && response.getData() != null) {
                            long roomId = response.getData().getRoomId();
                            int roomType = response.getData().getRoomType();
                            // A positive room id logs a Umeng event and enters that room with its
                            // type. Zero or a negative id opens the create screen with the prepare
                            // data.
                            if (roomId > 0) {
                                MobclickAgent.onEvent(SocialApplication.getContext(), "live_enter_own_room");
                                AudioRoomActivity.startRoom(SocialApplication.getContext(), roomId, roomType);
                            } else {
                                CreateRoomActivity.startCreate(SocialApplication.getContext(), response.getData());
                            }
                        } else {
                            DialogUtils.showToast(false, ResourceUtils.getResources().getString(R.string.msg_create_room_failed), R.drawable.ic_toast_clear);
                        }
                        // Runs after both branches and after the toast, so the dialog closes
                        // whatever the response held.
                        loadingDialog.dismissAllowingStateLoss();
                        RxUtils.dispose(requestDisposable);
                    }
                }, throwable -> onPrepareError(throwable));
    }

    public void enterRoom(FragmentManager manager, long roomId) {
        if (loadingDialog == null || !loadingDialog.isShowing()) {
            loadingDialog = LoadingDialogFragment.newInstance(manager);
            loadingDialog.setOnDismissListener(dialog -> onRoomInfoCancel(dialog));
        }
        if (loadingDialog.isShowing())
            return;

        loadingDialog.showAsDialog();
        // Shares requestDisposable and loadingDialog with enterOwnRoom, so a request from either
        // method blocks the other while its dialog shows.
        requestDisposable = ApiServiceFactory.getServerService().roomInfo(UUID.randomUUID().toString(), System.currentTimeMillis(), roomId)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> onRoomInfoSuccess(response), throwable -> onRoomInfoError(throwable));
    }


}
