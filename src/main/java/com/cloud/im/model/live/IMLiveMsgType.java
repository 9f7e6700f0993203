package com.cloud.im.model.live;

import java.io.Serializable;

/**
 * The kind of a live-room message.
 */
public enum IMLiveMsgType implements Serializable {
    UNKNOWN(0),
    TEXT(1), // 文本
    LIVE_EMOJI(2), // 表情
    LIVE_GIFT(3), // 礼物
    LIVE_AUDIO_ROOM_ACTION(4), // 进出房间
    LIVE_AUDIO_ROOM_SEAT_ACTION(5), // 麦位操作
    LIVE_INVITE_ENTER_ROOM(6), // 邀请进房
    LIVE_INVITE_ENTER_SEAT(7), // 邀请上麦
    LIVE_AUDIO_ROOM_RENEW(8), // 房间续期
    LIVE_AUDIO_ROOM_SWITCH(9); // 房间切换

    private final int code;

    IMLiveMsgType(int code) {
        this.code = code;
    }

    public int value() {
        return code;
    }

    /**
     * An unknown code gives UNKNOWN.
     */
    public static IMLiveMsgType valueOf(int code) {
        for (IMLiveMsgType t : values()) {
            if (t.code == code) {
                return t;
            }
        }
        return UNKNOWN;
    }
}
