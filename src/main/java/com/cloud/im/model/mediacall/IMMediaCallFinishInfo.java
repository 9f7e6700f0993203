/*
 * Turns a chat message for a cancelled, declined or ended call into a Parcelable record of sender,
 * text, call type, end reason, duration and room id. fromMessage maps the message type to an
 * IMMediaCallMsgType. When the message has extension data, it also takes call type, duration and
 * room id from that data as a MsgMediaCallEntity. The protected constructor reads the parceled
 * form back in write order.
 */
package com.cloud.im.model.mediacall;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.cloud.im.model.newmsg.ChatMessage;
import com.cloud.im.model.newmsg.ExtensionData;
import com.cloud.im.model.newmsg.MsgMediaCallEntity;

public class IMMediaCallFinishInfo implements Parcelable {
    
    public static IMMediaCallFinishInfo fromMessage(@NonNull ChatMessage message) {
        IMMediaCallFinishInfo callFinishInfo = new IMMediaCallFinishInfo();
        callFinishInfo.fromId = message.fromId;
        callFinishInfo.content = message.content;
        // Starts as UNKNOWN so a message with no extension data still has a call type; the
        // extension block below overwrites it.
        callFinishInfo.callType = IMMediaCallType.UNKNOWN;
        // Only the three call-end message types are mapped; any other type leaves msgType null,
        // which then parcels as -1.
        switch (message.msgType) {
            case MEDIA_CALL_CANCEL:
                callFinishInfo.msgType = IMMediaCallMsgType.CANCEL_BY;
                break;
            case MEDIA_CALL_DECLINE:
                callFinishInfo.msgType = IMMediaCallMsgType.DECLINE_BY;
                break;
            case MEDIA_CALL_END:
                callFinishInfo.msgType = IMMediaCallMsgType.END;
                break;
        }
        ExtensionData extensionData = message.extensionData;
        if (extensionData != null) {
            // Any non-null extension data is cast without a check, so it must be a
            // MsgMediaCallEntity or the cast throws ClassCastException.
            MsgMediaCallEntity callMessageInfo = (MsgMediaCallEntity) extensionData;
            callFinishInfo.callType = callMessageInfo.type;
            callFinishInfo.duration = callMessageInfo.duration;
            callFinishInfo.roomId = callMessageInfo.roomId;
        }
        return callFinishInfo;
    }

    public long fromId;
    public String content;
    
    public IMMediaCallType callType;
    public IMMediaCallMsgType msgType;
    /**
     * Without extension data, duration stays 0 and roomId stays null.
     */
    public int duration;
    public String roomId;
    
    public IMMediaCallFinishInfo() {
    }

    @Override
    public String toString() {
        return "IMMediaCallFinishInfo{" +
                "fromId='" + fromId + '\'' +
                "content='" + content + '\'' +
                ", callType=" + callType +
                ", msgType=" + msgType +
                ", duration=" + duration +
                ", roomId='" + roomId + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }
    
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Six values are written: content, the callType ordinal, the msgType ordinal, duration,
        // fromId, then roomId. The constructor reads these six in the same order, and -1 stands
        // for a null enum.
        dest.writeString(this.content);
        dest.writeInt(this.callType == null ? -1 : this.callType.ordinal());
        dest.writeInt(this.msgType != null ? this.msgType.ordinal() : -1);
        dest.writeInt(this.duration);
        dest.writeLong(this.fromId);
        dest.writeString(this.roomId);
    }
    
    /**
     * Rebuilds the six values in write order; for example, an int of 1 for the call type becomes
     * IMMediaCallType.values()[1], and -1 becomes null.
     */
    protected IMMediaCallFinishInfo(Parcel in) {
        this.content = in.readString();
        int tmpCallType = in.readInt();
        this.callType = tmpCallType == -1 ? null : IMMediaCallType.values()[tmpCallType];
        int tmpMsgType = in.readInt();
        this.msgType = tmpMsgType != -1 ? IMMediaCallMsgType.values()[tmpMsgType] : null;
        this.duration = in.readInt();
        this.fromId = in.readLong();
        this.roomId = in.readString();
    }
    
    /**
     * Lets Android rebuild instances and arrays from a Parcel through the protected constructor.
     */
    public static final Parcelable.Creator<IMMediaCallFinishInfo> CREATOR = new Parcelable.Creator<IMMediaCallFinishInfo>() {
        @Override
        public IMMediaCallFinishInfo createFromParcel(Parcel source) {
            return new IMMediaCallFinishInfo(source);
        }
        
        @Override
        public IMMediaCallFinishInfo[] newArray(int size) {
            return new IMMediaCallFinishInfo[size];
        }
    };
}
