package com.live.joystick.core;

/**
 * Work posted to a JoystickWindow; it runs on the render thread at the start of the next frame.
 */
public interface RenderTask {
    void run();
}
