/*
 * Keeps 32 prebuilt digit labels in an array used as a stack. Each showPopup takes one, plays a
 * scale animation on it and pushes it back when the animation's last step runs. If the atlas fails
 * to load, the pool stays empty and showPopup does nothing.
 */
package com.live.game.games.cannon.ui;

import game.action.PairInterpolatedAction;
import game.action.TimedAction;
import game.action.ScaleAction;
import app.graphics.Easing;
import app.ui.SpriteLabel;
import com.live.game.games.GameAssetLoader;
import com.live.joystick.core.ActionSequence;
import com.live.joystick.core.Node;
import com.live.joystick.core.TextureAtlas;
import com.live.joystick.core.TextureFrame;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 分数弹出池：预建 32 个 SpriteLabel 实例缓存在池中。
 * <p>调用 {@link #showPopup(float, float, long)}：
 * <ul>
 *   <li>池中取出 → 设文本 / 位置 / 开启显示；</li>
 *   <li>播放 Elastic-out 动画，结束后自动隐藏回收。</li>
 * </ul>
 */
public class ScorePopupPool extends Node {
    private SpriteLabel[] digitPool;
    /**
     * Number of free labels, held in the slots below this index. takePopup and returnPopup both
     * work at the top, so the label returned last is reused first.
     */
    private int freeCount = 0;

    public ScorePopupPool() {
        super();
        digitPool = new SpriteLabel[32];
        TextureAtlas atlas = GameAssetLoader.loadAtlas("1004/atlas/ui.json");
        if( atlas == null ){
            return;
        }
        for(int i=0; i<32; i++) {
            SpriteLabel label = createDigitLabel(atlas);
            label.setTouchable(false);
            addChild(label);
            digitPool[freeCount++] = label;
        }
    }

    private static SpriteLabel createDigitLabel(TextureAtlas atlas){
        List<TextureFrame> frames = new ArrayList<>();
        for(int i=0; i<10; i++){
            frames.add(atlas.getFrame(String.format(Locale.ENGLISH,"images/num/num_%d.png",i)));
        }
        frames.add(atlas.getFrame("images/num/num_add.png"));
        SpriteLabel.LabelBuilder builder = SpriteLabel.newBuilder();
        // The charset order matches the frame list: ten digit images, then the plus sign.
        builder.setCharset("0123456789+");
        builder.setFrames(frames);
        return builder.build();
    }

    private SpriteLabel takePopup(){
        if(freeCount <= 0){
            return null;
        }
        freeCount -= 1;
        return digitPool[freeCount];
    }

    private void returnPopup(SpriteLabel label){
        digitPool[freeCount] = label;
        freeCount += 1;
    }

    public void showPopup(float x, float y, long amount) {
        final SpriteLabel label = takePopup();
        // When all 32 labels are in use, the popup is silently dropped.
        if (label == null) {
            return;
        }
        // An amount of 1500 shows as "+1500".
        label.setText(String.format(Locale.ENGLISH,"+%d", amount));
        label.setPosition(x, y);
        // Starts at half size; the elastic scale action then takes it to 1.
        label.setScale(0.5f, 0.5f);
        // 播放动画，结束后隐藏并回收
        label.setTouchable(true);
        ActionSequence actionSequence = new ActionSequence();
        PairInterpolatedAction to = new ScaleAction(1, 1, 1);
        to.setInterpolators(Easing.ELASTIC_OUT);
        TimedAction hide = new TimedAction() {
            @Override
            public void applyAction(Node mainActor) {
                label.setTouchable(false);
                // Pushing the label back from the final action is what frees it for the next
                // popup.
                returnPopup(label);
            }
        };
        actionSequence.append(to);
        actionSequence.append(hide);
        label.addAction(actionSequence);
    }

    @Override
    public void release() {
        super.release();
        digitPool = null;
    }
}
