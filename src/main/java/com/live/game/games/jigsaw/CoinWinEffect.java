/*
 * Shows a coin win popup. create builds a background mask and a container holding three bar
 * sprites, a digit label and a caption, and returns null if the atlas, the mask, any bar frame or
 * sprite, or the digit label cannot be created. start arms the sequence with the coin total and
 * the free spin count. afterUpdate then moves it frame by frame through four timed phases until it
 * resets itself and notifies the listener. A SmoothFollower that start aims at the coin total
 * drives the count-up, while phase and phaseTime carry progress between frames.
 */
package com.live.game.games.jigsaw;

import app.graphics.Easing;
import app.graphics.SmoothFollower;
import app.ui.SpriteLabel;
import com.live.game.games.GameAssetLoader;
import com.live.game.games.sicbo.media.SicBoSoundManager;
import com.live.game.games.slotmachine.assets.SlotMachineAssets;
import com.live.game.games.widgets.CoinCounter;
import com.live.joystick.core.RgbaColor;
import com.live.joystick.core.Node;
import com.live.joystick.core.SpriteNode;
import com.live.joystick.core.SimpleTextNode;
import com.live.joystick.core.TextureAtlas;
import com.live.joystick.core.TextureFrame;

public class CoinWinEffect extends NotifyingNode {
    private SpriteLabel valueText;
    /**
     * Holds every visible part except the mask, so the phase 1 scale-in leaves the mask unscaled.
     */
    private Node container;
    private SimpleTextNode captionText;

    /**
     * 0 means idle and makes afterUpdate return at once; 1 to 4 are the animation phases.
     */
    private int phase;
    /**
     * Seconds spent in the current phase, clamped to that phase's length so its end check fires
     * exactly once.
     */
    private float phaseTime;

    /**
     * Despite the name, this holds the coin total passed to start; currentTime is the value the
     * label last showed, and phase 2 stops stepping the tween once the two match.
     */
    private long startTime;
    private long currentTime;
    private SmoothFollower tween;

    private CoinWinEffect() {
    }

    public static CoinWinEffect create() {
        TextureAtlas atlas = GameAssetLoader.loadAtlas("1007/atlas/ui.json");

        if (atlas == null) return null;

        SpriteNode bgMask = SlotMachineAssets.createBgMask();

        if (bgMask == null) return null;

        TextureFrame frame;

        frame = atlas.getFrame("images/Jigsaw_ui14_1.png");

        if (frame == null) return null;

        Node bar1 = SpriteNode.createWithFrame(frame);

        if (bar1 == null) return null;

        bar1.setPosition(-76f, -102.5f);

        frame = atlas.getFrame("images/Jigsaw_ui14_4.png");

        if (frame == null) return null;

        Node bar2 = SpriteNode.createWithFrame(frame);

        if (bar2 == null) return null;

        bar2.setPosition(127.5f, -101f);

        frame = atlas.getFrame("images/Jigsaw_ui14_6.png");

        if (frame == null) return null;

        Node bar3 = SpriteNode.createWithFrame(frame);

        if (bar3 == null) return null;

        bar3.setPosition(0f, -27.5f);

        SpriteLabel score = SlotMachineAssets.createWinDigits();

        if (score == null) return null;

        score.setPosition(0f, 0f);

        SimpleTextNode txt = new SimpleTextNode();
        txt.setFontSize(60);
        txt.setScale(0.5f, 0.5f);
        txt.applyColor(RgbaColor.fromHex(10028965));
        txt.setPosition(0f, 81f);

        CoinWinEffect node = new CoinWinEffect();

        node.addChild(bgMask);
        node.container = new Node();
        node.addChild(node.container);
        node.container.addChild(bar3);
        node.container.addChild(bar1);
        node.container.addChild(bar2);
        node.container.addChild(score);
        node.container.addChild(txt);

        node.valueText = score;
        score.setText("0");

        node.captionText = txt;

        SmoothFollower.Options options = SmoothFollower.defaultOptions();
        options.initialSpeed = 1;

        // The follower starts at 0 and is aimed at the coin total again on each start.
        node.tween = new SmoothFollower(0, options);

        node.setPosition(375f, 310f);
        node.setTouchable(false);

        return node;
    }

    /**
     * Formats with thousands separators, so 1234567 shows as 1,234,567.
     */
    private void updateLabel(long val) {
        if (valueText != null) {
            valueText.setText(CoinCounter.format(val));
        }
    }

    public void reset() {
        phase = 0;
        phaseTime = 0;
        setTouchable(false);
    }

    public void start(long coins, int freeSpins) {
        SicBoSoundManager.getInstance().playSound(21);

        onStart(coins);

        phase = 1;
        phaseTime = 0f;
        currentTime = 0;
        startTime = coins;

        if (captionText != null) {
            String caption = GameAssetLoader.getI18nFormatted("string_slots_any_free_spins",
                    Integer.toString(freeSpins));
            captionText.setText(caption);
            // The caption starts fully transparent and only becomes visible in phase 3.
            captionText.setAlpha(0);
        }

        if (valueText != null) {
            valueText.setText("0");
            valueText.setTouchable(false);
        }

        setTouchable(true);

        // Phase 2 samples this follower each frame once it has been reset and pointed at the coin
        // total.
        if (tween != null) {
            tween.reset();
            tween.moveTo(coins);
        }
    }

    @Override
    public void afterUpdate(float delta) {
        if (phase == 0) return;

        phaseTime += delta;

        // 1: scale in, 2: count up the value, 3: fade in the caption, 4: hold, then finish
        switch (phase) {
            case 1: {
                // Clamping to exactly 0.6f lets the equality test below succeed. For example, with
                // 0.25 s frames phaseTime goes 0.25, 0.5, then 0.75 clamped to 0.6, which ends the
                // phase on the third frame.
                if (phaseTime > 0.6f) phaseTime = 0.6f;
                if (container != null) {
                    // ELASTIC_OUT eases the container scale from 0 to 1 over 0.6 s.
                    float scale = Easing.ELASTIC_OUT.interpolate(phaseTime, 0, 1, 0.6f);
                    container.setScale(scale, scale);
                }

                if (phaseTime == 0.6f) {
                    phase = 2;
                    phaseTime = 0;
                    setScale(1, 1);
                    if (valueText != null) valueText.setTouchable(true);
                }
                break;
            }
            case 2: {
                if (phaseTime > 1f) phaseTime = 1f;

                // The follower is stepped only until it reports the target; after that the label
                // just shows the final value again. The phase lasts 1 s whatever the count
                // reached.
                if (currentTime != startTime) {
                    tween.step(delta);
                    currentTime = tween.getValue();
                    updateLabel(currentTime);
                } else {
                    updateLabel(currentTime);
                }

                if (phaseTime == 1f) {
                    phase = 3;
                    phaseTime = 0f;
                }
                break;
            }
            case 3: {
                // Caption alpha rises linearly from 0 to 1 over 0.4 s.
                if (phaseTime > 0.4f) phaseTime = 0.4f;

                float alpha = Easing.LINEAR.interpolate(phaseTime, 0, 1, 0.4f);

                if (captionText != null) {
                    captionText.setAlpha(alpha);
                }

                if (phaseTime == 0.4f) {
                    phase = 4;
                    phaseTime = 0;
                }
                break;
            }
            case 4: {
                // Holds for just over 1 s. reset runs before notifyListener, so a listener that
                // calls start again is not undone by it.
                if (phaseTime > 1f) {
                    reset();
                    notifyListener();
                }
                break;
            }
        }
    }
}
