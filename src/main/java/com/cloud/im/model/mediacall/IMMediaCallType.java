package com.cloud.im.model.mediacall;

import java.io.Serializable;

/**
 * The kind of a call.
 */
public enum IMMediaCallType implements Serializable {
    UNKNOWN(0),
    VOICE(1), // 语音
    VIDEO(2), // 视频
    LIVE_VIDEO(3); // 直播连线

    private final int code;

    IMMediaCallType(int code) {
        this.code = code;
    }

    public int value() {
        return code;
    }

    /**
     * An unknown code gives UNKNOWN.
     */
    public static IMMediaCallType valueOf(int code) {
        for (IMMediaCallType t : values()) {
            if (t.code == code) {
                return t;
            }
        }
        return UNKNOWN;
    }
}
