/*
 * Keeps a pool of up to 64 four-frame fish sprites as children and plays one at a requested point.
 * spawn takes an idle sprite or builds a new one, marks it busy with touchable true, and restarts
 * its frames. It then schedules a 0.31 s action that sets touchable to false, which returns the
 * sprite to the pool.
 */
package com.live.game.games.cannon.ui;

import android.opengl.GLES30;
import game.action.TimedAction;
import com.live.game.games.GameAssetLoader;
import com.live.joystick.core.Node;
import com.live.joystick.core.SpriteNode;
import com.live.joystick.core.TextureAtlas;
import com.live.joystick.core.TextureFrame;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 鱼群精灵节点池。
 */
public class FishPool extends Node {

    private List<SpriteNode> fishes = new ArrayList<>();

    /**
     * Private, so the only entry point is create, which cannot fail.
     */
    private FishPool() {
    }

    /**
     * 创建资源池。
     *
     * @return 总是返回非空对象
     */
    public static FishPool create() {
        return new FishPool();
    }

    /**
     * 创建单个游动鱼精灵。
     *
     * @return 创建的精灵，失败返回 null
     */
    private static SpriteNode createFishSprite() {
        TextureAtlas atlas = GameAssetLoader.loadAtlas("1004/atlas/fish.json");
        if (atlas != null) {

            List<TextureFrame> frames = new ArrayList<>();
            for (int i = 0; i < 4; i++) {
                // Frames are numbered 1 to 4. Any that are absent from the atlas are skipped, and
                // if none is found the result is null.
                TextureFrame frame = atlas.getFrame(String.format(Locale.ENGLISH, "fish_hd/S2_%d.png", i + 1));
                if (frame != null) frames.add(frame);
            }
            if (!frames.isEmpty()) {
                SpriteNode sprite = SpriteNode.createWithFrames(frames);
                sprite.setSrcBlend(GLES30.GL_SRC_ALPHA);
                sprite.setTouchable(false);
                sprite.setLoopMode(3);
                sprite.setRepeatCount(1);
                sprite.setFrameDuration(0.14f);

                return sprite;
            }
        }
        return null;
    }

    /**
     * 获取可用的游动鱼精灵，如果得不到则新建。
     *
     * @return 精灵地址
     */
    private SpriteNode acquireFish() {
        // 检查是否有空闲节点
        for (SpriteNode fish : fishes) {
            if (!fish.isTouchable()) { // 未启用的节点视为空闲
                return fish; // 如果找到空闲节点则返回
            }
        }
        // 如果没有就新建
        if (fishes.size() >= 64) return null;

        SpriteNode fish = createFishSprite();
        if (fish != null) {
            fishes.add(fish);
            addChild(fish);
        }
        return fish;
    }

    /**
     * 在给定位置弹入鱼群（游动）。
     *
     * @param x X 坐标
     * @param y Y 坐标
     */
    public void spawn(float x, float y) {
        SpriteNode fish = acquireFish();
        if (fish == null) return;
        fish.setPosition(x, y);
        // Marked busy straight away, so a second spawn picks another sprite.
        fish.setTouchable(true);
        fish.setFrameIndex(0);
        fish.setRepeatCount(2);
        // Clears pending actions before adding the new 0.31 s timer that frees the sprite.
        fish.clearActions();
        fish.addAction(new TimedAction(0.31f) {

            @Override
            public void applyAction(Node pNode) {
                fish.setTouchable(false);
            }
        });
    }
}
