package com.live.game.model.bean.g1003;

import com.live.game.dto.GameUserInfo;

import java.io.Serializable;

/**
 * Who won a jackpot pool and how much.
 */
public class JackpotWinner implements Serializable {
    // a JackpotPoolType code
    public int poolType;
    public long bounsPoint;
    public GameUserInfo winner;
}
