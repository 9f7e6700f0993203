/*
 * One-second coin burst built from a pool of 12 CoinParticle children. play launches all of them
 * and marks the node active. afterUpdate counts time and, after one second, hides the particles,
 * goes idle and calls the listener. The touchable flag acts as the running flag, so afterUpdate
 * does nothing while the node is idle.
 */
package com.live.game.games.jigsaw;

import com.live.joystick.core.Node;

import java.util.ArrayList;
import java.util.List;

/**
 * 粒子迸发爆炸
 */
public class ParticleBurstNode extends Node {

    private static final int STATE_IDLE = 0;
    private static final int STATE_PLAY = 1;

    private int state;
    private float elapsed;
    private List<CoinParticle> particles;
    private BurstListener listener;

    private ParticleBurstNode() {

    }

    public static ParticleBurstNode create() {
        ParticleBurstNode node = new ParticleBurstNode();
        // The pool is created once, and every play relaunches the same 12 particles.
        node.particles = new ArrayList<>(12);
        for (int i = 0; i < 12; i++) {
            CoinParticle particle = CoinParticle.create();
            node.addChild(particle);
            node.particles.add(particle);
        }

        node.setTouchable(false);
        return node;
    }

    /**
     * 隐藏全部粒子
     */
    private void hideParticles() {
        if (null != particles) {
            for (int i = 0; i < particles.size(); i++) {
                particles.get(i).setTouchable(false);
            }
        }
    }

    /**
     * 发射粒子
     */
    private void startParticles() {
        if (null != particles) {
            for (int i = 0; i < particles.size(); i++) {
                particles.get(i).launch();
            }
        }
    }

    /**
     * 粒子爆炸
     */
    public void play() {
        // Calling play during a burst restarts the timer and relaunches all particles from the
        // origin.
        state = STATE_PLAY;
        elapsed = 0;
        startParticles();
        setTouchable(true);
    }

    @Override
    public void afterUpdate(float deltaTime) {
        if (!isTouchable()) return;

        elapsed += deltaTime;

        if (state == STATE_PLAY) {
            // The listener runs before the particles' repeat counts are reset. It sees the node
            // already idle and untouchable, and it may call play again from inside onComplete.
            if (elapsed >= 1.0f) {
                state = STATE_IDLE;
                elapsed = 0;
                hideParticles();
                setTouchable(false);
                if (null != listener) {
                    listener.onComplete();
                }
                for (int i = 0; i < particles.size(); i++) {
                    particles.get(i).reset();
                }
            }
        }
    }

    public void setListener(BurstListener listener) {
        this.listener = listener;
    }

    /**
     * 粒子迸发监听
     */
    public interface BurstListener {

        /**
         * 粒子迸发完毕
         */
        void onComplete();
    }
}
