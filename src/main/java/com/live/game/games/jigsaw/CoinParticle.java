/*
 * One coin particle for a burst. It is an animated coin sprite that, once launched, flies upward
 * within 16 degrees of vertical, falls under gravity and shrinks over time. The touchable flag
 * serves as the active flag: launch sets it, afterUpdate moves the coin only while it is set and
 * clears it once the coin drops below y 20.
 */
package com.live.game.games.jigsaw;

import android.graphics.PointF;

import com.live.game.games.slotmachine.assets.SlotMachineAssets;
import com.live.joystick.core.Node;
import com.live.joystick.core.SpriteNode;
import app.graphics.Easing;
import app.graphics.MathUtils;

/**
 * 金币动画
 */
public class CoinParticle extends Node {

    private SpriteNode sprite;
    private PointF velocity = new PointF();
    private float time;
    private float duration;

    private CoinParticle() {

    }

    /**
     * Returns null if the coin frames cannot be created. Each particle starts at a random frame,
     * so a group of coins does not animate in step.
     */
    public static CoinParticle create() {
        SpriteNode node = SlotMachineAssets.createJbzFrames();
        if (null == node) return null;

        node.setRepeatCount(-1);
        node.setLoopMode(0);
        node.setFrameDuration(0.1f);
        node.setFrameIndex(MathUtils.randomInt(0, node.getFrameCount()));

        CoinParticle particle = new CoinParticle();
        particle.sprite = node;
        particle.addChild(node);

        return particle;
    }

    /**
     * 发射金币
     */
    public void launch() {
        sprite.setLoopMode(1);
        sprite.setRepeatCount(-1);
        setScale(1, 1);
        setPosition(0, 0);

        // 发射方向在竖直方向左右 16 度以内
        float cx = MathUtils.randomFloat(0, 32) - 16;
        if (cx < 0) {
            cx += 360;
        }

        setRotationZ(MathUtils.randomFloat(0, 360));
        float speed = MathUtils.randomFloat(320, 440);
        // A negative y speed means upward. For example, at 350 degrees and speed 400 the velocity
        // is about (-69, -394).
        velocity.set((float) MathUtils.sin(Math.toRadians(cx)) * speed, speed * -1.0f * (float) MathUtils.cos(Math.toRadians(cx)));
        duration = MathUtils.randomFloat(0.5f, 0.6f);
        time = 0;
        setTouchable(true);
    }

    /**
     * 重置粒子最可迭代次数
     */
    public void reset() {
        sprite.setRepeatCount(0);
    }

    @Override
    public void afterUpdate(float deltaTime) {
        if (!isTouchable()) return;

        time += deltaTime;
        float x = getX() + velocity.x * deltaTime;
        // Gravity adds 980 units per second to the downward speed each frame, before y is
        // advanced.
        velocity.y += 980 * deltaTime;
        float y = getY() + velocity.y * deltaTime;

        setX(x);
        setY(y);

        // Time is capped at 1.0, the span given to the easing call, so the scale stops changing
        // after one second while the coin keeps moving.
        if (time > 1.0f) {
            time = 1.0f;
        }

        float value = Easing.LINEAR.interpolate(time, 1, duration - 1, 1.0f);
        setScale(value, value);

        if (getY() > 20) {
            setTouchable(false);
        }
    }
}
