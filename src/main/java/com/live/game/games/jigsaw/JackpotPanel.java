/*
 * Builds a modal jackpot help panel that pops in with a scale animation and lists one winner row
 * per jackpot pool. create stacks a background mask, then a centred container holding the panel
 * image, localized tips text, a close arrow, three KeyPads and the pool rows; it returns null if
 * any required asset or string is missing. Rows are kept in poolViews by pool type code.
 * startAnimation fills their bet limits from the game config, and applyLatestWinners fills their
 * winners from the shared SlotMachineState. handleKey closes the panel by clearing its touchable
 * flag, and afterUpdate drives the pop-in while phase is non-zero.
 */
package com.live.game.games.jigsaw;

import android.util.SparseArray;

import com.live.game.games.GameAssetLoader;
import com.live.game.games.slotmachine.assets.SlotMachineAssets;
import com.live.game.games.slotmachine.data.SlotMachineState;
import com.live.game.model.bean.g1003.JackpotConfig;
import com.live.game.model.bean.g1003.GameConfig;
import com.live.game.model.bean.g1003.JackpotIntroduceResponse;
import com.live.game.model.bean.g1003.JackpotPoolType;
import com.live.game.model.bean.g1003.JackpotWinner;
import com.live.joystick.core.RgbaColor;
import com.live.joystick.core.Node;
import com.live.joystick.core.SpriteNode;
import com.live.joystick.core.TextNode;
import com.live.joystick.core.TextureAtlas;
import com.live.joystick.core.TextureFrame;
import com.live.joystick.core.TouchEvent;

import app.graphics.Easing;
import app.ui.JoystickView;
import app.ui.KeyPad;

public class JackpotPanel extends Node implements JoystickView.OnClickListener, KeyPad.KeyHandler {
    /**
     * The three ids only tell the KeyPads apart in handleKey, so they must stay distinct; equal
     * values would not compile as switch cases.
     */
    private static final int KEY_PANEL_MASK = 133;
    private static final int KEY_CANCEL = 244;
    private static final int KEY_INFO = 355;

    /**
     * Keyed by pool type code rather than row index, so a lookup by a winner's or config entry's
     * poolType goes straight to its row.
     */
    private SparseArray<JackpotWinnerNode> poolViews = new SparseArray<>();

    private Node overlay;
    private int phase;
    private float elapsed;

    private JackpotPanel() {
    }

    /**
     * Leaves the rows untouched when there are no winners. Otherwise it hides every row first, so
     * rows without a current winner end up blank, then shows each winner on its pool's row and
     * skips pools that have no row.
     */
    private void applyLatestWinners() {
        JackpotIntroduceResponse info = SlotMachineState.getInstance().getResultInfo();
        if (info == null || info.latestWinners == null || info.latestWinners.isEmpty()) {
            return;
        }

        for (int i = 0; i < poolViews.size(); i++) {
            int key = poolViews.keyAt(i);
            JackpotWinnerNode node = poolViews.get(key);
            if (node != null) {
                node.hideAll();
            }
        }
        for (JackpotWinner winner : info.latestWinners) {
            JackpotWinnerNode node = poolViews.get(winner.poolType);
            if (node != null) {
                node.showWinner(winner);
            }
        }
    }

