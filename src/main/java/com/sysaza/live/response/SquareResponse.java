/*
 * One user card from a server list, with profile, country, online state, coin and diamond
 * balances, membership and a say-hi state, each mapped by @SerializedName. Only isSayHi can change
 * after parsing, through setIsSayHi, so a card's say-hi state can be updated locally.
 */
package com.sysaza.live.response;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SquareResponse implements Serializable {

    @SerializedName(value = "userId")
    private long userId;
    @SerializedName(value = "headPic")
    private String headPic;
    @SerializedName(value = "userName")
    private String userName;
    @SerializedName(value = "age")
    private int age;
    /**
     * coin and diamond are doubles, so fractional JSON numbers parse without error.
     */
    @SerializedName(value = "coin")
    private double coin;
    @SerializedName(value = "diamond")
    private double diamond;
    /**
     * isSayHi is an int here, not a boolean as in ShortFeedBean, so callers compare it with
     * numbers; an absent key reads 0.
     */
    @SerializedName(value = "isSayHi")
    private int isSayHi;
    @SerializedName(value = "isOnLine")
    private boolean isOnLine;
    @SerializedName(value = "country")
    private String country;
    @SerializedName(value = "type")
    private int type;
    @SerializedName(value = "nationalFlag")
    private String nationalFlag;
    /**
     * membership has no getter; it appears only in toString.
     */
    @SerializedName(value = "membership")
    private int membership;

    public int getAge() {
        return age;
    }

    public double getCoin() {
        return coin;
    }

    public String getCountry() {
        return country;
    }

    public double getDiamond() {
        return diamond;
    }

    public String getHeadPic() {
        return headPic;
    }

    public int getIsSayHi() {
        return isSayHi;
    }

    public String getNationalFlag() {
        return nationalFlag;
    }

    public int getType() {
        return type;
    }

    public long getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public boolean isOnLine() {
        return isOnLine;
    }

    public void setIsSayHi(int isSayHi) {
        this.isSayHi = isSayHi;
    }

    /**
     * toString leaves out coin.
     */
    @Override
    public String toString() {
        return "SquareResponse{" +
                "userId=" + userId +
                ", headPic='" + headPic + '\'' +
                ", userName='" + userName + '\'' +
                ", age=" + age +
                ", isOnLine=" + isOnLine +
                ", nationalFlag='" + nationalFlag + '\'' +
                ", country='" + country + '\'' +
                ", type=" + type +
                ", diamond=" + diamond +
                ", isSayHi=" + isSayHi +
                ", membership=" + membership +
                '}';
    }
}
