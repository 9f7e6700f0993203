package com.live.joystick.core;

/**
 * A window service (textures, atlases, i18n) created by JoystickWindow.getService.
 */
public abstract class Component {

    void init() {
    }

    void onReset() {
    }

    abstract void clear();
}
