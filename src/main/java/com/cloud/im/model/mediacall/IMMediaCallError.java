package com.cloud.im.model.mediacall;

import java.io.Serializable;

/**
 * The code of a call response or notice from the server: the call's state or why it failed.
 */
public enum IMMediaCallError implements Serializable {
    UNKNOWN(-1),
    MEDIA_CALL_START(0), // 通话进行中 (a reply's success code)
    INSUFFICIENT_BALANCE(6), // 余额不足
    OTHER_BUSY(7), // 对方忙
    MEDIA_CALL_END(8), // 通话已结束
    MEDIA_CALL_CANCEL(9), // 通话已取消
    CONNECT_TIMEOUT(10), // 连接超时
    NO_PERMISSION_RESPONSE(11); // 权限请求无响应

    private final int code;

    IMMediaCallError(int code) {
        this.code = code;
    }

    public int value() {
        return code;
    }

    /**
     * An unknown code gives UNKNOWN.
     */
    public static IMMediaCallError valueOf(int code) {
        for (IMMediaCallError t : values()) {
            if (t.code == code) {
                return t;
            }
        }
        return UNKNOWN;
    }
}
