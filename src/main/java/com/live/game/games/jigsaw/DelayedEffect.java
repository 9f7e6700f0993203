/*
 * Counts frame deltas while active and fires once the total reaches the threshold, going back to
 * idle first.
 */
package com.live.game.games.jigsaw;

/**
 * Waits two seconds after {@link #start()} and then notifies the listener.
 */
public class DelayedEffect extends NotifyingNode {
    private int state = 0;
    private float elapsed;

    private DelayedEffect() {
    }

    public static DelayedEffect create() {
        return new DelayedEffect();
    }

    public void reset() {
        state = 0;
        elapsed = 0;
        setTouchable(false);
    }

    public void start() {
        state = 1;
        elapsed = 0;
        setTouchable(true);
    }

    @Override
    public void afterUpdate(float delta) {
        if (state == 0) return;

        elapsed += delta;

        float time = 2f;

        // The >= test fires at exactly 2 s. reset comes before notifyListener, so a listener may
        // call start again.
        if (elapsed >= time) {
            reset();
            notifyListener();
        }
    }
}
