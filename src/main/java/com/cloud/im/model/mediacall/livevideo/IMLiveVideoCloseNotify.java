/*
 * Copies the sender's uin from the close notice's protobuf message into a plain Serializable
 * object; proto must not be null.
 */
package com.cloud.im.model.mediacall.livevideo;

import androidx.annotation.NonNull;

import com.cloud.im.proto.PbLiveConnect;

import java.io.Serializable;

/**
 * The peer closed the live-video connection.
 */
public class IMLiveVideoCloseNotify implements Serializable {
    public long fromUin;

    public static IMLiveVideoCloseNotify fromProto(@NonNull PbLiveConnect.C2SLiveConnectCloseNotify proto) {
        IMLiveVideoCloseNotify notify = new IMLiveVideoCloseNotify();
        notify.fromUin = proto.getFromUin();
        return notify;
    }
}
