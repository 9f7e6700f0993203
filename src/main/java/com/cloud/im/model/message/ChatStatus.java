package com.cloud.im.model.message;

import java.io.Serializable;

/**
 * A message's state: sending/sent/failed on the sender's side, unread/read on the receiver's (a sent message takes the receiver's state when the peer reports it).
 */
public enum ChatStatus implements Serializable {
    UNKNOWN(0),
    SENDING(1), // 发送中
    SEND_SUCC(2), // 发送成功
    SEND_FAIL(3), // 发送失败
    RECV_UNREADED(4), // 已接收未读
    RECV_READED(5); // 已读

    private final int code;

    ChatStatus(int code) {
        this.code = code;
    }

    public int value() {
        return code;
    }

    /**
     * An unknown code gives UNKNOWN.
     */
    public static ChatStatus valueOf(int code) {
        for (ChatStatus t : values()) {
            if (t.code == code) {
                return t;
            }
        }
        return UNKNOWN;
    }
}
