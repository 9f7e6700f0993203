/*
 * Single no-argument callback, onCancel, for a cancel event.
 */
package com.cloud.im.ui.widget.input;

public interface OnCancelListener {

    void onCancel();

}
