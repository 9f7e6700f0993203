package com.cloud.im.model.live;

import java.io.Serializable;

/**
 * The kind of a gift sent in a live room.
 */
public enum IMLiveGiftType implements Serializable {
    NORMAL(1), // 普通
    ANIM(2), // 动画
    UNKNOWN(100);

    private final int code;

    IMLiveGiftType(int code) {
        this.code = code;
    }

    public int value() {
        return code;
    }

    /**
     * An unknown code gives UNKNOWN.
     */
    public static IMLiveGiftType valueOf(int code) {
        for (IMLiveGiftType t : values()) {
            if (t.code == code) {
                return t;
            }
        }
        return UNKNOWN;
    }
}
