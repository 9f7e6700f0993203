/*
 * Notifies a listener that the conversation list's banner has been bound.
 */
package com.cloud.im.ui.widget.conversion;

public interface ConversionBindCallback {

    void onBannerBound();
}
