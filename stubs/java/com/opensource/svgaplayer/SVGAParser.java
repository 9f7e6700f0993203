// Stand-in for SVGAPlayer-Android (not served): reads an animation file on a worker thread and
// hands the result to the main thread, as the library does. The file is not decoded (nothing is
// rendered here); an empty or unreadable stream is an error.
package com.opensource.svgaplayer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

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
            int size = -1;
            try {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                for (int n; (n = inputStream.read(buffer)) > 0; ) {
                    bytes.write(buffer, 0, n);
                }
                size = bytes.size();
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
            boolean read = size > 0;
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
