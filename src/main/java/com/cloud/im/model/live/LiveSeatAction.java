/*
 * Read-only payload for a seat action notice: the room session, the kind of action, and the seat
 * details converted through LiveSeatInfo.
 */
package com.cloud.im.model.live;

import com.cloud.im.proto.PbLiveMessage;

/**
 * 座位动作
 */
public class LiveSeatAction extends LiveExtData<PbLiveMessage.AudioRoomSeatAction> {
    public RoomSession roomSession;
    public IMLiveRoomSeatAction seatAction;
    public int seatId;
    public LiveSeatInfo seatInfo;

    public static LiveSeatAction fromProto(PbLiveMessage.AudioRoomSeatAction action) {
        if (action != null) {
            LiveSeatAction seatAction = new LiveSeatAction();
            if (action.getRoomSession() != null) {
                seatAction.roomSession = RoomSession.fromProto(action.getRoomSession());
            }
            // The int action type from protobuf is mapped through IMLiveRoomSeatAction.valueOf.
            seatAction.seatAction = IMLiveRoomSeatAction.valueOf(action.getSeatActionType());
            if (action.getSeatInfo() != null) {
                seatAction.seatInfo = LiveSeatInfo.fromProto(action.getSeatInfo());
                // seatId is copied out of the seat details for direct access; if this branch is
                // skipped it keeps its default of 0.
                seatAction.seatId = seatAction.seatInfo.seatId;
            }
            return seatAction;
        }
        return null;
    }

    private LiveSeatAction() {
    }
}
