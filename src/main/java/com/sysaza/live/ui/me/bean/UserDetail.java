/*
 * Serializable user profile whose getters include several second names over the same field, so
 * callers using different names read one value. type backs getType, getUserType, getRole and
 * getRoleType. membership backs getMembership, getVipStatus, getVip and getVipLevel. diamond backs
 * getDiamond, getBalance and getDiamonds, and silverCoin backs getSilverCoin and getGems.
 */
package com.sysaza.live.ui.me.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 用户详情
 */
public class UserDetail implements Serializable {

    private long userId;
    private int status;
    private String headPic;
    private String nationalFlag;
    private String country;
    private int sex;
    private int age;
    private String userName;
    private String birthday;
    private String email;
    private int roomType;
    /**
     * Starts at 1 rather than 0, as does type. membership starts explicitly at 0.
     */
    private int organic = 1;
    private long roomId;
    private String description;
    private String voiceUrl;
    private int coin;
    private int membership = 0;
    private int diamond;
    private int anchorLevel;
    private int type = 1;
    private int chatPrice;
    private int isOpenDiscount;
    private int autoMessage;
    private int supportBoost;
    private int silverCoin;
    /**
     * tagIds, album and carouselList have no initializer, so they stay null unless set and callers
     * must check before use.
     */
    private List<String> tagIds;
    private List<String> album;
    private List<Object> carouselList;
    /**
     * Per-user switches the server sends with the profile; each is off (0) unless sent.
     */
    private int adFlag;
    private int adStatus;
    private int adFreeFlag;
    private int limitedGemsFlag;
    private int preloadLimitSwitch;
    private int rankSwitch;
    private int syncResSwitch;
    private int unblurAvatar;
    private int roomPermission;
    private int incomeRate;

    public int getAge() {
        return age;
    }

    public List<String> getAlbum() {
        return album;
    }

    public int getAnchorLevel() {
        return anchorLevel;
    }

    public int getChatPrice() {
        return chatPrice;
    }

    public String getCountry() {
        return country;
    }

    public String getDescription() {
        return description;
    }

    public int getDiamond() {
        return diamond;
    }

    public String getEmail() {
        return email;
    }

    public String getHeadPic() {
        return headPic;
    }

    public int getIsOpenDiscount() {
        return isOpenDiscount;
    }

    public int getMembership() {
        return membership;
    }

    public String getNationalFlag() {
        return nationalFlag;
    }

    public int getOrganic() {
        return organic;
    }

    public long getRoomId() {
        return roomId;
    }

    public int getSex() {
        return sex;
    }

    public int getSilverCoin() {
        return silverCoin;
    }

    public int getStatus() {
        return status;
    }

    public int getSupportBoost() {
        return supportBoost;
    }

    public List<String> getTagIds() {
        return tagIds;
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

    public String getVoiceUrl() {
        return voiceUrl;
    }

    /** The user type under the other names callers read it by (1 user, 3 and 5 anchors/agents). */
    public int getUserType() {
        return type;
    }

    public int getRole() {
        return type;
    }

    public int getRoleType() {
        return type;
    }

    /** Membership (1 = VIP) under the other names callers read it by. */
    public int getVipStatus() {
        return membership;
    }

    public int getVip() {
        return membership;
    }

    public int getVipLevel() {
        return membership;
    }

    /** The diamond balance under the other names callers read it by. */
    public int getBalance() {
        return diamond;
    }

    /** The gems: the balance that exchanged diamonds and rewards add to (silverCoin). */
    public int getGems() {
        return silverCoin;
    }

    public int getDiamonds() {
        return diamond;
    }

    /**
     * These remaining aliases read sex, userId, description, headPic, userName, anchorLevel and
     * supportBoost, in that order.
     */
    public int getGender() {
        return sex;
    }

    public long getUid() {
        return userId;
    }

    public String getAbout() {
        return description;
    }

    public String getAvatar() {
        return headPic;
    }

    public String getNickname() {
        return userName;
    }

    public int getLevel() {
        return anchorLevel;
    }

    public int getBoostStatus() {
        return supportBoost;
    }

    public int getAdFlag() {
        return adFlag;
    }

    public int getAdStatus() {
        return adStatus;
    }

    public int getAdFreeFlag() {
        return adFreeFlag;
    }

    public int getLimitedGemsFlag() {
        return limitedGemsFlag;
    }

    public int getPreloadLimitSwitch() {
        return preloadLimitSwitch;
    }

    public int getRankSwitch() {
        return rankSwitch;
    }

    public int getSyncResSwitch() {
        return syncResSwitch;
    }

    public int getUnblurAvatar() {
        return unblurAvatar;
    }

    public int getRoomPermission() {
        return roomPermission;
    }

    public int getIncomeRate() {
        return incomeRate;
    }
}
