/*
 * An icon button whose key pad, sized to the icon frame, takes taps; handleKey forwards key code 0
 * to the Callback. createFrom builds the first icon from a named atlas image, and refreshIcon
 * rebuilds the children with the music-on or music-off icon. A static field holds the last button
 * createFrom made.
 */
package com.live.game.games.sicbo;

import com.live.game.games.GameAssetLoader;
import com.live.joystick.core.Node;
import com.live.joystick.core.SpriteNode;
import com.live.joystick.core.TextureAtlas;
import com.live.joystick.core.TextureFrame;
import com.live.joystick.core.TouchEvent;
import app.ui.KeyPad;

public class MusicButton extends Node implements KeyPad.KeyHandler {

    public interface Callback {
        void onClick();
    }

    /**
     * Uses the default game atlas.
     */
    public static MusicButton create(String imageName) {
        return createFrom(imageName, "1005/atlas/ui.json");
    }

    /**
     * Clears the static instance first, so a failed load leaves it null. refreshIcon and
     * setMusicOn act on the button they are called on.
     */
    public static MusicButton createFrom(String imageName, String atlasName) {
        instance = null;

        TextureAtlas atlas = GameAssetLoader.loadAtlas(atlasName);
        if (atlas == null) {
            return null;
        }

        TextureFrame frame = atlas.getFrame(imageName);
        if (frame == null) {
            return null;
        }

        instance = new MusicButton();

        // The key pad matches the frame's width and height, so the touch area covers the icon.
        KeyPad keyPad = new KeyPad(frame.getWidth(), frame.getHeight());
        instance.addChild(keyPad);
        keyPad.setKeyHandler(instance);

        frame = atlas.getFrame(imageName);
        if (frame != null) {
            instance.iconSprite = SpriteNode.createWithFrame(frame);
            instance.addChild(instance.iconSprite);
        }

        return instance;
    }

    public void setCallback(Callback listener) {
        mListener = listener;
    }

    /**
     * Refreshes the icon from the default atlas.
     */
    public void setMusicOn(boolean yes) {
        String atlasName = "1005/atlas/ui.json";
        refreshIcon(yes, atlasName);
    }

    public void refreshIcon(boolean yes, String atlasName) {
        // Children are removed before the atlas is loaded, so a missing atlas or frame leaves the
        // button with no key pad, and taps then never reach handleKey.
        this.removeAllChildren();
        // true selects the music-on image, false the muted one.
        String imageName = yes ? "images/icon_yinyue.png" : "images/icon_yinyuejingyin.png";

        TextureAtlas atlas = GameAssetLoader.loadAtlas(atlasName);
        if (atlas == null) {
            return;
        }

        TextureFrame frame = atlas.getFrame(imageName);
        if (frame == null) {
            return;
        }

        KeyPad keyPad = new KeyPad(frame.getWidth(), frame.getHeight());
        this.addChild(keyPad);
        keyPad.setKeyHandler(this);

        frame = atlas.getFrame(imageName);
        if (frame != null) {
            this.iconSprite = SpriteNode.createWithFrame(frame);
            this.addChild(this.iconSprite);
        }
    }

    @Override
    public boolean handleKey(KeyPad sender, TouchEvent event, int keyCode) {
        // Only key code 0 is consumed, and it returns true even when no callback is set.
        if (keyCode == 0) {
            if (mListener != null) {
                mListener.onClick();
            }
            return true;
        }

        return false;
    }

    private MusicButton() {
    }

    private Callback mListener;
    private SpriteNode iconSprite;
    /**
     * Set to null at the start of each createFrom and to the new button once its frame is found.
     */
    private static MusicButton instance;
}
