/*
 * Holds the result of a media call permission response: an error code and description from the
 * response header, plus the sender uin, room id and the start, end and remaining times.
 * fromPermissionRsp fills all of these except amount, which stays 0.0 unless the caller sets it
 * afterwards. The object travels either as a Parcelable, with writeToParcel and the protected
 * constructor sharing one field order, or through Java serialization.
 */
package com.cloud.im.model.mediacall;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.cloud.im.proto.PbCommon;
import com.cloud.im.proto.PbMediaCall;
import com.cloud.im.util.CollectionUtils;

import java.io.Serializable;

public class IMMediaCallPermissionInfo implements Parcelable, Serializable {
    
    public static IMMediaCallPermissionInfo fromPermissionRsp(@NonNull PbMediaCall.S2CMediaCallPermissionRsp permissionRsp) {
        IMMediaCallPermissionInfo permissionInfo = new IMMediaCallPermissionInfo();
        PbCommon.RspHead rspHead = permissionRsp.getRspHead();
        // When the header check fails, error falls back to UNKNOWN and desc to an empty string, so
        // this branch leaves neither field null.
        if (CollectionUtils.isNotNull(rspHead)) {
            permissionInfo.error = IMMediaCallError.valueOf(rspHead.getCode());
            permissionInfo.desc = rspHead.getDesc();
        } else {
            permissionInfo.error = IMMediaCallError.UNKNOWN;
            permissionInfo.desc = "";
        }
        permissionInfo.fromUin = permissionRsp.getFromUin();
        permissionInfo.roomId = permissionRsp.getRoomId();
        permissionInfo.startTime = permissionRsp.getStartTime();
        permissionInfo.endTime = permissionRsp.getEndTime();
        permissionInfo.leftTime = permissionRsp.getLeftTime();
        return permissionInfo;
    }
    
    public IMMediaCallError error;
    public String desc;
    
    public long fromUin;
    public String roomId;
    public long startTime;
    public long endTime;
    public long leftTime;
    
    /**
     * Not filled from the response, but still parceled as a double like the other fields.
     */
    public double amount;
    
    public IMMediaCallPermissionInfo() {
    }
    
    @Override
    public int describeContents() {
        return 0;
    }
    
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.error == null ? -1 : this.error.ordinal());
        dest.writeString(this.desc);
        dest.writeLong(this.fromUin);
        dest.writeString(this.roomId);
        dest.writeLong(this.startTime);
        dest.writeLong(this.endTime);
        dest.writeLong(this.leftTime);
        dest.writeDouble(this.amount);
    }
    
    /**
     * Reads eight values back in write order: the error int, with -1 meaning null, then a string,
     * a long, a string, three longs and a double.
     */
    protected IMMediaCallPermissionInfo(Parcel in) {
        int tmpError = in.readInt();
        this.error = tmpError == -1 ? null : IMMediaCallError.values()[tmpError];
        this.desc = in.readString();
        this.fromUin = in.readLong();
        this.roomId = in.readString();
        this.startTime = in.readLong();
        this.endTime = in.readLong();
        this.leftTime = in.readLong();
        this.amount = in.readDouble();
    }
    
    public static final Creator<IMMediaCallPermissionInfo> CREATOR = new Creator<IMMediaCallPermissionInfo>() {
        @Override
        public IMMediaCallPermissionInfo createFromParcel(Parcel source) {
            return new IMMediaCallPermissionInfo(source);
        }
        
        @Override
        public IMMediaCallPermissionInfo[] newArray(int size) {
            return new IMMediaCallPermissionInfo[size];
        }
    };
}
