/*
 * Builds display nodes from frames of a single texture atlas, and each of the three static loaders
 * loads that same atlas path on its own. One loader makes a single-frame sprite, one makes a digit
 * label from ten frames, and one makes a two-frame animated sprite. Each loader returns null
 * instead of a partial result when the atlas or any frame it needs is missing, so callers must
 * check for null.
 */
package com.live.game.games.fish.assets;

import com.live.game.games.GameAssetLoader;
import com.live.joystick.core.SpriteNode;
import com.live.joystick.core.TextureAtlas;
import com.live.joystick.core.TextureFrame;
import app.ui.SpriteLabel;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class FishAssets {

    /**
     * Returns a one-frame sprite, or null when either the atlas or the frame lookup fails.
     */
    public static SpriteNode loadBekeIcon() {
        TextureAtlas atlas = GameAssetLoader.loadAtlas("1004/atlas/fish.json");

        if (atlas != null) {
            TextureFrame frame = atlas.getFrame("fish_hd/UI_beke.png");
            if (frame != null) {
                return SpriteNode.createWithFrame(frame);
            }
        }

        return null;
    }

    public static SpriteLabel loadBackgroundFrames() {
        TextureAtlas atlas = GameAssetLoader.loadAtlas("1004/atlas/fish.json");

        if (atlas != null) {
            List<TextureFrame> bkFrames = new ArrayList<>();

            // Frames bk_0 to bk_9 are looked up in order, so list position i holds frame bk_i, the
            // same order as the digits in the charset set below.
            for (int i = 0; i < 10; i++) {
                String path = String.format(Locale.ENGLISH, "fish_hd/bk_%d.png", i);
                TextureFrame frame = atlas.getFrame(path);

                if (frame != null) {
                    bkFrames.add(frame);
                }
            }

            // The label is built only when all ten frames were found; if any single frame is
            // missing, the method returns null.
            if (bkFrames.size() == 10) {
                SpriteLabel.LabelBuilder builder = SpriteLabel.newBuilder();
                builder.setFrames(bkFrames);
                builder.setCharset("0123456789");
                builder.setAlign(0);
                builder.setCentered(false);
                builder.setSpacing(11.0f);

                return builder.build();
            }
        }

        return null;
    }

    /**
     * Both frames are required; if either lookup fails, nothing is built and null is returned.
     */
    public static SpriteNode loadLangLabel() {
        TextureAtlas atlas = GameAssetLoader.loadAtlas("1004/atlas/fish.json");

        if (atlas != null) {
            List<TextureFrame> frames = new ArrayList<>();
            TextureFrame frameA = atlas.getFrame("fish_hd/lang_a.png");
            TextureFrame frameB = atlas.getFrame("fish_hd/lang_b.png");

            if (frameA != null && frameB != null) {
                frames.add(frameA);
                frames.add(frameB);

                // The sprite cycles through lang_a and then lang_b, with 0.5 given as the duration
                // of each frame.
                SpriteNode node = SpriteNode.createWithFrames(frames);
                node.setFrameDuration(0.5f);
                node.setLoopMode(1);
                node.setRepeatCount(-1);

                return node;
            }
        }

        return null;
    }

}
