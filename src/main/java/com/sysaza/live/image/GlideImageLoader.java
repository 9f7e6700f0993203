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
        Glide.t(activity)                             //配置上下文
                .i(Uri.fromFile(new File(imagePath)))      //设置图片路径
                .A0(imageView);
    }

    @Override
    public void displayRoundedImage(Activity activity, String imagePath, ImageView imageView, int width, int height) {
        RequestBuilder<Drawable> requestBuilder = Glide.t(activity).c();
        requestBuilder
                .D0(Uri.fromFile(new File(imagePath)));
        // Corners are rounded with a fixed radius of 10, whatever width and height are requested.
        requestBuilder
                .a(new RequestOptions()
                        .X(width, height)
                        .i0(true)
                        .h(DiskCacheStrategy.a)
                        .n0(new TopCropTransform(), new RoundedCorners(10)))
                .A0(imageView);
    }

}
