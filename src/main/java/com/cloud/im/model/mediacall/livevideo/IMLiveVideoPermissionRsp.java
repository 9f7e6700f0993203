/*
 * Wraps the server's live-connect permission response protobuf in a Parcelable, Serializable
 * model. fromProto turns the response head into error and desc, then copies fromUin, commandId,
 * roomId, streamId and leftTime. It has no toUin, unlike the other responses, so its parcel layout
 * is its own: seven values ending with leftTime as a long. writeToParcel and the Parcel
 * constructor must keep that order in step.
 */
package com.cloud.im.model.mediacall.livevideo;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.cloud.im.model.mediacall.IMMediaCallError;
import com.cloud.im.proto.PbCommon;
import com.cloud.im.proto.PbLiveConnect;
import com.cloud.im.util.CollectionUtils;

import java.io.Serializable;

public class IMLiveVideoPermissionRsp implements Parcelable, Serializable
{
    /**
     * Null only if unset or unparcelled from -1. fromProto always sets it.
     */
    public IMMediaCallError error;
    public String           desc;
    public long             fromUin;
    public String           commandId;
    public String           roomId;
    public int              streamId;
    /**
     * Copied unchanged from the proto's leftTime; the unit is whatever the server sends.
     */
    public long             leftTime;

    public IMLiveVideoPermissionRsp()
    {
    }

    public static IMLiveVideoPermissionRsp fromProto(@NonNull PbLiveConnect.S2CLiveConnectPermissionRsp response)
    {
        IMLiveVideoPermissionRsp resp    = new IMLiveVideoPermissionRsp();
        PbCommon.RspHead         rspHead = response.getRspHead();
        // A head rejected by CollectionUtils.isValid yields error UNKNOWN and desc "" instead of
        // leaving them null.
        if (CollectionUtils.isValid(rspHead))
        {
            resp.error = IMMediaCallError.valueOf(rspHead.getCode());
            resp.desc  = rspHead.getDesc();
        }
        else
        {
            resp.error = IMMediaCallError.UNKNOWN;
            resp.desc  = "";
        }
        resp.fromUin   = response.getFromUin();
        resp.commandId = response.getCommandId();
        resp.roomId   = response.getRoomId();
        resp.streamId = response.getStreamId();
        resp.leftTime = response.getLeftTime();
        return resp;
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        // The enum is written as its ordinal, or -1 for null, so the error's meaning depends on
        // IMMediaCallError keeping its declaration order.
        dest.writeInt(error == null ? -1 : error.ordinal());
        dest.writeString(desc);
        dest.writeLong(fromUin);
        dest.writeString(commandId);
        dest.writeString(roomId);
        dest.writeInt(streamId);
        dest.writeLong(leftTime);
    }

    /**
     * Mirrors writeToParcel: an int, a string, a long, two strings, an int, then leftTime as a
     * long. Reading streamId as a long here would misalign every value after it.
     */
    protected IMLiveVideoPermissionRsp(Parcel in)
    {
        int tmpError = in.readInt();
        this.error     = tmpError == -1 ? null : IMMediaCallError.values()[tmpError];
        this.desc      = in.readString();
        this.fromUin   = in.readLong();
        this.commandId = in.readString();
        this.roomId   = in.readString();
        this.streamId = in.readInt();
        this.leftTime = in.readLong();
    }

    /**
     * Android's factory for rebuilding instances and arrays from a Parcel.
     */
    public static final Creator<IMLiveVideoPermissionRsp> CREATOR = new Creator<IMLiveVideoPermissionRsp>()
    {
        @Override
        public IMLiveVideoPermissionRsp createFromParcel(Parcel source)
        {
            return new IMLiveVideoPermissionRsp(source);
        }

        @Override
        public IMLiveVideoPermissionRsp[] newArray(int size)
        {
            return new IMLiveVideoPermissionRsp[size];
        }
    };
}
