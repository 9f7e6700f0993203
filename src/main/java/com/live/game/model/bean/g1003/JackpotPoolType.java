/*
 * Maps jackpot pool wire codes to constants; forNumber resolves a code by scanning values().
 */
package com.live.game.model.bean.g1003;

/**
 * Jackpot pools, smallest first.
 */
public enum JackpotPoolType {
    Unknown(0),
    kMini(1),
    kBig(2),
    kMega(3),
    kColossal(4);

    public int code;

    JackpotPoolType(int code) {
        this.code = code;
    }

    public static JackpotPoolType forNumber(int value) {
        for (JackpotPoolType type : values()) {
            if (type.code == value) {
                return type;
            }
        }
        // A code with no constant, such as 7, resolves to Unknown rather than null.
        return Unknown;
    }
}
