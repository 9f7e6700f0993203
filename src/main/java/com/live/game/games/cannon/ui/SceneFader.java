/*
 * Plays a 3-second transition. Each frame, the shader background's threshold follows progress from
 * 0 to 1 while the side sprite slides from the right edge to the left. startFade starts or
 * restarts it, and the listener hears onFinish once at the end.
 */
package com.live.game.games.cannon.ui;

import com.live.game.games.fish.assets.FishAssets;
import com.live.joystick.core.Node;
import com.live.joystick.core.SpriteNode;

/**
 * 场景过渡：shader 背景按进度变化，同时侧边精灵从右侧滑入并向左移出。
 *
 * <p>{@link #startFade()} 开始过渡，3 秒后结束并回调 {@link FadeListener#onFinish()}。
 */
public class SceneFader extends Node {
    private ShaderBackground background;    // shader背景节点
    private SpriteNode sideSprite;      // 从右侧滑入的精灵
    private float elapsed;
    private boolean fading;
    private FadeListener fadeListener;

    private SceneFader() {
        super();
    }

    /**
     * Returns null if either piece fails to load; if only the sprite is missing, the background is
     * released first.
     */
    public static SceneFader create() {
        ShaderBackground background = ShaderBackground.create();
        if (background == null) {
            return null;
        }
        SpriteNode sprite = FishAssets.loadLangLabel();
        if (sprite == null) {
            background.release();
            return null;
        }
        SceneFader sceneFader = new SceneFader();
        sceneFader.background = background;
        background.setPosition(375, 306);
        sceneFader.addChild(background);
        sceneFader.sideSprite = sprite;
        sprite.setPosition(sprite.getAnchorX()/2+750, 306);
        sceneFader.addChild(sprite);
        sceneFader.setTouchable(false);
        sceneFader.fading = false;
        return sceneFader;
    }

    public void startFade() {
        elapsed = 0;
        fading = true;
    }

    public void setFadeListener(FadeListener listener) {
        this.fadeListener = listener;
    }

    @Override
    public void afterUpdate(float dt) {
        super.afterUpdate(dt);
        if (!fading) {
            return;
        }
        elapsed += dt;
        if (elapsed > 3.0f) {
            elapsed = 3.0f;
        }
        float threshold = elapsed / 3.0f;
        background.setThreshold(threshold);
        // Worked with anchorX 200: progress 0 gives 850, the start position set in create; 0.5
        // gives 375; and 1 gives -100.
        float x = (sideSprite.getAnchorX()+750)*(1-threshold) - sideSprite.getAnchorX()/2;
        sideSprite.setX(x);
        // fading is cleared before the callback, so the callback may call startFade again.
        if (elapsed >= 3.0f) {
            fading = false;
            if (fadeListener != null) {
                fadeListener.onFinish();
            }
        }
    }

    public interface FadeListener {
        // 场景过渡完毕的回调
        void onFinish();
    }
}
