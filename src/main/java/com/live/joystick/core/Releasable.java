package com.live.joystick.core;

/**
 * A holder of GL resources that frees them in release().
 */
public interface Releasable {
    void release();
}
