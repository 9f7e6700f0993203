/*
 * Wraps a media call error code and its description so they can be passed as a Parcelable or
 * serialized. Instances come either from a given IMMediaCallError and text via create, or from a
 * response header via fromRspHead, which maps the numeric code through IMMediaCallError.valueOf.
 */
package com.cloud.im.model.mediacall;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.cloud.im.proto.PbCommon;

import java.io.Serializable;

public class IMMediaCallErrorInfo implements Parcelable, Serializable {
    
    /**
     * desc is stored as given and may be null, since writeString and readString carry a null
     * string through the parcel.
     */
    public static IMMediaCallErrorInfo create(@NonNull IMMediaCallError error, String desc) {
        IMMediaCallErrorInfo errorInfo = new IMMediaCallErrorInfo();
        errorInfo.error = error;
        errorInfo.desc = desc;
        return errorInfo;
    }
    
    public static IMMediaCallErrorInfo fromRspHead(@NonNull PbCommon.RspHead rspHead) {
        IMMediaCallErrorInfo errorInfo = new IMMediaCallErrorInfo();
        errorInfo.error = IMMediaCallError.valueOf(rspHead.getCode());
        errorInfo.desc = rspHead.getDesc();
        return errorInfo;
    }
    
    public IMMediaCallError error;
    public String desc;
    
    public IMMediaCallErrorInfo() {
    }
    
    @Override
    public int describeContents() {
        return 0;
    }
    
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the ordinal, or -1 for a null error; the constructor reverses this, so the two
        // must keep the same order.
        dest.writeInt(this.error == null ? -1 : this.error.ordinal());
        dest.writeString(this.desc);
    }
    
    protected IMMediaCallErrorInfo(Parcel in) {
        int tmpError = in.readInt();
        this.error = tmpError == -1 ? null : IMMediaCallError.values()[tmpError];
        this.desc = in.readString();
    }
    
    public static final Creator<IMMediaCallErrorInfo> CREATOR = new Creator<IMMediaCallErrorInfo>() {
        @Override
        public IMMediaCallErrorInfo createFromParcel(Parcel source) {
            return new IMMediaCallErrorInfo(source);
        }
        
        @Override
        public IMMediaCallErrorInfo[] newArray(int size) {
            return new IMMediaCallErrorInfo[size];
        }
    };
}
