/*
 * Builds the slot machine's UI widgets from the texture atlas at 1007/atlas/ui.json, with one
 * static factory per widget: sprites for the jigsaw base, frame and background mask, a frame
 * animation, two spin buttons and three bitmap-digit labels. Each factory loads the atlas, looks
 * up named frames, and returns null when the atlas or a needed frame is missing, so callers must
 * null-check the result. The digit labels map each character of a charset to a frame named after
 * that character; the free-count label tolerates missing frames, while the gold and win labels
 * need every one.
 */
package com.live.game.games.slotmachine.assets;

import com.live.game.games.GameAssetLoader;
import com.live.joystick.core.SpriteNode;
import com.live.joystick.core.TextureAtlas;
import com.live.joystick.core.TextureFrame;

import app.ui.JoystickView;
import app.ui.SpriteLabel;
import app.ui.TouchableWidget;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 老虎机游戏资源加载
 * 在主资源图集里读取老虎机所需的界面资源
 *
 */
public class SlotMachineAssets {

    /**
     * 创建生成拼图基础
     */
    public static SpriteNode createJigsawBase() {
        // Returns null when the atlas or the frame is absent; a null node from SpriteNode is
        // returned as is, with no position set.
        TextureAtlas atlas = GameAssetLoader.loadAtlas("1007/atlas/ui.json");
        if (atlas != null) {
            TextureFrame frame = atlas.getFrame("images/Jigsaw_di.png");
            if (frame != null) {
                SpriteNode node = SpriteNode.createWithFrame(frame);
                if (node != null) {
                    node.setPosition(375, 290);
                }
                return node;
            }
        }

        return null;
    }

    /**
     * 背景画面
     */
    public static SpriteNode createBgMask() {
        TextureAtlas atlas = GameAssetLoader.loadAtlas("1007/atlas/ui.json");
        if (atlas != null) {
            TextureFrame frame = atlas.getFrame("images/bg_mask.png");
            if (frame != null) {
                SpriteNode node = SpriteNode.createWithFrame(frame);
                if (node != null) {
                    node.setAnchor(750.0F, 620.0F);
                }
                return node;
            }
        }

        return null;
    }

    /**
     * 免费次数游戏数字
     */
    public static SpriteLabel createFreeDigits() {
        TextureAtlas atlas = GameAssetLoader.loadAtlas("1007/atlas/ui.json");
        if (atlas != null) {
            String s = "0123456789";
            List<TextureFrame> frames = new ArrayList<>();
            for (int i = 0; i < s.length() ; ++i) {
                // %s receives the current character, so i = 3 gives images/free_3.png, and the
                // loop covers free_0 to free_9.
                String frameName = String.format(Locale.ENGLISH, "images/free_%s.png", s.charAt(i));
                TextureFrame frame = atlas.getFrame(frameName);
                // A missing digit frame is skipped rather than failing, so the list can end up
                // shorter than the ten-character charset.
                if (frame != null) {
                    frames.add(frame);
                }
            }

            // Returns null only when not a single digit frame was found.
            if (!frames.isEmpty()) {
                SpriteLabel.LabelBuilder builder = SpriteLabel.newBuilder();
                builder.setCharset("0123456789");
                builder.setFrames(frames);
                return builder.build();
            }
        }

        return null;
    }

