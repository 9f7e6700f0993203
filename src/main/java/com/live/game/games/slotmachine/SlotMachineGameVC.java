/*
 * Runs the slot machine game inside the SinglePlayerGame framework. loadAssets builds the scene
 * (game layer, loading bar and coin counter), registers this controller with SlotMachineNetwork,
 * then calls initGame. The server's raw config and state bytes pass through checkConfig and
 * checkState, which parse them with SlotMachineConverter and store the results in the shared
 * SlotMachineState singleton. onSetup and onConnectionLost switch between showing the game layer
 * and making the loading bar touchable, and unregisterListener drops the singleton so a later
 * session starts from empty state.
 */
package com.live.game.games.slotmachine;

import com.google.protobuf.ByteString;
import com.live.game.converter.SlotMachineConverter;
import com.live.game.e.GameManager;
import com.live.game.games.SinglePlayerGame;
import com.live.game.games.widgets.CoinCounter;
import com.live.game.games.widgets.LoadingBar;
import com.live.game.model.bean.g1003.FreeBetInfo;
import com.live.game.model.bean.g1003.GameConfig;
import com.live.game.games.slotmachine.data.SlotMachineNetwork;
import com.live.game.games.slotmachine.data.SlotMachineState;

import app.log.Logger;

/**
 * 老虎机游戏控制器
 *
 */
public class SlotMachineGameVC extends SinglePlayerGame {
    /**
     * Created in loadAssets and null until then, which is why the connection callbacks null-check
     * it.
     */
    private SlotMachineGameLayer layer;

    /**
     * 进度条控件
     */
    private LoadingBar loadingBar;

    /**
     * 当连接丢失时的动作
     */
    @Override
    protected void onConnectionLost() {
        // The layer is hidden only when the loading bar exists; if the bar failed to load, neither
        // widget changes.
        if (null != loadingBar) {
            loadingBar.setTouchable(true);
            if (null != layer) layer.setVisible(false);
        }
    }

    @Override
    protected boolean checkConfig(byte[] bytes) {
        GameConfig config = SlotMachineConverter.parseJackpotConfigs(ByteString.copyFrom(bytes));
        if (config == null) {
            Logger.error("SlotMachineGameVC", "\u670d\u52a1\u5668\u6ca1\u6709\u8fd4\u56de\u6709\u6548\u7684\u6e38\u620f\u914d\u7f6e");
            return false;
        }
        // 把配置信息设置到数据对象里面
        SlotMachineState.getInstance().setConfig(config);
        return true;
    }

    @Override
    protected boolean checkState(byte[] bytes) {
        // On success, setState also copies the jackpot states, the jackpot switch and the free
        // count out of the parsed FreeBetInfo.
        FreeBetInfo state = SlotMachineConverter.parseSlotStatus(ByteString.copyFrom(bytes));
        if (state == null) {
            Logger.error("SlotMachineGameVC", "\u670d\u52a1\u5668\u6ca1\u6709\u8fd4\u56de\u6709\u6548\u7684\u6e38\u620f\u72b6\u6001");
            return false;
        }

        // 把状态保存到数据对象中
        SlotMachineState.getInstance().setState(state);
        return true;
    }

    @Override
    protected void onSetup() {
        if (null != loadingBar) {
            loadingBar.setTouchable(false);
            if (null != layer) layer.setVisible(true);
        }
    }

    @Override
    protected void unregisterListener() {
        super.unregisterListener();
        // Discards the singleton after the base class unregisters, so the next getInstance builds
        // a fresh state with no config, multipliers or jackpot data.
        SlotMachineState.reset();
    }

    @Override
    protected void loadAssets() {
        setReportEnabled(false);

        layer = new SlotMachineGameLayer();
        getScene().addChild(layer);

        /*
          进度条控件
         */
        loadingBar = LoadingBar.createDefault("1007/atlas/ui.json");
        if (null != loadingBar) {
            loadingBar.setPosition(375, 310);
            loadingBar.setTouchable(false);
            getScene().addChild(loadingBar);
        }

        /*
          银币自动转换器
         */
        CoinCounter coint = CoinCounter.createDefault("1007/atlas/ui.json");
        if (null != coint) {
            // y is 620 minus the counter's height minus a further 8.
            coint.setPosition(9, 620 - CoinCounter.height - 8);
            getScene().addChild(coint);
            coint.setListener(new CoinCounter.Callback() {
                @Override
                public void onClick(CoinCounter view) {
                    GameManager.getInstance().requestExchangeSilverCoin();
                }
            });
        }

        // 设置网络侦听器
        SlotMachineNetwork.setListener(this);

        initGame();
    }
}
