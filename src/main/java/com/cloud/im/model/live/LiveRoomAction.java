/*
 * Read-only payload for a room action notice that copies room id, room type, action kind, head
 * count and contribute value out of the protobuf AudioRoomAction message.
 */
package com.cloud.im.model.live;

import com.cloud.im.proto.PbLiveMessage;

public class LiveRoomAction extends LiveExtData<PbLiveMessage.AudioRoomAction> {
    public long roomId;
    public IMLiveRoomAction roomActionType;
    public int roomType;
    public int totalPeople;
    public int contribute;

    public static LiveRoomAction fromProto(PbLiveMessage.AudioRoomAction action) {
        if (action != null) {
            LiveRoomAction roomAction = new LiveRoomAction();
            roomAction.roomId = action.getRoomId();
            roomAction.roomType = action.getRoomType();
            // The raw int action type is mapped through IMLiveRoomAction.valueOf.
            roomAction.roomActionType = IMLiveRoomAction.valueOf(action.getRoomActionType());
            roomAction.totalPeople = action.getTotalPeople();
            roomAction.contribute = action.getContribute();
            return roomAction;
        }
        return null;
    }

    /**
     * Private, so fromProto is the only way to create an instance.
     */
    private LiveRoomAction() {
    }
}
