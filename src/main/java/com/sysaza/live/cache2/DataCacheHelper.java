/*
 * Prefetches payment configuration and product lists from the server and stores them in the VIP
 * and in-app purchase caches. refresh starts two payment-config requests, which differ only in a
 * third argument of 1 or 2. They run on the IO scheduler, and their results are delivered on the
 * Android main thread. A successful response goes through cacheConfigList, which saves the channel
 * list and then starts two product requests per channel. Every call returns at once, so responses
 * and cache writes arrive later and in no fixed order.
 */
package com.sysaza.live.cache2;

import com.sysaza.live.base.guard.CommonUtils;
import com.sysaza.live.cache.InBuyProductCache;
import com.sysaza.live.cache.VipCacheHelper;
import com.sysaza.live.cache.model.ChannelCacheModel;
import com.sysaza.live.cache.model.RoomCacheModel;
import com.sysaza.live.network.ApiServiceFactory;
import com.sysaza.live.response.BaseResponse;
import com.sysaza.live.response.PaymentConfigResponse;
import com.sysaza.live.response.PaymentConfigResponse.PaymentConfig;
import com.sysaza.live.utils.LogUtils;
import com.sysaza.live.utils.RxUtils;
import com.sysaza.live.utils.SystemUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.UUID;

public class DataCacheHelper {

    private static final DataCacheHelper instance = new DataCacheHelper();
    private Disposable disposable;

    private DataCacheHelper() {

    }

    public static DataCacheHelper getInstance() {

        return instance;
    }

    /**
     * Does not wait for anything: both requests are still in flight when this returns, and calling
     * it again starts a new pair alongside any that are still running.
     */
    public void refresh() {
        loadGemConfig();
        loadVipConfig();
    }

    /**
     * Returns quietly on a null response, null data, or a null or empty config list, and the
     * caches stay as they were. With three channels it saves the list to both caches and then
     * starts six product requests, two per channel.
     */
    private void cacheConfigList(BaseResponse<PaymentConfigResponse> baseResponse) {
        if (baseResponse == null) {
            return;
        }
        PaymentConfigResponse paymentConfigResponse = baseResponse.getData();
        if (paymentConfigResponse == null) {
            return;
        }
        ArrayList<PaymentConfig> configs = paymentConfigResponse.getConfigs();
        if (configs != null && configs.size() > 0) {
            VipCacheHelper.getInstance().saveVipChannelCache(configs);
            InBuyProductCache.getInstance().saveChannelCache(configs);
            for (int i = 0; i < configs.size(); i++) {
                PaymentConfig paymentConfig = configs.get(i);
                // The two requests for each channel start in list order but finish independently,
                // and each one stores its own channel's model when it returns.
                cacheSubscriptionProduct(paymentConfig.getChannelId());
                cacheInBuyProduct(paymentConfig.getChannelId());
                LogUtils.d("DataCacheHelper", paymentConfig.toString());
            }
        }
    }

    private void loadGemConfig() {
        // Each request sends a fresh random UUID token and the current time in milliseconds. The
        // third argument is 1 here and 2 in loadVipConfig.
        String deviceToken = UUID.randomUUID().toString();
        long timestamp = System.currentTimeMillis();
        ApiServiceFactory.getServerService()
                .paymentConfig(deviceToken, timestamp, 1, SystemUtils.getUpiPackages())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> onGemConfigLoaded(response), error -> onGemConfigError(error));
    }

    /**
     * Stores one channel's in-app product list under that channel's id. A null response stores
     * nothing. Errors go to the empty handler, so they end the stream without crashing it and
     * leave the cache unchanged.
     */
    private void cacheInBuyProduct(int channelId) {
        String deviceToken = UUID.randomUUID().toString();
        long timestamp = System.currentTimeMillis();
        ApiServiceFactory.getServerService()
                .getInBuyProduct(deviceToken, timestamp, channelId)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    if (CommonUtils.isNotNull(response)) {
                        ChannelCacheModel cacheModel = new ChannelCacheModel();
                        cacheModel.setProducts(response.getData());
                        cacheModel.setId(channelId);
                        InBuyProductCache.getInstance().saveInBuyProductCache(cacheModel);
                        LogUtils.d("DataCacheHelper", cacheModel.toString());
                    }
                }, e -> {

                });
    }

    /**
     * Same pattern as cacheInBuyProduct, but it builds a RoomCacheModel and saves it through
     * VipCacheHelper.saveVipCache.
     */
    private void cacheSubscriptionProduct(int channelId) {
        String deviceToken = UUID.randomUUID().toString();
        long timestamp = System.currentTimeMillis();
        ApiServiceFactory.getServerService()
                .getSubscriptionProduct(deviceToken, timestamp, channelId)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    if (CommonUtils.isNotNull(response)) {
                        RoomCacheModel roomCacheModel = new RoomCacheModel();
                        roomCacheModel.setProductList(response.getData());
                        roomCacheModel.setId(channelId);
                        VipCacheHelper.getInstance().saveVipCache(roomCacheModel);
                        LogUtils.d("DataCacheHelper", roomCacheModel.toString());
                    }
                }, error -> {

                });
    }

    private void loadVipConfig() {
        String deviceToken = UUID.randomUUID().toString();
        long timestamp = System.currentTimeMillis();
        ApiServiceFactory.getServerService()
                .paymentConfig(deviceToken, timestamp, 2, SystemUtils.getUpiPackages())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> onVipConfigLoaded(response), error -> onVipConfigError(error));
    }

    /**
     * Because of observeOn this runs on the main thread, so the cache writes in cacheConfigList
     * happen there too. The gem path handles a response the same way.
     */
    private void onVipConfigLoaded(BaseResponse baseResponse) throws Exception {
        RxUtils.dispose(disposable);
        cacheConfigList(baseResponse);
    }

    /**
     * A failed config request leaves both caches untouched, and nothing retries it.
     */
    private void onVipConfigError(Throwable throwable) throws Exception {
        RxUtils.dispose(disposable);
    }

    private void onGemConfigLoaded(BaseResponse baseResponse) throws Exception {
        RxUtils.dispose(disposable);
        cacheConfigList(baseResponse);
    }

    private void onGemConfigError(Throwable throwable) throws Exception {
        RxUtils.dispose(disposable);
    }
}
