/*
 * Shows the three dice of the latest round on a panel and turns a tap on that panel into a request
 * for bet records. create stacks the background, three dice animations and a 179 by 119 key pad
 * that routes taps to handleKey. showResult reads the first entry of a result list and sets each
 * die's frame from its face value, and hideDice clears the touchable flag on the dice again. The
 * node is positioned at a fixed spot, and the constructor is private, so create is the only way
 * in.
 */
package com.live.game.games.sicbo;

import com.live.game.e.GameManager;
import com.live.game.games.GameAssetLoader;
import com.live.game.games.sicbo.media.SicBoArt;
import com.live.game.games.sicbo.data.SicBoBetHistory;
import com.live.game.model.bean.g1000.DiceResultBean;
import com.live.joystick.core.Node;
import com.live.joystick.core.SpriteNode;
import com.live.joystick.core.TextureAtlas;
import com.live.joystick.core.TextureFrame;
import com.live.joystick.core.TouchEvent;
import app.ui.KeyPad;

import java.util.ArrayList;
import java.util.List;

public class DiceResultNode extends Node implements KeyPad.KeyHandler {

    public static DiceResultNode create() {
        TextureAtlas atlas = GameAssetLoader.loadAtlas("1005/atlas/ui.json");
        if (atlas == null) {
            return null;
        }

        TextureFrame frame = atlas.getFrame("images/toubao_NEW.png");
        if (frame == null) {
            return null;
        }

        SpriteNode bg = SpriteNode.createWithFrame(frame);

        DiceResultNode result = new DiceResultNode();
        result.addChild(bg);

        // The x offsets i*45-45 give -45, 0 and 45, so the middle die sits on the panel's centre
        // line, all at y 17.5.
        for (int i = 0; i < 3; ++i) {
            Node sprite = SicBoArt.createZAnimation();
            sprite.setScale(0.8f, 0.8f);
            sprite.setPosition(i * 45 - 45, 17.5f);
            result.addChild(sprite);
            ((List) result.diceSprites).add(sprite);
        }

        KeyPad keyPad = new KeyPad(179F, 119F);
        keyPad.setKeyHandler(result);
        result.addChild(keyPad);

        result.setPosition(660.5F, 77.5F);

        return result;
    }

    public void hideDice() {
        if (diceSprites == null || diceSprites.isEmpty()) {
            return;
        }

        for (SpriteNode sprite: diceSprites) {
            sprite.setTouchable(false);
        }
    }

    public void showResult(List<DiceResultBean> rslist) {
        if (rslist == null || rslist.isEmpty()) {
            return;
        }
        if (diceSprites == null || diceSprites.isEmpty()) {
            return;
        }

        // Only the first bean is used; any further entries in the list are ignored.
        DiceResultBean bean = rslist.get(0);
        List<Integer> nums = new ArrayList<>();
        nums.add(bean.diceOne);
        nums.add(bean.diceTwo);
        nums.add(bean.diceThree);

        int i = 0;
        // The loop reads three sprites and three faces; face values 1 to 6 map to frame indices 0
        // to 5, so a die showing 4 selects frame 3.
        for (i = 0; i < 3; ++i) {
            SpriteNode sprite = diceSprites.get(i);
            int number = nums.get(i);
            sprite.setTouchable(true);
            sprite.setFrameIndex(number - 1);
        }
    }

    @Override
    public boolean handleKey(KeyPad sender, TouchEvent event, int keyCode) {
        // Key code 0 is the only one consumed; the dice-sum list from the bet-history singleton is
        // sent only when it is non-null, and true is returned either way so the tap stops here.
        if (keyCode == 0) {
           List<Integer> l = SicBoBetHistory.getInstance().getDiceSums();
           if (l != null) {
               GameManager.getInstance().sendRecords(l);
           }
           return true;
        }
        return false;
    }

    private DiceResultNode() {
    }

    private List<SpriteNode> diceSprites = new ArrayList<>();
}
