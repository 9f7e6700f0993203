package com.live.game.model.bean.g1003;

/**
 * What SlotMachineConverter decodes from one PbGraphCell.
 */
public class GraphCell extends GraphResult {
}
