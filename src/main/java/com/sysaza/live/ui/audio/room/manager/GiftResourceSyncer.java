/*
 * Downloads gift animation resources ahead of use for a signed-in user whose sync switch is 1.
 * syncGiftResources sends up to two requests on the io scheduler, with results on the main thread.
 * The live gift list goes through onSyncResult into downloadLiveGiftEffects, which fetches each
 * effect through ResourceManager and stores the server's resource version once every fetch has
 * succeeded. The dynamic gift list goes through onDynamicSyncResult or onFallbackSyncResult into
 * downloadGiftEffects, which fetches effects without recording any version.
 */
package com.sysaza.live.ui.audio.room.manager;

import android.text.TextUtils;

import com.cloud.im.http.IMHttpCallback;
import com.cloud.im.http.IMHttpEntity;
import com.cloud.im.http.model.IMGiftBean;
import com.cloud.im.http.model.IMLiveGiftBean;
import com.cloud.im.ui.download.ResourceManager;
import com.cloud.im.util.Logger;
import com.sysaza.live.cache.AppSettings;
import com.sysaza.live.network.ApiServiceFactory;
import com.sysaza.live.response.BaseResponse;
import com.sysaza.live.response.GiftResponse;
import com.sysaza.live.utils.IntentUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.util.List;
import java.util.UUID;

public class GiftResourceSyncer {
    private static final GiftResourceSyncer INSTANCE = new GiftResourceSyncer();
    /**
     * Number of live gifts with a non-empty effect in the current run; liveGiftLoaded counts the
     * successful fetches among them. Both are reset when a run begins and are shared by every run.
     */
    private int liveGiftTotal;
    private int liveGiftLoaded;

    public static GiftResourceSyncer getInstance() {
        return INSTANCE;
    }

    private void onSyncResult(BaseResponse response) throws Exception {
        if (response.getData() != null) {
            GiftResponse giftResponse = (GiftResponse) response.getData();
            // A null gift list leaves the stored version unchanged, because no run starts.
            if (giftResponse.getGiftRes() != null)
                downloadLiveGiftEffects(giftResponse.getGiftRes(), giftResponse.getGiftResVersion());
        }
    }

    private void onDynamicSyncResult(BaseResponse response) throws Exception {
        if (response.getData() != null && ((List) response.getData()).size() > 0)
            downloadGiftEffects((List<IMGiftBean>) response.getData());
    }

    private void onFallbackSyncResult(BaseResponse response) throws Exception {
        if (response.getData() != null && ((List) response.getData()).size() > 0)
            downloadGiftEffects((List<IMGiftBean>) response.getData());
    }

    private void downloadGiftEffects(List<IMGiftBean> data) {
        for (IMGiftBean giftBean : data) {
            if (!TextUtils.isEmpty(giftBean.getEffect())) {
                ResourceManager.getInstance().getResourceWithMd5(giftBean.getEffect(), giftBean.getEffectMd5(), new IMHttpCallback<String>() {
                    @Override
                    public void onFailed(int errorCode, String msg, String isNeedPay) {
                        Logger.log("sync res", "failed: " + msg);
                    }

                    @Override
                    public void onSuccess(IMHttpEntity<String> entity) {
                        Logger.log("sync res", "success: " + entity.bean);
                    }
                });
            }
        }
    }

    private void downloadLiveGiftEffects(List<IMLiveGiftBean> data, final String version) {
        // Skips the whole run when compareVersion of the server version against the stored one
        // gives zero or less. A null server version never skips, so every effect is fetched on
        // each sync.
        if (version != null && IntentUtils.compareVersion(version, AppSettings.getInstance().getResVersionGift()) <= 0) {
            return;
        }

        liveGiftTotal = 0;
        liveGiftLoaded = 0;
        for (IMLiveGiftBean giftBean : data) {
            if (!TextUtils.isEmpty(giftBean.getEffect())) {
                liveGiftTotal++;
                ResourceManager.getInstance().getResourceWithMd5(giftBean.getEffect(), giftBean.getEffectMd5(), new IMHttpCallback<String>() {
                    @Override
                    public void onFailed(int errorCode, String msg, String isNeedPay) {

                    }

                    @Override
                    public void onSuccess(IMHttpEntity<String> entity) {
                        liveGiftLoaded++;
                        // The version is stored only when the success count reaches the total.
                        // With three effects, the third success saves it; one failure leaves the
                        // count at two, so the same version is fetched again on the next sync. An
                        // empty version is never stored.
                        if (liveGiftLoaded >= liveGiftTotal && !TextUtils.isEmpty(version)) {
                            AppSettings.getInstance().setResVersionGift(version);
                        }
                    }
                });
            }
        }
    }

    public void syncGiftResources() {
        // Returns before any request when no user is stored or the user's sync switch is anything
        // but 1, so the later getUserInfo calls need no null check.
        if (AppSettings.getInstance().getUserInfo() == null || AppSettings.getInstance().getUserInfo().getSyncResSwitch() != 1) {
            return;
        }
        Observable<BaseResponse<GiftResponse>> observable = ApiServiceFactory.getServerService().syncRes(UUID.randomUUID().toString(), System.currentTimeMillis())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        Consumer<BaseResponse<GiftResponse>> consumer = response -> onSyncResult(response);
        // An exception thrown inside a result handler, such as a failed cast, is passed on to
        // printError, so a bad response only prints a stack trace.
        Consumer<Throwable> printError = throwable -> throwable.printStackTrace();
        observable.subscribe(consumer, printError);

        // 拉取动态资源礼物资源
        if (AppSettings.getInstance().getUserInfo().getPreloadLimitSwitch() == 1) {
            // With the preload limit switch at 1, the dynamic list is fetched only when the user's
            // diamond balance is strictly above the stored preload balance. With any other switch
            // value it is always fetched.
            if (AppSettings.getInstance().getUserInfo().getDiamond() > AppSettings.getInstance().getPreloadGiftResBalance()) {
                ApiServiceFactory.getServerService().syncResDynamic(UUID.randomUUID().toString(), System.currentTimeMillis())
                        .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(response -> onDynamicSyncResult(response), printError);
            }
        } else {
            ApiServiceFactory.getServerService().syncResDynamic(UUID.randomUUID().toString(), System.currentTimeMillis())
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(response -> onFallbackSyncResult(response), printError);
        }
    }
}
