package com.live.game.model.bean.g1000;

import java.io.Serializable;
import java.util.List;

/**
 * Sic bo configuration sent on entering.
 */
public class GameConfigBean implements Serializable {
    public List<BetConfigBean> config;
}
