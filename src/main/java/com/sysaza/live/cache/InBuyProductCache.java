/*
 * Keeps gem-purchase pay channels as one JSON list under "channels" and each channel's products as
 * JSON under "channel_" plus its id, all in the "in_buy_product_cache" file. Several method names
 * are aliases that reach the same two keys, so any of them overwrites what the others wrote.
 */
package com.sysaza.live.cache;

import com.google.gson.reflect.TypeToken;
import com.sysaza.live.cache.model.ChannelCacheModel;
import com.sysaza.live.response.PaymentConfigResponse;

import java.util.ArrayList;

/**
 * Gem purchases: the pay channels the server offers and each channel's products, kept on disk
 * so the pay screens can show them before the server answers.
 */
public class InBuyProductCache extends PrefHelper {

    private static final InBuyProductCache INSTANCE = new InBuyProductCache();

    private InBuyProductCache() {
        super("in_buy_product_cache");
    }

    public static InBuyProductCache getInstance() {
        return INSTANCE;
    }

    public ArrayList<PaymentConfigResponse.PaymentConfig> getCache() {
        // The TypeToken keeps the element type, so Gson rebuilds PaymentConfig objects rather than
        // plain maps. The result is null when nothing is stored.
        return getJson("channels", new TypeToken<ArrayList<PaymentConfigResponse.PaymentConfig>>() {
        }.getType());
    }

    public void saveCache(ArrayList<PaymentConfigResponse.PaymentConfig> configs) {
        putJson("channels", configs);
    }

    public ArrayList<PaymentConfigResponse.PaymentConfig> getPaymentConfigs() {
        return getCache();
    }

    public void setPaymentConfigs(ArrayList<PaymentConfigResponse.PaymentConfig> configs) {
        saveCache(configs);
    }

    public void saveChannelCache(ArrayList<PaymentConfigResponse.PaymentConfig> configs) {
        saveCache(configs);
    }

    public ChannelCacheModel getChannel(int id) {
        return getJson("channel_" + id, ChannelCacheModel.class);
    }

    public void saveChannel(ChannelCacheModel model) {
        // A model with id 3 goes to "channel_3" and replaces what was there. The model must not be
        // null, since its id is read to build the key.
        putJson("channel_" + model.getId(), model);
    }

    public void saveInBuyProductCache(ChannelCacheModel model) {
        saveChannel(model);
    }
}
