package com.live.game.model.bean.g1002;

import java.io.Serializable;

/**
 * Fish state sent on entering: the bet level to start with.
 */
public class FirstBetInfo implements Serializable {
    public long firstBetIndex;
}
