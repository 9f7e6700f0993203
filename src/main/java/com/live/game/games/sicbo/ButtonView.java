/*
 * Builds a clickable image button from a frame in a texture atlas. A KeyPad the size of the frame
 * is added as a child, with the button as its key handler, and the frame's sprite is added over
 * it. Key code 0 from the KeyPad is passed on to the listener set with setListener. Both factories
 * return null when the atlas or the named frame cannot be loaded.
 */
package com.live.game.games.sicbo;

import com.live.game.games.GameAssetLoader;
import com.live.joystick.core.Node;
import com.live.joystick.core.SpriteNode;
import com.live.joystick.core.TextureAtlas;
import com.live.joystick.core.TextureFrame;
import com.live.joystick.core.TouchEvent;
import app.ui.KeyPad;

public class ButtonView extends Node implements KeyPad.KeyHandler {
    public interface ButtonClickListener {
        void onClick();
    }

    private SpriteNode image;
    private ButtonClickListener listener;

    private ButtonView() {
    }

    /**
     * Uses the fixed ui atlas; createButtonFromAtlas takes the atlas path from the caller instead.
     */
    public static ButtonView createButton(String filename) {
        TextureAtlas atlas = GameAssetLoader.loadAtlas("1005/atlas/ui.json");
        if (atlas == null) {
            return null;
        }
        TextureFrame frame = atlas.getFrame(filename);
        if (frame == null) {
            return null;
        }

        ButtonView res = new ButtonView();
        // The KeyPad takes the frame's width and height, so the touch area matches the image size.
        KeyPad bg = new KeyPad(frame.getWidth(), frame.getHeight());
        res.addChild(bg);
        bg.setKeyHandler(res);

        frame = atlas.getFrame(filename);
        if (frame != null) {
            res.image = SpriteNode.createWithFrame(frame);
            res.addChild(res.image);
        }
        return res;
    }

    /**
     * Same construction as createButton, but the atlas is loaded from the given path.
     */
    public static ButtonView createButtonFromAtlas(String filename, String atlas) {
        TextureAtlas buttonAtlas = GameAssetLoader.loadAtlas(atlas);
        if (buttonAtlas == null) {
            return null;
        }
        TextureFrame frame = buttonAtlas.getFrame(filename);
        if (frame == null) {
            return null;
        }

        ButtonView res = new ButtonView();
        KeyPad bg = new KeyPad(frame.getWidth(), frame.getHeight());
        res.addChild(bg);
        bg.setKeyHandler(res);

        frame = buttonAtlas.getFrame(filename);
        if (frame != null) {
            res.image = SpriteNode.createWithFrame(frame);
            res.addChild(res.image);
        }
        return res;
    }

    public void setListener(ButtonClickListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean handleKey(KeyPad keyPad, TouchEvent event, int keyCode) {
        // Only key code 0 fires the listener and reports the event as handled (true); every other
        // code returns false. With no listener set, code 0 is still reported as handled.
        if (keyCode == 0) {
            if (listener != null) {
                listener.onClick();
            }
            return true;
        }
        return false;
    }
}
