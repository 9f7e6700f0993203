/*
 * Same shape as the room invitation, but for taking a seat: the room description, the invited user
 * ids and the seat number are converted to and from the protobuf LiveInviteEnterSeat message.
 */
package com.cloud.im.model.live;

import com.cloud.im.proto.PbLiveMessage;

import java.util.List;

public class LiveInviteSeatMessage extends LiveExtData<PbLiveMessage.LiveInviteEnterSeat> {
    public LiveRoomInfo roomInfo;
    public List<Long> toUinList;
    public int seatId;

    public static LiveInviteSeatMessage fromProto(PbLiveMessage.LiveInviteEnterSeat seat) {
        if (seat != null) {
            LiveInviteSeatMessage resultSeat = new LiveInviteSeatMessage();
            if (seat.getRoomInfo() != null) {
                resultSeat.roomInfo = LiveRoomInfo.fromProto(seat.getRoomInfo());
            }
            resultSeat.toUinList = seat.getToUinList();
            // The protobuf field is named seatNo; it is stored as seatId and written back with
            // setSeatNo in toProto.
            resultSeat.seatId = seat.getSeatNo();
            return resultSeat;
        }
        return null;
    }

    public PbLiveMessage.LiveInviteEnterSeat toProto() {
        PbLiveMessage.LiveInviteEnterSeat.Builder builder = PbLiveMessage.LiveInviteEnterSeat.newBuilder();
        if (roomInfo != null) {
            builder.setRoomInfo(roomInfo.toProto());
        }
        // A null list adds no recipients, but the seat number is always set, so an unset seatId is
        // sent as 0.
        if (toUinList != null) {
            builder.addAllToUin(toUinList);
        }
        builder.setSeatNo(seatId);
        return builder.build();
    }
}
