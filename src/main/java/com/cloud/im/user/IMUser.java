/*
 * Holds one chat user's profile and converts it between the shapes it arrives and leaves in.
 * Static factories build an instance from a live-connect notify, a media-call notify, a
 * ChatMessage, a protobuf UserInfo or the IMUserPO database entity, always through the public
 * setters, so no call order is required. toUserInfo and toUserBean go the other way. matchId,
 * membership and recommendId take part in none of these conversions and are not printed by
 * toString, so they live only on the object they were set on.
 */
package com.cloud.im.user;

import androidx.annotation.NonNull;

import com.cloud.im.database.entity.IMUserPO;
import com.cloud.im.model.newmsg.ChatMessage;
import com.cloud.im.proto.PbCommon;
import com.cloud.im.proto.PbLiveConnect;
import com.cloud.im.proto.PbMediaCall;
import com.cloud.im.util.CollectionUtils;

import java.io.Serializable;

/**
 * Equality uses only uid and the exact class. The text getters return a default whenever
 * CollectionUtils.isNotEmpty rejects the value, but toUserBean reads the raw fields.
 */
public class IMUser implements Serializable {
    private long uid;
    private String token;
    private String avatar;
    private String nickname;
    private int gender;
    /**
     * Holds numeric text: the notify factories fill it from their birthday field, and toUserInfo
     * parses it back into the outgoing birthday.
     */
    private String age;
    private String country;
    private String countryIcon;
    private boolean isVip;
    private int userType;
    private int membership;
    /**
     * Neither this nor recommendId is set by any factory or copied by toUserBean or fromUserBean;
     * callers set them directly.
     */
    private String matchId;
    private String recommendId;

    public void setMatchId(String matchId) {
        this.matchId = matchId;
    }

    public void setMembership(int membership) {
        this.membership = membership;
    }

    /**
     * Token is set to empty, gender to 0 and vip to false whatever the notify holds; userType
     * keeps its default 0.
     */
    public static IMUser fromLiveConnectNotify(
            @NonNull PbLiveConnect.S2CLiveConnectNotify s2CLiveConnectNotify) {
        IMUser imUser = new IMUser();
        imUser.setUid(s2CLiveConnectNotify.getFromUin());
        imUser.setToken("");
        imUser.setAvatar(s2CLiveConnectNotify.getAvatar());
        imUser.setNickname(s2CLiveConnectNotify.getFromNickname());
        imUser.setGender(0);
        imUser.setAge(s2CLiveConnectNotify.getBirthday());
        imUser.setCountry(s2CLiveConnectNotify.getCountry());
        imUser.setCountryIcon(s2CLiveConnectNotify.getCountryIcon());
        imUser.setVip(false);
        return imUser;
    }

    /**
     * Same field-for-field mapping as fromLiveConnectNotify, read from the media-call notify
     * instead.
     */
    public static IMUser fromMediaCallNotify(
            @NonNull PbMediaCall.S2CMediaCallNotify s2CMediaCallNotify) {
        IMUser imUser = new IMUser();
        imUser.setUid(s2CMediaCallNotify.getFromUin());
        imUser.setToken("");
        imUser.setAvatar(s2CMediaCallNotify.getAvatar());
        imUser.setNickname(s2CMediaCallNotify.getFromNickname());
        imUser.setGender(0);
        imUser.setAge(s2CMediaCallNotify.getBirthday());
        imUser.setCountry(s2CMediaCallNotify.getCountry());
        imUser.setCountryIcon(s2CMediaCallNotify.getCountryIcon());
        imUser.setVip(false);
        return imUser;
    }

    /**
     * uid comes from the conversation id, so every message of one conversation yields equal users.
     * Without senderInfo, gender stays 0 and age, country and countryIcon stay null, which getAge
     * turns into "0" and the other getters into "".
     */
    public static IMUser fromNewMessage(@NonNull ChatMessage chatMessage) {
        IMUser imUser = new IMUser();
        imUser.setUid(chatMessage.convId);
        imUser.setToken("");
        imUser.setAvatar(chatMessage.avater);
        imUser.setNickname(chatMessage.fromNick);
        if (chatMessage.senderInfo != null) {
            imUser.setGender(chatMessage.senderInfo.gender);
            imUser.setAge(chatMessage.senderInfo.age);
            imUser.setCountry(chatMessage.senderInfo.country);
            imUser.setCountryIcon(chatMessage.senderInfo.countryIcon);
        }
        imUser.setVip(false);
        imUser.setUserType(chatMessage.fromUserType);
        return imUser;
    }

    /**
     * Age is forced to "0" and countryIcon to "" instead of being read from the proto, so
     * toUserInfo on the result sends birthday 0 whatever birthday came in.
     */
    public static IMUser fromProtoUserInfo(@NonNull PbCommon.UserInfo userInfo) {
        IMUser imUser = new IMUser();
        imUser.setUid(userInfo.getUid());
        imUser.setToken("");
        imUser.setAvatar(userInfo.getAvatar());
        imUser.setNickname(userInfo.getNickname());
        imUser.setGender(userInfo.getGender());
        imUser.setAge("0");
        imUser.setCountry(userInfo.getCountry());
        imUser.setCountryIcon("");
        imUser.setVip(userInfo.getIsVip());
        imUser.setUserType(userInfo.getUserType());
        return imUser;
    }

