/*
 * Holds one subscription pay channel's products, stored as JSON by VipCacheHelper under a key made
 * from id. Gson serializes fields rather than getters, so fromType is kept in the JSON though only
 * a setter exists.
 */
package com.sysaza.live.cache.model;

import com.sysaza.live.response.SubscriptionResponse;

import java.util.ArrayList;

/**
 * One pay channel's subscription products.
 */
public class RoomCacheModel {

    private int id;
    private int fromType;
    private ArrayList<SubscriptionResponse> productList;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setFromType(int fromType) {
        this.fromType = fromType;
    }

    public ArrayList<SubscriptionResponse> getProductList() {
        return productList;
    }

    public void setProductList(ArrayList<SubscriptionResponse> productList) {
        this.productList = productList;
    }
}
