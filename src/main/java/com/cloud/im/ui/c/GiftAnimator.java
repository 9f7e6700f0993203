/*
 * Plays a local animated gift file in an ImageView through Glide and reports when it has finished.
 * play loads the file with centre-crop transforms for both static and animated WebP results and
 * skips the memory cache. The request listener makes an animated WebP loop once, sums its frame
 * delays and posts onCompleted to the view after that time. A load failure or a non-WebP result is
 * reported through onError. The total duration is read by reflection from Glide's WebP decoder
 * internals, with a fixed fallback when that fails.
 */
package com.cloud.im.ui.c;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.integration.webp.decoder.WebpDrawable;
import com.bumptech.glide.integration.webp.decoder.WebpDrawableTransformation;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.cloud.im.util.Logger;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class GiftAnimator {

    /**
     * activity scopes the Glide request to its lifecycle. callback may be null, in which case
     * results are only logged.
     */
    public static void play(Activity activity, final ImageView imageView, String file, final GiftCallback callback) {
        Logger.log("gift", "play file: " + file);
        CenterCrop centerCrop = new CenterCrop();
        WebpDrawableTransformation transformation = new WebpDrawableTransformation(centerCrop);
        RequestBuilder<Drawable> builder = Glide.with(activity).load(new File(file));
        builder.listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target,
                                        boolean isFirstResource) {
                if (e != null) {
                    e.printStackTrace();
                }
                Logger.log("gift", "play error: " + (e != null ? e.getMessage() : ""));
                if (callback != null) {
                    callback.onError();
                }
                // Returning false lets Glide carry on with its default failure handling on the
                // target.
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target,
                                           DataSource dataSource, boolean isFirstResource) {
                if (resource instanceof WebpDrawable) {
                    final WebpDrawable webpDrawable = (WebpDrawable) resource;
                    // A loop count of 1 plays the animation once, so its running time equals the
                    // summed frame delays below.
                    setLoopCount(webpDrawable, 1);
                    int duration = getWebpDuration(resource);
                    // Completion is timed by a delay on the view's UI thread rather than tied to
                    // an end event from the drawable.
                    imageView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (callback != null) {
                                callback.onCompleted();
                            }
                        }
                    }, duration);
                } else {
                    // A static image or other non-WebP drawable is still shown, because the
                    // listener returns false, but it is reported as an error.
                    Logger.log("gift", "play error: " + resource);
                    if (callback != null) {
                        callback.onError();
                    }
                }
                // false lets Glide set the resource into the ImageView as usual.
                return false;
            }
        });
        // optionalTransform applies centre crop only where the resource type supports it, while
        // the WebP transformation crops every animated frame the same way. skipMemoryCache(true)
        // keeps the decoded drawable out of the memory cache, so each play decodes a fresh
        // drawable.
        builder.optionalTransform(centerCrop).optionalTransform(WebpDrawable.class, transformation).skipMemoryCache(true).into(imageView);
    }

    private static void setLoopCount(final WebpDrawable webpDrawable, int count) {
        webpDrawable.setLoopCount(count);
    }

    /**
     * Follows WebpDrawable.state, then WebpState.frameLoader, then WebpFrameLoader.webpDecoder
     * through private field names, and calls WebpDecoder.getDelay(int) for each frame. These names
     * must match the Glide WebP library in use, or the fallback value is returned.
     */
    private static int getWebpDuration(Drawable webp) {
        WebpDrawable webpDrawable = (WebpDrawable) webp;
        try {
            Field stateF = WebpDrawable.class.getDeclaredField("state");
            stateF.setAccessible(true);
            Class stateClass = Class.forName("com.bumptech.glide.integration.webp.decoder.WebpDrawable$WebpState");
            Field frameLoaderF = null;
            frameLoaderF = stateClass.getDeclaredField("frameLoader");
            frameLoaderF.setAccessible(true);
            Class frameLoaderClass = Class.forName("com.bumptech.glide.integration.webp.decoder.WebpFrameLoader");
            Field webpDecoderF = frameLoaderClass.getDeclaredField("webpDecoder");
            webpDecoderF.setAccessible(true);
            Class webpDecoderClass = Class.forName("com.bumptech.glide.integration.webp.decoder.WebpDecoder");
            // The nested get calls run innermost first: state from the drawable, then its frame
            // loader, then the decoder.
            Object webpDecoder = webpDecoderF.get(frameLoaderF.get(stateF.get(webp)));
            Method getDelayMethod = webpDecoderClass.getDeclaredMethod("getDelay", Integer.TYPE);
            getDelayMethod.setAccessible(true);
            int frameCount = webpDrawable.getFrameCount();
            int totalDuration = 0;
            // Sums each frame's delay in milliseconds. For example, 20 frames of 50 ms give 1000
            // ms.
            for (int i = 0; i < frameCount; i++) {
                int duration = (Integer) getDelayMethod.invoke(webpDecoder, i);
                totalDuration += duration;
            }
            return totalDuration;
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
        // A 4000 ms fallback is used when any of the caught reflective steps fails.
        return 1000 * 4;
    }

    public interface GiftCallback {
        void onCompleted();

        void onError();
    }
}
