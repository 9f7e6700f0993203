/*
 * Profile of an anchor mapped by Gson from JSON. Only four fields have getters (id, name, head
 * picture and flag); the other eight are filled but reachable only through toString, which prints
 * all twelve.
 */
package com.sysaza.live.response;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

public class IMAnchorResponse implements Serializable {

    @SerializedName("userId")
    private long userId;

    @SerializedName("headPic")
    private String headPic;

    @SerializedName("userName")
    private String userName;

    @SerializedName("age")
    private int age;

    @SerializedName("isOnLine")
    private boolean isOnLine;

    @SerializedName("nationalFlag")
    private String nationalFlag;

    @SerializedName("country")
    private String country;

    @SerializedName("type")
    private int type;

    /**
     * A double, unlike the int diamond counts in RoomInfo and PriceInfo.
     */
    @SerializedName("diamond")
    private double diamond;

    @SerializedName("isSayHi")
    private int isSayHi;

    @SerializedName("membership")
    private int membership;

    /**
     * The JSON key is capitalised "Coin"; a reply that uses "coin" would leave this field at 0.
     */
    @SerializedName("Coin")
    private int coin;

    public String getHeadPic() {
        return headPic;
    }

    public String getNationalFlag() {
        return nationalFlag;
    }

    public long getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    @Override
    public String toString() {
        return "IMAnchorResponse{" +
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
                ", coin=" + coin +
                '}';
    }
}
