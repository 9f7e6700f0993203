package com.cloud.im.http.model;

import java.util.List;

/**
 * The gift catalogue of voice rooms.
 */
public class IMLiveGiftList {
    private List<IMLiveGiftBean> giftList;

    public List<IMLiveGiftBean> getGiftList() {
        return giftList;
    }
}
