/*
 * Bundles a gift event: the room session, the gift details through LiveGiftInfo and the user data
 * through IMUser, each converted from the matching field of LiveSendGiftNty.
 */
package com.cloud.im.model.live;

import com.cloud.im.proto.PbLiveMessage;
import com.cloud.im.user.IMUser;

/**
 * Gift notification combining room session, gift and receiver. There is no toProto, so it is only
 * read from the server.
 */
public class LiveSendGiftMessage extends LiveExtData<PbLiveMessage.LiveSendGiftNty> {
    public RoomSession roomSession;
    public LiveGiftInfo giftInfo;
    public IMUser userInfo;

    /**
     * Returns null for a null notice; each nested part is converted by its own class's fromProto,
     * and any part whose branch is skipped stays null.
     */
    public static LiveSendGiftMessage fromProto(PbLiveMessage.LiveSendGiftNty nty) {
        if (nty != null) {
            LiveSendGiftMessage giftMessage = new LiveSendGiftMessage();
            if (nty.getRoomSession() != null) {
                giftMessage.roomSession = RoomSession.fromProto(nty.getRoomSession());
            }
            if (nty.getGiftInfo() != null) {
                giftMessage.giftInfo = LiveGiftInfo.fromProto(nty.getGiftInfo());
            }
            if (nty.getUserInfo() != null) {
                giftMessage.userInfo = IMUser.fromProtoUserInfo(nty.getUserInfo());
            }
            return giftMessage;
        }
        return null;
    }
}
