/*
 * Models the server's live-connect notification, which carries the caller's profile details along
 * with the command, media type, room, duration and stream. fromProto copies each protobuf field
 * directly into a public field. Unlike the response models, it has no response head, so there is
 * no error or description. writeToParcel and the Parcel constructor must handle the twelve fields
 * in the same order, and mediaType travels as an ordinal.
 */
package com.cloud.im.model.mediacall.livevideo;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.cloud.im.model.mediacall.IMMediaCallType;
import com.cloud.im.proto.PbLiveConnect;

import java.io.Serializable;

public class IMLiveVideoConnectNotify implements Parcelable, Serializable
{
    /**
     * Both ids come straight from the proto's fromUin and toUin, with no check that they differ or
     * are non-zero.
     */
    public long          fromUin;
    public long          toUin;
    public String        fromNickname;
    public String        avatar;
    /**
     * Filled from the proto's birthday field, so it holds whatever text that field carries, not a
     * computed number of years.
     */
    public String        age;
    public String        country;
    public String        countryIcon;
    public String        commandId;
    public IMMediaCallType mediaType;
    public String          roomId;
    /**
     * Copied unchanged from the proto; the unit is whatever the server sends.
     */
    public long            duration;
    public int             streamId;

    public IMLiveVideoConnectNotify()
    {
    }

    public static IMLiveVideoConnectNotify fromProto(@NonNull PbLiveConnect.S2CLiveConnectNotify request)
    {
        IMLiveVideoConnectNotify req = new IMLiveVideoConnectNotify();
        req.fromUin     = request.getFromUin();
        req.toUin       = request.getToUin();
        req.fromNickname = request.getFromNickname();
        req.avatar      = request.getAvatar();
        req.age         = request.getBirthday();
        req.country     = request.getCountry();
        req.countryIcon = request.getCountryIcon();
        req.commandId   = request.getCommandId();
        // The proto's numeric media type is mapped through IMMediaCallType.valueOf(int).
        req.mediaType   = IMMediaCallType.valueOf(request.getMediaType());
        req.roomId     = request.getRoomId();
        req.duration   = request.getDuration();
        req.streamId   = request.getStreamId();
        return req;
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        // This write order is the parcel contract: eight values, then the mediaType int, then
        // roomId, duration and streamId. Any field added here must be added at the same position
        // in the Parcel constructor.
        dest.writeLong(fromUin);
        dest.writeLong(toUin);
        dest.writeString(fromNickname);
        dest.writeString(avatar);
        dest.writeString(age);
        dest.writeString(country);
        dest.writeString(countryIcon);
        dest.writeString(commandId);
        // Null becomes -1. Otherwise the ordinal is written, so the fourth constant would be
        // stored as 3.
        dest.writeInt(mediaType == null ? -1 : mediaType.ordinal());
        dest.writeString(roomId);
        dest.writeLong(duration);
        dest.writeInt(streamId);
    }

    protected IMLiveVideoConnectNotify(Parcel in)
    {
        this.fromUin     = in.readLong();
        this.toUin       = in.readLong();
        this.fromNickname = in.readString();
        this.avatar      = in.readString();
        this.age         = in.readString();
        this.country     = in.readString();
        this.countryIcon = in.readString();
        this.commandId   = in.readString();
        // The ninth value read is the mediaType ordinal, matching where writeToParcel placed it. A
        // -1 restores null.
        int tmpMediaType = in.readInt();
        this.mediaType = tmpMediaType == -1 ? null : IMMediaCallType.values()[tmpMediaType];
        this.roomId   = in.readString();
        this.duration = in.readLong();
        this.streamId = in.readInt();
    }

    /**
     * Lets Android rebuild instances and arrays of this notification from a Parcel.
     */
    public static final Creator<IMLiveVideoConnectNotify> CREATOR = new Creator<IMLiveVideoConnectNotify>()
    {
        @Override
        public IMLiveVideoConnectNotify createFromParcel(Parcel source)
        {
            return new IMLiveVideoConnectNotify(source);
        }

        @Override
        public IMLiveVideoConnectNotify[] newArray(int size)
        {
            return new IMLiveVideoConnectNotify[size];
        }
    };
}
