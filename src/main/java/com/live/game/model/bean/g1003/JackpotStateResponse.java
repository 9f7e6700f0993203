/*
 * Carries the jackpot switch flag and a JackpotState amount for each pool the push lists.
 */
package com.live.game.model.bean.g1003;

import java.io.Serializable;
import java.util.List;

/**
 * Jackpot amounts changed (kJackpotChangeBrd push).
 */
public class JackpotStateResponse implements Serializable {
    public boolean jackpotSwitch;
    public List<JackpotState> jackpotStates;
}
