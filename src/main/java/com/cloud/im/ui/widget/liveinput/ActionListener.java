/*
 * Callback for an action string with an integer type and index.
 */
package com.cloud.im.ui.widget.liveinput;

public interface ActionListener {
    void onAction(int type, String action, int index);
}
