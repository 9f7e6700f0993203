/*
 * View controller with an empty show hook; its hide hook sets the current joystick window's clear
 * color to transparent and then queries the window's design width and height.
 */
package com.live.game.games.setup;

import com.live.joystick.core.RgbaColor;
import com.live.joystick.core.JoystickWindow;
import com.live.joystick.core.ViewController;

public class JoystickSetup extends ViewController {

    @Override
    public void onShow() {

    }

    @Override
    public void onHide() {
        JoystickWindow current = JoystickWindow.getCurrent();
        current.setClearColor(RgbaColor.TRANSPARENT);
        JoystickWindow.getCurrent().getDesignWidth();
        JoystickWindow.getCurrent().getDesignHeight();
    }
}
