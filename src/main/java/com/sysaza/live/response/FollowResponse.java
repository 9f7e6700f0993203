/*
 * Read-only record for one followed user, mapped by Gson from the listed JSON keys. It has getters
 * only, so its values are exactly what the server sent, and toString prints all eight fields for
 * logging.
 */
package com.sysaza.live.response;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

public class FollowResponse implements Serializable {

    @SerializedName("userId")
    private long userId;

    @SerializedName("headPic")
    private String headPic;

    @SerializedName("userName")
    private String userName;

    @SerializedName("age")
    private int age;

    /**
     * Online state arrives as a JSON boolean here, while RecommendUser keeps its isOnLine as an
     * int.
     */
    @SerializedName("isOnLine")
    private boolean isOnLine;

    @SerializedName("country")
    private String country;

    @SerializedName("nationalFlag")
    private String nationalFlag;

    /**
     * Raw integer from the server; no values are defined or checked in this class.
     */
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

    @Override
    public String toString() {
        return "FollowResponse{" +
                "userId=" + userId +
                ", headPic='" + headPic + '\'' +
                ", userName='" + userName + '\'' +
                ", age=" + age +
                ", isOnLine=" + isOnLine +
                ", country='" + country + '\'' +
                ", nationalFlag='" + nationalFlag + '\'' +
                ", type=" + type +
                '}';
    }
}
