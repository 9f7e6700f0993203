package com.cloud.im.model.message;

import java.io.Serializable;

/**
 * Who a message is between: two users, or a user and a group.
 */
public enum TalkType implements Serializable {
    UNKNOWN(0),
    C2CTalk(1), // 单聊
    C2GTalk(2); // 群聊

    private final int code;

    TalkType(int code) {
        this.code = code;
    }

    public int value() {
        return code;
    }

    /**
     * An unknown code gives UNKNOWN.
     */
    public static TalkType valueOf(int code) {
        for (TalkType t : values()) {
            if (t.code == code) {
                return t;
            }
        }
        return UNKNOWN;
    }
}
