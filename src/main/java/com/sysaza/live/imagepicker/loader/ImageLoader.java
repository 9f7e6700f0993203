package com.sysaza.live.imagepicker.loader;

import android.app.Activity;
import android.widget.ImageView;

/**
 * How the picker draws a file into a tile (GlideImageLoader).
 */
public interface ImageLoader {

    void displayImage(Activity activity, String imagePath, ImageView imageView, int width, int height);

    void displayRoundedImage(Activity activity, String imagePath, ImageView imageView, int width, int height);
}
