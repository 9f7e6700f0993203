/*
 * Base for single-player game screens that joins a game room, keeps retrying after failures and
 * turns server responses into named events. initGame starts a repeating idle action whose onCycle
 * drives timed reconnects and the heartbeat, subscribes to three app events, and starts a join at
 * once if the bridge reports ready. onMessage handles the room-entry, bet and channel responses.
 * The joinRequested and reconnecting flags coordinate it with onCycle and requestJoinRoom so only
 * one join is pending at a time. Subclasses supply the UI hooks for losing and regaining the
 * connection and validate the room's config and state bytes.
 */
package com.live.game.games;

import com.live.game.GameBridge;
import com.live.game.dto.EnterGameRsp;
import com.live.game.dto.MultiBetRsp;
import com.live.game.dto.SimpleBetRsp;
import com.live.game.e.EventDispatcher;
import com.live.game.e.EventHandler;
import com.live.game.e.GameManager;
import com.live.game.network.GameRequestSender;
import com.live.game.network.MCCmd;
import com.live.game.network.MCGameError;
import com.live.game.network.MCStatusCode;
import com.live.game.network.NetworkMessage;
import com.live.joystick.core.Action;
import app.graphics.MathUtils;
import app.log.Logger;
import game.action.IdleAction;

public abstract class SinglePlayerGame extends BaseGameViewController implements Action.ActionListener, EventHandler {
    /**
     * True from the moment a join starts until an enter-room or create-room response arrives or
     * unregisterListener runs; while it is set, requestJoinRoom ignores further calls.
     */
    private boolean joinRequested;
    /**
     * Time in ms of the last reconnect attempt or of the last enableReconnect call; onCycle
     * measures the retry interval from it.
     */
    private long lastReconnectTime;
    /**
     * Fixed per instance as 30000 plus a random value from the 100 to 1000 range, so roughly 30.1
     * to 31 seconds between retries.
     */
    private long reconnectIntervalMs = MathUtils.randomLong(100L, 1000L) + 30000L;
    /**
     * Set by enableReconnect after a failure and cleared only when a room entry passes both checks
     * or in unregisterListener; onCycle retries only while it is true.
     */
    private boolean reconnecting;

    private void startLoopAction() {
        // 检查掉线
        Action action = new IdleAction(1.0f);
        action.setRepeatCount(-1);
        action.setListener(this);
        getScene().addAction(action);
    }

    /**
     * 创建或加入房间
     */
    protected void requestJoinRoom() {
        if (joinRequested) {
            Logger.debug("SinglePlayerGameVC", "已经在请求 create/join 了");
            return;
        }
        // The UI is put into its disconnected look before each attempt, and onSetup restores it
        // when the response succeeds.
        onConnectionLost();
        joinRequested = true;
        // The reply is expected in onMessage under the enter-room or create-room command, which is
        // the place that clears joinRequested.
        GameNetworkHelper.registerGameListener(this);
    }

    protected void enableReconnect() {
        Logger.debug("SinglePlayerGameVC", "enableReconnect");
        reconnecting = true;
        // Recording the time here makes the first retry come a full reconnectIntervalMs after the
        // failure rather than on the next cycle.
        lastReconnectTime = System.currentTimeMillis();
        onConnectionLost();
    }

    protected void initGame() {
        Logger.debug("SinglePlayerGameVC", "------------- init start -------------");
        onConnectionLost();
        // The loop starts before the readiness check, so onCycle runs whether or not the join
        // below happens.
        startLoopAction();
        // These subscriptions route to onEvent; when the bridge is not ready below, a RECONNECT
        // event is how the join starts later.
        EventDispatcher.register("CONNECTION_LOST", this);
        EventDispatcher.register("RECONNECT", this);
        EventDispatcher.register("NEED_UPDATE_SCORE", this);

        GameBridge gameAppApi = GameManager.getInstance().getGameBridge();
        if (gameAppApi != null) {
            // 查询网络状态
            if (gameAppApi.isReady()) {
                Logger.info("SinglePlayerGameVC", "当前网络已连接, 开始连接游戏服务器");
                requestJoinRoom();
            } else {
                Logger.info("SinglePlayerGameVC", "当前网络已断开, 放弃连接游戏服务器, 等待网络连接通知");
            }
        } else {
            // Nothing is undone on this path: the loop action and the three subscriptions above
            // stay in place.
            Logger.error("SinglePlayerGameVC", "没有可用的 MCGameAppListener, 终止游戏初始化");
        }

        Logger.debug("SinglePlayerGameVC", "------------- init end -------------");
    }

    @Override
    public void onStart(Action action) {

    }

