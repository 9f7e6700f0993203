package com.cloud.im.http.model;

import java.util.List;

/**
 * The gift catalogue of chats and calls.
 */
public class IMGiftList {
    private List<IMGiftBean> giftList;

    public List<IMGiftBean> getGiftList() {
        return giftList;
    }
}
