/*
 * Callback the gift views invoke once their exit slide has ended.
 */
package com.cloud.im.ui.widget.livegift;

public interface GiftAnimationListener {
    void onAnimationFinished();
}