    @Override
    public void onCycle(Action action) {
        // Example with an interval of 30500: after a failure at 0, cycles before 30500 do nothing;
        // the first cycle at or after it resets the time and, if the bridge is ready, requests a
        // join; if it is not ready, the reset still makes the next try wait another full interval.
        long interval = System.currentTimeMillis() - lastReconnectTime;
        if (reconnecting && interval >= reconnectIntervalMs) {
            lastReconnectTime = System.currentTimeMillis();
            GameBridge gameAppApi = GameManager.getInstance().getGameBridge();
            if (gameAppApi != null) {
                // 查询网络状态
                if (gameAppApi.isReady()) {
                    Logger.debug("SinglePlayerGameVC", "尝试重连, 发起创建/进入游戏房间请求");
                    // If a join is still waiting for its response, requestJoinRoom returns without
                    // sending another.
                    requestJoinRoom();
                }
            }
        }

        sendHeartbeatIfDue();
    }

    @Override
    public void onFinish(Action action) {

    }

    @Override
    public void onMessage(int cmd, NetworkMessage msg) {
        super.onMessage(cmd, msg);
        if (cmd == MCCmd.kEnterGameReq.code || cmd == MCCmd.kCreateGameRoomReq.code) {
            // Cleared before the result is examined so that both the failure path and a later
            // retry can start a new join.
            joinRequested = false;
            if (cmd == MCCmd.kEnterGameReq.code) {
                Logger.debug("SinglePlayerGameVC", "收到进入房间请求响应");
            } else {
                Logger.debug("SinglePlayerGameVC", "收到创建房间请求响应");
            }
            if (msg == null || !msg.success) {
                Logger.error("SinglePlayerGameVC", "请求失败:", msg);
                enableReconnect();
            } else {
                Logger.debug("SinglePlayerGameVC", "请求成功: ", msg);
                // onSetup runs before the checks; if they fail, enableReconnect calls
                // onConnectionLost, which returns the UI to its disconnected look.
                onSetup();
                EnterGameRsp rsp = (EnterGameRsp) msg.data;
                // The balance is stored before the checks, so it is updated even when the entry is
                // then rejected.
                GameManager.getInstance().setScore(rsp.balance);
                // With ||, checkState is skipped whenever checkConfig already returns false.
                if (!checkConfig(rsp.config) || !checkState(rsp.state)) {
                    Logger.debug("SinglePlayerGameVC", "无效的游戏配置");
                    enableReconnect();
                } else {
                    EventDispatcher.dispatch("ENTER_ROOM", rsp);
                    // The inherited connected flag is set and retries stop only here, after both
                    // checks pass.
                    connected = true;
                    reconnecting = false;
                }
            }
        } else if (cmd == MCCmd.kSimpleBetReq.code) {
            // Only a null or unsuccessful message enables reconnect, and BET_RESULT listeners then
            // receive msg, which may be null; an error code inside a successful message is
            // reported but leaves the connection alone.
            if (msg == null || !msg.success) {
                Logger.error("SinglePlayerGameVC", "下注请求失败");
                enableReconnect();
                // 真实下注结果
                EventDispatcher.dispatch("BET_RESULT", msg);
            } else {
                SimpleBetRsp rsp = (SimpleBetRsp) msg.data;
                // On Ok the event carries the typed SimpleBetRsp; every other outcome carries the
                // NetworkMessage wrapper, so BET_RESULT listeners must handle both types.
                if (rsp.error == MCGameError.Ok.code) {
                    // 真实下注结果
                    EventDispatcher.dispatch("BET_RESULT", rsp);
                } else if (rsp.error == MCGameError.InsufficientBalance.code) {
                    Logger.debug("SinglePlayerGameVC", "下注出错, 余额不足", msg);
                    // Only the insufficient-balance case reports to GameManager, with the bet
                    // value narrowed to int.
                    GameManager.getInstance().notifyResultNoBet((int) rsp.bet, MCStatusCode.NotEnoughCoin.code);
                    // 真实下注结果
                    EventDispatcher.dispatch("BET_RESULT", msg);
                } else if (rsp.error == MCGameError.Rpc.code) {
                    Logger.debug("SinglePlayerGameVC", "下注出错, 服务器 RPC 错误", msg);
                    // 真实下注结果
                    EventDispatcher.dispatch("BET_RESULT", msg);
                } else if (rsp.error == MCGameError.Redis.code) {
                    Logger.debug("SinglePlayerGameVC", "下注出错, 服务器 Redis 错误", msg);
                    // 真实下注结果
                    EventDispatcher.dispatch("BET_RESULT", msg);
                } else if (rsp.error == MCGameError.NotInRoom.code) {
                    Logger.debug("SinglePlayerGameVC", "下注出错, 不在房间内", msg);
                    // 真实下注结果
                    EventDispatcher.dispatch("BET_RESULT", msg);
                } else if (rsp.error == MCGameError.NotBettingPhase.code) {
                    Logger.debug("SinglePlayerGameVC", "下注出错, 不是下注阶段", msg);
                    // 真实下注结果
                    EventDispatcher.dispatch("BET_RESULT", msg);
                } else {
                    // Any error code not matched above lands here and is dispatched like the rest.
                    Logger.debug("SinglePlayerGameVC", "下注出错, 未知错误", msg);
                    // 真实下注结果
                    EventDispatcher.dispatch("BET_RESULT", msg);
                }
            }
        } else if (cmd == MCCmd.kMultiBetReq.code) {
            // Same handling as the single bet, with MultiBetRsp as the payload type; only a null
            // or unsuccessful message enables reconnect.
            if (msg == null || !msg.success) {
                Logger.error("SinglePlayerGameVC", "多重下注失败");
                enableReconnect();
                // 真实下注结果
                EventDispatcher.dispatch("BET_RESULT", msg);
            } else {
                MultiBetRsp rsp = (MultiBetRsp) msg.data;
                if (rsp.error == MCGameError.Ok.code) {
                    // 真实下注结果
                    EventDispatcher.dispatch("BET_RESULT", rsp);
                } else if (rsp.error == MCGameError.InsufficientBalance.code) {
                    Logger.debug("SinglePlayerGameVC", "多重下注出错, 余额不足", msg);
                    GameManager.getInstance().notifyResultNoBet((int) rsp.bet, MCStatusCode.NotEnoughCoin.code);
                    // 真实下注结果
                    EventDispatcher.dispatch("BET_RESULT", msg);
                } else if (rsp.error == MCGameError.Rpc.code) {
                    Logger.debug("SinglePlayerGameVC", "多重下注出错, 服务器 RPC 错误", msg);
                    // 真实下注结果
                    EventDispatcher.dispatch("BET_RESULT", msg);
                } else if (rsp.error == MCGameError.Redis.code) {
                    Logger.debug("SinglePlayerGameVC", "多重下注出错, 服务器 Redis 错误", msg);
                    // 真实下注结果
                    EventDispatcher.dispatch("BET_RESULT", msg);
                } else if (rsp.error == MCGameError.NotInRoom.code) {
                    Logger.debug("SinglePlayerGameVC", "多重下注出错, 不在房间内", msg);
                    // 真实下注结果
                    EventDispatcher.dispatch("BET_RESULT", msg);
                } else if (rsp.error == MCGameError.NotBettingPhase.code) {
                    Logger.debug("SinglePlayerGameVC", "多重下注出错, 不是下注阶段", msg);
                    // 真实下注结果
                    EventDispatcher.dispatch("BET_RESULT", msg);
                } else {
                    Logger.debug("SinglePlayerGameVC", "多重下注出错, 未知错误", msg);
                    // 真实下注结果
                    EventDispatcher.dispatch("BET_RESULT", msg);
                }
            }
        } else if (cmd == MCCmd.kGameChannel2SvrReq.code) {
            // A null message is logged and dropped; otherwise it is forwarded unchanged as a
            // GAME_CHANNEL event.
            if (msg == null) {
                Logger.error("SinglePlayerGameVC", "empty network msg");
                return;
            }

            // 分发消息
            EventDispatcher.dispatch("GAME_CHANNEL", msg);
        } else if (cmd == MCCmd.kGameChannelNotifyApp.code) {
            // Same null guard, forwarding as NETWORK_NOTIFY.
            if (msg == null) {
                Logger.error("SinglePlayerGameVC", "empty network msg");
                return;
            }

            // 分发消息
            EventDispatcher.dispatch("NETWORK_NOTIFY", msg);
        }
    }

