/*
 * Shows a number on a badge built from three atlas sprites and a digit label, animated in two
 * timed phases after showNumber. afterUpdate, called each frame, runs phase 1, which scales the
 * whole badge in with an elastic ease over 0.6 s. Phase 2 holds it at full size for 1.4 s. reset
 * then clears the state and the listener is told, 2.0 s after showNumber.
 */
package com.live.game.games.jigsaw;

import app.graphics.Easing;
import app.ui.SpriteLabel;
import com.live.game.games.GameAssetLoader;
import com.live.game.games.slotmachine.assets.SlotMachineAssets;
import com.live.joystick.core.Node;
import com.live.joystick.core.SpriteNode;
import com.live.joystick.core.TextureAtlas;
import com.live.joystick.core.TextureFrame;

/**
 * Badge that shows a number: it pops in, holds, then hides itself and
 * notifies its listener.
 */
public class NumberBadge extends NotifyingNode {

    private SpriteLabel label;

    /**
     * 0 is idle, 1 is the scale-in and 2 is the hold; timer restarts at 0 for each phase.
     */
    private int phase = 0;
    private float timer;

    private NumberBadge() {}

    /**
     * Returns null if any frame, sprite or the label is missing; the badge itself is created only
     * after all parts exist.
     */
    public static NumberBadge create() {
        TextureAtlas atlas = GameAssetLoader.loadAtlas("1007/atlas/ui.json");
        if (atlas == null) {
            return null;
        }

        TextureFrame tex = atlas.getFrame("images/Jigsaw_ui14_2.png");
        if (tex == null) {
            return null;
        }
        Node node3 = SpriteNode.createWithFrame(tex);
        if (node3 == null) {
            return null;
        }

        tex = atlas.getFrame("images/Jigsaw_ui14_1.png");
        if (tex == null) {
            return null;
        }
        Node node2 = SpriteNode.createWithFrame(tex);
        if (node2 == null) {
            return null;
        }

        SpriteLabel label = SlotMachineAssets.createFreeDigits();
        if (label == null) {
            return null;
        }

        tex = atlas.getFrame("images/Jigsaw_ui14_3.png");
        if (tex == null) {
            return null;
        }
        Node node1 = SpriteNode.createWithFrame(tex);
        if (node1 == null) {
            return null;
        }

        NumberBadge self = new NumberBadge();

        // Child offsets are written as a point minus (364, 310). Because the badge is placed at
        // (375, 310), each part ends up 11 units right of that point; for example, 371 − 364 + 375
        // gives x 382.
        node3.setPosition(371.f-364.f, 272.5f-310.f);
        self.addChild(node3);

        node2.setPosition(387.f-364.f, 246.5f-310.f);
        self.addChild(node2);

        label.setPosition(-168.f, 20.5f);
        self.addChild(label);
        self.label = label;

        node1.setPosition(404.f-364.f, 25.f);
        self.addChild(node1);


        self.setPosition(364 + 11, 310.f);

        self.setTouchable(false);
        return self;
    }

    public void reset() {
        phase = 0;
        timer = 0;
        setTouchable(false);
    }

    /**
     * May be called while a previous run is still playing; it restarts from phase 1 at scale 0
     * with the new text.
     */
    public void showNumber(int num) {
        if (label != null) {
            label.setText(Integer.toString(num));
        }

        phase = 1;
        timer = 0;
        setScale(0, 0);
        setTouchable(true);
    }

    @Override
    public void afterUpdate(float elapsed) {
        if (phase == 0) {
            return;
        }

        timer += elapsed;
        switch (phase) {
            case 1: {
                // The clamp pins the timer at 0.6 so the equality test below is reached exactly.
                if (timer > 0.6f) timer = 0.6f;

                // The parameter is reused here to hold the eased scale, not time.
                elapsed = Easing.ELASTIC_OUT.interpolate(timer, 0, 1, 0.6f);
                setScale(elapsed, elapsed);

                if (timer == 0.6f) {
                    setScale(1, 1);
                    phase = 2;
                    timer = 0;
                }
            } break;
            case 2: {
                if (timer > 1.4f) timer = 1.4f;
                if (timer == 1.4f) {
                    // reset runs before notifyListener, so a listener that calls showNumber again
                    // keeps its new phase instead of having it cleared.
                    reset();
                    notifyListener();
                }
            } break;
        }
    }
}
