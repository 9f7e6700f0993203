/*
 * Short user summary filled by Gson from JSON, with the id, avatar, name, age, country, flag,
 * price and type readable through getters. videoUrl and isOnLine are parsed but have no getters
 * here, and there are no setters, so the object is read-only after parsing.
 */
package com.sysaza.live.response;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class UserBrief implements Serializable {

    @SerializedName("userId")
    private long userId;
    @SerializedName("headPic")
    private String headPic;
    @SerializedName("userName")
    private String userName;
    @SerializedName("videoUrl")
    private String videoUrl;

    @SerializedName("age")
    private int age;
    /**
     * Stored as an int, unlike the boolean isOnLine in SeeMeResponse.SeeMe, so the JSON value must
     * be numeric for this type.
     */
    @SerializedName("isOnLine")
    private int isOnLine;
    @SerializedName("country")
    private String country;
    @SerializedName("nationalFlag")
    private String nationalFlag;

    @SerializedName("price")
    private int price;
    @SerializedName("type")
    private int type;

    public int getAge() {
        return age;
    }

    public String getCountry() {
        return country;
    }

    public String getHeadPic() {
        return headPic;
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
