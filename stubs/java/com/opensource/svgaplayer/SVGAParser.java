// Stand-in for SVGAPlayer-Android (not served): reads an animation file on a worker thread and
// hands the result to the main thread, as the library does. An SVGA 2 file is a zlib stream of its
// movie: the stream is inflated to its end, and the movie not decoded (nothing is rendered here);
// an empty or unreadable stream, or one that is not a zlib stream, is an error.
package com.opensource.svgaplayer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.io.InputStream;
import java.util.zip.InflaterInputStream;

public class SVGAParser {

    public interface ParseCompletion {
        void onComplete(SVGAVideoEntity videoItem);

        void onError();
    }

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public SVGAParser(Context context) {
    }

    public void decodeFromInputStream(InputStream inputStream, String cacheKey, ParseCompletion callback,
                                      boolean closeInputStream) {
        new Thread(() -> {
            boolean inflated = false;
            try {
                InputStream movie = new InflaterInputStream(inputStream);
                byte[] buffer = new byte[8192];
                while (movie.read(buffer) >= 0) {
                }
                inflated = true;
            } catch (IOException ignored) {
                // reported as an error below
            } finally {
                if (closeInputStream) {
                    try {
                        inputStream.close();
                    } catch (IOException ignored) {
                    }
                }
            }
            boolean read = inflated;
            mainHandler.post(() -> {
                if (read) {
                    callback.onComplete(new SVGAVideoEntity());
                } else {
                    callback.onError();
                }
            });
        }, "SVGAParser").start();
    }
}
