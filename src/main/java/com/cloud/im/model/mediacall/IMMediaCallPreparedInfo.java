/*
 * Combines a media call response with a user's profile into one Parcelable: the profile fields
 * come from the optional IMUser, and the media type and room id come from the S2CMediaCallRsp. Its
 * write and read methods share one field order.
 */
package com.cloud.im.model.mediacall;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.cloud.im.proto.PbMediaCall;
import com.cloud.im.user.IMUser;

public class IMMediaCallPreparedInfo implements Parcelable {
    
    public static IMMediaCallPreparedInfo fromRsp(@NonNull PbMediaCall.S2CMediaCallRsp rsp, IMUser fromUser) {
        IMMediaCallPreparedInfo preparedInfo = new IMMediaCallPreparedInfo();
        // A null user is allowed; the uin then stays 0 and the five profile strings stay null,
        // which writeString and readString pass through unchanged.
        if (fromUser != null) {
            preparedInfo.fromUin = fromUser.getUid();
            preparedInfo.fromNickname = fromUser.getNickname();
            preparedInfo.avatar = fromUser.getAvatar();
            preparedInfo.age = fromUser.getAge();
            preparedInfo.country = fromUser.getCountry();
            preparedInfo.countryIcon = fromUser.getCountryIcon();
        }
        // These two fields come from the response whether or not a user was given.
        preparedInfo.mediaType = IMMediaCallType.valueOf(rsp.getMediaType());
        preparedInfo.roomId = rsp.getRoomId();
        return preparedInfo;
    }
    
    public long fromUin;
    public String fromNickname;
    public String avatar;
    public String age;
    public String country;
    public String countryIcon;
    
    public IMMediaCallType mediaType;
    public String roomId;
    
    public IMMediaCallPreparedInfo() {
    }
    
    @Override
    public int describeContents() {
        return 0;
    }
    
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.fromUin);
        dest.writeString(this.fromNickname);
        dest.writeString(this.avatar);
        dest.writeString(this.age);
        dest.writeString(this.country);
        dest.writeString(this.countryIcon);
        // Media type is written as its ordinal, or -1 when null, between countryIcon and roomId,
        // and the constructor must read it at the same place.
        dest.writeInt(this.mediaType == null ? -1 : this.mediaType.ordinal());
        dest.writeString(this.roomId);
    }
    
    protected IMMediaCallPreparedInfo(Parcel in) {
        this.fromUin = in.readLong();
        this.fromNickname = in.readString();
        this.avatar = in.readString();
        this.age = in.readString();
        this.country = in.readString();
        this.countryIcon = in.readString();
        int tmpMediaType = in.readInt();
        this.mediaType = tmpMediaType == -1 ? null : IMMediaCallType.values()[tmpMediaType];
        this.roomId = in.readString();
    }
    
    /**
     * Android calls this to recreate instances from a Parcel and to allocate typed arrays.
     */
    public static final Creator<IMMediaCallPreparedInfo> CREATOR = new Creator<IMMediaCallPreparedInfo>() {
        @Override
        public IMMediaCallPreparedInfo createFromParcel(Parcel source) {
            return new IMMediaCallPreparedInfo(source);
        }
        
        @Override
        public IMMediaCallPreparedInfo[] newArray(int size) {
            return new IMMediaCallPreparedInfo[size];
        }
    };
}
