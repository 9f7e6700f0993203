/*
 * Feeds NineLuckyPanelViewContract from two independent server requests, one for panel info and
 * one for the reward result. Each request keeps its own disposable, so starting one never cancels
 * the other. Both follow the same steps: dispose the previous request, show an error and send
 * nothing when the network is down, run on the IO scheduler, deliver on the main thread, then
 * update the view and dispose.
 */
package com.sysaza.live.ui.adsgetcoin.presenter;

import com.sysaza.live.base.BasePresenter;
import com.sysaza.live.base.guard.CommonUtils;
import com.sysaza.live.base.guard.NetworkUtils;
import com.sysaza.live.network.ApiServiceFactory;
import com.sysaza.live.response.BaseResponse;
import com.sysaza.live.response.NineLuckyPanelInfoBean;
import com.sysaza.live.response.NineLuckyPanelRewardBean;
import com.sysaza.live.ui.adsgetcoin.view.NineLuckyPanelPresenterContract;
import com.sysaza.live.ui.adsgetcoin.view.NineLuckyPanelViewContract;
import com.sysaza.live.utils.RxUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.UUID;
import java.util.concurrent.TimeUnit;
import io.reactivex.schedulers.Schedulers;

public class NineLuckyPanelPresenter extends BasePresenter<NineLuckyPanelViewContract> implements NineLuckyPanelPresenterContract {
    private Disposable infoDisposable;
    private Disposable rewardDisposable;

    @Override
    public void loadPanelInfo() {
        // Cancelling the earlier info request keeps a stale reply from overwriting a newer one.
        if (CommonUtils.isNotNull(infoDisposable))
            RxUtils.dispose(infoDisposable);

        // Without a network connection the request is skipped
        if (CommonUtils.isNotNull(view))
            if (!NetworkUtils.isNetworkAvailable(getContext())) {
                view.hideLoading();
                view.showError();

                return;
            }

        infoDisposable = ApiServiceFactory.getServerService().requestNineLuckyPanelInfo(
                UUID.randomUUID().toString(), System.currentTimeMillis())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onPanelInfoNext, this::onPanelInfoError);
    }

    /**
     * A null response shows the empty state; any other response is passed to the view as is.
     */
    private void onPanelInfoNext(BaseResponse<NineLuckyPanelInfoBean> value) throws Exception {
        if (CommonUtils.isNotNull(view)) {
            if (CommonUtils.isNotNull(value))
                view.showPanelInfo(value);
            else
                view.showNoData();

            view.hideLoading();
        }

        RxUtils.dispose(infoDisposable);
    }

    private void onPanelInfoError(Throwable throwable) throws Exception {
        if (CommonUtils.isNotNull(view)) {
            view.hideLoading();
            view.showError();
        }

        RxUtils.dispose(infoDisposable);
    }

    @Override
    public void loadPanelReward() {
        if (CommonUtils.isNotNull(rewardDisposable))
            RxUtils.dispose(rewardDisposable);

        // Same network guard as in loadPanelInfo, checked only when a view is attached.
        if (CommonUtils.isNotNull(view))
            if (!NetworkUtils.isNetworkAvailable(getContext())) {
                view.hideLoading();
                view.showError();

                return;
            }

        // The reward response is held for 3 seconds before delivery, so the view gets the result
        // no sooner than 3 seconds after the reply arrives; an error is not held, because delay
        // does not postpone onError by default.
        rewardDisposable = ApiServiceFactory.getServerService().requestNineLuckyPanelReward(
                UUID.randomUUID().toString(), System.currentTimeMillis())
                .delay(3L, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onPanelRewardNext, this::onPanelRewardError);
    }

    private void onPanelRewardNext(BaseResponse<NineLuckyPanelRewardBean> value) throws Exception {
        if (CommonUtils.isNotNull(view)) {
            if (CommonUtils.isNotNull(value))
                view.showRewardResult(value);
            else
                view.showNoData();

            view.hideLoading();
        }

        // Disposing here releases the finished subscription; the field keeps the disposed
        // reference until the next load replaces it.
        RxUtils.dispose(rewardDisposable);
    }

    private void onPanelRewardError(Throwable throwable) throws Exception {
        if (CommonUtils.isNotNull(view)) {
            view.hideLoading();
            view.showError();
        }

        RxUtils.dispose(rewardDisposable);
    }

}
