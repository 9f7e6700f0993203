/*
 * Serializable bill record; BillAdapter reads ctime, bizType and diamond, and the remaining fields
 * have no getters here.
 */
package com.sysaza.live.ui.adsgetcoin.bean;

import java.io.Serializable;

public class BillBean implements Serializable {

    private long ctime;
    private int intoutType;
    private int currencyType;
    private long fromUid;
    private String headPic;
    private int bizType;
    private long userId;
    private int diamond;

    public long getCtime() {
        return ctime;
    }

    public int getBizType() {
        return bizType;
    }

    public int getDiamond() {
        return diamond;
    }
}
