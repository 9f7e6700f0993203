package com.live.joystick.core;

/**
 * Touch and lifecycle hooks of a scene node. A pressed node becomes the top scene's touch
 * responder and receives every touch until the press is cancelled.
 */
public abstract class BaseNode {

    public abstract boolean isEnabled();

    protected void onEnter() {
    }

    protected void onExit() {
    }

    protected void onHidden() {
    }

    public boolean onTouch(TouchEvent event) {
        return false;
    }

    public void press() {
        JoystickWindow window = JoystickWindow.getCurrent();
        ViewController scene = window != null ? window.getTopScene() : null;
        if (scene != null) {
            scene.touchResponder = this;
        }
    }

    public void cancelPress() {
        JoystickWindow window = JoystickWindow.getCurrent();
        ViewController scene = window != null ? window.getTopScene() : null;
        if (scene != null && scene.touchResponder == this) {
            scene.touchResponder = null;
        }
    }
}
