/*
 * Displays the player's coin total next to a coin icon and an arrow on a KeyPad background, and
 * offers shared helpers for formatting coin values. The constructor subscribes each instance to
 * SCORE_UPDATED. onEvent then reads the score again from GameManager and posts a label update to
 * the renderer window. Key 0 on the background goes through handleKey to an optional Callback.
 */
package com.live.game.games.widgets;

import app.ui.KeyPad;
import com.live.game.e.EventDispatcher;
import com.live.game.e.EventHandler;
import com.live.game.e.GameManager;
import com.live.game.games.GameAssetLoader;
import com.live.joystick.core.RgbaColor;
import com.live.joystick.core.JoystickWindow;
import com.live.joystick.core.Node;
import com.live.joystick.core.RenderTask;
import com.live.joystick.core.SpriteNode;
import com.live.joystick.core.SimpleTextNode;
import com.live.joystick.core.TextureAtlas;
import com.live.joystick.core.TextureFrame;
import com.live.joystick.core.TouchEvent;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Locale;

public class CoinCounter extends Node implements KeyPad.KeyHandler, EventHandler {
    /**
     * Logical font size; the label is created at twice this size and scaled by half.
     */
    private static int fontSize = 28;

    /**
     * Created lazily by getNumberFormat and shared by all callers.
     */
    private static NumberFormat numberFormat;
    private static DecimalFormat decimalFormat;

    private static RgbaColor fontColor = RgbaColor.WHITE;

    SpriteNode coinIcon;
    SimpleTextNode valueLabel;
    SpriteNode arrowIcon;
    KeyPad background;

    public static float width = 216f;
    public static float height = 52f;

    private Callback listener;

    /**
     * Returns the full value with thousands separators, e.g. 1234567 becomes 1,234,567; unlike
     * abbreviate it never shortens.
     */
    public static String format(long val) {
        return getNumberFormat().format(val);
    }

    private CoinCounter() {
        EventDispatcher.register("SCORE_UPDATED", this);
    }

    public static CoinCounter createDefault(String group) {
        return create(group, "images/");
    }

    public static CoinCounter create(String group, String dir) {
        TextureAtlas atlas = GameAssetLoader.loadAtlas(group);
        TextureFrame frame;

        if (atlas == null) return null;

        // A null or empty directory falls back to images/.
        if (dir == null || dir.length() <= 0) {
            dir = "images/";
        }

        frame = atlas.getFrame(dir + "silver_coin.png");
        if (frame == null) return null;
        TextureFrame coinIconFrame = frame;

        frame = atlas.getFrame(dir + "arrow.png");
        if (frame == null) return null;
        TextureFrame arrowFrame = frame;

        CoinCounter node = new CoinCounter();

        node.coinIcon = SpriteNode.createWithFrame(coinIconFrame);
        node.coinIcon.setPosition(coinIconFrame.getWidth() / 2f, height / 2f);

        node.arrowIcon = SpriteNode.createWithFrame(arrowFrame);
        node.arrowIcon.setPosition(width - arrowFrame.getWidth() - 5f, height / 2f);

        node.valueLabel = new SimpleTextNode();
        node.valueLabel.setFontSize(fontSize * 2);
        node.valueLabel.setScale(0.5f, 0.5f);
        node.valueLabel.applyColor(fontColor);
        node.valueLabel.setPosition(width / 2f + 6f, height / 2f);

        node.background = new KeyPad(width, height);

        node.background.pressKey(0);
        node.background.setPosition(width / 2f - 36f, height / 2f);
        // Touches on the key pad reach handleKey through this node.
        node.background.setKeyHandler(node);

        node.addChild(node.background);
        node.addChild(node.coinIcon);
        node.addChild(node.arrowIcon);
        node.addChild(node.valueLabel);

        // Shows the current score at once rather than waiting for the first SCORE_UPDATED event.
        node.valueLabel.setText(node.currentScoreText());

        return node;
    }

    public static String abbreviate(long value) {
        String fmt = Long.toString(value);
        String suffix = "KMGTPEZY";

        int i = -1;
        // While the text is longer than 8 characters, drop three digits (truncating) and append
        // the next suffix. For example, 12345678901 becomes 12345678K (9 chars), then 12345M. No
        // long needs more than five divisions, so the suffix index stays in range.
        while (fmt.length() > 8) {
            value /= 1000;
            i++;
            fmt = Long.toString(value) + suffix.charAt(i);
        }

        return fmt;
    }

    private static DecimalFormat getNumberFormat() {
        if (numberFormat == null) {
            numberFormat = NumberFormat.getNumberInstance(Locale.ENGLISH);
        }

        // The English number instance is cast to DecimalFormat so the grouping-only pattern can be
        // applied; #,### prints no decimals.
        if (decimalFormat == null) {
            decimalFormat = (DecimalFormat) numberFormat;
            decimalFormat.applyPattern("#,###");
        }

        return decimalFormat;
    }

    private String currentScoreText() {
        long coins = GameManager.getInstance().getScore();
        return abbreviate(coins);
    }

    public interface Callback {
        void onClick(CoinCounter counter);
    }

    public void setListener(Callback listener) {
        this.listener = listener;
    }

    @Override
    public boolean handleKey(KeyPad keyPad, TouchEvent event, int key) {
        if (listener != null) {
            // Only key 0 with a listener set is consumed; anything else returns false.
            if (key == 0) {
                listener.onClick(this);
                return true;
            }
        }
        return false;
    }

    @Override
    public void onEvent(String event, Object... params) {
        if ("SCORE_UPDATED".equals(event)) {
            // The label change is wrapped in a RenderTask and handed to the renderer window; if
            // there is no renderer, this update is dropped.
            RenderTask task = new RenderTask() {
                @Override
                public void run() {
                    valueLabel.setText(currentScoreText());
                }
            };
            JoystickWindow window = GameManager.getInstance().getRenderer();
            if (window != null) {
                window.postTask(task);
            }
        }
    }
}
