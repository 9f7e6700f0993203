/*
 * Callbacks into the host app that the game side invokes. GameManager posts each call to the
 * Activity's UI thread, and passes room ids, bet values, results, records and user ids outward
 * through them.
 */
package com.live.game;

import java.util.List;

public interface GameBridge {

    boolean isReady();
    void onGameMusicChanged(boolean enabled);
    void onSeatStarted(long uid);
    void onResult(long roomId, long rank, long gearValue, GameRecord gameRecord);
    void onGameClose();
    void onLoadAvatar(String url, BitmapListener loadedListener);
    void onShowRule(int gameType);

    void onRecords(long roomId, int gameId, List<Integer> records);
    void onBet(long roomId, int betType, long gearValue, int betValue );
    void onMessage(long roomId, int betType, String message);
    void onPrepare(long roomId);
    void onExchangeSilverCoin(long roomId);
}
