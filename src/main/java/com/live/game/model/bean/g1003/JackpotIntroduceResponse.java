/*
 * Carries a list of JackpotWinner entries, each with pool code, amount and user.
 */
package com.live.game.model.bean.g1003;

import java.io.Serializable;
import java.util.List;

/**
 * Latest jackpot winners (kJackpotIntroduceRsp).
 */
public class JackpotIntroduceResponse implements Serializable {
    public List<JackpotWinner> latestWinners;
}
