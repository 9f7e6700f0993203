/*
 * Shows a short localized tip for the current jackpot pool over a background image, then fades it
 * out again. create builds one text node per pool message with ids 1 to 4, all stacked at the same
 * spot. show enables only the tip whose id equals the current pool code and starts a timeline in
 * afterUpdate. The timeline is a 0.2 s linear fade-in (phase 1), a 1 s hold (phase 2) and a 0.8 s
 * linear fade-out (phase 3); after that the node's touchable flag is cleared and phase returns to
 * 0.
 */
package com.live.game.games.jigsaw;

import android.opengl.GLES20;

import com.live.game.games.GameAssetLoader;
import com.live.game.games.slotmachine.data.SlotMachineState;
import com.live.joystick.core.RgbaColor;
import com.live.joystick.core.Node;
import com.live.joystick.core.SpriteNode;
import com.live.joystick.core.TextNode;
import com.live.joystick.core.TextureAtlas;
import com.live.joystick.core.TextureFrame;

import app.graphics.Easing;

import java.util.ArrayList;
import java.util.List;

public class JackpotReachTips extends Node {
    private int phase;
    private float elapsed;

    private List<SpriteNode> tipViews = new ArrayList<>();

    private JackpotReachTips() {
    }

    public static JackpotReachTips create() {
        // load texture
        TextureAtlas atlas = GameAssetLoader.loadAtlas("1007/atlas/ui.json");
        if (atlas == null) {
            return null;
        }
        TextureFrame ui16 = atlas.getFrame("images/Jigsaw_ui16.png");
        if (ui16 == null) {
            return null;
        }
        SpriteNode tipBg = SpriteNode.createWithFrame(ui16);
        if (tipBg == null) {
            return null;
        }
        tipBg.setSrcBlend(GLES20.GL_SRC_ALPHA);

        // message
        String miniTips = GameAssetLoader.getI18nString("string_slots_jackpot_reach_mini_tips");
        String bigTips = GameAssetLoader.getI18nString("string_slots_jackpot_reach_big_tips");
        String megaTips = GameAssetLoader.getI18nString("string_slots_jackpot_reach_mega_tips");
        String colossalTips = GameAssetLoader.getI18nString("string_slots_jackpot_reach_colossal_tips");
        // List order fixes the ids set below: mini gets 1, big 2, mega 3 and colossal 4, and show
        // compares these with the pool type code.
        List<String> messages = new ArrayList<>();
        messages.add(miniTips);
        messages.add(bigTips);
        messages.add(megaTips);
        messages.add(colossalTips);

        // node
        JackpotReachTips result = new JackpotReachTips(); // root
        result.addChild(tipBg); // background
        for (int i = 0; i < messages.size(); i++) {
            TextNode.TextNodeBuilder tipBuilder = TextNode.builder();
            tipBuilder.setText(messages.get(i));
            tipBuilder.setColor(RgbaColor.fromHex(0x360010));
            tipBuilder.setTextSize(30);
            tipBuilder.setWrapWidth(440);
            tipBuilder.setAntiAlias(true);
            SpriteNode tip = tipBuilder.build();
            // A tip whose builder returns null is skipped, but later tips still take their id from
            // the list index.
            if (tip != null) {
                tip.setSrcBlend(GLES20.GL_SRC_ALPHA);
                tip.setId(1 + i);
                tip.setTouchable(false);
                // Text is built at size 30 and shown at half scale.
                tip.setScale(0.5F, 0.5F);
                tip.setPosition(-8 / 2f, 0);
                result.tipViews.add(tip);
                result.addChild(tip);
            }
        }
        // Places the whole tip at (168.5, 57) within its parent.
        result.setPosition(337F / 2, 114F / 2);
        result.setTouchable(false);

        return result;
    }

    public void show() {
        int currentPool = SlotMachineState.getInstance().getPoolType().code;
        // With a negative pool code the tip is turned off and no animation starts.
        if (currentPool < 0) {
            setTouchable(false);
            return;
        }

        for (int i = 0; i < tipViews.size(); i++) {
            SpriteNode node = tipViews.get(i);
            node.setTouchable(node.getId() == currentPool);
        }
        setTouchable(true);

        phase = 1;
        elapsed = 0;
        // Starting from alpha 0 lets phase 1 fade in from nothing.
        setAlpha(0f);
    }

    @Override
    public void afterUpdate(float dt) {
        if (phase == 0) {
            return;
        }

        elapsed += dt;
        switch (phase) {
            case 1:
                // Clamping to the exact literal 0.2F makes the equality test below hold on the
                // last fade-in frame.
                if (elapsed > 0.2F) {
                    elapsed = 0.2F;
                }
                setAlpha(Easing.LINEAR.interpolate(elapsed, 0F, +1F, 0.2F));
                if (elapsed == 0.2F) {
                    elapsed = 0;
                    phase = 2;
                }
                break;
            case 2:
                // The hold does not clamp; any time past 1 s is dropped when elapsed resets.
                if (elapsed >= 1F) {
                    elapsed = 0;
                    phase = 3;
                }
                break;
            case 3:
                if (elapsed > 0.8F) {
                    elapsed = 0.8F;
                }
                setAlpha(Easing.LINEAR.interpolate(elapsed, +1F, -1F, 0.8F));
                if (elapsed == 0.8F) {
                    setTouchable(false);
                    elapsed = 0;
                    phase = 0;
                }
                break;
        }

        if (phase == 1 && elapsed == 0.2F) {
            elapsed = 0;
            phase = 0;
        }
    }
}
