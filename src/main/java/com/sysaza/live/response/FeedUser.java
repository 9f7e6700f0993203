/*
 * Holds one user card from a feed, mapped field by field from JSON keys by Gson. Plain getters and
 * setters expose the raw fields, and a second set of getters near the end reads the same fields
 * under other names, so two names can return one value. Only getCoverUrl derives a value: it
 * prefers the first album picture over the real picture.
 */
package com.sysaza.live.response;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

public class FeedUser implements Serializable {
    @SerializedName("userId")
    private long userId;

    @SerializedName("realPic")
    private String realPic;

    @SerializedName("videoUrl")
    private String videoUrl;

    @SerializedName("voiceUrl")
    private String voiceUrl;

    @SerializedName("userName")
    private String userName;

    @SerializedName("age")
    private int age;

    @SerializedName("roomId")
    private String roomId;

    @SerializedName("sex")
    private int sex;

    @SerializedName("isLiked")
    private boolean isLiked;

    @SerializedName("nationalFlag")
    private String nationalFlag;

    @SerializedName("supportBoost")
    private int supportBoost;

    @SerializedName("country")
    private String country;

    @SerializedName("isOnLine")
    private boolean isOnLine;

    @SerializedName("countryCode")
    private String countryCode;

    /**
     * Album picture URLs in server order; may be null or empty, and getCoverUrl falls back to
     * realPic in both cases.
     */
    @SerializedName("album")
    private String[] album;

    /**
     * Stored as the raw integer from the JSON, unlike isLiked and isOnLine, which are booleans.
     */
    @SerializedName("isSayHi")
    private int isSayHi;

    @SerializedName("type")
    private int type;

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public int getAge() {
        return age;
    }

    public String[] getAlbum() {
        return album;
    }

    public String getCountry() {
        return country;
    }

    public String getNationalFlag() {
        return nationalFlag;
    }

    public String getRealPic() {
        return realPic;
    }

    public String getRoomId() {
        return roomId;
    }

    public int getSex() {
        return sex;
    }

    public int getSupportBoost() {
        return supportBoost;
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

    public boolean isLiked() {
        return isLiked;
    }

    public boolean isOnLine() {
        return isOnLine;
    }

    public int getIsSayHi() {
        return isSayHi;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setIsLiked(boolean isLiked) {
        this.isLiked = isLiked;
    }

    public void setNationalFlag(String nationalFlag) {
        this.nationalFlag = nationalFlag;
    }

    public void setIsOnLine(boolean isOnLine) {
        this.isOnLine = isOnLine;
    }

    public void setRealPic(String realPic) {
        this.realPic = realPic;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public void setIsSayHi(int isSayHi) {
        this.isSayHi = isSayHi;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * The user's fields under the names the call and room screens use. The cover is the first
     * album picture, else the real picture.
     */
    public long getUid() {
        return userId;
    }

    public String getNickname() {
        return userName;
    }

    public String getAvatar() {
        return realPic;
    }

    /**
     * Returns the same realPic as getAvatar and as the getCoverUrl fallback.
     */
    public String getAvatarUrl() {
        return realPic;
    }

    public String getCountryIcon() {
        return nationalFlag;
    }

    /**
     * Example: album {"a.jpg", "b.jpg"} gives "a.jpg"; a null album or one of length 0 gives
     * realPic, which can itself be null, so callers still need a null check.
     */
    public String getCoverUrl() {
        return album != null && album.length > 0 ? album[0] : realPic;
    }

    public String getIntro() {
        return description;
    }

    /**
     * Same value as isOnLine(); only the capitalisation of the name differs.
     */
    public boolean isOnline() {
        return isOnLine;
    }

    @SerializedName("description")
    private String description;
}
