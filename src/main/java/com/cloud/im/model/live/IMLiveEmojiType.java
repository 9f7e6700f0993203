package com.cloud.im.model.live;

import java.io.Serializable;

/**
 * How a live-room emoji is drawn.
 */
public enum IMLiveEmojiType implements Serializable {
    UNKNOWN(0),
    SVG(1);

    private final int code;

    IMLiveEmojiType(int code) {
        this.code = code;
    }

    public int value() {
        return code;
    }

    /**
     * An unknown code gives UNKNOWN.
     */
    public static IMLiveEmojiType valueOf(int code) {
        for (IMLiveEmojiType t : values()) {
            if (t.code == code) {
                return t;
            }
        }
        return UNKNOWN;
    }
}
