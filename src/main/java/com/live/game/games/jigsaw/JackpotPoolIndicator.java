/*
 * Shows a background plus one of four pool label images, chosen by the current jackpot pool type.
 * create loads the background and the four label frames, builds a map from pool type code to frame
 * index, and returns null if any image is missing. refresh reads the pool type from
 * SlotMachineState. For Unknown it clears the touchable flag; for any other type it switches the
 * frame sprite to that pool's image.
 */
package com.live.game.games.jigsaw;

import android.util.SparseIntArray;

import com.live.game.games.GameAssetLoader;
import com.live.game.games.slotmachine.data.SlotMachineState;
import com.live.game.model.bean.g1003.JackpotPoolType;
import com.live.joystick.core.Node;
import com.live.joystick.core.SpriteNode;
import com.live.joystick.core.TextureAtlas;
import com.live.joystick.core.TextureFrame;

import java.util.ArrayList;
import java.util.List;

public class JackpotPoolIndicator extends Node {
    private SpriteNode frameView;
    private SparseIntArray frameIndexByPool; // poolType to frame index

    private JackpotPoolIndicator() {
    }

    public static JackpotPoolIndicator create() {
        TextureAtlas atlas = GameAssetLoader.loadAtlas("1007/atlas/ui.json");
        if (atlas == null) {
            return null;
        }
        // background texture
        TextureFrame ui21 = atlas.getFrame("images/Jigsaw_ui21.png");
        if (ui21 == null) {
            return null;
        }
        SpriteNode bkg = SpriteNode.createWithFrame(ui21);
        if (bkg == null) {
            return null;
        }

        List<TextureFrame> tipsTextures = new ArrayList<>();

        // POOL_TYPES and IMAGE_NAMES are parallel: entry i pairs a pool with image i, which
        // becomes frame i of the sprite, so mini maps to ui10 at frame 0 and colossal maps to ui7
        // at frame 3.
        final int POOL_TYPES[] = {
                JackpotPoolType.kMini.code,
                JackpotPoolType.kBig.code,
                JackpotPoolType.kMega.code,
                JackpotPoolType.kColossal.code
        };
        final String IMAGE_NAMES[] = {
                "images/Jigsaw_ui10.png",
                "images/Jigsaw_ui9.png",
                "images/Jigsaw_ui8.png",
                "images/Jigsaw_ui7.png",
        };
        SparseIntArray frameIndexByPool = new SparseIntArray();
        for (int i = 0; i < IMAGE_NAMES.length; i++) {
            TextureFrame tips = atlas.getFrame(IMAGE_NAMES[i]);
            if (tips == null) {
                return null;
            }
            tipsTextures.add(tips);
            frameIndexByPool.put(POOL_TYPES[i], i);
        }

        // view
        JackpotPoolIndicator result = new JackpotPoolIndicator();
        result.setTouchable(false);
        result.addChild(bkg);

        SpriteNode frameView = SpriteNode.createWithFrames(tipsTextures);
        result.frameView = frameView;
        result.frameIndexByPool = frameIndexByPool;
        result.addChild(frameView);

        return result;
    }

    private void setFrameForPool(int poolType) {
        if (frameIndexByPool == null) {
            return;
        }
        // SparseIntArray.get returns 0 for a missing key, so an unmapped pool type falls back to
        // frame 0, the mini image.
        int index = frameIndexByPool.get(poolType);
        if (frameView != null) {
            frameView.setFrameIndex(index);
            // Resizes the sprite to match the newly selected frame.
            frameView.updateSize();
        }
    }

    private void setFrameForType(JackpotPoolType poolType) {
        setFrameForPool(poolType.code);
    }

    public void refresh() {
        JackpotPoolType poolType = SlotMachineState.getInstance().getPoolType();
        if (poolType == JackpotPoolType.Unknown) {
            setTouchable(false);
            return;
        }
        // Any known pool type turns the indicator's touchable flag back on before the frame is
        // chosen.
        setTouchable(true);
        setFrameForType(poolType);
    }
}
