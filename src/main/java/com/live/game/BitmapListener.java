package com.live.game;

import android.graphics.Bitmap;

/**
 * Callback for images requested through GameBridge.loadImage.
 */
public interface BitmapListener {

    void onNamedBitmap(String bitmapName, Bitmap bitmap);

    void onBitmap(Bitmap bitmap);

}
