package com.live.joystick.core;

import java.util.ArrayDeque;

/**
 * A pooled copy of a MotionEvent's action and position. JoystickWindow rescales x and y in place
 * from surface pixels to design units.
 */
public class TouchEvent {
    private static final ArrayDeque<TouchEvent> pool = new ArrayDeque<>();

    private int action;
    float x;
    float y;

    private TouchEvent() {
    }

    public static TouchEvent obtain(int action, float x, float y) {
        TouchEvent event;
        synchronized (pool) {
            event = pool.poll();
        }
        if (event == null) {
            event = new TouchEvent();
        }
        event.action = action;
        event.x = x;
        event.y = y;
        return event;
    }

    public void recycle() {
        synchronized (pool) {
            pool.push(this);
        }
    }

    public int getAction() {
        return action;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }
}
