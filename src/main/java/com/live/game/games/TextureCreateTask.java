/*
 * Render-thread task that builds a sprite through TextureHelper.createTexture with the listener's
 * key and shape and passes it, or null, to the callback.
 */
package com.live.game.games;

import android.graphics.Bitmap;

import com.live.joystick.core.RenderTask;
import com.live.joystick.core.SpriteNode;

class TextureCreateTask implements RenderTask {

    final TextureLoadListener owner;
    final Bitmap bitmap;

    TextureCreateTask(TextureLoadListener owner, Bitmap bitmap) {
        this.owner = owner;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        SpriteNode node = TextureHelper.createTexture(bitmap, owner.key, owner.circular);
        owner.callback.onTexture(node);
    }
}
