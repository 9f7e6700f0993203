/*
 * Converts the server's live-connect response protobuf into a model that can be sent through
 * Android Parcels or serialized. fromProto takes error and desc from the response head, using
 * UNKNOWN and "" when the head is rejected, and copies the rest field by field. writeToParcel and
 * the protected Parcel constructor encode and decode the same seven fields. They must change
 * together.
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

public class IMLiveVideoConnectRsp implements Parcelable, Serializable
{
    /**
     * Holds the decoded head code. It is null only for an unfilled instance or one unparcelled
     * from -1.
     */
    public IMMediaCallError error;
    public String           desc;
    public long             fromUin;
    public long             toUin;
    public String           commandId;
    public String           roomId;
    public int              streamId;

    public IMLiveVideoConnectRsp()
    {
    }

    public static IMLiveVideoConnectRsp fromProto(@NonNull PbLiveConnect.S2CLiveConnectRsp response)
    {
        IMLiveVideoConnectRsp resp    = new IMLiveVideoConnectRsp();
        PbCommon.RspHead      rspHead = response.getRspHead();
        // Whether the head counts as present is decided by CollectionUtils.isValid. On rejection,
        // the else branch supplies defaults so that callers get non-null values.
        if (CollectionUtils.isValid(rspHead))
        {
            // IMMediaCallError.valueOf(int) translates the numeric code, unlike the String-based
            // lookup every enum has.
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
        // Ordinal encoding ties the parcel to the enum's declaration order, with -1 reserved for
        // null.
        dest.writeInt(error == null ? -1 : error.ordinal());
        dest.writeString(desc);
        dest.writeLong(fromUin);
        dest.writeLong(toUin);
        dest.writeString(commandId);
        dest.writeString(roomId);
        dest.writeInt(streamId);
    }

    /**
     * Reads in the same order as writeToParcel: error, desc, fromUin, toUin, commandId, roomId,
     * streamId.
     */
    protected IMLiveVideoConnectRsp(Parcel in)
    {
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
     * Android uses this factory to recreate instances and arrays from a Parcel.
     */
    public static final Creator<IMLiveVideoConnectRsp> CREATOR = new Creator<IMLiveVideoConnectRsp>()
    {
        @Override
        public IMLiveVideoConnectRsp createFromParcel(Parcel source)
        {
            return new IMLiveVideoConnectRsp(source);
        }

        @Override
        public IMLiveVideoConnectRsp[] newArray(int size)
        {
            return new IMLiveVideoConnectRsp[size];
        }
    };
}
