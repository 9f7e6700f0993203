/*
 * Builds a seat action record from an IM live message, copying the seat fields and choosing whose
 * user info to attach by the action kind. fromImMessage is the entry point and fromSeatAction just
 * forwards to it. The action code and seat info are then read or replaced through the getters and
 * setters.
 */
package com.sysaza.live.response;

import com.cloud.im.model.live.IMLiveRoomSeatAction;
import com.cloud.im.model.live.LiveMessage;
import com.cloud.im.model.live.LiveSeatAction;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class RoomSeatActionResponse implements Serializable {

    @SerializedName("actionType")
    private int actionType;
    @SerializedName("seatInfo")
    private SeatInfo seatInfo;

    /**
     * Returns null when the seat action is null. liveMessage is read only in the grab branch, so
     * it must be non-null when a grab arrives with seat info.
     */
    public static RoomSeatActionResponse fromImMessage(LiveMessage liveMessage, LiveSeatAction liveSeatAction) {
        if (liveSeatAction != null) {
            RoomSeatActionResponse actionResponse = new RoomSeatActionResponse();
            if (liveSeatAction.seatInfo != null) {
                SeatInfo seatInfo = new SeatInfo();
                seatInfo.setRoomId(liveSeatAction.seatInfo.roomId);
                seatInfo.setStatus(liveSeatAction.seatInfo.status);
                seatInfo.setSupportMic(liveSeatAction.seatInfo.supportMic);
                seatInfo.setHostId(liveSeatAction.seatInfo.hostId);
                seatInfo.setSeatId(liveSeatAction.seatInfo.seatId);
                seatInfo.setStartTime(liveSeatAction.seatInfo.startTime);
                seatInfo.setEndTime(liveSeatAction.seatInfo.endTime);
                seatInfo.setLeftTime(liveSeatAction.seatInfo.leftTime);
                // On a grab the displayed user comes from the message sender: uin, nickname,
                // avatar and user type, with age fixed at 0. The user id comes from the seat's own
                // user, or 0 if there is none.
                if (liveSeatAction.seatAction == IMLiveRoomSeatAction.GRAB) {
                    UserInfo2 userInfo = new UserInfo2();
                    userInfo.setUserId(liveMessage.fromUin);
                    userInfo.setUserName(liveMessage.fromNick);
                    userInfo.setHeadPic(liveMessage.fromAvatar);
                    userInfo.setAge(0);
                    userInfo.setType(liveMessage.fromUserType);
                    seatInfo.setUserInfo(userInfo);
                    // uid stays 0 when the seat carries no user; a grab whose seat info has a null
                    // userInfo gives userId 0.
                    long uid = 0;
                    if (liveSeatAction.seatInfo.userInfo != null) {
                        uid = liveSeatAction.seatInfo.userInfo.getUid();
                    }
                    seatInfo.setUserId(uid);
                } else if (liveSeatAction.seatAction == IMLiveRoomSeatAction.STAND_UP || liveSeatAction.seatAction == IMLiveRoomSeatAction.REMOVE) {
                    // the seat is left empty, so no user is attached
                } else {
                    // Other actions take the user from the seat itself through
                    // UserInfo2.fromImUser, with the same 0 fallback for the id.
                    seatInfo.setUserInfo(UserInfo2.fromImUser(liveSeatAction.seatInfo.userInfo));
                    long uid = 0;
                    if (liveSeatAction.seatInfo.userInfo != null) {
                        uid = liveSeatAction.seatInfo.userInfo.getUid();
                    }
                    seatInfo.setUserId(uid);
                }
                actionResponse.setSeatInfo(seatInfo);
            }
            // Set even when seatInfo is null, so a response may carry an action code with no seat.
            actionResponse.setActionType(liveSeatAction.seatAction.value());
            return actionResponse;
        }
        return null;
    }

    /**
     * fromImMessage, getActionType and setActionType under the names the room screen uses.
     */
    public static RoomSeatActionResponse fromSeatAction(LiveMessage liveMessage, LiveSeatAction liveSeatAction) {
        return fromImMessage(liveMessage, liveSeatAction);
    }

    public int getAction() {
        return actionType;
    }

    public void setAction(int action) {
        setActionType(action);
    }

    public int getActionType() {
        return actionType;
    }

    public SeatInfo getSeatInfo() {
        return seatInfo;
    }

    public void setActionType(int actionType) {
        this.actionType = actionType;
    }

    public void setSeatInfo(SeatInfo seatInfo) {
        this.seatInfo = seatInfo;
    }
}
