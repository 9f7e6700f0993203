/*
 * Decodes an SVGA animation from the app's assets and starts it in the given SVGAImageView once
 * parsing completes. The asset stream is opened here and handed to the SVGA parser along with a
 * completion callback. A missing asset only prints a stack trace.
 */
package com.cloud.im.ui.c;

import android.content.res.AssetManager;

import com.cloud.im.IMSApplication;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

import java.io.IOException;
import java.io.InputStream;

public class SvgaLoader {

    public static void playSvga(String file, SVGAImageView view) {
        AssetManager assetManager = IMSApplication.getInstance().getAssets();
        InputStream is = null;
        try {
            is = assetManager.open(file);
            SVGAParser svgaParser = new SVGAParser(IMSApplication.getInstance());
            // onComplete wraps the parsed entity in a drawable, sets it on the view and starts it.
            // onError does nothing, so a bad file leaves the view unchanged.
            svgaParser.decodeFromInputStream(is, "", new SVGAParser.ParseCompletion() {
                @Override
                public void onComplete(SVGAVideoEntity videoItem) {
                    SVGADrawable drawable = new SVGADrawable(videoItem);
                    view.setImageDrawable(drawable);
                    view.startAnimation();
                }

                @Override
                public void onError() {
                }
            }, true);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

}
