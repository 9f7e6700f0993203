/*
 * Copies the sender's uin from the cancel notice's protobuf message into a plain Serializable
 * object; proto must not be null.
 */
package com.cloud.im.model.mediacall.livevideo;

import androidx.annotation.NonNull;

import com.cloud.im.proto.PbLiveConnect;

import java.io.Serializable;

/**
 * The peer cancelled its live-video connect request.
 */
public class IMLiveVideoCancelNotify implements Serializable {
    public long fromUin;

    public static IMLiveVideoCancelNotify fromProto(@NonNull PbLiveConnect.S2CLiveConnectCancelNty proto) {
        IMLiveVideoCancelNotify notify = new IMLiveVideoCancelNotify();
        notify.fromUin = proto.getFromUin();
        return notify;
    }
}
