/*
 * Flies a number from a start point to an end point while its digits roll randomly, then shows the
 * real value, hides the sprite, grows the label and releases itself. launch stores the points and
 * text and sets state 1. afterUpdate then moves through the states on elapsed frame time, so
 * nothing happens unless the node is in a tree that gets updated. The listener, if one is set, is
 * called once at the end, before release.
 */
package com.live.game.games.cannon.ui;

import app.graphics.Easing;
import app.graphics.MathUtils;
import app.ui.SpriteLabel;
import com.live.game.games.fish.assets.FishAssets;
import com.live.joystick.core.Node;
import com.live.joystick.core.SpriteNode;

import java.util.Locale;

/**
 * 数字浮动动画：从起点飞到终点，飞行时数字随机滚动，随后显示最终数值并做缩放动画，
 * 结束后自动 release。
 *
 * <ul>
 *   <li>state 1：飞行阶段，时长按距离 / 300 计算；</li>
 *   <li>state 2：停留 1s 后显示最终数值；</li>
 *   <li>state 3：0.4s 后隐藏精灵；</li>
 *   <li>state 4：数字缩放 1s，结束后回调 {@link FloatListener#onComplete(NumberFloater)} 并 release。</li>
 * </ul>
 */
public class NumberFloater extends Node {
    private SpriteNode sprite;      // 飞行期间显示的精灵
    private SpriteLabel label;
    private String text;
    private NumberFloater.FloatListener listener;
    private float startX, startY;
    private float endX, endY;
    private float stateTime;
    private float flyDuration;
    /**
     * Counts time since the last random roll. It is kept apart from stateTime, which resets at
     * every state change.
     */
    private float frameTimer;
    private int state;
    private Easing easing;

    public NumberFloater() {
        super();
        easing = Easing.EXPO_OUT;
    }

    /**
     * Returns null when either asset fails to load; if only the sprite is missing, the label is
     * released first.
     */
    public static NumberFloater create() {
        SpriteLabel label = FishAssets.loadBackgroundFrames();
        if (label == null) {
            return null;
        }
        SpriteNode sprite = FishAssets.loadBekeIcon();
        if (sprite == null) {
            label.release();
            return null;
        }
        NumberFloater floater = new NumberFloater();
        floater.addChild(sprite);
        floater.addChild(label);
        floater.sprite = sprite;
        floater.label = label;
        label.setText("999");
        return floater;
    }

    private void randomizeLabel(){
        // Prints a number from MathUtils.randomInt(1, 999), zero-padded to three digits, so 7
        // becomes "007".
        label.setText(String.format(Locale.ENGLISH,"%03d", MathUtils.randomInt(1,999)));
    }

    public void launch(int amount, float startX, float startY, float endX, float endY) {
        String s = Integer.toString(amount);
        // Fixes the final text at three characters: 12345 is cut to "123", and 7 is padded on the
        // left with spaces to "  7".
        if(s.length() > 3){
            s = s.substring(0,3);
        }else{
            int pads = 3-s.length();
            StringBuilder builder = new StringBuilder();
            for(int i=0; i<pads; i++){
                builder.append(" ");
            }
            builder.append(s);
            s = builder.toString();
        }
        text = s;
        sprite.setTouchable(true);
        label.setScale(1,1);
        randomizeLabel();
        this.startX = startX;
        this.startY = startY;
        this.endX = endX;
        this.endY = endY;
        float dist;
        dist = MathUtils.distance(startX, startY, endX, endY);
        // Flight speed is 300 units per unit of time, so a 600-unit flight takes 2.
        flyDuration = dist / 300f;
        setPosition(this.startX, this.startY);
        state = 1;
        stateTime = 0;
    }

    public void setListener(FloatListener listener) {
        this.listener = listener;
    }

    @Override
    public void afterUpdate(float dt) {
        // state 1: fly
        // state 2: stop -> delay 1.0 change state to 3
        // state 3: delay 0.4 change state to 4
        stateTime += dt;
        frameTimer += dt;
        // 前三个阶段定时随机刷新数字
        if(frameTimer > 0.06f && state < 3) {
            randomizeLabel();
            frameTimer = 0;
        }
        switch (state){
            case 1: {
                // Snaps exactly to the end point on the frame where stateTime reaches flyDuration.
                if(stateTime >= flyDuration){
                    setPosition(endX, endY);
                    state = 2;
                    stateTime = 0;
                }else {
                    float newX, newY;
                    // The easing takes elapsed time, start value, total change and duration, so x
                    // reaches endX when stateTime equals flyDuration.
                    newX = easing.interpolate(stateTime, startX, endX-startX, flyDuration);
                    newY = easing.interpolate(stateTime, startY, endY-startY, flyDuration);
                    setPosition(newX, newY);
                }
                break;
            }
            case 2: {
                if (stateTime >= 1) {
                    state = 3;
                    stateTime = 0;
                    label.setText(text);
                }
                break;
            }
            case 3: {
                if (stateTime >= 0.4f) {
                    state = 4;
                    stateTime = 0;
                    sprite.setTouchable(false);
                }
                break;
            }
            // 数字缩放
            case 4:{
                if(stateTime >= 1.0f){
                    // The listener runs before the node resets its state and releases itself.
                    if(listener != null){
                        listener.onComplete(this);
                    }
                    stateTime = 0;
                    state = STATE_INIT;
                    release();
                }else {
                    // With a start of 1.0 and a change of 1.1, the label grows from scale 1.0
                    // toward 2.1 over one second.
                    float scale = easing.interpolate(stateTime, 1.0f, 1.1f, 1.0f);
                    label.setScale(scale, scale);
                }
                break;
            }
        }
    }

    public static interface FloatListener {
        void onComplete(NumberFloater floater);
    }

    private static final int STATE_INIT = 0;
}
