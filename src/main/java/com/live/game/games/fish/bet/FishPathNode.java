/*
 * Plain data holder for a path point: its id, its position and its links to other nodes.
 */
package com.live.game.games.fish.bet;

import java.util.List;

/**
 * 路径上的节点
 */
public class FishPathNode {

    /**
     * 节点唯一标识符
     */
    public int id;

    /**
     * 节点位置
     */
    public float x;

    public float y;

    /**
     * 该节点与其他节点之间的连线
     */
    public List<Long> neighbors;

}