    @Override
    public void onEvent(String name, Object... values) {
        if ("RECONNECT".equals(name)) {
            // 发起创建/进入游戏房间请求
            Logger.debug("SinglePlayerGameVC", "收到重连消息, 开始连接游戏服务器");
            // Goes through the joinRequested guard, so repeated RECONNECT events while a join is
            // pending do not stack requests.
            requestJoinRoom();
        } else if ("CONNECTION_LOST".equals(name)) {
            // Only the UI hook runs; reconnecting is not set here, so timed retries need a call to
            // enableReconnect.
            onConnectionLost();
        } else if ("NEED_UPDATE_SCORE".equals(name)) {
            Logger.debug("SinglePlayerGameVC", "app 要求更新银币数据");
            GameManager gameManager = GameManager.getInstance();
            // This controller is passed as the listener, with the game id and start time taken
            // from GameManager.
            GameRequestSender.queryBalance(this, gameManager.getGameId(), gameManager.getStartTime());
        }
    }

    @Override
    protected void unregisterListener() {
        Logger.debug("SinglePlayerGameVC", "releaseResource");
        // Clearing both flags stops onCycle retries and lets a later requestJoinRoom start again;
        // lastReconnectTime is left as is because enableReconnect resets it before next use.
        joinRequested = false;
        reconnecting = false;
        EventDispatcher.clear();
    }

    /**
     * Receives rsp.state from a successful room response; returning false sends the game back into
     * reconnect mode.
     */
    protected abstract boolean checkState(byte[] data);

    /**
     * Receives rsp.config and is checked first; returning false sends the game back into reconnect
     * mode without calling checkState.
     */
    protected abstract boolean checkConfig(byte[] data);
}
