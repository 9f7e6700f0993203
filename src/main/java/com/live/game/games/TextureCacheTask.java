/*
 * Render-thread task run after a remote bitmap loads: it reuses the texture already cached under
 * the listener's key if there is one, otherwise builds a circular or clamped mipmapped texture
 * from the bitmap and caches it. It then wraps the texture in a sprite and hands it to the
 * listener's callback.
 */
package com.live.game.games;

import android.graphics.Bitmap;
import android.opengl.GLES20;

import com.live.joystick.core.CanvasUtils;
import com.live.joystick.core.RenderTask;
import com.live.joystick.core.SpriteNode;
import com.live.joystick.core.Texture;
import com.live.joystick.core.TextureFrame;

class TextureCacheTask implements RenderTask {

    final TextureLoadListener owner;
    final Bitmap bitmap;


    TextureCacheTask(TextureLoadListener owner, Bitmap bitmap) {
        this.owner = owner;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        // The cache is checked again because another load for the same key may have stored a
        // texture after the request was made; if so, that texture is reused and the new bitmap is
        // not turned into one.
        Texture texture = owner.textureManager.getTexture(owner.key);
        if (texture == null) {
            if (owner.circular) {
                texture = CanvasUtils.toCircle(bitmap, 0);
            } else {
                Texture.TextureBuilder builder = Texture.builder();
                builder.setBitmap(bitmap);
                builder.setMipmap(true);
                builder.setWrapS(GLES20.GL_CLAMP_TO_EDGE);
                builder.setWrapT(GLES20.GL_CLAMP_TO_EDGE);
                texture = builder.build();
            }
            owner.textureManager.putTexture(owner.key, texture);
        }
        SpriteNode node = SpriteNode.createWithFrame(TextureFrame.of(owner.key, texture));
        owner.callback.onTexture(node);
    }
}
