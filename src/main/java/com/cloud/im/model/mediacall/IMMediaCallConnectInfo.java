/*
 * Holds the details of a media call notification: the two uins, the sender's profile strings, the
 * media type, room id and duration, built from an S2CMediaCallNotify by fromNotify. It can be
 * passed as a Parcelable or through Java serialization. The protected constructor reads back field
 * for field what writeToParcel wrote, so a new field has to be added at the same position in both.
 */
package com.cloud.im.model.mediacall;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.cloud.im.proto.PbMediaCall;

import java.io.Serializable;

public class IMMediaCallConnectInfo implements Parcelable, Serializable {
    
    public static IMMediaCallConnectInfo fromNotify(@NonNull PbMediaCall.S2CMediaCallNotify notify) {
        IMMediaCallConnectInfo connectInfo = new IMMediaCallConnectInfo();
        connectInfo.fromUin = notify.getFromUin();
        connectInfo.toUin = notify.getToUin();
        connectInfo.fromNickname = notify.getFromNickname();
        connectInfo.avatar = notify.getAvatar();
        // age is filled from the notify's birthday getter, so it holds that string exactly as
        // sent.
        connectInfo.age = notify.getBirthday();
        connectInfo.country = notify.getCountry();
        connectInfo.countryIcon = notify.getCountryIcon();
        connectInfo.mediaType = IMMediaCallType.valueOf(notify.getMediaType());
        connectInfo.roomId = notify.getRoomId();
        connectInfo.duration = notify.getDuration();
        return connectInfo;
    }
    
    public long fromUin;
    public long toUin;
    public String fromNickname;
    public String avatar;
    public String age;
    public String country;
    public String countryIcon;
    
    public IMMediaCallType mediaType;
    public String roomId;
    public long duration;
    
    public IMMediaCallConnectInfo() {
    }
    
    @Override
    public int describeContents() {
        return 0;
    }
    
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.fromUin);
        dest.writeLong(this.toUin);
        dest.writeString(this.fromNickname);
        dest.writeString(this.avatar);
        dest.writeString(this.age);
        dest.writeString(this.country);
        dest.writeString(this.countryIcon);
        // Parcel has no enum write, so the enum goes in as its ordinal, with -1 for null; the
        // constructor reads -1 back as null and any other value as an index into values().
        dest.writeInt(this.mediaType == null ? -1 : this.mediaType.ordinal());
        dest.writeString(this.roomId);
        dest.writeLong(this.duration);
    }
    
    /**
     * Reads ten values in the order writeToParcel wrote them: two longs, five strings, the media
     * type int, a string and a long. A mismatch in order shifts every later read.
     */
    protected IMMediaCallConnectInfo(Parcel in) {
        this.fromUin = in.readLong();
        this.toUin = in.readLong();
        this.fromNickname = in.readString();
        this.avatar = in.readString();
        this.age = in.readString();
        this.country = in.readString();
        this.countryIcon = in.readString();
        int tmpMediaType = in.readInt();
        this.mediaType = tmpMediaType == -1 ? null : IMMediaCallType.values()[tmpMediaType];
        this.roomId = in.readString();
        this.duration = in.readLong();
    }
    
    /**
     * Used by Android to rebuild instances from a Parcel and to size arrays of them.
     */
    public static final Creator<IMMediaCallConnectInfo> CREATOR = new Creator<IMMediaCallConnectInfo>() {
        @Override
        public IMMediaCallConnectInfo createFromParcel(Parcel source) {
            return new IMMediaCallConnectInfo(source);
        }
        
        @Override
        public IMMediaCallConnectInfo[] newArray(int size) {
            return new IMMediaCallConnectInfo[size];
        }
    };
}
