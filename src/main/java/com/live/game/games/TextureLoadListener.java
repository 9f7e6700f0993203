/*
 * Receives the bitmap callbacks from the GameBridge avatar load and turns each one into a task
 * posted to the window's render thread. It keeps the window, texture service, cache key, shape and
 * the caller's callback that both task types read through their owner field.
 */
package com.live.game.games;

import android.graphics.Bitmap;

import com.live.game.BitmapListener;
import com.live.joystick.core.JoystickWindow;
import com.live.joystick.core.TextureManager;

class TextureLoadListener implements BitmapListener {

    final JoystickWindow window;
    final TextureManager textureManager;
    final String key;
    final boolean circular;
    final TextureHelper.TextureCallback callback;


    TextureLoadListener(JoystickWindow window,
                        TextureManager textureManager,
                        String key,
                        boolean circular,
                        TextureHelper.TextureCallback callback){
        this.window = window;
        this.textureManager = textureManager;
        this.key = key;
        this.circular = circular;
        this.callback = callback;
    }

    @Override
    public void onSuccess(Bitmap bitmap) {
        // A loaded bitmap goes through TextureCacheTask, which reuses a texture already cached
        // under the key before building a new one.
        window.postTask(new TextureCacheTask(this, bitmap));
    }

    @Override
    public void onFailed(String resName, Bitmap bitmap) {
        // Always builds a new texture, replacing the cached one; a null bitmap gives the callback
        // null. resName is not used.
        window.postTask(new TextureCreateTask(this, bitmap));
    }
}
