package com.live.game.model.bean.g1003;

import java.io.Serializable;

/**
 * A jackpot was won (kJackpotWinnerBrd push).
 */
public class JackpotWinEntry implements Serializable {
    public JackpotWinner winner;
}
