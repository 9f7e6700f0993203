package com.live.game.model.bean.g1003;

import java.io.Serializable;
import java.util.List;

/**
 * Slots state sent on entering.
 */
public class FreeBetInfo implements Serializable {
    public int firstBetIndex;
    // the bet level the free spins were won at
    public int freeBetIndex;
    public int freeCount;
    public boolean jackpotSwitch;
    public List<JackpotState> jackpotStates;
}
