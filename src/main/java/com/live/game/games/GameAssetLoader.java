package com.live.game.games;

import com.live.game.e.GameManager;
import com.live.joystick.core.AtlasService;
import com.live.joystick.core.I18nService;
import com.live.joystick.core.JoystickWindow;
import com.live.joystick.core.Texture;
import com.live.joystick.core.TextureAtlas;
import com.live.joystick.core.TextureFrame;
import com.live.joystick.core.TextureManager;

import app.log.Logger;

/**
 * Loads shared assets used by game layers.
 */
public class GameAssetLoader {

    /**
     * Loads a texture atlas through the shared atlas service.
     *
     * @param atlasName asset atlas name
     * @return atlas, or null if the window or atlas service is unavailable
     */
    public static TextureAtlas loadAtlas(String atlasName) {
        // Null when there is no renderer (silently) or no atlas service (logged).
        JoystickWindow window = GameManager.getInstance().getRenderer();
        if (window == null) {
            return null;
        }
        AtlasService atlasService = (AtlasService) window.getService("SERVICE_ATLAS");
        if (atlasService == null) {
            Logger.error("GameAssetLoader", "Atlas service unavailable");
            return null;
        }
        return atlasService.loadAtlas(GameManager.getInstance().getContext(), atlasName);
    }

    /**
     * Reads current-language text from the joystick i18n service.
     */
    public static String getI18nString(String key) {
        JoystickWindow window = GameManager.getInstance().getRenderer();
        if (window == null) {
            // A missing window yields "" without logging; only a missing service is logged.
            return "";
        }
        I18nService i18nService = (I18nService) window.getService("SERVICE_I18N");
        if (i18nService == null) {
            Logger.error("GameAssetLoader", "I18n service unavailable");
            return "";
        }
        // Text is looked up for the language GameManager reports at call time.
        return i18nService.getString(GameManager.getInstance().getLanguage(), key);
    }

    /**
     * Formats current-language text from the joystick i18n service.
     */
    public static String getI18nFormatted(String key, Object... args) {
        // Same empty-string fallbacks as getI18nString. args go to the service for formatting.
        JoystickWindow window = GameManager.getInstance().getRenderer();
        if (window == null) {
            return "";
        }
        I18nService i18nService = (I18nService) window.getService("SERVICE_I18N");
        if (i18nService == null) {
            Logger.error("GameAssetLoader", "I18n service unavailable");
            return "";
        }
        return i18nService.getFormattedString(GameManager.getInstance().getLanguage(), key, args);
    }

    /**
     * Loads a single texture through the shared texture service.
     */
    public static TextureFrame loadTexture(String path) {
        JoystickWindow window = GameManager.getInstance().getRenderer();
        if (window == null) {
            return null;
        }
        TextureManager textureManager = (TextureManager) window.getService("SERVICE_TEXTURE");
        if (textureManager == null) {
            Logger.error("GameAssetLoader", "Texture service unavailable");
            return null;
        }
        // Any failure returns null. A loaded texture is wrapped in a frame named by its path.
        Texture texture = textureManager.loadTexture(path);
        if (texture == null) {
            Logger.error("GameAssetLoader", "unable to load texture:", path);
            return null;
        }
        return TextureFrame.of(path, texture);
    }

}
