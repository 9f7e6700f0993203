/*
 * Holds one Serializable record entry: the user shown, the amount, a timestamp and two type codes,
 * all exposed through read-only getters. id and userId are stored but have no getters.
 */
package com.sysaza.live.ui.me.bean;

import java.io.Serializable;

public class CoinRecord implements Serializable {

    private int id;
    private String userName;
    private String headPic;
    private int intoutType;
    private int bizType;
    private int diamond;
    private long ctime;
    private long userId;
    private long fromUid;
    private int age;

    public int getAge() {
        return age;
    }

    public int getBizType() {
        return bizType;
    }

    public long getCtime() {
        return ctime;
    }

    public int getDiamond() {
        return diamond;
    }

    public long getFromUid() {
        return fromUid;
    }

    public String getHeadPic() {
        return headPic;
    }

    public int getIntoutType() {
        return intoutType;
    }

    public String getUserName() {
        return userName;
    }
}
