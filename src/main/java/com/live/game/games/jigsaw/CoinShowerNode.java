/*
 * Pool of 32 silver coin sprites that fly from a random spot near (375, 310) to the point (31,
 * 578). Each spawn restarts the first few coins, so the same sprites are reused. The node
 * registers for EVENT_CREATE_COIN_EFFECT in its constructor and starts a spawn on each event.
 * release must be called to unregister it, otherwise the dispatcher keeps calling it.
 */
package com.live.game.games.jigsaw;

import com.live.game.e.EventDispatcher;
import com.live.game.e.EventHandler;
import com.live.game.games.GameAssetLoader;
import com.live.joystick.core.Node;
import com.live.joystick.core.SpriteNode;
import com.live.joystick.core.TextureAtlas;
import com.live.joystick.core.TextureFrame;
import com.live.joystick.core.ActionSequence;
import game.action.ClampedPositionAction;
import game.action.IdleAction;
import game.action.TimedAction;
import app.graphics.MathUtils;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 金币汇聚至金币池，可重用
 */
public class CoinShowerNode extends Node implements EventHandler {

    private List<SpriteNode> coins;

    private CoinShowerNode() {
        EventDispatcher.register("EVENT_CREATE_COIN_EFFECT", this);
    }

    public static CoinShowerNode create() {
        TextureAtlas atlas = GameAssetLoader.loadAtlas("1007/atlas/ui.json");
        if (null == atlas) return null;

        TextureFrame silverCoinFrame = atlas.getFrame("images/silver_coin.png");
        if (null == silverCoinFrame) return null;

        CoinShowerNode node = new CoinShowerNode();
        node.coins = new CopyOnWriteArrayList<>();

        // All 32 coins are created up front and start untouchable. A spawn only reuses them and
        // never allocates more.
        for (int i = 0; i < 32; i++) {
            SpriteNode coin = SpriteNode.createWithFrame(silverCoinFrame);
            coin.setTouchable(false);
            node.addChild(coin);
            node.coins.add(coin);
        }

        return node;
    }

    /**
     * 创建金币效果动画
     */
    public void spawnCoins(long coinCount) {
        // Grows with the log of the amount: 1 gives 5 coins, 1000 gives 11 (ln 1000 is about 6.9),
        // and the count is capped at the pool size of 32. For 0, the log is negative infinity and
        // the cast gives Integer.MIN_VALUE, so no coin is spawned. A negative amount gives NaN,
        // which casts to 0.
        int count = (int) (Math.log(coinCount) + 5);

        for (int i = 0; i < Math.min(count, coins.size()); i++) {
            SpriteNode coin = coins.get(i);
            float angle = MathUtils.randomFloat(0, 6.2831855f);
            float magnitude = MathUtils.randomFloat(20, 50);
            // Each coin starts at a random angle, at a distance of 20 to 50 from (375, 310).
            float x1 = (float) (375 + MathUtils.cos(angle) * magnitude);
            float y1 = (float) (310 + MathUtils.sin(angle) * magnitude);
            float distance = MathUtils.distance(31, 578, x1, y1);
            coin.setPosition(x1, y1);
            coin.setTouchable(true);
            // Clears any sequence still running from an earlier spawn before the coin is reused.
            coin.clearActions();

            ActionSequence seq = new ActionSequence();
            // Each coin waits i times 0.02 s, so coin 10 starts 0.2 s after coin 0. It then
            // travels to (31, 578) for distance / 1000 seconds, a fixed speed of 1000 units per
            // second, and finally turns untouchable.
            seq.append(new IdleAction(i * 0.02f));
            seq.append(new ClampedPositionAction(31, 578, distance / 1000));
            seq.append(new TimedAction() {
                @Override
                public void applyAction(Node node) {
                    node.setTouchable(false);
                }
            });
            coin.addAction(seq);
        }
    }

    @Override
    public void release() {
        super.release();
        EventDispatcher.unregister("EVENT_CREATE_COIN_EFFECT", this);
    }

    @Override
    public void onEvent(String event, Object... args) {
        if ("EVENT_CREATE_COIN_EFFECT".equals(event)) {
            // A missing argument or one that is not a Long still plays the effect with an amount
            // of 1, which is 5 coins.
            if (null == args || args.length <= 0 || !(args[0] instanceof Long)) {
                spawnCoins(1);
            } else {
                spawnCoins((Long) args[0]);
            }
        }
    }
}
