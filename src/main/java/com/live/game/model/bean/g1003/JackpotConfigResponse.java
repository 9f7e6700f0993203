package com.live.game.model.bean.g1003;

/**
 * What SlotMachineConverter decodes from PbJackpotConfigs.
 */
public class JackpotConfigResponse extends GameConfig {
}