    public static JackpotPanel create() {
        TextureAtlas atlas = GameAssetLoader.loadAtlas("1007/atlas/ui.json");
        if (atlas == null) {
            return null;
        }

        Node bg = SlotMachineAssets.createBgMask();
        if (bg == null) {
            return null;
        }
        // 375, 310 is the centre of the 750 by 620 area, the same point the container uses.
        bg.setPosition(375, 310);
        TextureFrame ui15 = atlas.getFrame("images/Jigsaw_ui15.png");
        if (ui15 == null) {
            return null;
        }
        Node panel = SpriteNode.createWithFrame(ui15);
        if (panel == null) {
            return null;
        }
        String jackpotTips = GameAssetLoader.getI18nString("string_slots_jackpot_help_jackpot");
        String thresholdTips = GameAssetLoader.getI18nString("string_slots_jackpot_help_threshold");
        if (jackpotTips == null || thresholdTips == null) {
            return null;
        }
        TextNode.TextNodeBuilder tipsBuilder = TextNode.builder();
        tipsBuilder.setText(jackpotTips + "\n" + thresholdTips);
        tipsBuilder.setColor(RgbaColor.WHITE);
        tipsBuilder.setTextSize(16);
        tipsBuilder.setWrapWidth(330);
        tipsBuilder.setAntiAlias(true);
        Node tips = tipsBuilder.build();
        if (tips == null) {
            return null;
        }
        // Child positions are offsets from the container centre, given as halved values, for
        // example 229/2 = 114.5.
        tips.setPosition(229F / 2, -155F / 2);
        TextureFrame ui18 = atlas.getFrame("images/Jigsaw_ui18.png");
        if (ui18 == null) {
            return null;
        }
        Node arrow = SpriteNode.createWithFrame(ui18);
        if (arrow == null) {
            return null;
        }
        arrow.setPosition(531F / 2, -323F / 2);

        JackpotPanel result = new JackpotPanel();
        result.addChild(bg);

        Node container = new Node();
        // Scaling this container in afterUpdate scales every child about the point (375, 310).
        container.setPosition(750F / 2, 620F / 2);
        result.overlay = container;
        result.addChild(container);

        // The mask covers the whole 750 by 620 area and closes the panel; the panel-sized KEY_INFO
        // pad added later overlaps it.
        KeyPad maskTouch = new KeyPad(750, 620);
        maskTouch.setId(KEY_PANEL_MASK);
        maskTouch.setKeyHandler(result);
        container.addChild(maskTouch);

        container.addChild(panel);
        container.addChild(tips);
        container.addChild(arrow);

        KeyPad infoBtn = new KeyPad(ui15.getWidth(), ui15.getHeight());
        infoBtn.setId(KEY_INFO);
        infoBtn.setKeyHandler(result);
        container.addChild(infoBtn);

        KeyPad cancelBtn = new KeyPad(ui18.getWidth(), ui18.getHeight());
        cancelBtn.setId(KEY_CANCEL);
        cancelBtn.setPosition(arrow.getX(), arrow.getY());
        cancelBtn.setKeyHandler(result);
        container.addChild(cancelBtn);
        // The panel stays inactive until startAnimation sets it touchable.
        result.setTouchable(false);

        // Array order sets the row layout. Row i sits at y = i * 48, so colossal is at 0, mega at
        // 48, big at 96 and mini at 144. The row index, not the pool code, goes to
        // JackpotWinnerNode.create, and a row that fails to build leaves its pool without an
        // entry.
        final int POOL_TYPES[] = {
                JackpotPoolType.kColossal.code,
                JackpotPoolType.kMega.code,
                JackpotPoolType.kBig.code,
                JackpotPoolType.kMini.code
        };
        for (int i = 0; i < POOL_TYPES.length; i++) {
            JackpotWinnerNode node = JackpotWinnerNode.create(i);
            if (node != null) {
                node.setPosition(0, i * 48F);
                container.addChild(node);

                result.poolViews.put(POOL_TYPES[i], node);
            }
        }

        return result;
    }

    public void refresh() {
        applyLatestWinners();
    }

    /**
     * Restarts the pop-in from scale 0 even if one is already running.
     */
    public void startAnimation() {
        setTouchable(true);
        elapsed = 0;
        phase = 1;
        if (overlay != null) {
            overlay.setScale(0, 0);
        }

        // Every row's bet limit is cleared first, so pools absent from the config show none; if
        // the config has no entries, the method returns before winners are applied.
        for (int i = 0; i < poolViews.size(); i++) {
            int key = poolViews.keyAt(i);
            JackpotWinnerNode node = poolViews.get(key);
            node.showBetLimit(null);
        }

        GameConfig config = SlotMachineState.getInstance().getConfig();
        if (config == null || config.jackpotConfigs == null || config.jackpotConfigs.isEmpty()) {
            return;
        }
        for (JackpotConfig item : config.jackpotConfigs) {
            JackpotWinnerNode node = poolViews.get(item.poolType);
            if (node != null) {
                node.showBetLimit(item);
            }
        }

        applyLatestWinners();
    }

    @Override
    public boolean handleKey(KeyPad pad, TouchEvent event, int pointerId) {
        // Cancel and mask taps close the panel, a KEY_INFO tap is consumed without closing, and
        // any other id is left unhandled.
        switch (pad.getId()) {
            case KEY_CANCEL:
            case KEY_PANEL_MASK:
                setTouchable(false);
                return true;
            case KEY_INFO:
                return true;
        }
        return false;
    }

    @Override
    public void onClick(JoystickView view) {
        setTouchable(false);
    }

    @Override
    public void afterUpdate(float dt) {
        if (phase == 0) {
            return;
        }

        final float MAX_TIME = 0.4f;
        elapsed += dt;
        // Clamping elapsed to exactly MAX_TIME makes the last frame interpolate to full scale and
        // lets the equality test below end the animation; at 60 frames per second the clamp is
        // reached after about 24 frames.
        if (elapsed > MAX_TIME) {
            elapsed = MAX_TIME;
        }

        float v = Easing.BACK_OUT.interpolate(elapsed, 0, 1, MAX_TIME);
        if (overlay != null) {
            overlay.setScale(v, v);
        }

        if (elapsed == MAX_TIME) {
            elapsed = 0;
            phase = 0;
        }
    }
}
