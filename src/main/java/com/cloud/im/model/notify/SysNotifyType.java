package com.cloud.im.model.notify;

import java.io.Serializable;

/**
 * The classify of a system notice, which tells how its content is read.
 */
public enum SysNotifyType implements Serializable {
    UNKNOWN(0),
    INSTRUCTION(1), // 指令通知
    MESSAGE(2), // 聊天消息
    SYS_MESSAGE(3), // 系统消息
    PAY_NOTIFY(4), // 支付通知
    MEDIA_CALL(5); // 媒体通话通知

    private final int code;

    SysNotifyType(int code) {
        this.code = code;
    }

    public int value() {
        return code;
    }

    /**
     * An unknown code gives UNKNOWN.
     */
    public static SysNotifyType valueOf(int code) {
        for (SysNotifyType t : values()) {
            if (t.code == code) {
                return t;
            }
        }
        return UNKNOWN;
    }
}
