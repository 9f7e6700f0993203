/*
 * Decodes SVGA animations with SVGAParser, from a file path or an app asset, and plays them in an
 * SVGAImageView. load picks the source and every play or load alias calls it. On a successful
 * decode a new SVGADrawable is set on the view and the animation starts. A failed decode or an
 * IOException leaves the view unchanged.
 */
package com.sysaza.live.utils;

import android.content.res.AssetManager;

import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.sysaza.live.SocialApplication;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class SvgaUtils {
    public static void loadFromFile(String fileName, final SVGAImageView imageView) {
        try {
            FileInputStream fileInputStream = new FileInputStream(fileName);
            // Each load builds a new SVGAParser on the application instance.
            SVGAParser parser = new SVGAParser(SocialApplication.getInstance());
            parser.decodeFromInputStream(fileInputStream, "", new SVGAParser.ParseCompletion() {
                @Override
                public void onComplete(SVGAVideoEntity videoItem) {
                    SVGADrawable drawable = new SVGADrawable(videoItem);
                    imageView.setImageDrawable(drawable);
                    imageView.startAnimation();
                }

                // The empty onError means a decode failure reports nothing and leaves the view as
                // it was.
                @Override
                public void onError() {

                }
            }, true);
        } catch (IOException e) {
            // A missing or unreadable file only prints a stack trace.
            e.printStackTrace();
        }
    }

    public static void loadFromAssets(String fileName, final SVGAImageView imageView) {
        AssetManager manager = SocialApplication.getInstance().getAssets();
        try {
            InputStream open = manager.open(fileName);
            SVGAParser parser = new SVGAParser(SocialApplication.getInstance());
            parser.decodeFromInputStream(open, "", new SVGAParser.ParseCompletion() {
                @Override
                public void onComplete(SVGAVideoEntity videoItem) {
                    SVGADrawable drawable = new SVGADrawable(videoItem);
                    imageView.setImageDrawable(drawable);
                    imageView.startAnimation();
                }

                @Override
                public void onError() {

                }
            }, true);
        } catch (IOException e) {
            // a missing asset is silently ignored
        }
    }

    // The names the screens use: an absolute path is a downloaded file, anything else an asset.

    public static void load(String name, SVGAImageView imageView) {
        // The null check keeps startsWith from throwing; a null name goes on to loadFromAssets.
        if (name != null && name.startsWith("/")) {
            loadFromFile(name, imageView);
        } else {
            loadFromAssets(name, imageView);
        }
    }

    /**
     * These aliases differ only in name and all take the same path choice through load.
     */
    public static void play(String name, SVGAImageView imageView) {
        load(name, imageView);
    }

    public static void loadAsset(String name, SVGAImageView imageView) {
        load(name, imageView);
    }

    public static void loadSvga(String name, SVGAImageView imageView) {
        load(name, imageView);
    }

    public static void playAsset(String name, SVGAImageView imageView) {
        load(name, imageView);
    }

    public static void playSvga(String name, SVGAImageView imageView) {
        load(name, imageView);
    }
}
