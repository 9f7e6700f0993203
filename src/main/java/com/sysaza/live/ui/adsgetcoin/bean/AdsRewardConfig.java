/*
 * Serializable ad reward settings whose only readable value is award.
 */
package com.sysaza.live.ui.adsgetcoin.bean;

import java.io.Serializable;

public class AdsRewardConfig implements Serializable {

    private int enableAd;
    private int award;
    private long updateTime;

    public int getAward() {
        return award;
    }
}
