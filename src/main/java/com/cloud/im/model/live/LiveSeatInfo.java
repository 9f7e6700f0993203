/*
 * Models one seat in an audio room, either read from PbAudioRoomCommon.AudioSeatInfo or built
 * locally for a user through createWithUser. There is no conversion back to protobuf.
 */
package com.cloud.im.model.live;

import com.cloud.im.proto.PbAudioRoomCommon;
import com.cloud.im.user.IMUser;

public class LiveSeatInfo {
    public long roomId;
    public long hostId;  // 房主id
    public int seatId;
    public IMUser userInfo;
    public int status;
    public int supportMic;
    public long startTime;
    public long endTime;
    public long leftTime;
    public boolean isEnabled;
    public boolean isOpen;

    /**
     * Builds an enabled, open seat holding a new IMUser with the given id, nickname and avatar.
     * The room, host and seat ids and all the times stay 0.
     */
    public static LiveSeatInfo createWithUser(long uid, String nickname, String avatar) {
        LiveSeatInfo seatInfo = new LiveSeatInfo();
        seatInfo.isEnabled = true;
        seatInfo.isOpen = true;
        IMUser user = new IMUser();
        user.setUid(uid);
        user.setNickname(nickname);
        user.setAvatar(avatar);
        seatInfo.userInfo = user;
        return seatInfo;
    }

    /**
     * isEnabled and isOpen are not read from the message, so seats built here have both set to
     * false, unlike seats from createWithUser.
     */
    public static LiveSeatInfo fromProto(PbAudioRoomCommon.AudioSeatInfo info) {
        if (info != null) {
            LiveSeatInfo seatInfo = new LiveSeatInfo();
            seatInfo.roomId = info.getRoomId();
            info.getRoomType();
            seatInfo.hostId = info.getHostId();
            seatInfo.seatId = info.getSeatId();
            seatInfo.status = info.getStatus();
            seatInfo.supportMic = info.getSupportMic();
            info.getStreamId();
            seatInfo.startTime = info.getStartTime();
            seatInfo.endTime = info.getEndTime();
            seatInfo.leftTime = info.getLeftTime();
            if (info.getUserInfo() != null) {
                seatInfo.userInfo = IMUser.fromProtoUserInfo(info.getUserInfo());
            }
            return seatInfo;
        }
        return null;
    }
}
