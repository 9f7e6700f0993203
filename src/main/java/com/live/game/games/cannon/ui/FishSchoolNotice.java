/*
 * Shows a banner card with a localized message. Once started, it slides in from the right, holds,
 * then slides left and goes idle, driven by a phase counter and a timer that afterUpdate advances.
 * Phase 1 eases x over 0.4 s, phase 2 waits 1 s, phase 3 eases out over 0.4 s, and phase 0 does
 * nothing. Touchable is true only while a run is in progress.
 */
package com.live.game.games.cannon.ui;

import app.graphics.Easing;
import com.live.game.games.GameAssetLoader;
import com.live.joystick.core.RgbaColor;
import com.live.joystick.core.Node;
import com.live.joystick.core.SpriteNode;
import com.live.joystick.core.SimpleTextNode;
import com.live.joystick.core.TextureFrame;

/**
 * 鱼潮提示：从右侧滑入，停留后向左滑出。
 */
public class FishSchoolNotice extends Node {

    private int phase;
    private float timer;

    private FishSchoolNotice() {
    }

    /**
     * 创建鱼潮警告提示节点。
     *
     * @return 失败返回 null
     */
    public static FishSchoolNotice create() {
        // 背景
        TextureFrame background = GameAssetLoader.loadTexture("1004/images/ppy_uik_1.webp");
        if (background != null) {
            SpriteNode card = SpriteNode.createWithFrame(background);
            if (card != null) {

                FishSchoolNotice noticeNode = new FishSchoolNotice();
                noticeNode.addChild(card);

                String message = GameAssetLoader.getI18nString("string_new_fish_school_notify");

                SimpleTextNode textNode = new SimpleTextNode();
                textNode.setPosition(0, -20);
                textNode.setText(message);
                textNode.applyColor(RgbaColor.WHITE);
                textNode.setFontSize(80);
                textNode.setScale(0.5f, 0.5f);
                noticeNode.addChild(textNode);
                // Starts with touchable false; start sets it to true for the run.
                noticeNode.setTouchable(false);
                return noticeNode;
            }
        }
        return null;
    }

    /*
     * 开始播放提示动画
     */
    public void start() {
        this.setTouchable(true);
        this.phase = 1;
        this.timer = 0;
        // Begins at the same x that phase 1 eases from, so there is no jump on the first frame.
        this.setX(1033.5f);
    }

    @Override
    public void afterUpdate(float deltaTime) {
        this.timer += deltaTime;
        switch (this.phase) {
            case 1: {
                // Clamping the timer to exactly 0.4 lets the float equality check below end the
                // phase; for example, a total of 0.45 s becomes 0.4.
                if (timer > 0.4f) timer = 0.4f;
                // Starting at 1033.5 with a change of -658.5 ends at 375, the x that phase 3
                // starts from.
                float x = Easing.QUART_OUT.interpolate(timer, 1033.5f, -1033f + 374.5f, 0.4f);
                this.setX(x);
                if (this.timer == 0.4f) {
                    this.phase = 2;
                    this.timer = 0f;
                }
                break;
            }
            case 2: {
                if (this.timer >= 1f) {
                    this.timer = 0f;
                    this.phase = 3;
                }
                break;
            }
            case 3: {
                if (timer > 0.4f) timer = 0.4f;
                // The same change from 375 ends near -283.5, which moves the card off to the left.
                float x = Easing.QUART_OUT.interpolate(timer, 375f, -1033f + 374.5f, 0.4f);
                this.setX(x);
                if (this.timer == 0.4f) {
                    this.phase = 0;
                    this.timer = 0f;
                    this.setTouchable(false);
                }
                break;
            }
        }
    }
}
