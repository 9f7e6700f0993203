/*
 * Payload for the hot feed: the list of FeedUser cards plus a CountryResponse, both mapped from
 * JSON by Gson.
 */
package com.sysaza.live.response;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;
import java.util.List;

public class HotData implements Serializable {
    /**
     * Either field is null if its key is missing from the reply.
     */
    @SerializedName("feedUserInfoVos")
    private List<FeedUser> feedUserInfoVos;

    @SerializedName("country")
    private CountryResponse country;

    public CountryResponse getCountry() {
        return country;
    }

    public List<FeedUser> getFeedUserInfoVos() {
        return feedUserInfoVos;
    }

    @Override
    public String toString() {
        return "HotData{" +
                "feedUserInfoVos=" + feedUserInfoVos +
                ", country=" + country +
                '}';
    }
}
