/*
 * Loads local image files into ImageViews with Glide for the image picker's loader interface,
 * either unchanged or as a rounded square thumbnail.
 */
package com.sysaza.live.image;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.sysaza.live.imagepicker.loader.ImageLoader;

import java.io.File;

public class GlideImageLoader implements ImageLoader {
    @Override
    public void displayImage(Activity activity, String imagePath, ImageView imageView, int width, int height) {
        // width and height are not read here, so Glide sizes the image to the target view.
        Glide.with(activity)                             //配置上下文
                .load(Uri.fromFile(new File(imagePath)))      //设置图片路径
                .into(imageView);
    }

    @Override
    public void displayRoundedImage(Activity activity, String imagePath, ImageView imageView, int width, int height) {
        // Decodes the file at exactly width by height and skips the memory cache while keeping all
        // disk cache entries. It then crops a square from the top with TopCropTransform and rounds
        // the corners with a 10-pixel radius; the crop runs before the rounding.
        RequestBuilder<Drawable> requestBuilder = Glide.with(activity).asDrawable();
        requestBuilder
                .load(Uri.fromFile(new File(imagePath)));
        requestBuilder
                .apply(new RequestOptions()
                        .override(width, height)
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .transform(new TopCropTransform(), new RoundedCorners(10)))
                .into(imageView);
    }

}
