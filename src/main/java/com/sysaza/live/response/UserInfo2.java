/*
 * Represents a user inside room data. It is filled either by Gson from JSON or by fromImUser from
 * the messaging library's IMUser. Gson reads the JSON key sex into gender. gender is written only
 * by Gson or setGender, has no getter, and fromImUser leaves it at 0. The alias setters at the end
 * delegate to the main setters, so uid, nickname and avatar write the same fields as userId,
 * userName and headPic.
 */
package com.sysaza.live.response;

import com.cloud.im.user.IMUser;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class UserInfo2 implements Serializable {
    @SerializedName("userId")
    private long userId;
    @SerializedName("headPic")
    private String headPic;
    @SerializedName("userName")
    private String userName;
    @SerializedName("age")
    private int age;
    @SerializedName("type")
    private int type;
    /**
     * The JSON key is sex while the field is named gender, so both serialization directions use
     * sex.
     */
    @SerializedName("sex")
    private int gender;

    /**
     * Copies the uid, nickname, avatar, parsed age and user type from imUser. A null imUser gives
     * null instead of an empty object, so callers must handle null.
     */
    public static UserInfo2 fromImUser(IMUser imUser) {
        if (imUser != null) {
            UserInfo2 userInfo = new UserInfo2();
            userInfo.setUserId(imUser.getUid());
            userInfo.setUserName(imUser.getNickname());
            userInfo.setHeadPic(imUser.getAvatar());
            String age = imUser.getAge();
            int parsedAge = 0;
            // A non-numeric age such as "abc" makes parseInt throw NumberFormatException out of
            // this method. Only null or empty falls back to 0.
            if (age != null && !age.isEmpty()) {
                parsedAge = Integer.parseInt(imUser.getAge());
            }
            // Age stays 0 when IMUser gives null or an empty string; for example "" becomes 0,
            // while "27" becomes 27.
            userInfo.setAge(parsedAge);
            userInfo.setType(imUser.getUserType());
            return userInfo;
        }
        return null;
    }

    public int getAge() {
        return age;
    }

    public String getHeadPic() {
        return headPic;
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

    public void setAge(int age) {
        this.age = age;
    }

    public void setHeadPic(String headPic) {
        this.headPic = headPic;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    /**
     * The user's fields under the names the room screen uses.
     */
    public long getUid() {
        return userId;
    }

    public void setUid(long uid) {
        setUserId(uid);
    }

    public void setNickname(String nickname) {
        setUserName(nickname);
    }

    public void setAvatar(String avatar) {
        setHeadPic(avatar);
    }

    public void setGender(int gender) {
        this.gender = gender;
    }
}
