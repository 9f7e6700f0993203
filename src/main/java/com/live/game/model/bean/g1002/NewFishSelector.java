/*
 * Maps each fish channel message kind to its integer selector code; the codes run consecutively
 * from 16 to 24.
 */
package com.live.game.model.bean.g1002;

/**
 * Selectors of fish channel messages.
 */
public enum NewFishSelector {
    kDolphinBrd(16),
    kDolphinBetReq(17),
    kDolphinBetRsp(18),
    kSharkAppearBrd(19),
    kEelBrad(20),
    kEelBetReq(21),
    kEelBetRsp(22),
    kExplosionEelReq(23),
    kExplosionEelRsp(24);

    public int code;

    NewFishSelector(int code) {
        this.code = code;
    }
}
