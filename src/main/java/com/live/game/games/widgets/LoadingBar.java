/*
 * Builds a loading indicator from a background frame and a localized caption, returning null if
 * the atlas, frame, renderer window or i18n service is unavailable.
 */
package com.live.game.games.widgets;

import com.live.game.e.GameManager;
import com.live.game.games.GameAssetLoader;
import com.live.joystick.core.RgbaColor;
import com.live.joystick.core.I18nService;
import com.live.joystick.core.JoystickWindow;
import com.live.joystick.core.Node;
import com.live.joystick.core.SpriteNode;
import com.live.joystick.core.SimpleTextNode;
import com.live.joystick.core.TextureAtlas;
import com.live.joystick.core.TextureFrame;

import java.util.Locale;

public class LoadingBar extends Node {
    private LoadingBar() {
    }

    public static LoadingBar createDefault(String group) {
        return create(group, "images/");
    }

    public static LoadingBar create(String group, String dir) {
        TextureAtlas atlas = GameAssetLoader.loadAtlas(group);
        TextureFrame frame;

        if (atlas == null) return null;

        // A null or empty directory falls back to images/, so the frame looked up is then
        // images/loading_bg.png.
        if (dir == null || dir.length() <= 0) {
            dir = "images/";
        }

        String path = String.format(Locale.ENGLISH, "%sloading_bg.png", dir);

        frame = atlas.getFrame(path);
        if (frame == null) return null;

        JoystickWindow window = GameManager.getInstance().getRenderer();

        if (window == null) return null;

        I18nService service = null;

        // The service registered under SERVICE_I18N is cast to I18nService, and the caption text
        // is read for the GameManager's current language.
        service = (I18nService) window.getService("SERVICE_I18N");

        if (service == null) return null;

        String text = service.getString(GameManager.getInstance().getLanguage(),
                "string_loading");

        SpriteNode spriteNode = SpriteNode.createWithFrame(frame);

        LoadingBar node = new LoadingBar();

        node.addChild(spriteNode);

        // The label is created at font size 44 and scaled by half, and is left at the node's
        // origin alongside the background sprite.
        SimpleTextNode label = new SimpleTextNode();
        label.setText(text);
        label.applyColor(RgbaColor.WHITE);
        label.setFontSize(44);
        label.setScale(0.5f, 0.5f);

        node.addChild(label);

        return node;
    }
}
