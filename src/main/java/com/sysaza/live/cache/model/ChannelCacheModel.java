/*
 * Holds one gem pay channel, written to and read from JSON by InBuyProductCache, whose key comes
 * from id. Gson reads the fields directly, so channelType is stored even without a getter.
 */
package com.sysaza.live.cache.model;

import com.sysaza.live.response.InBuyResponse;

import java.util.ArrayList;

/**
 * One pay channel's gem products.
 */
public class ChannelCacheModel {

    private int id;
    private int channelType;
    private ArrayList<InBuyResponse> products;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setChannelType(int channelType) {
        this.channelType = channelType;
    }

    public ArrayList<InBuyResponse> getProducts() {
        return products;
    }

    public void setProducts(ArrayList<InBuyResponse> products) {
        this.products = products;
    }
}
