/*
 * Badge showing how many free spins remain. It is updated only through EventDispatcher:
 * EVENT_UPDATE_FREE_SPIN_NUMBER carries the count, and EVENT_SHOULD_EXEC_FREE_ADD_ANIMATION
 * triggers playAddAnimation. It registers for both in the constructor, so release must be called
 * to unregister.
 */
package com.live.game.games.jigsaw;

import com.live.game.e.EventDispatcher;
import com.live.game.e.EventHandler;
import com.live.game.games.GameAssetLoader;
import com.live.game.games.slotmachine.assets.SlotMachineAssets;
import app.ui.SpriteLabel;
import app.log.Logger;
import com.live.joystick.core.Node;
import com.live.joystick.core.SpriteNode;
import com.live.joystick.core.TextureAtlas;
import com.live.joystick.core.TextureFrame;

/**
 * Free 次数号码牌
 */
public class FreeSpinsNumberNode extends Node implements EventHandler {

    private SpriteLabel numberLabel;

    private FreeSpinsNumberNode() {
        EventDispatcher.register("EVENT_UPDATE_FREE_SPIN_NUMBER", this);
        EventDispatcher.register("EVENT_SHOULD_EXEC_FREE_ADD_ANIMATION", this);
    }

    /**
     * Returns null if the atlas, either frame or the digit label is missing. The badge starts
     * untouchable at (375, 108) and shows "0" until a count arrives.
     */
    public static FreeSpinsNumberNode create() {
        TextureAtlas atlas = GameAssetLoader.loadAtlas("1007/atlas/ui.json");
        if (null == atlas) return null;

        TextureFrame frameS = atlas.getFrame("images/Jigsaw_ui14_5.png");
        if (null == frameS) return null;

        SpriteNode freeS = SpriteNode.createWithFrame(frameS);
        if (null == freeS) return null;

        TextureFrame frameT = atlas.getFrame("images/Jigsaw_ui14_1.png");
        if (null == frameT) return null;

        SpriteNode freeT = SpriteNode.createWithFrame(frameT);
        if (null == freeT) return null;
        freeT.setAnchor(79, 52);
        freeT.setPosition(-31, -5);

        SpriteLabel label = SlotMachineAssets.createFreeDigits();
        if (null == label) return null;
        label.setPosition(26.5f, -3.5f);
        label.setScale(0.4f, 0.4f);
        label.setSpacing(2);
        label.setText("0");

        FreeSpinsNumberNode node = new FreeSpinsNumberNode();
        node.numberLabel = label;
        node.addChild(freeS);
        node.addChild(freeT);
        node.addChild(label);
        node.setTouchable(false);
        node.setPosition(375, 108);

        return node;
    }

    private void setNumber(int number) {
        Logger.warn("FreeSpinsNumberNode", "there are", number, "left");
        // A count of zero or less clears touchable and leaves the old digits in the label. Only a
        // positive count updates the text.
        if (number <= 0) {
            setTouchable(false);
        } else {
            setTouchable(true);
            if (null != numberLabel) {
                numberLabel.setText(Integer.toString(number));
            }
        }
    }

    /**
     * 播放 Free 增加动画
     */
    public void playAddAnimation() {
        Logger.error("FreeSpinsNumberNode", "TODO: 做 free 缩小位移动画");
    }

    @Override
    public void release() {
        super.release();
        EventDispatcher.unregister("EVENT_UPDATE_FREE_SPIN_NUMBER", this);
        EventDispatcher.unregister("EVENT_SHOULD_EXEC_FREE_ADD_ANIMATION", this);
    }

    @Override
    public void onEvent(String event, Object... args) {
        if ("EVENT_UPDATE_FREE_SPIN_NUMBER".equals(event)) {
            // An event without an Integer first argument is ignored, and the badge keeps its
            // current state.
            if (null == args || args.length <= 0 || !(args[0] instanceof Integer)) {
                return;
            }

            setNumber((Integer) args[0]);
        } else if ("EVENT_SHOULD_EXEC_FREE_ADD_ANIMATION".equals(event)) {
            playAddAnimation();
        }
    }
}
