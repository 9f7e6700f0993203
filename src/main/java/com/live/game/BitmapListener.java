/*
 * Callback contract reporting whether loading a named bitmap succeeded or failed.
 */
package com.live.game;

import android.graphics.Bitmap;

public interface BitmapListener {

    void onFailed(String bitmapName, Bitmap bitmap);

    void onSuccess(Bitmap bitmap);

}
