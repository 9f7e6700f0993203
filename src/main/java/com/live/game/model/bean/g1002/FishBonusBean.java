package com.live.game.model.bean.g1002;

/**
 * What NewFishConverter decodes from a kDolphinBetRsp.
 */
public class FishBonusBean extends DolphinBetResult {
}
