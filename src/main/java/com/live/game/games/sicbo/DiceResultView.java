/*
 * Shows the dice outcome: three dice sprites, their total, and the localised big, small or panther
 * string over a background. showResult fills these from a DiceResultBean and starts phase 1. In
 * phase 1, afterUpdate calls setTouchable(true) on one lightSprites entry roughly every 0.16 s.
 * Phase 2 holds for 1 s, then turns the view off and calls the ResultFinishListener once before
 * clearing it. hide turns the view off and drops the listener.
 */
package com.live.game.games.sicbo;

import com.live.game.games.GameAssetLoader;
import com.live.game.games.sicbo.media.SicBoArt;
import com.live.game.model.bean.g1000.BetArea;
import com.live.game.model.bean.g1000.DiceResultBean;
import com.live.joystick.core.RgbaColor;
import com.live.joystick.core.Node;
import com.live.joystick.core.SpriteNode;
import com.live.joystick.core.SimpleTextNode;
import com.live.joystick.core.TextureAtlas;
import com.live.joystick.core.TextureFrame;
import app.ui.SpriteLabel;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class DiceResultView extends Node {

    public interface ResultFinishListener {
        void onResultFinished();
    }

    /**
     * Holds three entries after create; showResult returns early with fewer.
     */
    private List<SpriteNode> diceSprites = new ArrayList<>();
    /**
     * The order in which elements are switched on: background, the dice from last to first, the
     * total, then the result word.
     */
    private List<Node> lightSprites = new ArrayList<>();
    private int phase;
    private float phaseTime;
    private SpriteLabel totalLabel;
    private SimpleTextNode resultLabel;
    /**
     * The next lightSprites entry to switch on during phase 1.
     */
    private int lightIndex;
    private ResultFinishListener listener;

    public static DiceResultView create() {
        TextureAtlas atlas = GameAssetLoader.loadAtlas("1005/atlas/ui.json");
        if (atlas == null) {
            return null;
        }

        TextureFrame bg = atlas.getFrame("images/toubao_UI10.png");
        if (bg == null) return null;

        List<TextureFrame> frames = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            TextureFrame f = atlas.getFrame(String.format(Locale.ENGLISH, "images/jin_%d.png", i));
            if (f != null) {
                frames.add(f);
            }
        }

        if (frames.isEmpty()) return null;


        DiceResultView res = new DiceResultView();

        SpriteNode background = SpriteNode.createWithFrame(bg);
        res.addChild(background);
        res.lightSprites.add(background);
        for (int i = 0; i < 3; i++) {
            Node sprite = SicBoArt.createZAnimation();
            // The dice sit 70 units apart, at x 30, -40 and -110.
            sprite.setPosition(30-70*i, 16);
            ((List) res.diceSprites).add(sprite);
            res.addChild(sprite);
        }
        for (int i = res.diceSprites.size() - 1; i >= 0; i--) {
            res.lightSprites.add(res.diceSprites.get(i));
        }

        SpriteLabel.LabelBuilder builder = SpriteLabel.newBuilder();
        builder.setFrames(frames);
        builder.setCharset("0123456789");
        res.totalLabel = builder.build();
        res.totalLabel.setPosition(112, 24);
        res.addChild(res.totalLabel);
        // Placeholder until showResult sets the real total.
        res.totalLabel.setText("18");
        res.lightSprites.add(res.totalLabel);

        res.resultLabel = new SimpleTextNode();
        res.resultLabel.setBold(true);
        res.resultLabel.setFontSize(78);
        res.resultLabel.setScale(0.5f, 0.5f);
        res.resultLabel.applyColor(RgbaColor.fromHex(0xFFE06B));
        res.resultLabel.setY(-34);
        res.addChild(res.resultLabel);
        res.lightSprites.add(res.resultLabel);

        res.setPosition(396, 314);
        res.setTouchable(false);

        return res;
    }

    private DiceResultView() {
    }

    public void hide() {
        setTouchable(false);
        // With the listener cleared, a result still animating does not report completion.
        listener = null;
    }

    public void showResult(DiceResultBean result) {
        if (result == null) {
            return;
        }

        setTouchable(true);
        if (diceSprites.isEmpty() || diceSprites.size() < 3) {
            return;
        }
        // Die values 1 to 6 map to frames 0 to 5, and the total is their sum; for example 2, 5 and
        // 6 show 13.
        diceSprites.get(0).setFrameIndex(result.diceOne - 1);
        diceSprites.get(1).setFrameIndex(result.diceTwo - 1);
        diceSprites.get(2).setFrameIndex(result.diceThree - 1);
        totalLabel.setText(String.format(Locale.ENGLISH, "%d", result.diceOne + result.diceTwo + result.diceThree));
        // Only the first bonus area picks the word, and any code other than big or small shows
        // panther. With no bonus area the method returns before phase 1 starts, so the listener is
        // never called.
        if (result.bonusArea != null && !result.bonusArea.isEmpty()) {
            if (result.bonusArea.get(0) == BetArea.kBetBig.code) {
                resultLabel.setText(GameAssetLoader.getI18nString("string_sicbo_big"));
            } else if (result.bonusArea.get(0) == BetArea.kBetSmall.code) {
                resultLabel.setText(GameAssetLoader.getI18nString("string_sicbo_small"));
            } else {
                resultLabel.setText(GameAssetLoader.getI18nString("string_sicbo_panther"));
            }
        } else {
            return;
        }
        // Every element starts switched off so phase 1 can turn them on one by one.
        for (Node item : lightSprites) {
            item.setTouchable(false);
        }
        phase = 1;
        phaseTime = 0;
        lightIndex = 0;
    }

    public void setListener(ResultFinishListener listener) {
        this.listener = listener;
    }

    @Override
    public void afterUpdate(float delta) {
        phaseTime += delta;
        switch (phase) {
            case 0:
                break;
            case 1:
                if (lightIndex >= lightSprites.size()) {
                    phase = 2;
                    phaseTime = 0;
                    return;
                }

                // With 6 entries this takes a little over 6 × 0.16 ≈ 0.96 s; phase 2 then starts
                // on the next frame.
                if (phaseTime > 0.16f) {
                    phaseTime = 0;
                    lightSprites.get(lightIndex).setTouchable(true);
                    lightIndex++;
                }
                break;
            case 2:
                // After 1 s the view switches off, and the listener is called once and cleared, so
                // later frames cannot call it again.
                if (phaseTime >= 1) {
                    phase = 0;
                    phaseTime = 0;
                    setTouchable(false);
                    if (listener != null) {
                        listener.onResultFinished();
                        listener = null;
                    }
                }
                break;
        }
    }
}
