/*
 * Sends the fish game's player actions to the server through GameRequestSender, using a message
 * listener that is held only weakly. setListener must be called first; every send method checks
 * the reference, and it logs and drops the request when the listener is unset or has been
 * collected. Each request carries the game id and start time read from the GameManager singleton
 * at send time; the bet, shot and explosion requests also carry the caller's round id plus the end
 * time and room id. Dolphin, eel and explosion-eel bets are protobuf messages sent as channel
 * messages tagged with a selector code.
 */
package com.live.game.games.fish.bet;

import android.util.SparseArray;

import com.live.game.e.GameManager;
import com.live.game.games.cannon.ui.FishNode;
import com.live.game.model.bean.g1002.NewFishSelector;
import com.live.game.model.protobuf.PbLiveGameNewFish;
import com.live.game.network.GameRequestSender;
import com.live.game.network.MessageListener;

import app.log.Logger;

import java.lang.ref.WeakReference;
import java.util.List;

public class FishGameNetwork {
    /**
     * Weak, so this static field does not keep the listener alive; once it is collected, every
     * send becomes a logged no-op until setListener is called again.
     */
    private static WeakReference<MessageListener> listener;

    /**
     * Direction and bet are copied unchanged into the request; roundId is passed to
     * sendChannelMessage rather than set on the protobuf message.
     */
    public static void sendDolphinBet(long roundId, int direction, long bet) {
        if (listener == null || listener.get() == null) {
            Logger.error("FishGameNetworkWrapper", "listener not set");
            return;
        }

        PbLiveGameNewFish.DolphinBetReq.Builder req = PbLiveGameNewFish.DolphinBetReq.newBuilder();
        req.setEndTime(GameManager.getInstance().getEndTime());
        req.setRoomId(GameManager.getInstance().getRoomId());
        req.setBet(bet);
        req.setDirection(direction);

        PbLiveGameNewFish.DolphinBetReq p = req.build();

        GameRequestSender.sendChannelMessage(listener.get(),
                GameManager.getInstance().getGameId(),
                GameManager.getInstance().getStartTime(),
                roundId,
                NewFishSelector.kDolphinBetReq.code,
                p.toByteArray());
    }

    /**
     * Same steps as sendDolphinBet; only the message type and the selector code differ.
     */
    public static void sendEelBet(long roundId, int direction, long bet) {
        if (listener == null || listener.get() == null) {
            Logger.error("FishGameNetworkWrapper", "listener not set");
            return;
        }

        PbLiveGameNewFish.EelBetReq.Builder req = PbLiveGameNewFish.EelBetReq.newBuilder();
        req.setEndTime(GameManager.getInstance().getEndTime());
        req.setRoomId(GameManager.getInstance().getRoomId());
        req.setBet(bet);
        req.setDirection(direction);

        PbLiveGameNewFish.EelBetReq p = req.build();

        GameRequestSender.sendChannelMessage(listener.get(),
                GameManager.getInstance().getGameId(),
                GameManager.getInstance().getStartTime(),
                roundId,
                NewFishSelector.kEelBetReq.code,
                p.toByteArray());
    }

    /**
     * fishId and bet are handed to sendSimpleBet together with the session values from
     * GameManager; no protobuf message is built here.
     */
    public static void sendFishShoot(long roundId, int fishId, long bet) {
        if (listener == null || listener.get() == null) {
            Logger.error("FishGameNetworkWrapper", "listener not set or null");
            return;
        }

        GameRequestSender.sendSimpleBet(listener.get(),
                GameManager.getInstance().getGameId(),
                GameManager.getInstance().getStartTime(),
                roundId,
                fishId,
                bet,
                GameManager.getInstance().getEndTime(),
                GameManager.getInstance().getRoomId());
    }

    /**
     * Groups the selected fishes by getType() and sends one count per type, so types [3, 3, 5]
     * yield counts {type 3: 2, type 5: 1}. An empty list still sends a request with no fish
     * counts.
     */
    public static void sendExplosionEelBet(long roundId, long bet, List<FishNode> selectedFishes) {
        if (listener == null || listener.get() == null) {
            Logger.error("FishGameNetworkWrapper", "listener not set or null");
            return;
        }

        // Count selected fishes per type
        SparseArray<PbLiveGameNewFish.FishCount.Builder> fishCountInfos = new SparseArray<>();
        for (FishNode fishNode : selectedFishes) {
            PbLiveGameNewFish.FishCount.Builder info = fishCountInfos.get(fishNode.getType());

            // The first fish of a type creates its builder; later fishes of that type reuse it,
            // and each one adds 1 to its num.
            if (info == null) {
                info = PbLiveGameNewFish.FishCount.newBuilder();
                fishCountInfos.put(fishNode.getType(), info);
            }

            info.setType(fishNode.getType());
            info.setNum(info.getNum() + 1);
        }

        PbLiveGameNewFish.ExplosionEelReq.Builder explosionBet = PbLiveGameNewFish.ExplosionEelReq.newBuilder();

        // SparseArray walks its keys in ascending order, so the counts are added sorted by type.
        for (int i = 0; i < fishCountInfos.size(); i++) {
            explosionBet.addFishCounts(fishCountInfos.get(fishCountInfos.keyAt(i)).build());
        }

        // This message takes an int bet, so the long argument is cast here, while the other
        // requests pass the long unchanged.
        explosionBet.setBet((int) bet);
        explosionBet.setEndTime(GameManager.getInstance().getEndTime());
        explosionBet.setRoomId(GameManager.getInstance().getRoomId());

        GameRequestSender.sendChannelMessage(listener.get(),
                GameManager.getInstance().getGameId(),
                GameManager.getInstance().getStartTime(),
                roundId,
                NewFishSelector.kExplosionEelReq.code,
                explosionBet.build().toByteArray());
    }

    /**
     * Replaces any previous listener; passing null stores a reference whose get() is null, so
     * later sends are dropped.
     */
    public static void setListener(MessageListener listener) {
        FishGameNetwork.listener = new WeakReference<>(listener);
    }

    /**
     * Sends only a balance query with the game id and start time; no round id, room id or end time
     * is used.
     */
    public static void sendExit() {

        if (listener == null || listener.get() == null) {
            Logger.error("FishGameNetworkWrapper", "listener not set or null");
            return;
        }

        GameRequestSender.queryBalance(listener.get(), GameManager.getInstance().getGameId(),
                GameManager.getInstance().getStartTime());
    }
}
