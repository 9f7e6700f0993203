/*
 * Fuller user profile filled by Gson, adding price, a labels map, videoUrl, isSayHi and membership
 * to the summary fields. Getters cover the identity, online state, country, flag, price, labels
 * and type. videoUrl, isSayHi and membership have no getters here, and there are no setters.
 */
package com.sysaza.live.response;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Map;

public class UserProfile2 implements Serializable{

    @SerializedName("userId")
    private long userId;
    @SerializedName("headPic")
    private String headPic;
    @SerializedName("userName")
    private String userName;

    @SerializedName("age")
    private int age;
    /**
     * Stored as an int, matching UserBrief rather than the boolean in SeeMeResponse.SeeMe.
     */
    @SerializedName("isOnLine")
    private int isOnLine;
    @SerializedName("country")
    private String country;
    @SerializedName("nationalFlag")
    private String nationalFlag;

    @SerializedName("price")
    private int price;
    /**
     * Maps each JSON key to a string value. getLabels returns this same map, and it is null when
     * the key is absent.
     */
    @SerializedName("labels")
    private Map<String, String> labels;
    @SerializedName("type")
    private int type;

    @SerializedName("videoUrl")
    private String videoUrl;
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

    public int getIsOnLine() {
        return isOnLine;
    }

    public Map<String, String> getLabels() {
        return labels;
    }

    public String getNationalFlag() {
        return nationalFlag;
    }

    public int getPrice() {
        return price;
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
}
