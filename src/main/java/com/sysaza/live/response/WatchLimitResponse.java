/*
 * Carries three ints read by Gson: an ad enable flag, a play count and a watch limit, each exposed
 * through a getter.
 */
package com.sysaza.live.response;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class WatchLimitResponse implements Serializable {

    @SerializedName("enableAd")
    private int enableAd;
    @SerializedName("playCount")
    private int playCount;
    @SerializedName("watchLimit")
    private int watchLimit;

    public int getEnableAd() {
        return enableAd;
    }

    public int getPlayCount() {
        return playCount;
    }

    public int getWatchLimit() {
        return watchLimit;
    }
}
