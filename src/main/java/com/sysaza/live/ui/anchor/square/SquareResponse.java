/*
 * Gson-mapped card for one user in the square list, with each SerializedName key matching its
 * field name. Only the greeted flag can be set: BannerFragment sets it to 1 after a greeting
 * succeeds and then rebinds the card.
 */
package com.sysaza.live.ui.anchor.square;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SquareResponse implements Serializable {
    @SerializedName("userId")
    private long userId;
    @SerializedName("headPic")
    private String headPic;
    @SerializedName("userName")
    private String userName;
    @SerializedName("age")
    private int age;
    /**
     * Read through isOnLine(), not a get-prefixed getter.
     */
    @SerializedName("isOnLine")
    private boolean isOnLine;
    @SerializedName("nationalFlag")
    private String nationalFlag;
    @SerializedName("country")
    private String country;
    @SerializedName("type")
    private int type;
    @SerializedName("videoUrl")
    private String videoUrl;
    /**
     * diamond and membership have no getters and appear only in toString.
     */
    @SerializedName("diamond")
    private double diamond;
    /**
     * Stored as an int rather than a boolean; BannerFragment writes 1 to mark the card as greeted.
     */
    @SerializedName("isSayHi")
    private int isSayHi;
    @SerializedName("membership")
    private int membership;

    public int getAge() {
        return age;
    }

    public String getCountry() {
        return country;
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

    public String getVideoUrl() {
        return videoUrl;
    }

    public boolean isOnLine() {
        return isOnLine;
    }

    public void setIsSayHi(int isSayHi) {
        this.isSayHi = isSayHi;
    }

    @Override
    public String toString() {
        // Lists every field except videoUrl.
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
