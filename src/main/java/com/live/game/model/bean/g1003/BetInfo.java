package com.live.game.model.bean.g1003;

/**
 * What SlotMachineConverter decodes from one PbBetInfo.
 */
public class BetInfo extends BetProto {
}
