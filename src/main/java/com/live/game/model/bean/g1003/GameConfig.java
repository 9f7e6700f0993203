package com.live.game.model.bean.g1003;

import java.io.Serializable;
import java.util.List;

/**
 * Slots configuration sent on entering: the jackpot pools.
 */
public class GameConfig implements Serializable {
    public List<JackpotConfig> jackpotConfigs;
}
