/*
 * Holds the current user's profile edits, shared through getInstance as one lazily made instance,
 * and passes them as a Parcelable. Several accessors are second names over the same fields:
 * authStatus is also updateType and state, imgStr is imgs, imgsUrl is imgList, userName is
 * introduction and birthday is countryCode. writeToParcel and the Parcel constructor must keep the
 * same field order, because values are read back by position.
 */
package com.sysaza.live.ui.me.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * 个人信息
 */
public class MeInfo implements Parcelable {

    /**
     * Created on the first getInstance call. Instances made with new MeInfo() or from a Parcel are
     * separate from this shared one.
     */
    static MeInfo instance;
    /**
     * The lists, userName and birthday start empty rather than null. email, recordUrl and imgStr
     * start null.
     */
    private List<String> tagIds = new ArrayList<>();
    private List<String> imgsUrl = new ArrayList<>();
    private String userName = "";
    private int sex = 0;
    private String birthday = "";
    private long userId;
    private String recordUrl;
    private String email;
    private int isVip;
    private int authStatus;
    String imgStr;

    public static MeInfo getInstance() {
        if (instance == null) {
            instance = new MeInfo();
        }
        return instance;
    }

    public long getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    /**
     * Clears whichever list is currently held. After setTagIds that is the caller's own list
     * object, since the reference is stored as given.
     */
    public void clearTagIds() {
        tagIds.clear();
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setImgStr(String imgStr) {
        this.imgStr = imgStr;
    }

    public void setImgsUrl(List<String> imgsUrl) {
        this.imgsUrl = imgsUrl;
    }

    public void setIsVip(int isVip) {
        this.isVip = isVip;
    }

    public void setRecordUrl(String recordUrl) {
        this.recordUrl = recordUrl;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public void setTagIds(List<String> tagIds) {
        this.tagIds = tagIds;
    }

    public void setAuthStatus(int authStatus) {
        this.authStatus = authStatus;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getImgStr() {
        return imgStr;
    }

    public String getEmail() {
        return email;
    }

    public List<String> getImgsUrl() {
        return imgsUrl;
    }

    public int getIsVip() {
        return isVip;
    }

    public String getRecordUrl() {
        return recordUrl;
    }

    public int getSex() {
        return sex;
    }

    @Override
    public String toString() {
        // email and authStatus are left out of this text.
        return "MeInfo{" +
                "tagIds=" + tagIds +
                ", imgsUrl=" + imgsUrl +
                ", UserName='" + userName + '\'' +
                ", sex=" + sex +
                ", birthday='" + birthday + '\'' +
                ", userId=" + userId +
                ", recordUrl='" + recordUrl + '\'' +
                ", isVip=" + isVip +
                ", imgStr='" + imgStr + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Eleven values in a fixed order. A new field must be added at the same place here and in
        // the Parcel constructor.
        dest.writeStringList(this.tagIds);
        dest.writeStringList(this.imgsUrl);
        dest.writeString(this.userName);
        dest.writeInt(this.sex);
        dest.writeString(this.birthday);
        dest.writeLong(this.userId);
        dest.writeString(this.recordUrl);
        dest.writeString(this.email);
        dest.writeInt(this.isVip);
        dest.writeInt(this.authStatus);
        dest.writeString(this.imgStr);
    }

    public static final Creator<MeInfo> CREATOR = new Creator<MeInfo>() {
        @Override
        public MeInfo createFromParcel(Parcel source) {
            return new MeInfo(source);
        }

        @Override
        public MeInfo[] newArray(int size) {
            return new MeInfo[size];
        }
    };

    public List<String> getTagIds() {
        return tagIds;
    }

    public int getAuthStatus() {
        return authStatus;
    }

    public MeInfo() {
    }

    protected MeInfo(Parcel in) {
        // A list written as null comes back null here, not as the empty default.
        this.tagIds = in.createStringArrayList();
        this.imgsUrl = in.createStringArrayList();
        this.userName = in.readString();
        this.sex = in.readInt();
        this.birthday = in.readString();
        this.userId = in.readLong();
        this.recordUrl = in.readString();
        this.email = in.readString();
        this.isVip = in.readInt();
        this.authStatus = in.readInt();
        this.imgStr = in.readString();
    }

    /**
     * Other names callers use: the registration step (1 name, 2 birthday, 3 photos, 5 email) is
     * authStatus; the joined image string is imgStr and the image list imgsUrl; the photos step
     * sends userName and birthday in the updateInfo slots it names introduction and countryCode;
     * isVip is the VIP status.
     */
    public int getUpdateType() {
        return authStatus;
    }

    /**
     * Writes authStatus, so the value also shows through getState, getAuthStatus and
     * getUpdateType.
     */
    public void setUpdateType(int updateType) {
        this.authStatus = updateType;
    }

    public int getState() {
        return authStatus;
    }

    /**
     * Same field as setUpdateType and setAuthStatus, so whichever is called last wins.
     */
    public void setState(int state) {
        this.authStatus = state;
    }

    public String getImgs() {
        return imgStr;
    }

    public void setImgs(String imgs) {
        this.imgStr = imgs;
    }

    public List<String> getImgList() {
        return imgsUrl;
    }

    public String getIntroduction() {
        return userName;
    }

    public String getCountryCode() {
        return birthday;
    }

    public int getVipStatus() {
        return isVip;
    }
}
