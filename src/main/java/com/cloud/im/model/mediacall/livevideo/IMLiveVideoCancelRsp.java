/*
 * Turns the server's live-connect cancel response protobuf into a plain model that Android
 * components can pass as a Parcelable or keep as Serializable. fromProto reads the response head
 * into error and desc, then copies the user, command, room and stream fields. writeToParcel writes
 * seven fields, and the Parcel constructor, reached through CREATOR, must read them back in
 * exactly the same order.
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

public class IMLiveVideoCancelRsp implements Parcelable, Serializable
{
    /**
     * Null only on an instance made by the no-arg constructor and never filled, or one read from a
     * parcel that stored -1.
     */
    public IMMediaCallError error;
    public String           desc;
    public long             fromUin;
    public long             toUin;
    public String           commandId;
    public String           roomId;
    public int              streamId;

    public IMLiveVideoCancelRsp()
    {
    }

    public static IMLiveVideoCancelRsp fromProto(@NonNull PbLiveConnect.S2CLiveConnectCancelRsp response)
    {
        IMLiveVideoCancelRsp resp = new IMLiveVideoCancelRsp();
        PbCommon.RspHead rspHead  = response.getRspHead();
        // If the head is rejected, error becomes UNKNOWN and desc an empty string, so fromProto
        // never leaves either field null.
        if (CollectionUtils.isValid(rspHead))
        {
            // The head's numeric code is mapped by IMMediaCallError.valueOf(int), not by the
            // enum's built-in lookup by name.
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
        // The enum is written as its ordinal, with -1 standing for null. For example, the third
        // constant is written as 2 and read back as values()[2], so reordering the enum's
        // constants changes what already-parcelled values mean.
        dest.writeInt(error == null ? -1 : error.ordinal());
        dest.writeString(desc);
        dest.writeLong(fromUin);
        dest.writeLong(toUin);
        dest.writeString(commandId);
        dest.writeString(roomId);
        dest.writeInt(streamId);
    }

    protected IMLiveVideoCancelRsp(Parcel in)
    {
        // Reads must follow the order of writeToParcel: error, desc, fromUin, toUin, commandId,
        // roomId, streamId.
        int tmpError = in.readInt();
        this.error     = tmpError == -1 ? null : IMMediaCallError.values()[tmpError];
        this.desc      = in.readString();
        this.fromUin   = in.readLong();
        this.toUin     = in.readLong();
        this.commandId = in.readString();
        this.roomId   = in.readString();
        this.streamId = in.readInt();
    }

    /**
     * Android calls this to rebuild single instances and arrays when the object is unparcelled.
     */
    public static final Creator<IMLiveVideoCancelRsp> CREATOR = new Creator<IMLiveVideoCancelRsp>()
    {
        @Override
        public IMLiveVideoCancelRsp createFromParcel(Parcel source)
        {
            return new IMLiveVideoCancelRsp(source);
        }

        @Override
        public IMLiveVideoCancelRsp[] newArray(int size)
        {
            return new IMLiveVideoCancelRsp[size];
        }
    };
}
