/*
 * Serializable ad playback settings; only enableAd and updateTime can be read, because the other
 * fields have no getters here.
 */
package com.sysaza.live.ui.adsgetcoin.bean;

import java.io.Serializable;

public class AdsPlayInfo implements Serializable {

    private int enableAd;
    private String playCount;
    private int maxCount;
    private int watchLimit;
    private long updateTime;

    public int getEnableAd() {
        return enableAd;
    }

    public long getUpdateTime() {
        return updateTime;
    }

}
