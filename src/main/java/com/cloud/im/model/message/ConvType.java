package com.cloud.im.model.message;

import java.io.Serializable;

/**
 * A conversation's kind; its codes are those of TalkType.
 */
public enum ConvType implements Serializable {
    UNKNOWN(0),
    SINGLE(1), // 单聊
    GROUP(2); // 群聊

    private final int code;

    ConvType(int code) {
        this.code = code;
    }

    public int value() {
        return code;
    }

    /**
     * An unknown code gives UNKNOWN.
     */
    public static ConvType valueOf(int code) {
        for (ConvType t : values()) {
            if (t.code == code) {
                return t;
            }
        }
        return UNKNOWN;
    }
}
