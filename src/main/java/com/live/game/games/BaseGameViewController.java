/*
 * Base controller for a game screen that receives server messages and reports bet results to the
 * GameManager. onMessage branches on the sub-command: heartbeats update a failure counter that can
 * trigger reconnection, enter and create room replies report a status code, simple and multi bet
 * replies report results or errors, and balance replies update the stored score. onHide installs a
 * bridge notification listener and onShow or destroy removes it, with the listening flag keeping
 * the two in step. Subclasses provide the connection-lost, setup, asset-loading and unregister
 * hooks.
 */
package com.live.game.games;

import android.content.Context;

import com.cloud.im.log.ImLogger;
import com.live.game.converter.BetConverter;
import com.live.game.dto.GameChannel;
import com.live.game.dto.MultiBetRsp;
import com.live.game.dto.QueryBalanceRsp;
import com.live.game.dto.SimpleBetRsp;
import com.live.game.e.EventDispatcher;
import com.live.game.e.GameManager;
import com.live.game.games.sicbo.media.SicBoSoundManager;
import com.live.game.network.BaseNetworkRequest;
import com.live.game.network.ChannelMessageParser;
import com.live.game.network.GameRequestSender;
import com.live.game.network.MCCmd;
import com.live.game.network.MCGameError;
import com.live.game.network.MCStatusCode;
import com.live.game.network.MessageListener;
import com.live.game.network.NetworkMessage;
import com.live.joystick.core.I18nService;
import com.live.joystick.core.JoystickWindow;
import com.live.joystick.core.ViewController;

import game.bridge.GameMessageBridge;
import app.graphics.AssetLoader;
import app.log.Logger;

/**
 * 游戏基类
 */
public abstract class BaseGameViewController extends ViewController implements MessageListener {


    /**
     * 是否已经连接上游戏服务器
     */
    protected boolean connected;

    /**
     * True while a notification listener from onHide is installed; it keeps assets from loading
     * twice and makes unregisterListener run only when something was registered.
     */
    private boolean listening;
    /**
     * When false, bet results and errors are dropped instead of passed to the GameManager.
     */
    private boolean reportEnabled = true; // 是否上报下注结果
    /**
     * Count of heartbeat failures since the last successful heartbeat reply.
     */
    protected int heartbeatFailCount;  //标识心跳失败次数

    /**
     * @param bet       下注额
     * @param score     下注前账户上的余额
     * @param balance    下注后账户上的余额
     * @param bonusPoint 奖励
     * @param error      错误码
     */
    private void notifyBetResult(long bet, long score, long balance, int bonusPoint, int error) {
        // The bet is cast to int for the GameManager call, so a bet above Integer.MAX_VALUE would
        // wrap.
        if (this.reportEnabled) {
            GameManager.getInstance().notifyResult((int) bet, score, balance, bonusPoint, error);
        }
    }

    /**
     * @param error 错误码
     */
    private void notifyBetError(long bet, int error) {
        if (this.reportEnabled) {
            GameManager.getInstance().notifyResultNoBet((int) bet, error);
        }
    }

    /**
     * Two failures in a row (the count goes 1, then 2) mark the game disconnected, call
     * onConnectionLost and dispatch RECONNECT. The count is not reset here, so each further
     * failure triggers this again until a successful heartbeat sets it back to 0.
     */
    private void onHeartbeatFailed() {
        Logger.warn("BaseGameViewController", "heartbeat failed for:", ++heartbeatFailCount);
        if (this.heartbeatFailCount >= 2) {
            // 心跳连续失败 2 次认为游戏连接断开，触发重连。
            Logger.warn("BaseGameViewController", "heartbeat failed for", heartbeatFailCount, "times, trigger reconnect logic");
            connected = false;
            onConnectionLost();
            EventDispatcher.dispatch("RECONNECT");
        }
    }

    /**
     * 设置是否上报下注结果
     */
    protected void setReportEnabled(boolean enabled) {
        this.reportEnabled = enabled;
    }

