/*
 * Carries the gift resource list and the version string the server attached to it, both mapped by
 * @SerializedName. getGiftRes returns the parsed list itself, or null if the key is absent.
 */
package com.sysaza.live.response;

import com.cloud.im.http.model.IMLiveGiftBean;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class GiftResponse implements Serializable {

    @SerializedName(value = "giftRes")
    private List<IMLiveGiftBean> giftRes;
    @SerializedName(value = "giftResVersion")
    private String giftResVersion;

    public List<IMLiveGiftBean> getGiftRes() {
        return giftRes;
    }

    public String getGiftResVersion() {
        return giftResVersion;
    }
}
