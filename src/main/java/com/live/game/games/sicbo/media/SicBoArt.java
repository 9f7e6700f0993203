/*
 * Factory methods for sic bo sprites: the background texture, plus animated and static frames from
 * the shared UI atlas. Each method builds a SpriteNode on every call. The atlas-based methods
 * return null when the atlas cannot be loaded. The animations skip any frame the atlas lacks and
 * return null only when none are found.
 */
package com.live.game.games.sicbo.media;

import com.live.game.games.GameAssetLoader;
import com.live.joystick.core.SpriteNode;
import com.live.joystick.core.TextureAtlas;
import com.live.joystick.core.TextureFrame;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class SicBoArt {

    /**
     * The background is drawn with blending switched off.
     */
    public static SpriteNode createBackground() {
        // Loaded as a standalone texture rather than from the atlas. The node is placed at (375,
        // 310), half of the (750, 620) passed as anchor.
        TextureFrame frame = GameAssetLoader.loadTexture("1005/images/bj.webp");
        SpriteNode node = SpriteNode.createWithFrame(frame);
        node.setAnchor(750, 620);
        node.setPosition(375, 310);
        node.setBlendEnabled(false);
        return node;
    }

    // Z动画
    public static SpriteNode createZAnimation() {
        TextureAtlas atlas = GameAssetLoader.loadAtlas("1005/atlas/ui.json");
        if (atlas != null) {
            List<TextureFrame> frames = new ArrayList<>();
            // Frames Z1 to Z6, since the loop stops before 7. Missing names are skipped, so a
            // partial set still animates with fewer frames.
            for (int i = 1; i < 7; i++) {
                String format = String.format(Locale.ENGLISH, "images/Z%d.png", i);
                TextureFrame frame = atlas.getFrame(format);
                if (frame != null) {
                    frames.add(frame);
                }
            }
            if (!frames.isEmpty()) {
                return SpriteNode.createWithFrames(frames);
            }
        }
        return null;
    }

    public static SpriteNode createTreasureAnimation() {
        TextureAtlas atlas = GameAssetLoader.loadAtlas("1005/atlas/ui.json");
        if (atlas != null) {
            List<TextureFrame> frames = new ArrayList<>();
            // Ten frames at 0.03 seconds each, so one pass takes 0.3 seconds; loop mode 1 is
            // passed to the node unchanged.
            for (int i = 1; i <= 10; i++) {
                String format = String.format(Locale.ENGLISH, "images/toubao_toubei_DH%d.png", i);
                TextureFrame frame = atlas.getFrame(format);
                if (frame != null) {
                    frames.add(frame);
                }
            }
            if (!frames.isEmpty()) {
                SpriteNode node = SpriteNode.createWithFrames(frames);
                node.setFrameDuration(0.03f);
                node.setLoopMode(1);
                return node;
            }
        }
        return null;
    }

    /**
     * Only a missing atlas yields null here; the frame lookup result is handed to createWithFrame
     * directly.
     */
    public static SpriteNode createTreasureFrame2() {
        TextureAtlas atlas = GameAssetLoader.loadAtlas("1005/atlas/ui.json");
        if (atlas == null) {
            return null;
        }
        TextureFrame frame = atlas.getFrame("images/toubao_toubei_2.png");
        return SpriteNode.createWithFrame(frame);
    }

    public static SpriteNode createTreasureFrame3() {
        TextureAtlas atlas = GameAssetLoader.loadAtlas("1005/atlas/ui.json");
        if (atlas == null) {
            return null;
        }
        TextureFrame frame = atlas.getFrame("images/toubao_toubei_3.png");
        return SpriteNode.createWithFrame(frame);
    }

    // X动画
    public static SpriteNode createXAnimation() {
        TextureAtlas atlas = GameAssetLoader.loadAtlas("1005/atlas/ui.json");
        if (atlas != null) {
            List<TextureFrame> frames = new ArrayList<>();
            // Six frames, X1 to X6, with the same skip-if-missing rule as the Z animation.
            for (int i = 1; i <= 6; i++) {
                String format = String.format(Locale.ENGLISH, "images/X%d.png", i);
                TextureFrame frame = atlas.getFrame(format);
                if (frame != null) {
                    frames.add(frame);
                }
            }
            if (!frames.isEmpty()) {
                return SpriteNode.createWithFrames(frames);
            }
        }
        return null;
    }

    /**
     * Returns null if either the atlas or the frame is missing.
     */
    public static SpriteNode createTreasureFrame1() {
        TextureAtlas atlas = GameAssetLoader.loadAtlas("1005/atlas/ui.json");
        if (atlas != null) {
            TextureFrame frame = atlas.getFrame("images/toubao_toubei_1.png");
            if (frame != null) {
                return SpriteNode.createWithFrame(frame);
            }
        }
        return null;
    }
}
