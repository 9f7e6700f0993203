/*
 * Shows the betting countdown banner. startCountdown collapses the view through reset, sets the
 * hint text and the remaining seconds, and enters stage 1. afterUpdate then advances one stage at
 * a time. Stage 1 slides the banner in over 0.4 s while widening the background, and stage 2
 * scales the hint and number in over 0.2 s. Stage 3 waits for the time to run out, hides the view
 * and calls onCountdownEnd. Each frame also updates the two-digit count, plays a warning sound
 * once at 3, and shakes the number under 3 seconds.
 */
package com.live.game.games.sicbo;

import com.live.game.games.GameAssetLoader;
import com.live.game.games.sicbo.media.SicBoSoundManager;
import com.live.joystick.core.RgbaColor;
import com.live.joystick.core.Node;
import com.live.joystick.core.SpriteNode;
import com.live.joystick.core.SimpleTextNode;
import com.live.joystick.core.TextureAtlas;
import com.live.joystick.core.TextureFrame;
import app.graphics.Easing;
import app.ui.SpriteLabel;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class CountdownView extends Node {

    private SpriteNode background;
    private SimpleTextNode hintLabel;
    // "01" 变成sprite字体
    private SpriteLabel countLabel;
    /**
     * Holds the fixed number frame together with countLabel, so scaling and rotating the group
     * moves both.
     */
    private Node numberGroup;
    /**
     * Seconds spent in the current stage; it is clamped to each stage's length so the equality
     * checks below are met exactly.
     */
    private float stageTime;
    // 剩余时间，秒
    private float remaining;
    /**
     * 0 idle, 1 slide in, 2 scale in, 3 counting, 4 fade out.
     */
    private int stage;
    private CountdownListener listener;
    /**
     * Limits the warning sound to one play per countdown; reset clears it.
     */
    private boolean warned;

    public interface CountdownListener {
        void onCountdownEnd();
    }

    public static CountdownView create() {
        TextureAtlas atlas = GameAssetLoader.loadAtlas("1005/atlas/ui.json");
        if (atlas == null) {
            return null;
        }

        TextureFrame frame = atlas.getFrame("images/toubao_UI6.png");
        if (frame == null) return null;

        TextureFrame frame7 = atlas.getFrame("images/toubao_UI7.png");
        if (frame7 == null) return null;

        List<TextureFrame> textures = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            TextureFrame f = atlas.getFrame(String.format(Locale.ENGLISH, "images/time_%d.png", i));
            if (f != null) {
                textures.add(f);
            }
        }

        if (textures.isEmpty()) return null;

        CountdownView res = new CountdownView();
        res.background = SpriteNode.createWithFrame(frame);
        res.background.setAnchor(507, 121);
        res.addChild(res.background);

        res.hintLabel = new SimpleTextNode();
        res.hintLabel.applyColor(RgbaColor.fromHex(0xF7C769));
        res.hintLabel.setFontSize(68);
        // Drawn at half scale; stage 2 grows scaleX back up to 0.5 to match.
        res.hintLabel.setScale(0.5f, 0.5f);
        res.hintLabel.setX(-22);
        res.addChild(res.hintLabel);

        res.numberGroup = new Node();
        res.numberGroup.setY(-4);
        SpriteNode num7 = SpriteNode.createWithFrame(frame7);
        res.numberGroup.addChild(num7);

        SpriteLabel.LabelBuilder builder = SpriteLabel.newBuilder();
        builder.setCentered(false);
        builder.setCharset("0123456789");
        builder.setFrames(textures);
        res.countLabel = builder.build();
        res.countLabel.setY(4);
        res.numberGroup.addChild(res.countLabel);
        res.addChild(res.numberGroup);
        res.setPosition(0, 92);
        res.setTouchable(false);

        return res;
    }

    private CountdownView() {
    }

    /**
     * Collapses the banner by zeroing the number scale, hint width and background width, and
     * returns to stage 0. Stages 1 and 2 then grow these from nothing.
     */
    private void reset() {
        warned = false;
        setTouchable(true);
        setPosition(0, 92);
        setAlpha(1);
        numberGroup.setScale(0, 0);
        hintLabel.setScaleX(0);
        background.setScaleX(0);
        stage = 0;
        stageTime = 0;
    }

    /**
     * Treats the label's anchor X as its width and places the number group 20 units left of half
     * that width.
     */
    private void setHintText(String text) {
        if (hintLabel != null && numberGroup != null) {
            hintLabel.setText(text);
            float width = hintLabel.getAnchorX();
            numberGroup.setX(width / 2.f - 20);
        }
    }

    /**
     * reset makes the view touchable, so touch is turned off again afterwards.
     */
    public void hide() {
        reset();
        setTouchable(false);
    }

    public void setListener(CountdownListener listener) {
        this.listener = listener;
    }

    /**
     * time is in seconds; reset runs first, so a countdown started mid-animation still begins
     * collapsed.
     */
    public void startCountdown(float time) {
        reset();
        stage = 1;
        stageTime = 0;
        setHintText(GameAssetLoader.getI18nString("string_sicbo_start_bet"));
        remaining = time;
    }

    @Override
    public void afterUpdate(float delta) {
        stageTime += delta;
        // remaining keeps falling in every stage, including 0, and never goes below 0.
        remaining -= delta;
        if (remaining < 0) {
            remaining = 0;
        }

        // Shows whole seconds left and never less than 1: 9.7 shows 09, 2.5 shows 02 and 0.3 shows
        // 01.
        int id = (int) remaining;
        if (id == 0) {
            id = 1;
        }
        // Fires once, when the display first reads 03.
        if (id == 3 && !warned) {
            SicBoSoundManager.getInstance().playSound(6);
            warned = true;
        }
        countLabel.setText(String.format(Locale.ENGLISH, "%02d", id));

        switch (stage) {
            case 1:
                // Clamping makes the last frame of the stage land at exactly 0.4 s, so the == test
                // can switch stage.
                if (stageTime > 0.4f) {
                    stageTime = 0.4f;
                }
                // Slides x from 0 to 375 with overshoot while the background's scaleX eases from 0
                // to 1.
                float x = Easing.BACK_OUT.interpolate(stageTime, 0, 375, 0.4f);
                float s0 = Easing.CUBIC_IN.interpolate(stageTime, 0, 1.f, 0.4f);
                background.setScaleX(s0);
                setX(x);
                if (stageTime == 0.4f) {
                    stageTime = 0;
                    stage = 2;
                }
                break;
            case 2:
                if (stageTime > 0.2f) {
                    stageTime = 0.2f;
                }
                float s1 = Easing.QUAD_OUT.interpolate(stageTime, 0, 1.f, 0.2f);
                // The hint grows only to 0.5 because its base scale is 0.5; the number group grows
                // to 1.
                float s2 = Easing.QUAD_OUT.interpolate(stageTime, 0, 0.5f, 0.2f);
                hintLabel.setScaleX(s2);
                numberGroup.setScale(s1, s1);
                if (stageTime == 0.2f) {
                    stage = 3;
                    stageTime = 0;
                }
                break;
            case 3:
                // The listener is called after hide, so it sees the view already reset and
                // untouchable.
                if (remaining <= 0) {
                    stage = 0;
                    stageTime = 0;
                    hide();
                    if (listener != null) {
                        listener.onCountdownEnd();
                    }
                }
                break;
            case 4:
                // Fades alpha from 1 to 0 over 0.1 s, then ends the same way as stage 3.
                if (stageTime > 0.1f) {
                    stageTime = 0.1f;
                }
                setAlpha(Easing.CUBIC_OUT.interpolate(stageTime, 1.f, -1.f, 0.1f));
                if (stageTime == 0.1f) {
                    stage = 0;
                    stageTime = 0;
                    hide();
                    if (listener != null) {
                        listener.onCountdownEnd();
                    }
                }
                break;
        }
        float rotationZ = 0;
        // Under 3 seconds the number swings ±12 on a sine wave, one full cycle per 0.2 s of
        // stageTime; otherwise its rotation is set back to 0.
        if (remaining < 3) {
            rotationZ = (float) (Math.sin((stageTime / 0.2f * Math.PI * 2)) * 12);
        }
        numberGroup.setRotationZ(rotationZ);
    }
}
