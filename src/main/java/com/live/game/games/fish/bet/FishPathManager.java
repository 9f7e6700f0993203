/*
 * Picks random swim paths for fish from a fixed graph of ten points laid out on the border of a
 * rectangle. A lazily created singleton builds the points once. Each call to pickSpawnPoint starts
 * at a random point and ends at a random spot inside the box spanned by two consecutive entries of
 * that point's neighbor list. Start and end are written into PointF objects that the caller
 * supplies.
 */
package com.live.game.games.fish.bet;

import android.graphics.PointF;

import app.graphics.MathUtils;

import java.util.ArrayList;
import java.util.List;

public class FishPathManager {

    /**
     * Neighbor entries are used as list indexes into nodes, which works because each node's id
     * equals its position in that list.
     */
    private static class PathNode {

        private int id;

        private float x;

        private float y;

        List<Integer> neighbors = new ArrayList<>();

    }

    private List<PathNode> nodes = new ArrayList<>();

    private static FishPathManager instance;

    /**
     * Margin for the outer edges: x runs from -300 to 750 + 300 = 1050, and y runs from -300 to
     * 612 + 300 = 912.
     */
    private static float halfSize = 300;

    /**
     * Nodes 0 to 3 lie on the y = -300 edge, nodes 5 to 8 lie on the y = 912 edge, and nodes 4 and
     * 9 sit at y = 306 on the side edges, halfway between -300 and 912. Nodes must be added in id
     * order.
     */
    private void createPathNodes() {
        PathNode node;

        node = new PathNode();
        node.id = 0;
        node.x = -halfSize;
        node.y = -halfSize;
        // Each node lists points on the far side of the rectangle, in order along the border, so
        // each consecutive pair of neighbors bounds a stretch of that far side.
        node.neighbors.add(4);
        node.neighbors.add(5);
        node.neighbors.add(6);
        nodes.add(node);

        node = new PathNode();
        node.id = 1;
        node.x = 250;
        node.y = -halfSize;
        node.neighbors.add(4);
        node.neighbors.add(5);
        node.neighbors.add(6);
        node.neighbors.add(7);
        node.neighbors.add(8);
        nodes.add(node);

        node = new PathNode();
        node.id = 2;
        node.x = 500;
        node.y = -halfSize;
        node.neighbors.add(5);
        node.neighbors.add(6);
        node.neighbors.add(7);
        node.neighbors.add(8);
        node.neighbors.add(9);
        nodes.add(node);

        node = new PathNode();
        node.id = 3;
        node.x = halfSize + 750;
        node.y = -halfSize;
        node.neighbors.add(7);
        node.neighbors.add(8);
        node.neighbors.add(9);
        nodes.add(node);

        node = new PathNode();
        node.id = 4;
        node.x = halfSize + 750;
        node.y = 2 * 153;
        node.neighbors.add(7);
        node.neighbors.add(8);
        node.neighbors.add(9);
        node.neighbors.add(0);
        node.neighbors.add(1);
        nodes.add(node);

        node = new PathNode();
        node.id = 5;
        node.x = halfSize + 750;
        node.y = halfSize + 612;
        node.neighbors.add(9);
        node.neighbors.add(0);
        node.neighbors.add(1);
        nodes.add(node);

        node = new PathNode();
        node.id = 6;
        node.x = 500;
        node.y = halfSize + 612;
        node.neighbors.add(9);
        node.neighbors.add(0);
        node.neighbors.add(1);
        node.neighbors.add(2);
        node.neighbors.add(3);
        nodes.add(node);

        node = new PathNode();
        node.id = 7;
        node.x = 250;
        node.y = halfSize + 612;
        node.neighbors.add(0);
        node.neighbors.add(1);
        node.neighbors.add(2);
        node.neighbors.add(3);
        node.neighbors.add(4);
        nodes.add(node);

        node = new PathNode();
        node.id = 8;
        node.x = -halfSize;
        node.y = halfSize + 612;
        node.neighbors.add(2);
        node.neighbors.add(3);
        node.neighbors.add(4);
        nodes.add(node);

        node = new PathNode();
        node.id = 9;
        node.x = -halfSize;
        node.y = 2 * 153;
        node.neighbors.add(2);
        node.neighbors.add(3);
        node.neighbors.add(4);
        node.neighbors.add(5);
        node.neighbors.add(6);
        nodes.add(node);

    }

    /**
     * Created on the first call; every later call returns the same instance.
     */
    public static FishPathManager getInstance() {
        if (instance == null) {
            synchronized (FishPathManager.class) {
                if (instance == null) {
                    instance = new FishPathManager();
                }
            }
        }
        return instance;
    }

    private FishPathManager() {
        createPathNodes();
    }

    /**
     * Worked example: node 1 has neighbors [4, 5, 6, 7, 8]. The edge index can go up to 3, which
     * picks the pair (7, 8); the end point then gets x between -300 and 250, and y fixed at 912.
     */
    public void pickSpawnPoint(PointF start, PointF end) {
        int index = MathUtils.randomInt(0, nodes.size() - 1);

        PathNode node = nodes.get(index);
        List<Integer> neighbors = node.neighbors;

        // Returns without touching start or end when a node has fewer than two neighbors; every
        // node built above has at least three.
        if (neighbors == null || neighbors.size() < 2) {
            return;
        }

        // The upper bound is the neighbor count minus 2, so that edge + 1 still falls inside the
        // neighbor list.
        int edge = MathUtils.randomInt(0, (neighbors.size() - 1) - 1);

        PathNode node1 = nodes.get(neighbors.get(edge));
        PathNode node2 = nodes.get(neighbors.get(edge + 1));

        start.x = node.x;
        start.y = node.y;

        float minX = Math.min(node1.x, node2.x);
        float rangeX = Math.abs(node1.x - node2.x);

        float minY = Math.min(node1.y, node2.y);
        float rangeY = Math.abs(node1.y - node2.y);

        // When the two neighbors share an x or a y value, that range is zero and the coordinate
        // equals the shared value.
        end.x = MathUtils.randomFloat(minX, minX + rangeX);
        end.y = MathUtils.randomFloat(minY, minY + rangeY);
    }

}
