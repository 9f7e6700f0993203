/*
 * Identifies a user's presence in a room by room id, user id and an int type, and converts it to
 * and from PbAudioRoomCommon.RoomSession. Several notice payloads embed it.
 */
package com.cloud.im.model.live;

import com.cloud.im.proto.PbAudioRoomCommon;

public class RoomSession {
    public long roomId;
    public long uid;
    public int type;

    /**
     * Private; fromProto uses it and then fills every field.
     */
    private RoomSession() {
    }

    public RoomSession(long roomId, long uid, int type) {
        this.roomId = roomId;
        this.uid = uid;
        this.type = type;
    }

    public static RoomSession fromProto(PbAudioRoomCommon.RoomSession proto) {
        if (proto != null) {
            RoomSession roomSession = new RoomSession();
            roomSession.roomId = proto.getRoomId();
            roomSession.uid = proto.getUid();
            roomSession.type = proto.getType();
            return roomSession;
        }
        return null;
    }

    /**
     * All three fields are always written, so a session with default values sends zeros.
     */
    public PbAudioRoomCommon.RoomSession toProto() {
        PbAudioRoomCommon.RoomSession.Builder builder = PbAudioRoomCommon.RoomSession.newBuilder();
        return builder.setRoomId(roomId).setUid(uid).setType(type).build();
    }
}
