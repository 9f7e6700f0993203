package com.cloud.im.model.message;

import java.io.Serializable;

/**
 * Commands the IM session hands to the app beside messages.
 */
public enum CmdType implements Serializable {
    UNKNOWN(0),
    INSUFFICIENT_BALANCE(1), // 余额不足
    GIFT_SENT_SUCCESS(2), // 礼物发送成功
    GLOBAL_GIFT(3); // 礼物世界广播

    private final int code;

    CmdType(int code) {
        this.code = code;
    }

    public int value() {
        return code;
    }

    /**
     * An unknown code gives UNKNOWN.
     */
    public static CmdType valueOf(int code) {
        for (CmdType t : values()) {
            if (t.code == code) {
                return t;
            }
        }
        return UNKNOWN;
    }
}
