/*
 * Reads a room renewal notice from protobuf, holding the session it applies to, the user involved
 * and the new expiry time. The nested session and user are converted through RoomSession and
 * IMUser.
 */
package com.cloud.im.model.live;

import com.cloud.im.proto.PbLiveMessage;
import com.cloud.im.user.IMUser;

/**
 * 房间续费通知
 */
public class LiveRoomRenewNotice extends LiveExtData<PbLiveMessage.AudioRoomRenewNty> {
    public RoomSession roomSession;
    public IMUser userInfo;
    public long expireTime;

    public static LiveRoomRenewNotice fromProto(PbLiveMessage.AudioRoomRenewNty nty) {
        if (nty != null) {
            LiveRoomRenewNotice msg = new LiveRoomRenewNotice();
            if (nty.getRoomSession() != null) {
                msg.roomSession = RoomSession.fromProto(nty.getRoomSession());
            }
            if (nty.getUserInfo() != null) {
                msg.userInfo = IMUser.fromProtoUserInfo(nty.getUserInfo());
            }
            msg.expireTime = nty.getExpireTime();
            return msg;
        }
        return null;
    }

    /**
     * Private, so instances come only from fromProto.
     */
    private LiveRoomRenewNotice() {
    }
}
