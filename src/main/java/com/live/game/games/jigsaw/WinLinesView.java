/*
 * Marks the paylines that match winning bets and blinks the whole group for one second. A shared
 * static table maps each three-digit row pattern to a line number from 1 to 21, and create loads
 * one sprite per line image. showWinLines marks the matching sprites touchable, drops alpha to 0
 * and starts the blink. afterUpdate drives the blink until reset restores alpha 1 and unmarks
 * every line.
 */
package com.live.game.games.jigsaw;

import android.util.SparseIntArray;

import com.live.game.games.GameAssetLoader;
import com.live.game.model.bean.g1003.BetProto;
import com.live.joystick.core.Node;
import com.live.joystick.core.SpriteNode;
import com.live.joystick.core.TextureFrame;
import app.graphics.Easing;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import static android.opengl.GLES20.GL_SRC_ALPHA;

// 路线提示
public class WinLinesView extends Node {

    /**
     * Keys are the three row positions read as one decimal number, the first reel giving the
     * hundreds; values are 1-based line numbers. The table is built once, on the first create.
     */
    private static SparseIntArray LINE_INDEX;

    private List<SpriteNode> lines = new ArrayList<>();

    private int   state;
    private float elapsed;

    private WinLinesView() {

    }

    public static WinLinesView create() {
        if (LINE_INDEX == null) {
            LINE_INDEX = new SparseIntArray();
            LINE_INDEX.put(111,  1);  //111
            LINE_INDEX.put(222,  2);  //222
            LINE_INDEX.put(333,  3);  //333
            LINE_INDEX.put(321,  4);  //321
            LINE_INDEX.put(123,  5);  //123
            LINE_INDEX.put(212,  6);  //212
            LINE_INDEX.put(121,  7);  //121
            LINE_INDEX.put(232,  8);  //232
            LINE_INDEX.put(323,  9);  //323
            LINE_INDEX.put(331, 10);  //331
            LINE_INDEX.put(221, 11);  //221
            LINE_INDEX.put(332, 12);  //332
            LINE_INDEX.put(112, 13);  //112
            LINE_INDEX.put(223, 14);  //223
            LINE_INDEX.put(113, 15);  //113
            LINE_INDEX.put(311, 16);  //311
            LINE_INDEX.put(211, 17);  //211
            LINE_INDEX.put(322, 18);  //322
            LINE_INDEX.put(122, 19);  //122
            LINE_INDEX.put(233, 20);  //233
            LINE_INDEX.put(133, 21);  //133
        }

        List<SpriteNode> lines = new ArrayList<>();
        String name = "1007/images/line/Jigsaw_S%02d.webp";
        // Loads S01 to S21 in order and stops at the first missing texture or sprite, so list
        // index i holds line i + 1.
        for (int i = 0; i < 21; ++i) {
            TextureFrame frame = GameAssetLoader.loadTexture(String.format(Locale.ENGLISH, name, i + 1));
            if (frame == null) break;

            SpriteNode line = SpriteNode.createWithFrame(frame);
            if (line == null) break;
            line.setSrcBlend(GL_SRC_ALPHA);
            lines.add(line);
        }

        if (!lines.isEmpty()) {
            WinLinesView winLines = new WinLinesView();
            winLines.lines.addAll(lines);
            for (int i = 0; i < lines.size(); ++i) {
                lines.get(i).setTouchable(false);
                winLines.addChild(lines.get(i));
            }
            winLines.setPosition(375, 290);
            return winLines;
        }
        return null;
    }

    private static int encodeLine(List<Integer> pts) {
        int val = 0;
        if (pts == null || pts.size() != 3) {
            return val;
        } else {
            val = 100 * pts.get(0) + 10 * pts.get(1) + pts.get(2);
            return val;
        }
    }

    public void reset() {
        for (SpriteNode line : lines) {
            line.setTouchable(false);
        }
        elapsed = 0;
        state = 0;
        setAlpha(1.0f);
    }

    public void showWinLines(List<BetProto> winLines) {
        if (winLines == null || winLines.isEmpty()) {
            reset();
            return;
        }

        reset();

        for (int index = 0; index < winLines.size(); ++index) {
            BetProto bet = winLines.get(index);
            // SparseIntArray.get returns 0 for absent keys, so unknown patterns and the 0 code are
            // both skipped.
            int line = LINE_INDEX.get(encodeLine(bet.betLineArr));
            if (line != 0) {
                lines.get(line - 1).setTouchable(true);
            }
        }
        // set initial alpha
        setAlpha(0.0f);
        elapsed = 0.0f;
        state = 1;
    }

    @Override
    public void afterUpdate(float dt) {
        if (state == 0) return;

        elapsed += dt;

        // Clamping at 1.0 lets the exact comparison below match on the last frame.
        if (elapsed > 1.0f) {
            elapsed = 1.0f;
        }

        // angle = 1 - cos(5πt) runs between 0 and 2 through 2.5 cycles in one second, and linear
        // interpolation over a duration of 2 halves it into an alpha from 0 to 1. At t = 0.2 alpha
        // is 1, at t = 0.4 it is 0, and at t = 1 it ends at 1.
        float angle = (float) (-Math.cos(elapsed / 1.0f * Math.PI * 5.0) + 1.0);
        float alpha = Easing.LINEAR.interpolate(angle, 0, 1, 2);

        setAlpha(alpha);

        // reset then unmarks every line and restores alpha 1.
        if (elapsed == 1.0f) {
            state = 0;
            elapsed = 0.0f;
            reset();
        }
    }
}
