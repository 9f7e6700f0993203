/*
 * Base class for timed animations that a node advances frame by frame. On its first call, update
 * marks the action started, calls the subclass's prepare and fires onStart. After that it waits
 * out any delay, calls step and adds the frame time to elapsed. When elapsed reaches duration a
 * cycle ends: onCycle fires and the repeat count drops, and at zero the action finishes with one
 * last step at full duration. Each instance takes its id from a counter shared by the whole
 * process.
 */
package com.live.joystick.core;

import app.graphics.Easing;
import app.log.Logger;

public abstract class Action {
    private static final Object idLock = new Object();
    private static int idCounter = 0;

    /**
     * Ids start at 0 and rise by one per instance, and the lock stops two threads that build
     * actions at the same time from getting the same id.
     */
    protected static int nextId() {
        synchronized (idLock) {
            return idCounter++;
        }
    }

    protected float duration;
    protected float delay;
    protected float elapsed;
    protected boolean started;
    /**
     * Toggled at the end of every cycle while loopStyle is 1.
     */
    protected boolean reversed;
    protected boolean paused;
    protected boolean done;

    protected ActionListener listener;

    protected int loopStyle;
    /**
     * Cycles left to run, where -1 means endless; the count drops by one after each completed
     * cycle.
     */
    protected int repeatCount = 1;
    protected int id = nextId();

    protected Easing easing = Easing.LINEAR;

    public void finish() {
        done = true;
    }

    public ActionListener getListener() {
        return listener;
    }

    public int getRepeatCount() {
        return repeatCount;
    }

    public int getId() {
        return id;
    }

    public boolean isDone() {
        return done;
    }

    public boolean isPaused() {
        return paused;
    }

    public boolean isStarted() {
        return started;
    }

    public abstract void prepare(Node node);

    public void setDelay(float seconds) {
        this.delay = seconds;
    }

    public void setDuration(float seconds) {
        this.duration = seconds;
    }

    public void setListener(ActionListener listener) {
        this.listener = listener;
    }

    /**
     * Only 0 and 1 are accepted, and 1 toggles reversed at each cycle end; any other value is
     * logged and the old style is kept.
     */
    public void setLoopStyle(int style) {
        if (style != 0 && style != 1) {
            Logger.error("JKAction", "invalid loop style:", style);
            return;
        }

        this.loopStyle = style;
    }

    public void setRepeatCount(int count) {
        repeatCount = count;
    }

    protected void markStarted() {
        started = true;
    }

    public abstract void step(Node node, float dt);

    void update(Node node, float dt) {
        if (!isStarted()) {
            markStarted();
            prepare(node);
            if (getListener() != null)
                getListener().onStart(this);
        }

        if (isPaused() || isDone())
            return;

        // A positive delay uses up whole frames without stepping. When it overshoots, the negative
        // remainder is added to the next frame's dt so no time is lost: a delay of 0.1 with 0.16 s
        // frames leaves -0.06, and the next step gets 0.22.
        if (delay > 0) {
            delay -= dt;
            return;
        } else if (delay < 0) {
            dt += Math.abs(delay);
            delay = 0;
        }

        // step runs before elapsed grows, so it sees the time as it stood at the start of this
        // frame.
        step(node, dt);
        elapsed += dt;

        if (elapsed >= duration) {
            // Wraps elapsed back into one cycle: duration 1 and elapsed 2.5 gives 0.5. The
            // duration > 0 guard stops an endless loop for zero-length actions, which end a cycle
            // on every update.
            while (duration > 0 && elapsed > duration)
                elapsed -= duration;

            if (getListener() != null)
                getListener().onCycle(this);

            // a repeat count of -1 repeats endlessly
            if (repeatCount != -1)
                repeatCount--;
            if (repeatCount == 0) {
                finish();
                if (getListener() != null)
                    getListener().onFinish(this);
                // Setting elapsed to duration before the final step leaves the action at its end
                // state rather than at the wrapped remainder.
                elapsed = duration;
                step(node, dt);
            }

            if (loopStyle == 1) {
                reversed = !reversed;
            }
        }
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "@" + Integer.toHexString(hashCode()) + "{tag=" + getId() + "}";
    }

    public static interface ActionListener {
        void onCycle(Action action);
        void onFinish(Action action);
        void onStart(Action action);
    }
}
