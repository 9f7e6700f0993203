package com.live.joystick.core;

import android.graphics.Bitmap;
import android.opengl.GLES20;

import app.graphics.AssetLoader;
import app.log.Logger;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The window's texture cache ("SERVICE_TEXTURE"), keyed by asset path or by a caller's key.
 */
public class TextureManager extends Component {
    private final Map<String, Texture> textures = new ConcurrentHashMap<>();

    TextureManager() {
    }

    public Texture getTexture(String key) {
        return key == null ? null : textures.get(key);
    }

    /**
     * Replaces the texture cached under key (sprites already holding the old one keep it).
     */
    public void putTexture(String key, Texture texture) {
        if (key == null || texture == null) {
            return;
        }
        textures.put(key, texture);
    }

    /**
     * The cached texture of path, or the asset at path decoded and uploaded on the render thread.
     * Returns null when the asset can't be read.
     */
    public Texture loadTexture(String path) {
        Texture texture = getTexture(path);
        if (texture != null) {
            return texture;
        }
        JoystickWindow window = JoystickWindow.getCurrent();
        if (window == null || path == null) {
            return null;
        }
        Bitmap bitmap = AssetLoader.loadBitmap(window.getContext(), path);
        if (bitmap == null) {
            Logger.error("JKTextureManager", "cannot load texture:", path);
            return null;
        }
        texture = Texture.builder()
                .setBitmap(bitmap)
                .setWrapS(GLES20.GL_CLAMP_TO_EDGE)
                .setWrapT(GLES20.GL_CLAMP_TO_EDGE)
                .build();
        putTexture(path, texture);
        return texture;
    }

    @Override
    void clear() {
        for (Texture texture : textures.values()) {
            texture.release();
        }
        textures.clear();
    }
}
