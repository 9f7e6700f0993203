package com.cloud.im.ui.image;

import android.graphics.Bitmap;

/**
 * Steps of one ImageLoader.load: start, download progress, the downloaded file's path, the bitmap.
 */
public interface ImageLoadCallback {

    void onLoadStart();

    void onProgress(int progress, boolean loaded);

    void onLocalPathReady(String localPath);

    void onBitmapLoaded(Bitmap bitmap);
}
