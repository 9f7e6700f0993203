package com.live.game.games;

import com.live.game.e.GameManager;
import com.live.game.network.GameRequestSender;
import com.live.game.network.MessageListener;

/**
 * Helper for game-side message registration.
 */
public class GameNetworkHelper {

    /**
     * Registers the current controller for game network messages and enters game.
     *
     * @param listener controller that handles server push commands
     */
    public static void registerGameListener(MessageListener listener) {
        // Enters the game with the current game id and its start and end times. Replies arrive at
        // the given listener.
        GameManager gameManager = GameManager.getInstance();
        final int gameId = gameManager.getGameId();
        if (gameId >= MCGameId.Slots1007.code && gameId != MCGameId.Minion1008.code) {
            GameRequestSender.enterGame(listener, gameManager.getGameId(), gameManager.getStartTime(), gameManager.getEndTime());
        } else {
            GameRequestSender.enterGame(listener, gameManager.getGameId(), gameManager.getStartTime(), gameManager.getEndTime());
        }
    }
}
