/*
 * Builds and drives a small counter widget made of a background sprite, a text label holding the
 * total, and a sprite-glyph label that briefly flashes a "+amount" increment. create loads every
 * piece from one atlas and returns null when the atlas or background frame is missing. setCount
 * and reset rewrite the total, while playAddAnimation restarts a show, wait and hide sequence on
 * the increment label. Instances come only from create, since the constructor is private.
 */
package com.live.game.games.sicbo;

import android.opengl.GLES20;

import com.live.game.games.GameAssetLoader;
import com.live.game.games.widgets.CoinCounter;
import com.live.joystick.core.ActionSequence;
import com.live.joystick.core.RgbaColor;
import com.live.joystick.core.Node;
import com.live.joystick.core.SpriteNode;
import com.live.joystick.core.SimpleTextNode;
import com.live.joystick.core.TextureAtlas;
import com.live.joystick.core.TextureFrame;
import app.ui.SpriteLabel;
import game.action.IdleAction;
import game.action.AlphaAction;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ChipCounter extends Node {

    public static ChipCounter create() {
        TextureAtlas atlas = GameAssetLoader.loadAtlas("1005/atlas/ui.json");
        if (atlas == null) {
            return null;
        }

        TextureFrame frame = atlas.getFrame("images/toubao_UI1.png");
        if (frame == null) {
            return null;
        }

        SpriteNode bg = SpriteNode.createWithFrame(frame);
        bg.setBlendFactors(GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_ALPHA);

        // The charset and the frames list are built in the same order, and each lookup result is
        // added without a null check, so index i of frames always pairs with character i of the
        // charset.
        String s = "0123456789,+KMBT";
        List<TextureFrame> frames = new ArrayList<>();
        for (int i = 0; i < s.length(); ++i) {
            String name = String.format(Locale.ENGLISH, "images/jin_%s.png", s.charAt(i));
            frame = atlas.getFrame(name);
            frames.add(frame);
        }

        SpriteLabel.LabelBuilder builder = SpriteLabel.newBuilder();
        builder.setCharset(s);
        builder.setFrames(frames);
        SpriteLabel incLabel = builder.build();

        ChipCounter result = new ChipCounter();

        result.countLabel = new SimpleTextNode();
        result.countLabel.setFontSize(40);
        result.countLabel.setBold(true);
        result.countLabel.applyColor(RgbaColor.fromHex(0x91CFA8));
        result.countLabel.setScale(0.5f, 0.5f);
        result.countLabel.setPosition(20, 3);
        result.countLabel.setText("0");
        result.countLabel.setTouchable(false);

        result.addChild(bg);
        result.addChild(result.countLabel);

        // Kept in a field so playAddAnimation can later replace its text and restart its actions.
        result.amountLabel = incLabel;
        result.amountLabel.setScale(0.5f, 0.5f);
        result.amountLabel.setY(-40);
        result.addChild(incLabel);

        result.setPosition(0, 0);

        return result;
    }

    public void reset() {
        if (countLabel != null) {
            countLabel.setText("0");
        }
    }

    public void setCount(int count) {
        if (countLabel != null) {
            // Locale.ENGLISH keeps ASCII digits whatever the device locale, and %d adds no
            // grouping, so 12345 shows as "12345".
            String text = String.format(Locale.ENGLISH, "%d", count);
            countLabel.setText(text);
        }
    }

    /**
     * The label goes to alpha 0 and its pending actions are cleared first, so a second call
     * restarts the flash from invisible instead of stacking a new sequence onto a running one.
     */
    public void playAddAnimation(int inc) {
        if (amountLabel == null) {
            return;
        }

        amountLabel.setAlpha(0);
        amountLabel.clearActions();
        // The sprite label can only draw characters in its charset (digits, comma, plus, K, M, B,
        // T), so the abbreviated text must stay within those; the "+" prefix is among them.
        amountLabel.setText("+" + CoinCounter.abbreviate(inc));
        ActionSequence sequence = new ActionSequence();

        AlphaAction showAction = new AlphaAction(1, 0.1f);
        IdleAction waitAction = new IdleAction(2);
        AlphaAction hideAction = new AlphaAction(0, 0.2f);

        sequence.append(showAction);
        sequence.append(waitAction);
        sequence.append(hideAction);

        amountLabel.addAction(sequence);
    }

    private ChipCounter() {
    }

    /**
     * Running total, written by setCount and reset.
     */
    private SimpleTextNode countLabel;
    /**
     * Transient increment label, animated only by playAddAnimation.
     */
    private SpriteLabel amountLabel;
}
