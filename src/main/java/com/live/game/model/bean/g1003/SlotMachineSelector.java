/*
 * Maps each slots channel message kind to its integer selector code, numbered consecutively from
 * 16 to 21.
 */
package com.live.game.model.bean.g1003;

/**
 * Selectors of slots channel messages.
 */
public enum SlotMachineSelector {
    kSlotMachineBetReq(16),
    kSlotMachineBetRsp(17),
    kJackpotChangeBrd(18),
    kJackpotWinnerBrd(19),
    kJackpotIntroduceReq(20),
    kJackpotIntroduceRsp(21);

    public int code;

    SlotMachineSelector(int code) {
        this.code = code;
    }
}
