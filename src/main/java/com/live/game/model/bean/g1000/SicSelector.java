/*
 * Sic bo channel message selectors, numbered consecutively from 0x100; code holds each constant's
 * number.
 */
package com.live.game.model.bean.g1000;

/**
 * Selectors of sic bo channel messages.
 */
public enum SicSelector {
    kBeginBet(0x100),
    kWaitAward(0x101),
    kAwardPrize(0x102),
    kApplyAward(0x103),
    kPlayerBet(0x104),
    kUpdateUsrNum(0x105);

    public int code;

    SicSelector(int code) {
        this.code = code;
    }
}
