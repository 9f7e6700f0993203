/*
 * Wraps the server's live-connect close response protobuf in a model that can cross Android
 * component boundaries as a Parcelable and is also marked Serializable. fromProto turns the
 * response head into error and desc and copies the remaining ids unchanged. The write and read
 * paths for the parcel form a pair that must agree on field order and types.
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

public class IMLiveVideoCloseRsp implements Parcelable, Serializable
{
    /**
     * Null only when not set by fromProto, or when the parcel held -1 in this slot.
     */
    public IMMediaCallError error;
    public String           desc;
    public long             fromUin;
    public long             toUin;
    public String           commandId;
    public String           roomId;
    public int              streamId;

    public IMLiveVideoCloseRsp()
    {
    }

    public static IMLiveVideoCloseRsp fromProto(@NonNull PbLiveConnect.S2CLiveConnectCloseRsp response)
    {
        IMLiveVideoCloseRsp resp    = new IMLiveVideoCloseRsp();
        PbCommon.RspHead    rspHead = response.getRspHead();
        // A head that CollectionUtils.isValid rejects gives error UNKNOWN and desc "", never null
        // values.
        if (CollectionUtils.isValid(rspHead))
        {
            // valueOf here takes the int code from the head and is a method of IMMediaCallError
            // itself.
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
        // The ordinal stands in for the enum and -1 for null. If constants are added or moved in
        // IMMediaCallError, older parcelled data decodes to different constants.
        dest.writeInt(error == null ? -1 : error.ordinal());
        dest.writeString(desc);
        dest.writeLong(fromUin);
        dest.writeLong(toUin);
        dest.writeString(commandId);
        dest.writeString(roomId);
        dest.writeInt(streamId);
    }

    /**
     * Must mirror writeToParcel exactly: one int, a string, two longs, two strings, then an int.
     */
    protected IMLiveVideoCloseRsp(Parcel in)
    {
        int tmpError = in.readInt();
        // values()[n] only works for an n produced by writeToParcel against the same enum
        // definition.
        this.error     = tmpError == -1 ? null : IMMediaCallError.values()[tmpError];
        this.desc      = in.readString();
        this.fromUin   = in.readLong();
        this.toUin     = in.readLong();
        this.commandId = in.readString();
        this.roomId   = in.readString();
        this.streamId = in.readInt();
    }

    /**
     * Used by Android to recreate instances and arrays from a Parcel.
     */
    public static final Creator<IMLiveVideoCloseRsp> CREATOR = new Creator<IMLiveVideoCloseRsp>()
    {
        @Override
        public IMLiveVideoCloseRsp createFromParcel(Parcel source)
        {
            return new IMLiveVideoCloseRsp(source);
        }

        @Override
        public IMLiveVideoCloseRsp[] newArray(int size)
        {
            return new IMLiveVideoCloseRsp[size];
        }
    };
}
