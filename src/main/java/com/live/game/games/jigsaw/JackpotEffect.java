/*
 * Shows a jackpot popup. create places a mask, a bar sprite, a pool indicator and a digit label at
 * absolute coordinates, and returns null if the atlas, mask, bar frame or digits are missing.
 * start records the target, shrinks the bar and indicator to zero and aims a SmoothFollower at the
 * target. afterUpdate then runs a fixed 3 s timeline on the shared elapsed time, and at its end
 * notifies the listener and dispatches EVENT_JACKPOT_WIN_EFFECT_END.
 */
package com.live.game.games.jigsaw;

import app.graphics.Easing;
import app.graphics.SmoothFollower;
import app.ui.SpriteLabel;
import com.live.game.e.EventDispatcher;
import com.live.game.games.GameAssetLoader;
import com.live.game.games.slotmachine.assets.SlotMachineAssets;
import com.live.game.games.widgets.CoinCounter;
import com.live.joystick.core.Node;
import com.live.joystick.core.SpriteNode;
import com.live.joystick.core.TextureAtlas;
import com.live.joystick.core.TextureFrame;

public class JackpotEffect extends NotifyingNode {
    private SpriteLabel valueText;
    private JackpotPoolIndicator bonusBar;
    private SpriteNode background;

    private int state = 0;
    private float elapsed;
    private long target;
    private long shown = 0;
    private SmoothFollower tween;

    private JackpotEffect() {
    }

    public static JackpotEffect create() {
        TextureAtlas atlas = GameAssetLoader.loadAtlas("1007/atlas/ui.json");
        TextureFrame frame;

        if (atlas == null) return null;

        Node bgMask = SlotMachineAssets.createBgMask();

        if (bgMask == null) return null;

        frame = atlas.getFrame("images/Jigsaw_ui11.png");

        if (frame == null) return null;
        SpriteNode bar = SpriteNode.createWithFrame(frame);
        if (bar == null) return null;

        SpriteLabel score = SlotMachineAssets.createWinDigits();

        if (score == null) return null;

        JackpotEffect node = new JackpotEffect();

        bgMask.setPosition(375f, 310f);
        node.addChild(bgMask);

        bar.setPosition(374f, 296.5f);
        node.background = bar;
        node.addChild(bar);

        JackpotPoolIndicator indicator = JackpotPoolIndicator.create();

        // The label, follower and touch state are set up only when the indicator exists; without
        // it those fields stay null.
        if (indicator != null) {
            indicator.setPosition(375, 220.5f);
            node.bonusBar = indicator;
            node.addChild(indicator);

            score.setPosition(375f, 406.5f);
            score.setText("0");
            node.valueText = score;
            node.addChild(score);

            SmoothFollower.Options options = SmoothFollower.defaultOptions();
            options.initialSpeed = 1;
            node.tween = new SmoothFollower(0, options);

            node.setTouchable(false);
        }

        return node;
    }

    private void updateLabel(long val) {
        if (valueText != null) {
            valueText.setText(CoinCounter.format(val));
        }
    }

    public void reset() {
        shown = 0;
        elapsed = 0;
        setTouchable(false);
    }

    public void start(long tgt) {
        onStart(tgt);

        state = 1;
        elapsed = 0;
        shown = 0;
        target = tgt;

        if (bonusBar != null) bonusBar.refresh();
        // Scale 0 hides the bar and indicator until the first update starts the elastic grow.
        if (background != null) background.setScale(0, 0);
        if (bonusBar != null) bonusBar.setScale(0, 0);

        if (valueText != null) {
            valueText.setText("0");
            valueText.setTouchable(false);
        }

        setTouchable(true);

        if (tween != null) {
            tween.reset();
            tween.moveTo(target);
        }
    }

    @Override
    public void afterUpdate(float delta) {
        if (state == 0) return;
        // The animation proceeds only when all four parts exist.
        if (background == null || valueText == null || bonusBar == null || tween == null) return;

        elapsed += delta;

        // Clamping to 3 makes the end check below fire exactly once.
        if (elapsed > 3f) {
            elapsed = 3f;
        }

        // From 0 to 0.6 s the bar and indicator grow with ELASTIC_OUT; after that they are pinned
        // at scale 1.
        if (elapsed < 0.6f) {
            float scale = Easing.ELASTIC_OUT.interpolate(elapsed, 0, 1, 0.6f);
            background.setScale(scale, scale);
            bonusBar.setScale(scale, scale);
        } else {
            background.setScale(1, 1);
            bonusBar.setScale(1, 1);
        }

        if (elapsed > 0.6f) {
            if (valueText != null) valueText.setTouchable(true);

            // From 0.6 to 1.6 s the follower is stepped and its value shown; from 1.6 s the shown
            // value snaps to the target. For example, at elapsed 1.7 (1.1 s past 0.6) the label
            // shows the exact target even if the follower had not reached it.
            if (elapsed - 0.6f < 1f) {
                if (shown != target) {
                    tween.step(delta);
                    shown = tween.getValue();
                    updateLabel(shown);
                }
            } else {
                if (shown != target) {
                    shown = target;
                    updateLabel(shown);
                }
            }
        }

        // Idle state is restored before notifying, so a listener may call start again.
        if (elapsed == 3f) {
            state = 0;
            elapsed = 0;

            setTouchable(false);

            notifyListener();
            EventDispatcher.dispatch("EVENT_JACKPOT_WIN_EFFECT_END");
        }
    }
}