    @Override
    public void onMessage(int subCmd, NetworkMessage msg) {
        ImLogger.print("game controller", "onNetworkMsg: " + MCCmd.valueOf(subCmd));
        // A successful heartbeat reply clears the failure count, so failures must be consecutive
        // to reach the reconnect threshold.
        if (subCmd == MCCmd.kLiveGameHeartbeatReq.code) {
            if (msg != null && msg.success) {
                heartbeatFailCount = 0;
            } else {
                onHeartbeatFailed();
            }
        } else if (subCmd == MCCmd.kEnterGameReq.code ||
                subCmd == MCCmd.kCreateGameRoomReq.code) {
            // A missing reply is reported as a connection failure, while a failed reply passes on
            // the server's own code.
            if (msg != null && msg.success) {
                GameManager.getInstance().notifyWinInfo(MCStatusCode.Ok.code);
            } else {
                if (msg == null) {
                    GameManager.getInstance().notifyWinInfo(MCStatusCode.GameConnectionFailure.code);
                } else {
                    GameManager.getInstance().notifyWinInfo(msg.code);
                }
            }
        } else if (subCmd == MCCmd.kSimpleBetReq.code) {
            if (msg != null && msg.success) {
                Object data = msg.data;
                if (data instanceof SimpleBetRsp) {
                    SimpleBetRsp response = (SimpleBetRsp) data;
                    // A successful transport with a non-Ok game error reports nothing and still
                    // returns below, so only replies with Ok are passed on.
                    if (response.error == MCGameError.Ok.code) {
                        long score = GameManager.getInstance().getScore();
                        long balance = response.balance;
                        if (balance <= 0) {
                            Logger.warn("BaseGameViewController", "BaseGameVC.onSimpleBetRsp: balance:", response);
                        }
                        notifyBetResult(response.bet, score, balance, (int) response.bonusPoint, MCStatusCode.Ok.code);
                        // 下注成功后更新余额
                        GameManager.getInstance().setScore(response.balance);
                    }
                    // Returning here skips the error report below; that report is reached only
                    // when the reply failed or its data is not a SimpleBetRsp.
                    return;
                }
            }
            // The server code is used when non-zero, otherwise Unknown; for example a failed reply
            // with code 0 reports Unknown. The bet is reported as 0 because no bet amount is known
            // here.
            int error = MCStatusCode.Unknown.code;
            if (msg != null && msg.code != 0) {
                error = msg.code;
            }
            long bet = 0;
            notifyBetError(bet, error);
        } else if (subCmd == MCCmd.kMultiBetReq.code) {
            if (msg != null && msg.success) {
                Object data = msg.data;
                if (data instanceof MultiBetRsp) {
                    MultiBetRsp response = (MultiBetRsp) data;
                    // Reports the result like the simple bet branch but leaves the stored score
                    // unchanged.
                    if (response.error == MCGameError.Ok.code) {
                        long score = GameManager.getInstance().getScore();
                        long balance = response.balance;
                        if (balance <= 0) {
                            Logger.warn("BaseGameViewController", "BaseGameVC.onMultipleBetRsp: balance:", response);
                        }
                        notifyBetResult(response.bet, score, balance, (int) response.bonusPoint, MCStatusCode.Ok.code);
                    }
                    return;
                }
            }
            int error = MCStatusCode.Unknown.code;
            if (msg != null && msg.code != 0) {
                error = msg.code;
            }
            long bet = 0;
            notifyBetError(bet, error);
        } else if (subCmd == MCCmd.kGameQueryBalanceReq.code) {
            Logger.debug("BaseGameViewController", "收到查询余额请求响应:", msg);
            // 余额查询请求消息
            if (msg != null && msg.success) {
                // On success the data is cast to QueryBalanceRsp and its balance becomes the
                // stored score.
                QueryBalanceRsp response = (QueryBalanceRsp) msg.data;
                Logger.debug("BaseGameViewController", "查询余额请求成功:", response.balance);
                GameManager magr = GameManager.getInstance();
                magr.setScore(response.balance);
            } else {
                Logger.error("BaseGameViewController", "查询余额请求失败");
            }
        }
    }

    @Override
    public void onShow() {
        // Removes the listener installed by onHide, if any, and clears the flag so the next onHide
        // installs a new one.
        if(listening){
            unregisterListener();
        }
        listening = false;
    }


    @Override
    public void onHide() {
        JoystickWindow joystickWindow = JoystickWindow.getCurrent();
        if(joystickWindow != null){
            I18nService i18nService = (I18nService) joystickWindow.getService("SERVICE_I18N");
            if(i18nService != null){
                i18nService.loadStrings(AssetLoader.readText(getContext(), "shared/lang/i18n.json"));
            }
        }

        // Sounds, assets and the listener are set up only when none is active, so calling onHide
        // twice does not register twice. The language strings above are reloaded on every call.
        if (!listening) {
            SicBoSoundManager.getInstance().load(getContext());
            loadAssets();
            // Every bridge notification is decoded into a GameChannel, parsed for the current game
            // id and passed to notifyListener, which sends it on to this controller.
            BaseNetworkRequest request = new BaseNetworkRequest(this) {
                @Override
                public void onSuccess(int cmd, byte[] data) {
                    super.onSuccess(cmd, data);
                    GameChannel channel = BetConverter.toGameChannel(data);
                    notifyListener(cmd, ChannelMessageParser.parseChannelMessage(GameManager.getInstance().getGameId(), channel));
                }
            };
            GameMessageBridge.getInstance().setNotificationListener(request);
        }
        listening = true;
    }

    @Override
    public void destroy() {
        super.destroy();
        if(listening){
            unregisterListener();
        }
        listening = false;
    }

    /**
     * Both size getters return 0 when no window is current.
     */
    public float getScreenHeight() {
        JoystickWindow window = JoystickWindow.getCurrent();
        return window != null ? window.getDesignHeight() : 0;
    }

    public float getScreenWidth() {
        JoystickWindow window = JoystickWindow.getCurrent();
        return window != null ? window.getDesignWidth() : 0;
    }

    public Context getContext() {
        return GameManager.getInstance().getContext();
    }


    /**
     * 处于连接状态时，距上次发送满20秒则发送一次心跳。
     */
    protected void sendHeartbeatIfDue() {
        // No heartbeat is sent while disconnected, which leaves heartbeatFailCount unchanged until
        // the connection is back.
        if (!connected) {
            return;
        }
        long currentTimeMillis = System.currentTimeMillis();
        // Sends once at least 20000 ms have passed since GameRequestSender's last send: if that
        // was at 100000 ms, a check at 119999 sends nothing and one at 120000 sends.
        if (currentTimeMillis - GameRequestSender.getLastSendMillis() >= 20 * 1000) {
            GameRequestSender.sendHeartbeat(this, GameManager.getInstance().getGameId(),
                    GameManager.getInstance().getStartTime(),
                    GameManager.getInstance().getEndTime());
        }
    }

    protected abstract void onConnectionLost();
    protected abstract void onSetup();
    protected abstract void loadAssets();
    protected abstract void unregisterListener();
}
