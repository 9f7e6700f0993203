/*
 * Drives the single-player fish game's lifecycle around one FishGameLayer. loadAssets builds the
 * layer, a loading panel and a coin counter, registers this controller as the network listener,
 * and then calls initGame. Connection loss makes the loading panel touchable and hides the layer,
 * and onSetup reverses both; each acts only when the panel was created. unregisterListener clears
 * the game config on exit.
 */
package com.live.game.games.fish;

import com.live.game.e.GameManager;
import com.live.game.games.SinglePlayerGame;
import com.live.game.games.fish.bet.FishConfig;
import com.live.game.games.fish.bet.FishGameNetwork;
import com.live.game.games.widgets.CoinCounter;
import com.live.game.games.widgets.LoadingBar;

import app.log.Logger;

/**
 * desc   : 捕鱼单人游戏控制器
 */
public class FishGameViewController extends SinglePlayerGame {

    private CoinCounter menuButton;
    private FishGameLayer gameLayer;

    private LoadingBar backgroundPanel;

    @Override
    protected void onConnectionLost() {
        if (backgroundPanel != null) {
            backgroundPanel.setTouchable(true);
            if (gameLayer != null) {
                gameLayer.setVisible(false);
            }
        }
    }

    // ========================================================================
    // 游戏生命周期管理
    // ========================================================================

    @Override
    protected boolean checkState(byte[] rsp) {
        // Every state reply is accepted.
        return true;
    }

    @Override
    protected boolean checkConfig(byte[] rsp) {
        // A config that fails to parse is logged and the local config is used instead; this method
        // always reports success.
        if (!FishConfig.parseConfig(rsp)) {
            Logger.error("FishGameViewController", "服务器没有提供可用的游戏配置, 使用本地配置");
        }

        return true;
    }

    @Override
    protected void onSetup() {
        if (backgroundPanel != null) {
            backgroundPanel.setTouchable(false);
            if (gameLayer != null) {
                gameLayer.setVisible(true);
            }
        }
    }

    @Override
    protected void loadAssets() {
        // 1. 创建游戏主界面
        gameLayer = new FishGameLayer();
        getScene().addChild(gameLayer);

        backgroundPanel = LoadingBar.createDefault("1004/atlas/ui.json");
        if (backgroundPanel != null) {
            backgroundPanel.setPosition(getScreenWidth() / 2.0f, getScreenHeight() / 2.0f);
            backgroundPanel.setTouchable(false);
            getScene().addChild(backgroundPanel);
        }

        menuButton = CoinCounter.createDefault("1004/atlas/ui.json");
        if (menuButton != null) {
            // Sits CoinCounter.height + 8 above the bottom edge, the strip FishGameLayer keeps out
            // of its touch pad.
            menuButton.setPosition(9.0f, getScreenHeight() - CoinCounter.height - 8.0f);
            getScene().addChild(menuButton);

            menuButton.setListener(new CoinCounter.Callback() {
                @Override
                public void onClick(CoinCounter obj) {
                    GameManager.getInstance().requestExchangeSilverCoin();
                }
            });
        }

        // 注册网络回调
        FishGameNetwork.setListener(this);

        // initGame runs only after the layer is in the scene and the network listener is set.
        initGame();
    }

    @Override
    protected void unregisterListener() {
        super.unregisterListener();

        //退出游戏，清除配置
        FishConfig.clearConfig();
    }
}
