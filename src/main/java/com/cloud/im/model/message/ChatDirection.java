package com.cloud.im.model.message;

import java.io.Serializable;

/**
 * A message's direction as seen by this user.
 */
public enum ChatDirection implements Serializable {
    UNKNOWN(0),
    SEND(1), // 发送
    RECV(2); // 接收

    private final int code;

    ChatDirection(int code) {
        this.code = code;
    }

    public int value() {
        return code;
    }

    /**
     * An unknown code gives UNKNOWN.
     */
    public static ChatDirection valueOf(int code) {
        for (ChatDirection t : values()) {
            if (t.code == code) {
                return t;
            }
        }
        return UNKNOWN;
    }
}
