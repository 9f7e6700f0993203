/*
 * A user's profile as the server returns it, with photos, location, distance, voice URL and say-hi
 * state mapped by @SerializedName. Only isSayHi can change after parsing. getUid and getUserId
 * return the same id.
 */
package com.sysaza.live.response;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class UserProfile implements Serializable {

    @SerializedName(value =  "userId")
    private long userId;
    @SerializedName(value =  "realPic")
    private String realPic;
    @SerializedName(value =  "isOnLine")
    private boolean isOnLine;
    /**
     * isSayHi is an int, not a boolean, and setIsSayHi overwrites it in place; an absent key reads
     * 0.
     */
    @SerializedName(value =  "isSayHi")
    private int isSayHi;
    /**
     * isLiked, countryCode and voiceUrl are parsed but have no getter.
     */
    @SerializedName(value =  "isLiked")
    private boolean isLiked;
    @SerializedName(value =  "userName")
    private String userName;
    @SerializedName(value =  "age")
    private int age;
    /**
     * album is a JSON array parsed into a String[], null when the key is absent.
     */
    @SerializedName(value =  "album")
    private String[] album;
    /**
     * distance is a double, and no unit is applied here.
     */
    @SerializedName(value =  "distance")
    private double distance;
    @SerializedName(value =  "country")
    private String country;
    @SerializedName(value =  "nationalFlag")
    private String nationalFlag;
    @SerializedName(value =  "countryCode")
    private String countryCode;
    @SerializedName(value =  "supportBoost")
    private int supportBoost;
    @SerializedName(value =  "sex")
    private int sex;
    @SerializedName(value =  "voiceUrl")
    private String voiceUrl;
    @SerializedName(value =  "type")
    private int type;

    public int getAge() {
        return age;
    }

    /**
     * Returns the stored array itself, so writing to an element changes this profile.
     */
    public String[] getAlbum() {
        return album;
    }

    public String getUserName() {
        return userName;
    }

    public String getCountry() {
        return country;
    }

    public String getNationalFlag() {
        return nationalFlag;
    }

    public int getSex() {
        return sex;
    }

    public double getDistance() {
        return distance;
    }

    public int getType() {
        return type;
    }

    public boolean isOnLine() {
        return isOnLine;
    }

    public long getUid() {
        return userId;
    }

    public long getUserId() {
        return userId;
    }

    public int getIsSayHi() {
        return isSayHi;
    }

    public void setIsSayHi(int isSayHi) {
        this.isSayHi = isSayHi;
    }

    public String getRealPic() {
        return realPic;
    }

    public int getSupportBoost() {
        return supportBoost;
    }
}
