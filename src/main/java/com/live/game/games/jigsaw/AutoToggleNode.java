/*
 * Animated auto-spin toggle button. create builds a four-frame sprite with an auto pair and a stop
 * pair, then lays a KeyPad over it whose key 0 flips the local flag and reports it to the
 * listener. refreshState reads the shared SlotMachineState to pick the frame and the visibility. A
 * tap changes the flag only until the next refreshState, which overwrites it from isBusy.
 */
package com.live.game.games.jigsaw;

import com.live.game.games.GameAssetLoader;
import com.live.game.games.slotmachine.data.SlotMachineState;
import com.live.joystick.core.Node;
import com.live.joystick.core.SpriteNode;
import com.live.joystick.core.TextureAtlas;
import com.live.joystick.core.TextureFrame;
import com.live.joystick.core.TouchEvent;
import app.ui.KeyPad;

import java.util.ArrayList;
import java.util.List;

/**
 * 自动转动切换按钮
 */
public class AutoToggleNode extends Node implements KeyPad.KeyHandler {
    /**
     * 自动切换监听
     */
    public interface AutoToggleListener {

        /**
         * 自动转动状态已经变化
         * @param autoSpin 是否开启自动转动
         */
        void onToggle(boolean autoSpin);
    }

    private SpriteNode autoAnimation;   // 自动转动按钮动画
    private AutoToggleListener listener;
    private boolean autoEnabled;        // 是否开启自动转动

    private AutoToggleNode() {

    }

    /**
     * Returns a node even when the atlas or any frame is missing, but then with no sprite and no
     * key pad, so it can neither show nor be tapped. Frames are added in a fixed order (AUTOa 0,
     * AUTOb 1, STOPa 2, STOPb 3), and refreshState depends on it.
     */
    public static AutoToggleNode create() {
        final AutoToggleNode node = new AutoToggleNode();

        TextureAtlas atlas = GameAssetLoader.loadAtlas("1007/atlas/ui.json");
        if (null != atlas) {
            List<TextureFrame> frames = new ArrayList<>();
            TextureFrame frameAuto = atlas.getFrame("images/Jigsaw_AUTOa.png");
            if (null == frameAuto){
                return node;
            }
            frames.add(frameAuto);
            frameAuto = atlas.getFrame("images/Jigsaw_AUTOb.png");
            if (null == frameAuto){
                return node;
            }
            frames.add(frameAuto);
            TextureFrame stopAuto = atlas.getFrame("images/Jigsaw_STOPa.png");
            if (null == stopAuto){
                return node;
            }
            frames.add(stopAuto);
            stopAuto = atlas.getFrame("images/Jigsaw_STOPb.png");
            if (null == stopAuto){
                return node;
            }
            frames.add(stopAuto);

            SpriteNode autoAnimation = SpriteNode.createWithFrames(frames);

            if (null != autoAnimation) {
                node.autoAnimation = autoAnimation;
                node.addChild(autoAnimation);

                // The key pad is added only after the sprite exists, so key input is never wired
                // to a node without an animation.
                KeyPad keyPad = new KeyPad(123, 67);
                keyPad.pressKey(0);
                keyPad.setKeyHandler(node);
                node.addChild(keyPad);
            }
        }

        return node;
    }

    /**
     * 刷新自动转动状态
     */
    public void refreshState() {
        // Overwrites any value set by handleKey, so the SlotMachineState busy flag decides the
        // shown state.
        autoEnabled = SlotMachineState.getInstance().isBusy();

        int freeCount = SlotMachineState.getInstance().getFreeCount();
        // Hidden whenever free spins remain, for example a free count of 3 hides the node, and 0
        // shows it.
        boolean visibility = (freeCount <= 0);
        setVisible(visibility);
        if (null != autoAnimation) {
            // Busy adds 2 to pick the stop pair, and hidden adds 1 to pick its second frame. For
            // example, busy with 3 free spins gives 2 + 1 = 3, which is STOPb.
            autoAnimation.setFrameIndex((autoEnabled ? 2 : 0) + (!visibility ? 1 : 0));
        }
    }

    /**
     * 设置自动转动监听
     */
    public void setListener(AutoToggleListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean handleKey(KeyPad keyPad, TouchEvent touch, int keyCode) {
        // Only key 0 is handled. Other codes return false so the key pad treats them as unhandled.
        if (keyCode == 0) {
            // 切换状态
            autoEnabled = !autoEnabled;

            if (null != listener) {
                listener.onToggle(autoEnabled);
            }
            return true;
        }

        return false;
    }
}
