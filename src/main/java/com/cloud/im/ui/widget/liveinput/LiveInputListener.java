/*
 * Abstract class joining the four live-input callback interfaces; it implements none of their
 * methods.
 */
package com.cloud.im.ui.widget.liveinput;

public abstract class LiveInputListener implements InputCallback, PanelCallback, ActionListener, GiftActionListener {
}
