package com.cloud.im.model.live;

import java.io.Serializable;

/**
 * A user entering or leaving a live room.
 */
public enum IMLiveRoomAction implements Serializable {
    UNKNOWN(0),
    JOIN(1), // 进入
    EXIT(2); // 离开

    private final int code;

    IMLiveRoomAction(int code) {
        this.code = code;
    }

    public int value() {
        return code;
    }

    /**
     * An unknown code gives UNKNOWN.
     */
    public static IMLiveRoomAction valueOf(int code) {
        for (IMLiveRoomAction t : values()) {
            if (t.code == code) {
                return t;
            }
        }
        return UNKNOWN;
    }
}
