/*
 * Loads images as sprites on the render thread and sets node text there too. loadTextureAsync
 * looks up a texture cache keyed by URL and shape; on a hit it posts a task that builds a sprite,
 * on a miss it asks the GameBridge to load the bitmap and passes a TextureLoadListener that later
 * posts the texture work. createTexture builds and caches a texture directly and is used by that
 * path. Every path that cannot go on calls the callback with null.
 */
package com.live.game.games;

import android.graphics.Bitmap;
import android.opengl.GLES20;

import com.live.game.GameBridge;
import com.live.game.e.GameManager;
import com.live.joystick.core.CanvasUtils;
import com.live.joystick.core.JoystickWindow;
import com.live.joystick.core.Node;
import com.live.joystick.core.RenderTask;
import com.live.joystick.core.SpriteNode;
import com.live.joystick.core.Texture;
import com.live.joystick.core.TextureFrame;
import com.live.joystick.core.TextureManager;
import com.live.joystick.core.SimpleTextNode;

import java.util.Locale;

/**
 * 加载和设置纹理
 */
public class TextureHelper {

    public interface TextureCallback{
        void onTexture(SpriteNode spriteNode);
    }

    /**
     * 异步加载并设置图片
     */
    public static void loadTextureAsync(String url, boolean circular, TextureCallback callback) {
        if(callback == null){
            return;
        }
        // The key combines URL and shape, so the same image loaded round and square is cached
        // twice; for example "avatar/42.png" with circular true gives
        // "jk_texture_avatar/42.png_circular".
        String key = String.format(Locale.ENGLISH, "jk_texture_%s_%s", url,
                (circular ? "circular" : "rectangle"));
        // Gathers every failure path so the callback is called exactly once with null on failure.
        // Such a call runs on the caller's thread, while successful results arrive later from a
        // render task.
        boolean failed = false;
        JoystickWindow joystickWindow = GameManager.getInstance().getRenderer();
        if (joystickWindow != null) {
            TextureManager textureManager = (TextureManager) joystickWindow.getService("SERVICE_TEXTURE");
            if (textureManager == null) {
                failed = true;
            } else {
                Texture texture = textureManager.getTexture(key);
                if (texture != null) {
                    TextureFrame frame = TextureFrame.of(key, texture);
                    if (frame != null) {
                        // Building the sprite is posted to the render thread even on a cache hit,
                        // so the callback always gets its sprite from there.
                        joystickWindow.postTask(new RenderTask() {
                            @Override
                            public void run() {
                                SpriteNode sp = SpriteNode.createWithFrame(frame);
                                if (sp != null) {
                                    callback.onTexture(sp);
                                } else {
                                    callback.onTexture(null);
                                }
                            }
                        });
                    } else {
                        failed = true;
                    }
                } else {
                    // On a cache miss the bitmap comes from the GameBridge; the listener carries
                    // the key, shape and callback so the result can be cached and delivered later.
                    GameBridge gameBridge = GameManager.getInstance().getGameBridge();
                    if (gameBridge != null) {
                        TextureLoadListener listener = new TextureLoadListener(joystickWindow,
                                textureManager,
                                key,
                                circular,
                                callback);
                        gameBridge.onLoadAvatar(url, listener);
                    } else {
                        failed = true;
                    }
                }
            }
        } else {
            failed = true;
        }
        // A null result here means no cached texture and no load was started.
        if(failed){
            callback.onTexture(null);
        }
    }

    /**
     * 创建纹理
     */
    public static SpriteNode createTexture(Bitmap bitmap, String key, boolean circular) {
        // Returns null when the bitmap, window, texture service, texture or frame is missing; the
        // texture is built with no check for one already cached.
        SpriteNode spriteNode = null;
        if(bitmap != null){
            JoystickWindow joystickWindow = GameManager.getInstance().getRenderer();
            if (joystickWindow != null) {
                TextureManager textureManager = (TextureManager) joystickWindow.getService("SERVICE_TEXTURE");
                if (textureManager != null) {
                    Texture texture;
                    if(circular){
                        texture = CanvasUtils.toCircle(bitmap, 0);
                    }else {
                        Texture.TextureBuilder builder = Texture.builder();
                        builder.setBitmap(bitmap);
                        builder.setMipmap(true);
                        builder.setWrapS(GLES20.GL_CLAMP_TO_EDGE);
                        builder.setWrapT(GLES20.GL_CLAMP_TO_EDGE);
                        texture = builder.build();
                    }
                    if(texture != null){
                        // Any texture already stored under this key is replaced by the new one.
                        textureManager.putTexture(key, texture);
                        TextureFrame frame = TextureFrame.of(key, texture);
                        if(frame != null){
                            spriteNode = SpriteNode.create();
                            spriteNode.addFrame(frame);
                        }
                    }
                }
            }
        }
        return spriteNode;
    }

    /**
     * 设置文字
     */
    public static void setNodeText(final SimpleTextNode node, final String text) {
        if (node == null || text == null) {
            return;
        }
        JoystickWindow joystickWindow = GameManager.getInstance().getRenderer();
        if(joystickWindow != null){
            // The text is applied in a render task; with no renderer the call does nothing.
            joystickWindow.postTask(new RenderTask() {
                @Override
                public void run() {
                    node.setText(text);
                }
            });
        }
    }

    /**
     * 设置Node的touch状态
     */
    public static void setNodeVisible(final Node node, final boolean visible) {
        // Only changes whether the node accepts touches; the name's visible flag is passed to
        // setTouchable.
        if (node != null) {
            node.setTouchable(visible);
        }
    }

}
