/*
 * Serves game requests inside the app. dispatch picks the GameLogic for GameManager's current game
 * id, resetting it on a switch, and queues the request for one worker thread. That thread loops:
 * it takes at most one queued request per pass and routes it by command, either to built-in
 * replies (heartbeat, balance, exit) or to the logic. It ticks the logic when its interval has
 * passed and hands any returned packets to the renderer to send as channel notifications. The
 * first dispatch lazily starts the worker and builds the logic registry.
 */
package com.live.game.local;

import android.util.SparseArray;

import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.ByteString;
import com.google.protobuf.InvalidProtocolBufferException;
import com.live.game.games.MCGameId;
import com.live.game.e.GameManager;
import com.live.game.model.protobuf.BetProtos;
import com.live.game.network.ChannelMessageParser;
import com.live.game.network.MCCmd;
import com.live.game.network.MCStatusCode;
import com.live.game.network.ResponseCallback;
import com.live.joystick.core.JoystickWindow;
import com.live.joystick.core.RenderTask;

import app.log.Logger;
import app.graphics.MathUtils;

import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;

public class LocalServer {
    /**
     * Created and started on the first dispatch; request handling and ticks both run on it.
     */
    private static LogicThread workerThread;
    /**
     * One instance per supported game id, built once and reused, so switching back to a game
     * resets its existing instance.
     */
    private static SparseArray<GameLogic> logicsById;
    /**
     * dispatch writes this on the caller's thread and the worker reads it, hence volatile; null
     * means no logic exists for the current game id.
     */
    private static volatile GameLogic currentLogic;

    /**
     * Request queued for the worker. The body is copied so the caller can reuse its array, and a
     * null or empty body is stored as null.
     */
    private static class PendingRequest {
        private byte[] body;
        private ResponseCallback sender;
        private int cmd;

        private PendingRequest(int cmd, byte[] body, ResponseCallback sender) {
            this.cmd = cmd;
            if (body != null && body.length > 0) {
                this.body = new byte[body.length];
                System.arraycopy(body, 0, this.body, 0, body.length);
            }
            this.sender = sender;
        }
    }

    private static class LogicThread extends Thread {
        private LinkedBlockingQueue<PendingRequest> queue;
        private volatile boolean stopped;
        private long minSleepMs;
        private long maxSleepMs;
        /**
         * Starts at -1 so the first pass with a logic ticks at once, since now minus -1 exceeds
         * the interval.
         */
        private long lastTickTime;

        {
            stopped = false;
            lastTickTime = -1L;
            minSleepMs = 10L;
            maxSleepMs = 200L;
            queue = new LinkedBlockingQueue<>();
        }

