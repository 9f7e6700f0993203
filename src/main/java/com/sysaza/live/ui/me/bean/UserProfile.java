/*
 * Serializable profile exposing a smaller set of getters than UserDetail: age, country, head
 * picture, matchId, flag, sex, type, userId and name. Its other fields are held without accessors
 * in this class.
 */
package com.sysaza.live.ui.me.bean;

import java.io.Serializable;
import java.util.List;

public class UserProfile implements Serializable {

    private long userId;
    private int status;
    private int anchorLevel;
    private String headPic;
    private String matchId;
    private String nationalFlag;
    private String country;
    private int sex;
    private int age;
    private String userName;
    private String birthday;
    private String email;
    private int roomType;
    private long roomId;
    private String description;
    private String voiceUrl;
    private int coin;
    /**
     * membership starts at 0 and type at 1. Only type has a getter here.
     */
    private int membership = 0;
    private int diamond;
    private int type = 1;
    private int chatPrice;
    private int supportBoost;
    private int silverCoin;
    /**
     * The list fields have no initializer and start null.
     */
    private List<String> tagIds;
    private List<String> album;
    private List<Object> carouselList;
    private int isOpenDiscount;

    public int getAge() {
        return age;
    }

    public String getCountry() {
        return country;
    }

    public String getHeadPic() {
        return headPic;
    }

    public String getMatchId() {
        return matchId;
    }

    public String getNationalFlag() {
        return nationalFlag;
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
}
