/*
 * Keeps subscription pay channels as one JSON list under "channels" and each channel's
 * subscription products under "channel_" plus its id, in the "vip_cache" file. The key names match
 * InBuyProductCache's, but the separate file keeps the two caches apart.
 */
package com.sysaza.live.cache;

import com.google.gson.reflect.TypeToken;
import com.sysaza.live.cache.model.RoomCacheModel;
import com.sysaza.live.response.PaymentConfigResponse;

import java.util.ArrayList;

/**
 * Subscriptions: the pay channels the server offers and each channel's subscription products,
 * kept on disk.
 */
public class VipCacheHelper extends PrefHelper {

    private static final VipCacheHelper INSTANCE = new VipCacheHelper();

    private VipCacheHelper() {
        super("vip_cache");
    }

    public static VipCacheHelper getInstance() {
        return INSTANCE;
    }

    public ArrayList<PaymentConfigResponse.PaymentConfig> getVipChannelCache() {
        return getJson("channels", new TypeToken<ArrayList<PaymentConfigResponse.PaymentConfig>>() {
        }.getType());
    }

    public void saveVipChannelCache(ArrayList<PaymentConfigResponse.PaymentConfig> configs) {
        putJson("channels", configs);
    }

    public RoomCacheModel getCache(int id) {
        return getJson("channel_" + id, RoomCacheModel.class);
    }

    public void saveCache(RoomCacheModel model) {
        // Channel 5 is written to "channel_5", and saving again replaces it. A null model cannot
        // be saved, since its id builds the key.
        putJson("channel_" + model.getId(), model);
    }

    public void saveVipCache(RoomCacheModel model) {
        saveCache(model);
    }
}
