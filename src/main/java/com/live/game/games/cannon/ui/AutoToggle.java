/*
 * Builds an on/off switch node from a two-frame sprite, a white "AUTO" label and a 140×36 KeyPad
 * that sends its taps back to the toggle itself. Frame 0 shows off and frame 1 shows on. Both
 * setOn and a tap on key 0 keep the frame in step with the on flag, but only a tap notifies the
 * registered listener.
 */
package com.live.game.games.cannon.ui;

import app.ui.KeyPad;
import com.live.game.games.GameAssetLoader;
import com.live.joystick.core.RgbaColor;
import com.live.joystick.core.Node;
import com.live.joystick.core.SpriteNode;
import com.live.joystick.core.SimpleTextNode;
import com.live.joystick.core.TextureAtlas;
import com.live.joystick.core.TextureFrame;
import com.live.joystick.core.TouchEvent;

import java.util.ArrayList;
import java.util.List;

/**
 * 自动开关控件：开关图 + "AUTO" 标签 + 点击面板。
 */
public class AutoToggle extends Node implements KeyPad.KeyHandler {

    /**
     * 状态变化回调。
     */
    public interface OnToggleListener {
        void onToggle(boolean on);
    }

    private SpriteNode stateImage;
    private boolean on;
    private OnToggleListener listener;

    /**
     * Private, so instances come only from create, which always assigns stateImage before
     * returning.
     */
    private AutoToggle() {
    }

    /**
     * 创建完整控件（开关图 + "AUTO" 标签 + 触摸面板）。
     *
     * @return 失败返回 null
     */
    public static AutoToggle create() {
        TextureAtlas atlas = GameAssetLoader.loadAtlas("1004/atlas/ui.json");
        // Without the UI atlas no part can be built, so the whole control fails and the caller
        // gets null.
        if (atlas == null) return null;

        AutoToggle toggle = new AutoToggle();

        // 开关图
        List<TextureFrame> frames = new ArrayList<>(2);
        frames.add(atlas.getFrame("images/button/ppy_xuan_a.png"));
        frames.add(atlas.getFrame("images/button/ppy_xuan_b.png"));
        SpriteNode stateImage = SpriteNode.createWithFrames(frames);
        stateImage.setPosition(stateImage.getAnchorX() / 2f, stateImage.getAnchorY() / 2f);
        toggle.stateImage = stateImage;
        toggle.addChild(stateImage);

        SimpleTextNode textNode = new SimpleTextNode();
        textNode.setText("AUTO");
        textNode.applyColor(RgbaColor.WHITE);
        // Places the label to the right of the switch image, with an 8-unit gap added to the two
        // anchor offsets.
        textNode.setPosition(stateImage.getAnchorX() + textNode.getAnchorX() + 8, stateImage.getAnchorY() / 2f);
        textNode.setFontSize(56);
        textNode.setScale(0.5f, 0.5f);
        toggle.addChild(textNode);

        // 点击面板（140×36）
        KeyPad keyPad = new KeyPad(140, 36);
        keyPad.pressKey(0);
        keyPad.setPosition(keyPad.getAnchorX() / 2f, keyPad.getAnchorY() / 2f);
        keyPad.setKeyHandler(toggle);

        toggle.addChild(keyPad);
        return toggle;
    }

    public void setListener(OnToggleListener listener) {
        this.listener = listener;
    }

    /**
     * Changes the state and the image without calling the listener, unlike a tap.
     */
    public void setOn(boolean value) {
        this.on = value;
        this.stateImage.setFrameIndex(value ? 1 : 0);
    }

    @Override
    public boolean handleKey(KeyPad pad, TouchEvent e, int key) {
        // Key 0 flips the state, redraws the frame and then notifies the listener with the new
        // value. Any other key returns false as unhandled.
        if (key == 0) {
            on = !on;
            this.stateImage.setFrameIndex(on ? 1 : 0);
            if (listener != null) listener.onToggle(on);
            return true;
        }
        return false;
    }
}
