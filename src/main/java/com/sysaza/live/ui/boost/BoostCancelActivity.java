/*
 * Confirmation screen for ending a boost: it plays boost_cancel.svga, closes on the close button
 * and, on confirm, runs the same chain shape as BoostActivity's boost request. A status of 200
 * leads to a fresh user info request, a 200 reply to that replaces the stored user, a cancel toast
 * dialog is shown and the screen finishes. Failures show a failure dialog. requestDisposable holds
 * the running chain and is disposed on each ending path and in onDestroy.
 */
package com.sysaza.live.ui.boost;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.sysaza.live.R;
import com.sysaza.live.base.BaseActivity;
import com.sysaza.live.databinding.ActivityBoostCancelBinding;
import com.sysaza.live.network.ApiServiceFactory;
import com.sysaza.live.cache.AppSettings;
import com.sysaza.live.response.BaseResponse;
import com.sysaza.live.ui.me.bean.UserDetail;
import com.sysaza.live.utils.DialogUtils;
import com.sysaza.live.utils.RxUtils;
import com.sysaza.live.utils.SvgaUtils;

import java.util.UUID;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class BoostCancelActivity extends BaseActivity<ActivityBoostCancelBinding> {


    /**
     * Null until the first confirm; a second confirm replaces it with a new chain while the first
     * may still be running.
     */
    private Disposable requestDisposable;

    private void onCloseClick(View view) {
        finish();
    }

    private void onConfirmClick(View view) {
        requestCancelBoost();
    }


    /**
     * A non-200 reply to the cancel shows the failure dialog here and disposes the chain, so
     * onCancelSuccess is not reached.
     */
    private ObservableSource<BaseResponse<UserDetail>> fetchUserInfoAfterCancel(BaseResponse response) throws Exception {
        if (response.getStatus() == 200) {
            return ApiServiceFactory.getServerService().userInfo(UUID.randomUUID().toString(), System.currentTimeMillis());
        }

        DialogUtils.showFailure(1000);
        RxUtils.dispose(requestDisposable);
        return null;
    }

    /**
     * The cancel toast and finish happen for any status of the user reply; only a 200 reply
     * updates the stored user.
     */
    private void onCancelSuccess(BaseResponse response) throws Exception {
        if (response.getStatus() == 200) {
            UserDetail userInfo = (UserDetail) response.getData();
            AppSettings.getInstance().setUserInfo(userInfo);
        }
        DialogUtils.showResult(false, getString(R.string.boost_cancel_toast), R.drawable.svga_arrow_coin);
        finish();
        RxUtils.dispose(requestDisposable);
    }

    private void onCancelError(Throwable throwable) throws Exception {
        DialogUtils.showFailure(1000);
        RxUtils.dispose(requestDisposable);
    }

    public static void start(Context mContext) {
        Intent intent = new Intent(mContext, BoostCancelActivity.class);
        if (!(mContext instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        mContext.startActivity(intent);
    }

    /**
     * Sends 0 as the last argument where BoostActivity sends 1; network work runs on io and the
     * callbacks run on the main thread.
     */
    private void requestCancelBoost() {
        requestDisposable = ApiServiceFactory.getServerService().supportBoost(UUID.randomUUID().toString(), System.currentTimeMillis(), 0)
                .map(BoostCancelResponseMapper.INSTANCE)
                .flatMap(response -> fetchUserInfoAfterCancel(response))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> onCancelSuccess(response), throwable -> onCancelError(throwable));
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initData() {
        initStatusBar();
        setLightStatusBar(true);
        binding.ivClose.setOnClickListener(v -> onCloseClick(v));
        binding.tvConfirm.setOnClickListener(v -> onConfirmClick(v));
        SvgaUtils.play("boost_cancel.svga", binding.svgaImage);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        RxUtils.dispose(requestDisposable);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.boost_cancel;
    }
}
