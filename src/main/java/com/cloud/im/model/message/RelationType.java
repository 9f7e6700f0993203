package com.cloud.im.model.message;

import java.io.Serializable;

/**
 * The relation of sender and receiver a message was sent under.
 */
public enum RelationType implements Serializable {
    NORMAL(0), // 普通
    UNKNOWN(100);

    private final int code;

    RelationType(int code) {
        this.code = code;
    }

    public int value() {
        return code;
    }

    /**
     * An unknown code gives UNKNOWN.
     */
    public static RelationType valueOf(int code) {
        for (RelationType t : values()) {
            if (t.code == code) {
                return t;
            }
        }
        return UNKNOWN;
    }
}
