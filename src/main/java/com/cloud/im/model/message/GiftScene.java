package com.cloud.im.model.message;

import java.io.Serializable;

/**
 * Where a gift was sent from.
 */
public enum GiftScene implements Serializable {
    NORMAL(0), // 聊天
    REQUEST(1), // 索要礼物
    LIVE(2), // 直播
    MEDIA_CALL(3), // 通话
    ANCHOR_SEND_GIFT(4), // 主播送礼
    ANCHOR_GIVE_BACK(5); // 主播回礼

    private final int code;

    GiftScene(int code) {
        this.code = code;
    }

    public int value() {
        return code;
    }

    /**
     * An unknown code gives NORMAL.
     */
    public static GiftScene valueOf(int code) {
        for (GiftScene t : values()) {
            if (t.code == code) {
                return t;
            }
        }
        return NORMAL;
    }
}
