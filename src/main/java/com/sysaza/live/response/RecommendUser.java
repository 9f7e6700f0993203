/*
 * Recommended user profile with many fields, mapped by Gson with the field names as JSON keys,
 * since none is annotated. Only a few fields have getters, and showFunc is the only field with a
 * setter, so it is the only value the client can change after parsing.
 */
package com.sysaza.live.response;

import java.io.Serializable;

public class RecommendUser implements Serializable {

    private long userId;
    private String userName;
    private int status;
    private int age;
    private String country;
    private String countryCode;
    private String nationalFlag;
    private String city;
    /**
     * An int here, while UserInfo keeps birthday as a String.
     */
    private int birthday;
    private String description;
    private String headPic;
    private String realPic;
    private String voiceUrl;
    private String videoUrl;
    private int type;
    private int sex;
    private int organic;
    private int supportBoost;
    private int anchorLevel;
    private String language;
    private int gagaId;
    private int level;
    private String mediaSource;
    private int packageType;
    private int showFunc;
    /**
     * An int here, not a boolean, so isOnLine() returns the number as sent and callers must
     * compare it rather than test it as a flag.
     */
    private int isOnLine;
    private int position;
    private String email;
    private String recommendId;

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

    public String getRecommendId() {
        return recommendId;
    }

    public int getSex() {
        return sex;
    }

    public int getShowFunc() {
        return showFunc;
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

    public int isOnLine() {
        return isOnLine;
    }

    public void setShowFunc(int showFunc) {
        this.showFunc = showFunc;
    }
}
