/*
 * Callbacks from the nine-cell panel: centre tap, spin start, spin end.
 */
package com.sysaza.live.ui.adsgetcoin;

public interface GameListener {
    void onStartClick();
    void onGameEnd();
    void onGameStart();
}
