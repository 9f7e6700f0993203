package com.live.game.model.bean.g1002;

/**
 * What NewFishConverter decodes from a kEelBetRsp.
 */
public class FishSettlementBean extends EelBetResult {
}
