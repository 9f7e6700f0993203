/*
 * Sends the slot machine's requests to the server through a MessageListener held in a weak
 * reference. sendBet packs the current multiplier, a free-spin flag and GameManager's room id and
 * end time into a BetRequest sent with code 16, while refreshGameState sends code 20 with no
 * payload. Both use System.nanoTime as the sequence number and only log an error when no live
 * listener is set.
 */
package com.live.game.games.slotmachine.data;

import com.google.protobuf.AbstractMessageLite;
import com.live.game.e.GameManager;
import com.live.game.model.protobuf.PbLiveGameSlotMachine;
import com.live.game.network.GameRequestSender;
import com.live.game.network.MessageListener;

import app.log.Logger;

import java.lang.ref.WeakReference;

/**
 * 游戏指令集
 *
 */
public class SlotMachineNetwork {
    /**
     * Weak, so this class never keeps the listener alive; once it is collected, requests are
     * dropped with a logged error.
     */
    private static WeakReference<MessageListener> listener;

    /**
     * 发送押金倍数
     */
    public static long sendBet() {
        // The sequence is returned even when nothing was sent, so the value alone doesn't show
        // that the request went out.
        long sequence = System.nanoTime();

        // 发送押注数值
        if (listener != null && listener.get() != null) {
            PbLiveGameSlotMachine.BetRequest.Builder builder = PbLiveGameSlotMachine.BetRequest.newBuilder();
            builder.setMultiplier(SlotMachineState.getInstance().getCurrentMultiplier());
            builder.setEndTime(GameManager.getInstance().getEndTime());
            builder.setRoomId(GameManager.getInstance().getRoomId());
            // Requests a free spin whenever any free count remains, read from the shared state at
            // send time.
            builder.setUseFree(SlotMachineState.getInstance().getFreeCount() > 0);
            AbstractMessageLite message = builder.build();
            GameRequestSender.sendChannelMessage(listener.get(),
                GameManager.getInstance().getGameId(),
                GameManager.getInstance().getStartTime(),
                sequence,
                16L,
                message.toByteArray());
        } else {
            Logger.error("SlotMachineNetwork", "\u6ca1\u6709\u8bbe\u7f6e listener \u6216 listener \u4e3a\u7a7a");
        }

        return sequence;
    }

    /**
     * 刷新游戏状态
     */
    public static void refreshGameState() {
        if (listener == null || listener.get() == null) {
            Logger.error("SlotMachineNetwork", "\u6ca1\u6709\u8bbe\u7f6e listener \u6216 listener \u4e3a\u7a7a");
            return;
        }

        GameRequestSender.sendChannelMessage(listener.get(),
            GameManager.getInstance().getGameId(),
            GameManager.getInstance().getStartTime(),
            System.nanoTime(),
            20L,
            null);
    }

    /**
     * 注册监听
     */
    public static void setListener(MessageListener l) {
        listener = new WeakReference<>(l);
    }
}
