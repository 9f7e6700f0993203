/*
 * Copies the accept notice's sender uin, room id and stream id from its protobuf message into a
 * plain Serializable object.
 */
package com.cloud.im.model.mediacall.livevideo;

import androidx.annotation.NonNull;

import com.cloud.im.proto.PbLiveConnect;

import java.io.Serializable;

/**
 * The anchor accepted a viewer's live-video connect.
 */
public class IMLiveVideoAcceptNotify implements Serializable {
    public long fromUin;
    public String roomId;
    public int streamId;

    /**
     * proto must not be null; each field is copied as read, with no checks.
     */
    public static IMLiveVideoAcceptNotify fromProto(@NonNull PbLiveConnect.S2CLiveConnectAcceptNotify proto) {
        IMLiveVideoAcceptNotify notify = new IMLiveVideoAcceptNotify();
        notify.fromUin = proto.getFromUin();
        notify.roomId = proto.getRoomId();
        notify.streamId = proto.getStreamId();
        return notify;
    }
}
