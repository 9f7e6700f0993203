package com.cloud.im.model.message;

import java.io.Serializable;

/**
 * Tips shown in a chat; the anchor-task tips are 100 + the task state (1 running, 2 expired, 3 completed).
 */
public enum TipsType implements Serializable {
    UNKNOWN(0),
    BLOCKED(1), // 已拉黑
    ANCHOR_TASK_START(101),
    ANCHOR_TASK_EXPIRED(102),
    ANCHOR_TASK_COMPLETED(103);

    private final int code;

    TipsType(int code) {
        this.code = code;
    }

    public int value() {
        return code;
    }

    /**
     * An unknown code gives UNKNOWN.
     */
    public static TipsType valueOf(int code) {
        for (TipsType t : values()) {
            if (t.code == code) {
                return t;
            }
        }
        return UNKNOWN;
    }
}
