/*
 * Full user profile parsed by Gson, with the field names as JSON keys, since none is annotated.
 * Getters cover only a subset of fields; the rest, including the nested LanguageLabels, are filled
 * but not read through this class.
 */
package com.sysaza.live.response;

import java.io.Serializable;

public class UserInfo implements Serializable {
    private long userId;

    private String headPic;
    private String realPic;
    private String videoUrl;
    private String voiceUrl;

    private String userName;

    private int organic;
    private int supportBoost;
    private int anchorLevel;
    private int gagaId;
    private int age;

    private String country;
    private String city;
    private String nationalFlag;
    private String countryCode;
    private String language;

    private int type;

    private int rank;

    /**
     * Not computed from other data; kept as the server sends it.
     */
    private int giftNum;

    /**
     * A String here, while RecommendUser stores birthday as an int.
     */
    private String birthday;
    private int sex;
    private int status;
    private String email;
    private String description;
    private LanguageLabels labels;
    private int level;
    private String mediaSource;
    private int packageType;
    private int position;

    public int getAge() {
        return age;
    }

    public String getCountry() {
        return country;
    }

    public int getGiftNum() {
        return giftNum;
    }

    public String getHeadPic() {
        return headPic;
    }

    public String getNationalFlag() {
        return nationalFlag;
    }

    public int getRank() {
        return rank;
    }

    public String getRealPic() {
        return realPic;
    }

    public int getSex() {
        return sex;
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

    /**
     * Per-language label strings in fields such as en and ar. It has no getters or setters, and
     * Gson fills its fields by name.
     */
    public static class LanguageLabels implements Serializable {
        private String en;
        private String in;
        private String id;
        private String ar;
        private String tr;
        private String vi;
        private String tw;
    }
}
