package com.live.game.model.bean.g1003;

import java.io.Serializable;
import java.util.List;

/**
 * Result of a spin (kSlotMachineBetRsp).
 */
public class BetResponse implements Serializable {
    public int error;
    // the spin was a free one
    public boolean freeBet;
    // what the free spins won so far
    public long betFreeBonusPoint;
    public long balance;
    // free spins won by this spin
    public int bonusFreeCount;
    // free spins left
    public int freeCount;
    // free spins before this spin
    public int originFreeCount;
    public List<BetProto> betWin;
    // the reels, left to right
    public List<GraphResult> graphResult;
    public boolean bigWin;
}
