/*
 * Mutable bean of fourteen fields with plain accessors and an all-field constructor whose
 * arguments follow declaration order. Nothing is validated, and the token sits in an ordinary
 * field next to the profile data, so any holder of the object can read it through getToken.
 */
package com.cloud.im.database.entity;

/**
 * A user as stored (table "im_user"): the signed-in user (with token) and the peers of conversations.
 */
public class IMUserPO {

    private long uid;
    private String token;
    private String avatar;
    private String nickname;
    private int gender;
    /**
     * age and birthday are separate Strings; setting one never updates the other.
     */
    private String age;
    private String country;
    private String countryIcon;
    /**
     * Field isVip is read through isVip() and written through setVip(), so bean tools name the
     * property vip.
     */
    private boolean isVip;
    private int userType;
    private String birthday;
    private String language;
    private String extra;
    /**
     * vipLevel is kept apart from isVip, so a level above 0 with isVip false is stored as given.
     */
    private int vipLevel;

    public IMUserPO() {
    }

    /**
     * Arguments are positional: age, country and countryIcon, and later birthday, language and
     * extra, are adjacent Strings that still compile if swapped.
     */
    public IMUserPO(long uid, String token, String avatar, String nickname, int gender, String age, String country, String countryIcon, boolean isVip, int userType, String birthday, String language, String extra, int vipLevel) {
        this.uid = uid;
        this.token = token;
        this.avatar = avatar;
        this.nickname = nickname;
        this.gender = gender;
        this.age = age;
        this.country = country;
        this.countryIcon = countryIcon;
        this.isVip = isVip;
        this.userType = userType;
        this.birthday = birthday;
        this.language = language;
        this.extra = extra;
        this.vipLevel = vipLevel;
    }

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getCountryIcon() {
        return countryIcon;
    }

    public void setCountryIcon(String countryIcon) {
        this.countryIcon = countryIcon;
    }

    public boolean isVip() {
        return isVip;
    }

    public void setVip(boolean isVip) {
        this.isVip = isVip;
    }

    public int getUserType() {
        return userType;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getExtra() {
        return extra;
    }

    /**
     * extra is an opaque String here; this class never reads inside it.
     */
    public void setExtra(String extra) {
        this.extra = extra;
    }

    public int getVipLevel() {
        return vipLevel;
    }

    public void setVipLevel(int vipLevel) {
        this.vipLevel = vipLevel;
    }
}
