/*
 * Sends sic bo bet and award requests through GameRequestSender, filling in the game id, round
 * times and room from GameManager. One weakly held MessageListener is shared by all calls. Each
 * send logs an error and does nothing when that listener was never set or has been collected, so
 * setListener must run before any send.
 */
package com.live.game.games.sicbo.data;

import app.log.Logger;
import com.live.game.dto.BetElement;
import com.live.game.e.GameManager;
import com.live.game.model.bean.g1000.SicSelector;
import com.live.game.network.GameRequestSender;
import com.live.game.network.MessageListener;

import java.lang.ref.WeakReference;
import java.util.List;

public class SicBoGameNetworkWrapper {

    /**
     * Weak, so this static field does not keep the listener alive; callers must hold their own
     * strong reference.
     */
    private static WeakReference<MessageListener> listener;

    public static void sendBet(long betId, int slot, long betPoint) {
        if (listener == null || listener.get() == null) {
            Logger.error("SicBoGameNetworkWrapper", "listener not set or null");
            return;
        }
        int gameId = GameManager.getInstance().getGameId();
        long startTime = GameManager.getInstance().getStartTime();
        long endTime = GameManager.getInstance().getEndTime();
        long roomId = GameManager.getInstance().getRoomId();
        GameRequestSender.sendSimpleBet(listener.get(), gameId, startTime, betId, slot, betPoint, endTime, roomId);
    }

    /**
     * The total and the slot come from the current chip selection in SicBoBetHistory, not from the
     * bets list.
     */
    public static void sendBets(long betId, List<BetElement> bets) {
        if (listener == null || listener.get() == null) {
            Logger.error("SicBoGameNetworkWrapper", "listener not set or null");
            return;
        }
        int gameId = GameManager.getInstance().getGameId();
        long startTime = GameManager.getInstance().getStartTime();
        long endTime = GameManager.getInstance().getEndTime();
        long roomId = GameManager.getInstance().getRoomId();
        long total = SicBoBetHistory.getInstance().getSelectedAmount();
        int slot = SicBoBetHistory.getInstance().getSelectedRank();
        GameRequestSender.sendMultiBet(listener.get(), gameId, startTime, endTime, roomId, betId, total, slot, bets);
    }

    /**
     * Sends only the game id and start time, with the apply-award selector and a null payload.
     */
    public static void sendApplyAward(long awardId) {
        if (listener == null || listener.get() == null) {
            Logger.error("SicBoGameNetworkWrapper", "listener not set or null");
            return;
        }
        int gameId = GameManager.getInstance().getGameId();
        long startTime = GameManager.getInstance().getStartTime();
        GameRequestSender.sendChannelMessage(listener.get(), gameId, startTime, awardId, SicSelector.kApplyAward.code, null);
    }

    public static void setListener(MessageListener listener) {
        SicBoGameNetworkWrapper.listener = new WeakReference<>(listener);
    }
}
