/*
 * Converts an invitation to enter a room between its protobuf form and a model that carries the
 * room description and the ids of the invited users. Room data goes through LiveRoomInfo in both
 * directions.
 */
package com.cloud.im.model.live;

import com.cloud.im.proto.PbLiveMessage;

import java.util.List;

public class LiveInviteRoomMessage extends LiveExtData<PbLiveMessage.LiveInviteEnterRoom> {
    public LiveRoomInfo roomInfo;
    public List<Long> toUinList;

    public static LiveInviteRoomMessage fromProto(PbLiveMessage.LiveInviteEnterRoom room) {
        if (room != null) {
            LiveInviteRoomMessage inviteRoomMessage = new LiveInviteRoomMessage();
            if (room.getRoomInfo() != null) {
                inviteRoomMessage.roomInfo = LiveRoomInfo.fromProto(room.getRoomInfo());
            }
            // The recipient list is assigned straight from the message's repeated field.
            inviteRoomMessage.toUinList = room.getToUinList();
            return inviteRoomMessage;
        }
        return null;
    }

    public PbLiveMessage.LiveInviteEnterRoom toProto() {
        PbLiveMessage.LiveInviteEnterRoom.Builder builder = PbLiveMessage.LiveInviteEnterRoom.newBuilder();
        if (roomInfo != null) {
            builder.setRoomInfo(roomInfo.toProto());
        }
        // With a null list no recipients are added, so the built message has an empty repeated
        // field.
        if (toUinList != null) {
            builder.addAllToUin(toUinList);
        }
        return builder.build();
    }
}
