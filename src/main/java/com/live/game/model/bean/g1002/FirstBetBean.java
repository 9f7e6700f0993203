package com.live.game.model.bean.g1002;

/**
 * What NewFishConverter decodes from the fish state.
 */
public class FirstBetBean extends FirstBetInfo {
}
