/*
 * Carries the sender uin, media type and room id taken from a server ack response to a media call
 * notification, and lets them travel between Android components as a Parcelable. fromAckRsp builds
 * it from the protobuf message, and writeToParcel and the protected Parcel constructor must keep
 * the same field order: long, int, string.
 */
package com.cloud.im.model.mediacall;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.cloud.im.proto.PbMediaCall;

public class IMMediaCallAcceptedInfo implements Parcelable {
    
    /**
     * Copies three fields from the ack, and the proto's media type is mapped through
     * IMMediaCallType.valueOf.
     */
    public static IMMediaCallAcceptedInfo fromAckRsp(@NonNull PbMediaCall.S2CMediaCallNtyAckRsp ackRsp) {
        IMMediaCallAcceptedInfo info = new IMMediaCallAcceptedInfo();
        info.fromUin = ackRsp.getFromUin();
        info.mediaType = IMMediaCallType.valueOf(ackRsp.getMediaType());
        info.roomId = ackRsp.getRoomId();
        return info;
    }
    
    public long fromUin;
    public IMMediaCallType mediaType;
    public String roomId;
    
    public IMMediaCallAcceptedInfo() {
    }
    
    @Override
    public int describeContents() {
        return 0;
    }
    
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.fromUin);
        // A null mediaType is written as -1, and the constructor maps -1 back to null; otherwise
        // the ordinal is stored, for example 2 for the third constant.
        dest.writeInt(this.mediaType == null ? -1 : this.mediaType.ordinal());
        dest.writeString(this.roomId);
    }
    
    protected IMMediaCallAcceptedInfo(Parcel in) {
        this.fromUin = in.readLong();
        int tmpMediaType = in.readInt();
        this.mediaType = tmpMediaType == -1 ? null : IMMediaCallType.values()[tmpMediaType];
        this.roomId = in.readString();
    }
    
    public static final Creator<IMMediaCallAcceptedInfo> CREATOR = new Creator<IMMediaCallAcceptedInfo>() {
        @Override
        public IMMediaCallAcceptedInfo createFromParcel(Parcel source) {
            return new IMMediaCallAcceptedInfo(source);
        }
        
        @Override
        public IMMediaCallAcceptedInfo[] newArray(int size) {
            return new IMMediaCallAcceptedInfo[size];
        }
    };
}