    /**
     * Copies the same ten fields that toUserBean writes, so a user stored and reloaded keeps them,
     * including nulls.
     */
    public static IMUser fromUserBean(@NonNull IMUserPO imUserPO) {
        IMUser imUser = new IMUser();
        imUser.setUid(imUserPO.getUid());
        imUser.setToken(imUserPO.getToken());
        imUser.setAvatar(imUserPO.getAvatar());
        imUser.setNickname(imUserPO.getNickname());
        imUser.setGender(imUserPO.getGender());
        imUser.setAge(imUserPO.getAge());
        imUser.setCountry(imUserPO.getCountry());
        imUser.setCountryIcon(imUserPO.getCountryIcon());
        imUser.setVip(imUserPO.isVip());
        imUser.setUserType(imUserPO.getUserType());
        return imUser;
    }

    /**
     * Its own profile fields stay at their defaults; the wrapped user is reached only through
     * originUser. Since equals compares exact classes, a wrapper never equals a plain IMUser, and
     * two wrappers compare by their own uid, which is 0 unless set.
     */
    public static class UserWrapper extends IMUser {
        public IMUser originUser;

        public UserWrapper(IMUser originUser) {
            this.originUser = originUser;
        }
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setRecommendId(String recommendId) {
        this.recommendId = recommendId;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    public void setVip(boolean vip) {
        isVip = vip;
    }

    public void setCountryIcon(String countryIcon) {
        this.countryIcon = countryIcon;
    }

    /**
     * Age must be null, empty or decimal integer text. getAge() maps null and "" to "0", and
     * Integer.parseInt throws NumberFormatException on anything else. For
     * example, "25" gives 25 and null gives 0. Token and countryIcon are not sent.
     */
    public PbCommon.UserInfo toUserInfo() {
        // The getters, not the raw fields, feed the builder so null strings reach it as "",
        // because protobuf-java builders throw on a null string.
        PbCommon.UserInfo userInfo =
                PbCommon.UserInfo.newBuilder()
                        .setUid(uid)
                        .setAvatar(getAvatar())
                        .setNickname(getNickname())
                        .setGender(getGender())
                        .setBirthday(Integer.parseInt(getAge()))
                        .setCountry(getCountry())
                        .setIsVip(isVip)
                        .setUserType(userType)
                        .build();
        return userInfo;
    }

    /**
     * Unlike toUserInfo, nulls pass through unchanged, and token and countryIcon are included.
     */
    public IMUserPO toUserBean() {
        IMUserPO imUserPO = new IMUserPO();
        imUserPO.setUid(uid);
        imUserPO.setToken(token);
        imUserPO.setAvatar(avatar);
        imUserPO.setNickname(nickname);
        imUserPO.setGender(gender);
        imUserPO.setAge(age);
        imUserPO.setCountry(country);
        imUserPO.setCountryIcon(countryIcon);
        imUserPO.setVip(isVip);
        imUserPO.setUserType(userType);
        return imUserPO;
    }

    public String getAge() {
        return CollectionUtils.isNotEmpty(age) ? age : "0";
    }

    public String getAvatar() {
        return CollectionUtils.isNotEmpty(avatar) ? avatar : "";
    }

    public String getCountry() {
        return CollectionUtils.isNotEmpty(country) ? country : "";
    }

    public String getCountryIcon() {
        return CollectionUtils.isNotEmpty(countryIcon) ? countryIcon : "";
    }

    public int getGender() {
        return gender;
    }

    public String getMatchId() {
        return matchId;
    }

    public int getMembership() {
        return membership;
    }

    public String getNickname() {
        return CollectionUtils.isNotEmpty(nickname) ? nickname : "";
    }

    public String getRecommendId() {
        return recommendId;
    }

    public String getToken() {
        return CollectionUtils.isNotEmpty(token) ? token : "";
    }

    public long getUid() {
        return uid;
    }

    public int getUserType() {
        return userType;
    }

    public boolean isVip() {
        return isVip;
    }

    @Override
    public String toString() {
        // Prints raw fields, so an unset nickname shows as null here although getNickname returns
        // "".
        return "IMUser{" +
                "uid=" + uid +
                ", token='" + token + '\'' +
                ", avatar='" + avatar + '\'' +
                ", nickname='" + nickname + '\'' +
                ", gender=" + gender +
                ", age='" + age + '\'' +
                ", country='" + country + '\'' +
                ", countryIcon='" + countryIcon + '\'' +
                ", isVip=" + isVip +
                ", userType=" + userType +
                '}';
    }

    public void setAge(String age) {
        this.age = age;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        IMUser other = (IMUser) o;
        return uid == other.getUid();
    }

    @Override
    public int hashCode() {
        // Folds the 64-bit uid into 32 bits the same way as Long.hashCode. For example, uid
        // 0x100000001 gives 0x100000001 ^ 0x1 = 0x100000000, which casts to 0. Like equals, it
        // depends only on uid, so equal users share a hash.
        return (int) (uid ^ (uid >>> 32));
    }
}
