/*
 * A single chip sprite that moves itself each frame through a small state machine. State 0 is
 * idle; state 1 flies in from a source, starting transparent, over 0.6 s of eased motion; state 2
 * rests in place. State 3 flies from the current position to a target and then calls finish. The
 * start methods only set from, to, state and alpha, and afterUpdate does the motion, counting
 * delay down before progress begins. finish notifies the ChipArrivalListener, which ChipLayer uses
 * to return the chip to its pool.
 */
package com.live.game.games.sicbo;

import android.graphics.PointF;

import com.live.game.games.GameAssetLoader;
import com.live.game.games.sicbo.media.SicBoSoundManager;
import com.live.joystick.core.Node;
import com.live.joystick.core.SpriteNode;
import com.live.joystick.core.TextureAtlas;
import com.live.joystick.core.TextureFrame;
import app.graphics.Easing;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 扔筹动画
 */
public class ChipView extends Node {

    private SpriteNode sprite;
    /**
     * Bet area code set by ChipLayer; afterUpdate checks it for the value 2 when a fly-out ends.
     */
    public int betArea;

    public interface ChipArrivalListener {
        void onChipArrived(ChipView view);
    }

    private int state = 0;
    private PointF from = new PointF();
    private PointF to = new PointF();
    /**
     * Seconds spent in the current move; each move lasts 0.6 s.
     */
    private float progress;
    /**
     * Seconds to wait before the move starts. startFlyIn and flyTo leave it unchanged, so the
     * caller sets it; reset and finish zero it.
     */
    public float delay;
    private ChipArrivalListener listener;


    public static ChipView create() {
        TextureAtlas atlas = GameAssetLoader.loadAtlas("1005/atlas/ui.json");
        if (atlas == null) {
            return null;
        }

        List<TextureFrame> frames = new ArrayList<>();
        // Loads up to 4 denomination frames, skipping any that are missing; null is returned only
        // if none load.
        for (int i = 0; i < 4; i++) {
            TextureFrame chip = atlas.getFrame(String.format(Locale.ENGLISH, "images/toubao_UI_couma%da.png", i + 1));
            if (chip != null) {
                frames.add(chip);
            }
        }
        if (frames.isEmpty()) return null;

        ChipView res = new ChipView();
        res.sprite = SpriteNode.createWithFrames(frames);
        res.sprite.setSrcBlend(770);
        res.sprite.setScale(0.63f, 0.63f);
        res.addChild(res.sprite);

        return res;
    }

    private ChipView() {
    }

    /**
     * Places the chip at the source with alpha 0 and enters state 1; it stays transparent there
     * until its delay runs out.
     */
    public void startFlyIn(float fx, float fy, float tx, float ty) {
        from.set(fx, fy);
        to.set(tx, ty);
        state = 1;
        sprite.setAlpha(0);
        progress = 0;
        setPosition(fx, fy);
    }

    /**
     * Starts from wherever the chip is now, so a chip still flying in starts from its mid-flight
     * position.
     */
    public void flyTo(float tx, float ty) {
        from.set(getX(), getY());
        to.set(tx, ty);
        state = 3;
        sprite.setAlpha(1);
        progress = 0;
    }

    public void reset() {
        state = 0;
        delay = 0;
        progress = 0;
    }

    /**
     * Out-of-range indexes are ignored and the current frame is kept.
     */
    public void setFrame(int index) {
        if (index >= 0 && index < 4) {
            sprite.setFrameIndex(index);
        }
    }

    /**
     * Stops any motion without moving the chip and tells the listener, which in ChipLayer frees
     * it.
     */
    public void finish() {
        state = 0;
        delay = 0;
        if (listener != null) {
            listener.onChipArrived(this);
        }
    }


    /**
     * Skips the flight: the chip is placed at the target, fully opaque, in resting state 2; fx and
     * fy are only stored.
     */
    public void flyBack(float fx, float fy, float tx, float ty) {
        from.set(fx, fy);
        to.set(tx, ty);
        state = 2;
        sprite.setAlpha(1);
        progress = 0;
        setPosition(tx, ty);
    }

    public void setListener(ChipArrivalListener listener) {
        this.listener = listener;
    }

    @Override
    public void afterUpdate(float delta) {
        switch (state) {
            case 1:
                // Completion is checked on the frame after progress reaches 0.6 s; the chip then
                // snaps to the exact target and rests.
                if (progress >= 0.6f) {
                    // 飞入完成，停在目标位置
                    sprite.setAlpha(1);
                    setPosition(to.x, to.y);
                    progress = 0;
                    state = 2;
                    return;
                }

                if (delay > 0) {
                    delay -= delta;
                } else {
                    delay = 0;
                    progress += delta;
                    // Interpolates each axis from 'from' toward 'to' over 0.6 s, driven by
                    // progress.
                    float x = Easing.QUART_IN_OUT.interpolate(progress, from.x, to.x - from.x, 0.6f);
                    float y = Easing.QUART_IN_OUT.interpolate(progress, from.y, to.y - from.y, 0.6f);
                    setPosition(x, y);

                    if (progress >= 0) {
                        sprite.setAlpha(1);
                    } else {
                        sprite.setAlpha(Easing.LINEAR.interpolate(progress, 0, 1, 0));
                    }
                }
                break;
            case 2:
                break;
            case 3:
                // finish sets state to 0, so this branch runs only once per fly-out.
                if (progress >= 0.6f) {
                    finish();
                    if (betArea == 2) {
                        SicBoSoundManager.getInstance().playSound(0);
                    }
                } else {
                    if (delay > 0) {
                        delay -= delta;
                    } else {
                        delay = 0;
                        progress += delta;
                        float x = Easing.QUART_IN_OUT.interpolate(progress, from.x, to.x - from.x, 0.6f);
                        float y = Easing.QUART_IN_OUT.interpolate(progress, from.y, to.y - from.y, 0.6f);
                        setPosition(x, y);
                    }
                }
                break;
        }
    }
}
