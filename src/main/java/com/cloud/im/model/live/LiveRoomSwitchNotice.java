/*
 * Reads a room switch notice from protobuf into the affected room session and a raw int status,
 * which is kept unconverted. There is no conversion back.
 */
package com.cloud.im.model.live;

import com.cloud.im.proto.PbLiveMessage;

public class LiveRoomSwitchNotice extends LiveExtData<PbLiveMessage.AudioRoomSwitchNty> {
    public RoomSession roomSession;
    public int status;

    public static LiveRoomSwitchNotice fromProto(PbLiveMessage.AudioRoomSwitchNty nty) {
        if (nty != null) {
            LiveRoomSwitchNotice notice = new LiveRoomSwitchNotice();
            if (nty.getRoomSession() != null) {
                notice.roomSession = RoomSession.fromProto(nty.getRoomSession());
            }
            notice.status = nty.getStatus();
            return notice;
        }
        return null;
    }
}
