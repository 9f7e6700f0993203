package com.cloud.im.model.live;

import java.io.Serializable;

/**
 * What happened on a seat of a voice room.
 */
public enum IMLiveRoomSeatAction implements Serializable {
    UNKNOWN(0),
    GRAB(1), // 上麦
    STAND_UP(2), // 下麦
    REMOVE(3), // 被抱下麦
    OPEN_MIC(4), // 开麦
    CLOSE_MIC(5), // 闭麦
    LOCK(6), // 锁麦
    UNLOCK(7), // 解锁
    SIT_DOWN(8), // 坐下
    RENEW(9); // 续时

    private final int code;

    IMLiveRoomSeatAction(int code) {
        this.code = code;
    }

    public int value() {
        return code;
    }

    /**
     * An unknown code gives UNKNOWN.
     */
    public static IMLiveRoomSeatAction valueOf(int code) {
        for (IMLiveRoomSeatAction t : values()) {
            if (t.code == code) {
                return t;
            }
        }
        return UNKNOWN;
    }
}
