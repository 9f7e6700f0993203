/*
 * Atlas screen built on SinglePlayerGame: loadAssets adds a background layer, a loading bar and a
 * coin counter to the scene, then hands off to initGame. The two connection hooks toggle the
 * loading bar's touchability and the background's visibility, and both checks accept any bytes.
 */
package com.live.game.games.atlas;

import com.live.game.e.GameManager;
import com.live.game.games.SinglePlayerGame;
import com.live.game.games.sicbo.data.SicBoBetHistory;
import com.live.game.games.sicbo.data.SicBoGameNetworkWrapper;
import com.live.game.games.widgets.CoinCounter;
import com.live.game.games.widgets.LoadingBar;

public class AtlasGame extends SinglePlayerGame {
    private SicBoGameLayer background;
    private LoadingBar panel;

    @Override
    protected void onConnectionLost() {
        // Both changes hinge on panel; if the loading bar was not created, the background is left
        // as is too.
        if (panel != null) {
            panel.setTouchable(true);
            if (background != null) {
                background.setVisible(false);
            }
        }
    }

    @Override
    protected void onSetup() {
        if (panel != null) {
            panel.setTouchable(false);
            if (background != null) {
                background.setVisible(true);
            }
        }
    }

    @Override
    protected boolean checkState(byte[] data) {
        // Accepting any data means every successful room response goes on to dispatch ENTER_ROOM.
        return true;
    }

    @Override
    protected boolean checkConfig(byte[] data) {
        return true;
    }

    @Override
    protected void loadAssets() {
        setReportEnabled(false);

        // 游戏背景
        background = new SicBoGameLayer();
        getScene().addChild(background);

        // 加载动画
        panel = LoadingBar.createDefault("1005/atlas/ui.json");
        if (panel != null) {
            panel.setPosition(375.0F, 310.0F);
            // Starts non-touchable, but initGame below calls onConnectionLost, which makes it
            // touchable and hides the background until onSetup.
            panel.setTouchable(false);
            getScene().addChild(panel);
        }

        // 银币显示器
        CoinCounter coin = CoinCounter.createDefault("1005/atlas/ui.json");
        if (coin != null) {
            // The y value is 620 minus the counter height minus 8, e.g. 572 if the height were 40.
            coin.setPosition(9.0F, 620.0F - CoinCounter.height - 8.0F);
            getScene().addChild(coin);
            coin.setListener(new CoinCounter.Callback() {
                @Override
                public void onClick(CoinCounter counter) {
                    GameManager.getInstance().requestExchangeSilverCoin();
                }
            });
        }

        // 注册网络回调
        SicBoGameNetworkWrapper.setListener(this);
        initGame();
    }

    @Override
    protected void unregisterListener() {
        super.unregisterListener();
        // Runs after the base cleanup has cleared the join and reconnect flags.
        SicBoBetHistory.reset();
    }
}
