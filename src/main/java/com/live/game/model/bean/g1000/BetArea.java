package com.live.game.model.bean.g1000;

/**
 * Sic bo bet areas; the code is the bet id of the area.
 */
public enum BetArea {
    kBetBig(0),
    kBetSmall(1),
    kBetPanther(2);

    public int code;

    BetArea(int code) {
        this.code = code;
    }
}
