/*
 * Builds a non-interactive overlay of a backdrop, a pop-in icon and a digit label, then plays a
 * three-second sequence each time start is called. create must succeed first. start arms the
 * sequence, and afterUpdate, called each frame, drives it. Over the first 0.6 s the icon scales
 * in. Over the next second the label counts toward the target through the SmoothFollower, then
 * snaps to the exact value. At 3 s the node clears its phase and notifies the NotifyingNode
 * listener.
 */
package com.live.game.games.jigsaw;

import app.graphics.Easing;
import app.graphics.SmoothFollower;
import app.ui.SpriteLabel;
import com.live.game.games.GameAssetLoader;
import com.live.game.games.slotmachine.assets.SlotMachineAssets;
import com.live.game.games.widgets.CoinCounter;
import com.live.joystick.core.Node;
import com.live.joystick.core.SpriteNode;
import com.live.joystick.core.TextureAtlas;
import com.live.joystick.core.TextureFrame;

/**
 * Overlay with a backdrop, an icon that pops in, and a number label that
 * counts up to a target value.
 */
public class CounterEffect extends NotifyingNode {

    private SpriteLabel label;
    private SpriteNode icon;

    /**
     * Eases the shown number from 0 toward the target; it is stepped with frame time only while
     * the count window is open.
     */
    private SmoothFollower counter;
    private long targetValue;
    /**
     * Compared with targetValue each frame, so the label is rewritten only while the two differ.
     */
    private long displayedValue = 0;

    /**
     * 0 means idle and makes afterUpdate return at once; start sets it to 1 and the end of the
     * sequence sets it back to 0.
     */
    private int phase = 0;
    private float elapsed;

    private CounterEffect() {}

    /**
     * Returns null if the atlas, backdrop, icon frame, icon sprite or label cannot be made. No
     * node is built until all of them exist, so callers must check for null.
     */
    public static CounterEffect create() {
        TextureAtlas atlas = GameAssetLoader.loadAtlas("1007/atlas/ui.json");
        if (atlas == null) {
            return null;
        }

        Node backdrop = SlotMachineAssets.createBgMask();
        if (backdrop == null) {
            return null;
        }

        TextureFrame tex = atlas.getFrame("images/Jigsaw_ui12.png");
        if (tex == null) {
            return null;
        }
        SpriteNode icon = SpriteNode.createWithFrame(tex);
        if (icon == null) {
            return null;
        }

        SpriteLabel label = SlotMachineAssets.createWinDigits();
        if (label == null) {
            return null;
        }

        CounterEffect self = new CounterEffect();

        backdrop.setPosition(375, 310);
        self.addChild(backdrop);

        icon.setPosition(375.f + 0.5f, 310.f - 60.5f);
        self.icon = icon;
        self.addChild(icon);

        label.setPosition(375, 349.5f);
        label.setText("0");
        self.label = label;
        self.addChild(label);

        SmoothFollower.Options opts = SmoothFollower.defaultOptions();
        opts.initialSpeed = 1.f;
        self.counter = new SmoothFollower(0L, opts);

        self.setTouchable(false);
        return self;
    }

    private void updateLabel(long value) {
        if (label != null) {
            label.setText(CoinCounter.format(value));
        }
    }

    public void reset() {
        phase = 0;
        elapsed = 0;
        setTouchable(false);
    }

    /**
     * Restarts from scratch even in mid-run: the label goes back to "0" and the icon to scale 0.
     * The follower is reset before being pointed at arg, so a new target never eases from the old
     * value.
     */
    public void start(long arg) {
        super.onStart(arg);

        phase = 1;
        elapsed = 0;
        displayedValue = 0;
        targetValue = arg;

        if (icon != null) {
            icon.setScale(0, 0);
        }
        if (label != null) {
            label.setTouchable(false);
            label.setText("0");
        }

        setTouchable(true);

        if (counter != null) {
            counter.reset();
            counter.moveTo(arg);
        }
    }

    @Override
    public void afterUpdate(float elapsed) {
        if (phase == 0) {
            return;
        }

        if (icon == null || label == null) {
            return;
        }

        if (counter == null) {
            return;
        }

        // Adds the frame delta to the field; the parameter of the same name holds only this
        // frame's time.
        this.elapsed += elapsed;

        // The clamp lets the equality test at the end fire exactly once the total reaches 3 s. For
        // example, 2.9 plus a 0.2 s frame becomes 3, not 3.1.
        if (this.elapsed > 3) {
            this.elapsed = 3;
        }

        // At exactly 0.6 the else branch already sets full scale, but the label work below starts
        // only once the time is past 0.6.
        if (this.elapsed < 0.6f) {
            float s = Easing.ELASTIC_OUT.interpolate(this.elapsed, 0, 1, 0.6f);
            icon.setScale(s, s);
        } else {
            icon.setScale(1, 1);
        }

        if (this.elapsed > 0.6f) {
            if (label != null) {
                label.setTouchable(true);
            }

            // The count window runs from 0.6 s to 1.6 s. Past it, the label jumps straight to
            // targetValue if the follower has not arrived.
            if (this.elapsed - 0.6f < 1) {
                if (displayedValue != targetValue) {
                    counter.step(elapsed);
                    displayedValue = counter.getValue();
                    updateLabel(displayedValue);
                }
            } else {
                if (displayedValue != targetValue) {
                    displayedValue = targetValue;
                    updateLabel(displayedValue);
                }
            }
        }

        // Reset happens before notifyListener, so the node is idle when the listener runs.
        if (this.elapsed == 3) {
            phase = 0;
            this.elapsed = 0;
            setTouchable(false);
            notifyListener();
        }
    }
}
