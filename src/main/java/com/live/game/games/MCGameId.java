/*
 * Lists the known games with their numeric ids and maps a raw id back to a constant; each constant
 * stores its id in the public code field.
 */
package com.live.game.games;

/**
 * 游戏ID常量
 */
public enum MCGameId {

    Unknown(-1), //未知
    Plane1001(1001), // 飞机
    Mario1003(1003),
    Fish1004(1002), // 捕鱼
    SicBo1000(1000),//骰子
    NewFruit1006(1006),//新水果机
    Slots1007(1003), //水果机
    Minion1008(1008),
    Roulette1009(1009), //轮盘
    Baccarat1011(1011), //百家乐
    CandySlots1012(1012), //糖果机
    ;

    public int code;

    MCGameId(int code) {
        this.code = code;
    }

    /**
     * 枚举取值
     */
    public static MCGameId forNumber(int value) {
        // Maps a raw id through a fixed switch rather than by comparing code fields; any value not
        // listed, such as -1 or 1010, gives Unknown.
        switch (value) {
            case 1000:
                return SicBo1000;

            case 1001:
                return Plane1001;

            case 1003:
                return Mario1003;

            case 1002:
                return Fish1004;

            case 1006:
                return NewFruit1006;

            case 1007:
                return Slots1007;

            case 1008:
                return Minion1008;

            case 1009:
                return Roulette1009;

            case 1011:
                return Baccarat1011;

            case 1012:
                return CandySlots1012;

            default:
                return Unknown;
        }
    }
}
