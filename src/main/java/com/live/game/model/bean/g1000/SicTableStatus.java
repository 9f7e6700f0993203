package com.live.game.model.bean.g1000;

/**
 * Phases of a sic bo table.
 */
public enum SicTableStatus {
    kSicUnready(0),
    kSicBet(1),
    kSicWaitAward(2),
    kSicAward(3),
    kSicAnimation(4);

    public int code;

    SicTableStatus(int code) {
        this.code = code;
    }
}
