/*
 * Bet panel with a minus and a plus button around a digit label showing the current bet. Both
 * buttons' clicks and held-down repeats are forwarded to one outside OnClickListener, which tells
 * them apart by the sender (id 2011 for minus, 2010 for plus). refreshState must be called after
 * the shared SlotMachineState changes. It copies the bet value into the label and enables or
 * disables the buttons from the spin state and the multiplier index.
 */
package com.live.game.games.jigsaw;

import com.live.game.games.GameAssetLoader;
import com.live.game.games.slotmachine.assets.SlotMachineAssets;
import com.live.game.games.slotmachine.data.SlotMachineState;
import app.ui.JoystickView;
import app.ui.SpriteLabel;
import app.ui.TouchableWidget;
import com.live.joystick.core.Node;
import com.live.joystick.core.SpriteNode;
import com.live.joystick.core.TextureAtlas;
import com.live.joystick.core.TextureFrame;

import java.util.List;

/**
 * 下注面板
 */
public class BetPanelNode extends Node implements JoystickView.OnClickListener, JoystickView.OnRepeatListener {

    private JoystickView decreaseButton;
    private JoystickView increaseButton;
    private SpriteLabel balanceLabel;

    private JoystickView.OnClickListener listener;

    private BetPanelNode() {
        
    }

    /**
     * Returns null if the atlas or any texture, sprite or button is missing. All of these checks
     * come before the panel is constructed, so no partly built panel is ever returned. The gold
     * digit label is the one optional part: without it the panel still works, only showing no
     * amount.
     */
    public static BetPanelNode create() {
        TextureAtlas atlas = GameAssetLoader.loadAtlas("1007/atlas/ui.json");
        if (null == atlas) return null;

        TextureFrame bet_panel = atlas.getFrame("images/Jigsaw_ui2.png");
        if (null == bet_panel) return null;

        SpriteNode bet_panel_bg = SpriteNode.createWithFrame(bet_panel);
        if (null == bet_panel_bg) return null;

        TextureFrame bet_subtract = atlas.getFrame("images/Jigsaw_ui3a.png");
        if (null == bet_subtract) return null;

        TextureFrame bet_subtract_press = atlas.getFrame("images/Jigsaw_ui3b.png");
        if (null == bet_subtract_press) return null;

        JoystickView.JoystickBuilder decrease_builder = JoystickView.newBuilder();
        decrease_builder.addFrame(TouchableWidget.FLAG_NONE, bet_subtract);
        decrease_builder.addFrame(TouchableWidget.FLAG_ACTIVE, bet_subtract_press);
        // The disabled state reuses the pressed image, so a disabled button looks held down.
        decrease_builder.addFrame(TouchableWidget.FLAG_DISABLED, bet_subtract_press);
        JoystickView decrease_view = decrease_builder.build();
        if (null == decrease_view) return null;

        TextureFrame bet_add = atlas.getFrame("images/Jigsaw_ui4a.png");
        if (null == bet_add) return null;

        TextureFrame bet_add_press = atlas.getFrame("images/Jigsaw_ui4b.png");
        if (null == bet_add_press) return null;

        JoystickView.JoystickBuilder increase_builder = JoystickView.newBuilder();
        increase_builder.addFrame(TouchableWidget.FLAG_NONE, bet_add);
        increase_builder.addFrame(TouchableWidget.FLAG_ACTIVE, bet_add_press);
        increase_builder.addFrame(TouchableWidget.FLAG_DISABLED, bet_add_press);
        JoystickView increase_view = increase_builder.build();
        if (null == increase_view) return null;

        TextureFrame bet_text_bg = atlas.getFrame("images/Jigsaw_ui1.png");
        if (null == bet_text_bg) return null;

        SpriteNode bet_text_bg_node = SpriteNode.createWithFrame(bet_text_bg);
        if (null == bet_text_bg_node) return null;

        BetPanelNode panel = new BetPanelNode();

        panel.addChild(bet_panel_bg);

        // 下注减少按钮
        panel.decreaseButton = decrease_view;
        // The outside listener gets this button as the sender and can recognise it by this id,
        // 2011. The plus button uses 2010.
        panel.decreaseButton.setId(2011);
        panel.decreaseButton.setOnClickListener(panel);
        panel.decreaseButton.setOnRepeatListener(panel);
        // With repeat on, holding the button keeps calling onRepeat, which this panel forwards as
        // further clicks.
        panel.decreaseButton.setRepeatEnabled(true);
        panel.decreaseButton.setName("decrease");

        decrease_view.setPosition(-74, 6.5f);
        panel.addChild(decrease_view);

        // 下注增加按钮
        panel.increaseButton = increase_view;
        panel.increaseButton.setId(2010);
        panel.increaseButton.setOnClickListener(panel);
        panel.increaseButton.setOnRepeatListener(panel);
        panel.increaseButton.setRepeatEnabled(true);
        increase_view.setPosition(74, 6.5f);
        panel.addChild(increase_view);

        panel.addChild(bet_text_bg_node);

        // 下注金额
        panel.balanceLabel = SlotMachineAssets.createGoldDigits();
        if (null != panel.balanceLabel) {
            panel.balanceLabel.setY(-2);
            panel.balanceLabel.setText("0");

            panel.addChild(panel.balanceLabel);
        }

        // The text background is positioned after being added. Its place in the child list comes
        // after both buttons and before the label.
        bet_text_bg_node.setPosition(0, 19.5f);

        return panel;
    }

    /**
     * 刷新下注状态
     */
    public void refreshState() {
        long value = SlotMachineState.getInstance().getBetValue();
        if (null != balanceLabel) {
            // The label is updated even when the buttons are missing, so the amount still shows on
            // a panel without them.
            balanceLabel.setText(Long.toString(value));
        }

        if (null == decreaseButton || null == increaseButton) {
            return;
        }

        // Both buttons are usable only when auto spin is off, no spin is busy and no free spins
        // remain. Any one of these locks both.
        boolean enable = !SlotMachineState.getInstance().isAutoSpin() && !SlotMachineState.getInstance().isBusy() && SlotMachineState.getInstance().getFreeCount() <= 0;

        // free 状态下不能点击
        if (!enable) {
            decreaseButton.setEnabled(false);
            increaseButton.setEnabled(false);
            return;
        }

        decreaseButton.setEnabled(true);
        increaseButton.setEnabled(true);

        // 当前是最小倍率，禁用减按钮
        int index = SlotMachineState.getInstance().getIndex();
        List<Long> multipliers = SlotMachineState.getInstance().getMultipliers();
        // This is an else-if, so at most one button is disabled here. With a single multiplier,
        // index 0 disables only minus and plus stays enabled. With 5 multipliers, index 4
        // satisfies 4 >= 4 and disables plus.
        if (index == 0) {
            decreaseButton.setEnabled(false);
        }

        // 当前是最大倍率，禁用加按钮
        else if (index >= multipliers.size() - 1) {
            increaseButton.setEnabled(false);
        }
    }

    /**
     * 设置加减按钮监听
     */
    public void setListener(JoystickView.OnClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onRepeat(JoystickView sender) {
        if (null != listener) {
            listener.onClick(sender);
        }
    }

    @Override
    public void onClick(JoystickView sender) {
        if (null != listener) {
            listener.onClick(sender);
        }
    }
}
