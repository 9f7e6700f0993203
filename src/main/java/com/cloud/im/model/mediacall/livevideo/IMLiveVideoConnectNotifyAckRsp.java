/*
 * Turns the protobuf answer to an acknowledgement of a live-connect notification into a Parcelable
 * and Serializable model. fromProto first decodes the response head into error and desc, falling
 * back to UNKNOWN and an empty string. It then copies the user ids, commandId, roomId and
 * streamId. The parcel methods store the same seven fields in a fixed order, with the error enum
 * reduced to its ordinal.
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

public class IMLiveVideoConnectNotifyAckRsp implements Parcelable, Serializable
{
    /**
     * Set to UNKNOWN by fromProto when the head fails validation. It is null only when unset or
     * restored from a -1 parcel value.
     */
    public IMMediaCallError error;
    public String           desc;
    public long             fromUin;
    public long             toUin;
    public String           commandId;
    public String           roomId;
    public int              streamId;

    public IMLiveVideoConnectNotifyAckRsp()
    {
    }

    public static IMLiveVideoConnectNotifyAckRsp fromProto(@NonNull PbLiveConnect.C2SLiveConnectNotifyAckRsp response)
    {
        IMLiveVideoConnectNotifyAckRsp resp    = new IMLiveVideoConnectNotifyAckRsp();
        PbCommon.RspHead                rspHead = response.getRspHead();
        // The fallback branch means that a response without a usable head still yields a non-null
        // error and desc.
        if (CollectionUtils.isValid(rspHead))
        {
            // Maps the integer head code to an enum constant through
            // IMMediaCallError.valueOf(int).
            resp.error = IMMediaCallError.valueOf(rspHead.getCode());
            resp.desc  = rspHead.getDesc();
        }
        else
        {
            resp.error = IMMediaCallError.UNKNOWN;
            resp.desc  = "";
        }
        resp.fromUin   = response.getFromUin();
        resp.toUin     = response.getToUin();
        resp.commandId = response.getCommandId();
        resp.roomId   = response.getRoomId();
        resp.streamId = response.getStreamId();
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
        // -1 marks a null error. Otherwise the constant's ordinal is written, e.g. 0 for the first
        // constant, and it is read back by index.
        dest.writeInt(error == null ? -1 : error.ordinal());
        dest.writeString(desc);
        dest.writeLong(fromUin);
        dest.writeLong(toUin);
        dest.writeString(commandId);
        dest.writeString(roomId);
        dest.writeInt(streamId);
    }

    /**
     * Reading order must stay identical to writeToParcel. Swapping two reads of the same type,
     * such as commandId and roomId, would silently exchange their values.
     */
    protected IMLiveVideoConnectNotifyAckRsp(Parcel in)
    {
        int tmpError = in.readInt();
        // A stored -1 becomes null; any other value indexes values() directly.
        this.error     = tmpError == -1 ? null : IMMediaCallError.values()[tmpError];
        this.desc      = in.readString();
        this.fromUin   = in.readLong();
        this.toUin     = in.readLong();
        this.commandId = in.readString();
        this.roomId   = in.readString();
        this.streamId = in.readInt();
    }

    /**
     * Android's factory for recreating instances and arrays from a Parcel.
     */
    public static final Creator<IMLiveVideoConnectNotifyAckRsp> CREATOR = new Creator<IMLiveVideoConnectNotifyAckRsp>()
    {
        @Override
        public IMLiveVideoConnectNotifyAckRsp createFromParcel(Parcel source)
        {
            return new IMLiveVideoConnectNotifyAckRsp(source);
        }

        @Override
        public IMLiveVideoConnectNotifyAckRsp[] newArray(int size)
        {
            return new IMLiveVideoConnectNotifyAckRsp[size];
        }
    };
}
