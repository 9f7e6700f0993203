/*
 * One feed entry with the poster's profile fields, video and cover URLs, and per-viewer flags for
 * online, liked, said-hi and locked. The liked, said-hi and lock flags are the only mutable state:
 * their setters change an entry in place. The alias getters at the end read existing fields under
 * other names.
 */
package com.sysaza.live.response;

import java.io.Serializable;

public class ShortFeedBean implements Serializable {
    private long userId;
    private String headPic;
    private int age;
    private String userName;
    private String country;
    private String nationalFlag;
    /**
     * These flags are JSON booleans; an absent key leaves false.
     */
    private boolean isOnLine;
    private boolean isLiked;
    private boolean isSayHi;
    private String countryCode;
    private boolean isLock;
    private String videoUrl;
    private String imgUrl;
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

    public String getImgUrl() {
        return imgUrl;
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

    public String getVideoUrl() {
        return videoUrl;
    }

    public boolean isLiked() {
        return isLiked;
    }

    public boolean isLock() {
        return isLock;
    }

    public boolean isOnLine() {
        return isOnLine;
    }

    public boolean isSayHi() {
        return isSayHi;
    }

    /**
     * Writes the field that isLiked reads; no other field changes.
     */
    public void setLiked(boolean liked) {
        isLiked = liked;
    }

    /**
     * Changes isLock, which both isLock and isLocked return.
     */
    public void setLock(boolean lock) {
        isLock = lock;
    }

    public void setSayHi(boolean sayHi) {
        isSayHi = sayHi;
    }

    /**
     * toString omits previewUrl and showTag.
     */
    @Override
    public String toString() {
        return "ShortFeedBean{" +
                "userId=" + userId +
                ", headPic='" + headPic + '\'' +
                ", age=" + age +
                ", userName='" + userName + '\'' +
                ", country='" + country + '\'' +
                ", nationalFlag='" + nationalFlag + '\'' +
                ", isOnLine=" + isOnLine +
                ", isLiked=" + isLiked +
                ", isSayHi=" + isSayHi +
                ", countryCode='" + countryCode + '\'' +
                ", isLock=" + isLock +
                ", videoUrl='" + videoUrl + '\'' +
                ", imgUrl='" + imgUrl + '\'' +
                ", type=" + type +
                '}';
    }

    /**
     * The cover picture and lock flag under the names the video list uses; previewUrl is the
     * list's animated preview (a .webp plays in place of the cover) and showTag its tag badge.
     */
    public String getCoverUrl() {
        return imgUrl;
    }

    public boolean isLocked() {
        return isLock;
    }

    public String getPreviewUrl() {
        return previewUrl;
    }

    public boolean isShowTag() {
        return showTag;
    }

    /**
     * previewUrl and showTag are declared after the methods but are read from the same response as
     * the fields above. They have no setters, so they keep what the response gave, or null and
     * false if absent.
     */
    private String previewUrl;
    private boolean showTag;
}
