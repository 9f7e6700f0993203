package com.live.game.model.bean.g1000;

import java.io.Serializable;

/**
 * Odds of one bet area.
 */
public class BetConfigBean implements Serializable {
    public int betId;
    public int odds;
}