    /**
     * jbz 序列帧动画
     */
    public static SpriteNode createJbzFrames() {
        final int jbzCount = 8;
        TextureAtlas atlas = GameAssetLoader.loadAtlas("1007/atlas/ui.json");
        if (atlas != null) {
            List<TextureFrame> frames = new ArrayList<>();
            for (int i = 0; i < jbzCount; ++i) {
                // Frames are numbered from 1, so i = 0 to 7 looks up jbz1.png through jbz8.png;
                // missing ones are skipped.
                String frameName = String.format(Locale.ENGLISH, "images/j1/jbz%d.png", i + 1);
                TextureFrame frame = atlas.getFrame(frameName);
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
     * 创建生成拼图框子
     */
    public static SpriteNode createJigsawDing() {
        TextureAtlas atlas = GameAssetLoader.loadAtlas("1007/atlas/ui.json");
        if (atlas != null) {
            TextureFrame frame = atlas.getFrame("images/Jigsaw_ding.png");
            if (frame != null) {
                SpriteNode node = SpriteNode.createWithFrame(frame);
                if (node != null) {
                    node.setAnchor(750.0F, 620.0F);
                    node.setPosition(375, 310);
                }
                return node;
            }
        }

        return null;
    }

    /**
     * 旋转按钮
     */
    public static JoystickView createSpinAnimation() {
        TextureAtlas atlas = GameAssetLoader.loadAtlas("1007/atlas/ui.json");
        if (atlas != null) {
            TextureFrame frame1 = atlas.getFrame("images/Jigsaw_SPINa.png");
            if (frame1 != null) {
                TextureFrame frame2 = atlas.getFrame("images/Jigsaw_SPINb.png");
                if (frame2 != null) {
                    JoystickView.JoystickBuilder builder = JoystickView.newBuilder();
                    // The first frame is used in the normal state and the second in the disabled
                    // state; if either frame is missing the method returns null.
                    builder.addFrame(TouchableWidget.FLAG_NONE, frame1);
                    builder.addFrame(TouchableWidget.FLAG_DISABLED, frame2);
                    return builder.build();
                }
            }
        }

        return null;
    }

    /**
     * 创建金币数字
     */
    public static SpriteLabel createGoldDigits() {
        TextureAtlas atlas = GameAssetLoader.loadAtlas("1007/atlas/ui.json");
        if (atlas != null) {

            // Fifteen characters: the ten digits, comma, period and K, M and B, each needing its
            // own images/gold_<char>.png frame.
            String s = "0123456789,.KMB";
            List<TextureFrame> frames = new ArrayList<>();
            for (int i = 0; i < s.length() ; ++i) {
                String frameName = String.format(Locale.ENGLISH, "images/gold_%s.png", s.charAt(i));
                TextureFrame frame = atlas.getFrame(frameName);
                if (frame != null) {
                    frames.add(frame);
                } else {
                    // One missing frame aborts the whole label, so a built label always has
                    // exactly one frame per charset character.
                    return null;
                }
            }

            SpriteLabel.LabelBuilder builder = SpriteLabel.newBuilder();
            builder.setCharset("0123456789,.KMB");
            builder.setFrames(frames);
            // Adds a spacing of 1 between glyphs; the other labels keep the builder default.
            builder.setSpacing(1);
            return builder.build();
        }

        return null;
    }

    /**
     * 旋转框子
     */
    public static JoystickView createSpinFrame() {
        TextureAtlas atlas = GameAssetLoader.loadAtlas("1007/atlas/ui.json");
        if (atlas != null) {
            TextureFrame frame1 = atlas.getFrame("images/Jigsaw_SPINc.png");
            if (frame1 != null) {
                JoystickView.JoystickBuilder builder = JoystickView.newBuilder();
                // Only a normal-state frame is registered; unlike createSpinAnimation, no
                // disabled-state frame is added.
                builder.addFrame(TouchableWidget.FLAG_NONE, frame1);
                return builder.build();
            }
        }

        return null;
    }

    /**
     * 赢得游戏数字
     */
    public static SpriteLabel createWinDigits() {
        TextureAtlas atlas = GameAssetLoader.loadAtlas("1007/atlas/ui.json");
        if (atlas != null) {

            // Eleven characters, the digits plus comma; as with the gold label, a single missing
            // frame makes the method return null.
            String s = "0123456789,";
            List<TextureFrame> frames = new ArrayList<>();
            for (int i = 0; i < s.length() ; ++i) {
                String frameName = String.format(Locale.ENGLISH, "images/win_%s.png", s.charAt(i));
                TextureFrame frame = atlas.getFrame(frameName);
                if (frame != null) {
                    frames.add(frame);
                } else {
                    return null;
                }
            }

            SpriteLabel.LabelBuilder builder = SpriteLabel.newBuilder();
            builder.setCharset("0123456789,");
            builder.setFrames(frames);
            return builder.build();
        }

        return null;
    }
}
