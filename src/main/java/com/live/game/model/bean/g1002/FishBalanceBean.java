package com.live.game.model.bean.g1002;

/**
 * What NewFishConverter decodes from a kExplosionEelRsp.
 */
public class FishBalanceBean extends ExplosionEelResult {
}