        /**
         * The queue is unbounded, so put does not wait for space; if the call is interrupted, the
         * request is dropped and its sender gets no reply.
         */
        private void enqueue(int cmd, byte[] body, ResponseCallback sender) {
            try {
                queue.put(new PendingRequest(cmd, body, sender));
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void run() {
            // Each pass handles at most one queued request, so a burst drains at one request per
            // sleep of 10 to 200 ms.
            while (!stopped) {
                PendingRequest req = queue.poll();
                if (req != null) {
                    processRequest(req.cmd, req.body, req.sender);
                }
                // Read once so this pass's interval check and tick use the same instance even if
                // dispatch switches games meanwhile.
                GameLogic logic = currentLogic;
                if (logic != null) {
                    long now = System.currentTimeMillis();
                    if (now - lastTickTime >= logic.getTickIntervalMs()) {
                        List<ByteString> batch = logic.tick();
                        if (batch != null && !batch.isEmpty()) {
                            for (ByteString bytes : batch) {
                                pushToApp(bytes.toByteArray());
                            }
                        }
                        // lastTickTime is shared across logics, so after a switch the new logic's
                        // first tick waits out the rest of the current interval.
                        lastTickTime = now;
                    }
                }
                try {
                    Thread.sleep(MathUtils.randomLong(minSleepMs, maxSleepMs));
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * The balance reply goes out under kGameQueryBalanceReq.
     */
    private static void sendBalance(ResponseCallback sender, long balance) {
        if (sender != null) {
            BetProtos.BalanceInfo.Builder builder = BetProtos.BalanceInfo.newBuilder();
            builder.setBalance(balance);
            AbstractMessageLite protobuf = builder.build();
            sender.onSuccess(MCCmd.kGameQueryBalanceReq.code, protobuf.toByteArray());
        }
    }

    /**
     * Builds the shared room info with the logic's id, balance and bet ranks 10 to 10000. Returns
     * null if the body is not a valid GameLiveIdentity, and the caller then sends no reply.
     */
    private static BetProtos.BetInfo2.Builder createRoomInfo(GameLogic logic, byte[] body) {
        BetProtos.BetInfo2.Builder result = null;
        try {
            // only validates the request body
            BetProtos.GameLiveIdentity.parseFrom(body != null ? body : new byte[0]);
            result = BetProtos.BetInfo2.newBuilder();
            result.setGameId(logic.getGameId());
            result.setBalance(logic.getBalance());
            result.addBetRanks(10L);
            result.addBetRanks(100L);
            result.addBetRanks(1000L);
            result.addBetRanks(10000L);
        } catch (InvalidProtocolBufferException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * The exit reply carries no body; a null sender is skipped.
     */
    private static void sendExit(ResponseCallback sender) {
        if (sender != null) {
            sender.onSuccess(MCCmd.kExitGameReq.code, null);
        }
    }

    /**
     * The heartbeat reply carries no body; a null sender is skipped.
     */
    private static void sendHeartbeat(ResponseCallback sender) {
        if (sender != null) {
            sender.onSuccess(MCCmd.kLiveGameHeartbeatReq.code, null);
        }
    }

    /**
     * Runs on the caller's thread and is synchronized, so concurrent callers cannot start two
     * workers or race a switch. It aligns currentLogic with GameManager's game id and resets a
     * logic each time it becomes current; a request for the same game keeps that logic's state.
     */
    public static synchronized void dispatch(int cmd, byte[] body, ResponseCallback sender) {
        if (workerThread == null) {
            workerThread = new LogicThread();
            workerThread.start();
        }
        if (logicsById == null) {
            logicsById = new SparseArray<>();
            logicsById.put(MCGameId.SicBo1000.code, new SicBoGame());
            logicsById.put(MCGameId.Fish1004.code, new FishGameLogic());
            logicsById.put(MCGameId.Slots1007.code, new SlotsGameLogic());
        }
        GameManager mgr = GameManager.getInstance();
        int gameId = mgr.getGameId();
        if (currentLogic == null) {
            GameLogic next = logicsById.get(gameId);
            if (next != null) {
                next.reset();
            }
            currentLogic = next;
        } else {
            if (currentLogic.getGameId() != gameId) {
                GameLogic next = logicsById.get(gameId);
                // Switching to an unregistered id clears currentLogic and returns before
                // enqueuing, so this request gets no response. In the first-selection case above,
                // a null logic is still enqueued and answered with a failure.
                if (next == null) {
                    currentLogic = null;
                    Logger.error("LocalServer", "本地游戏逻辑", gameId + "尚未实现");
                    return;
                } else {
                    next.reset();
                    currentLogic = next;
                }
            }
        }
        workerThread.enqueue(cmd, body, sender);
    }

    /**
     * Runs on the worker. Heartbeat, balance and exit are answered before any game code runs.
     * Enter and create-room replies combine createRoomInfo with the logic's fillConfig, channel
     * requests go to onRequest, and anything else goes to onCommand. Packets the logic returns are
     * pushed to the app after the reply.
     */
    private static void processRequest(int cmd, byte[] body, ResponseCallback sender) {
        GameLogic logic = currentLogic;
        if (logic == null) {
            Logger.error("LocalServer", "没有游戏逻辑实例, 无法处理客户端请求");
            sender.onFailure(cmd, MCStatusCode.GameServerError.code, "game logic unavailable");
            return;
        }
        if (cmd == MCCmd.kLiveGameHeartbeatReq.code) {
            sendHeartbeat(sender);
            return;
        }
        if (cmd == MCCmd.kGameQueryBalanceReq.code) {
            sendBalance(sender, logic.getBalance());
            return;
        }
        if (cmd == MCCmd.kExitGameReq.code) {
            sendExit(sender);
            return;
        }
        List<ByteString> batch = null;
        if (cmd == MCCmd.kEnterGameReq.code || cmd == MCCmd.kCreateGameRoomReq.code) {
            BetProtos.BetInfo2.Builder r = createRoomInfo(logic, body);
            batch = logic.fillConfig(r);
            if (r != null) {
                sender.onSuccess(cmd, r.build().toByteArray());
            }
        } else if (cmd == MCCmd.kGameChannel2SvrReq.code) {
            try {
                // A null body is parsed as empty bytes, which protobuf reads as the default
                // envelope.
                BetProtos.ChannelEnvelope envelope = BetProtos.ChannelEnvelope.parseFrom(body != null ? body : new byte[0]);
                batch = logic.onRequest(sender, envelope);
            } catch (InvalidProtocolBufferException e) {
                e.printStackTrace();
                sender.onFailure(cmd, MCStatusCode.Unknown.code, e.getMessage());
                return;
            }
        } else {
            batch = logic.onCommand(sender, cmd, body != null ? body : new byte[0]);
        }
        if (batch != null && !batch.isEmpty()) {
            for (ByteString bytes : batch) {
                pushToApp(bytes.toByteArray());
            }
        }
    }

    /**
     * Hands the send to the renderer through postTask; when GameManager has no renderer, the
     * packet is dropped.
     */
    private static void pushToApp(byte[] body) {
        JoystickWindow win = GameManager.getInstance().getRenderer();
        if (win != null) {
            win.postTask(new RenderTask() {
                @Override
                public void run() {
                    ChannelMessageParser.sendBytes(MCCmd.kGameChannelNotifyApp.code, body);
                }
            });
        }
    }
}
