/*
 * load decides where the file is, either the existing local path or a download whose path is
 * reported before decoding. decode turns that path into a bitmap: it checks the shared LruCache
 * first, otherwise decodes off the main thread at a power-of-two sample size. The singleton owns
 * the only cache, so all callers share it.
 */
package com.cloud.im.ui.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.LruCache;

import com.cloud.im.IMSApplication;
import com.cloud.im.ImConfig;
import com.cloud.im.http.IMHttpCallback;
import com.cloud.im.http.IMHttpEntity;
import com.cloud.im.http.IMHttpFile;
import com.cloud.im.http.model.IMFileBean;
import com.cloud.im.ui.c.ThreadPoolManager;
import com.cloud.im.util.CollectionUtils;
import com.cloud.im.util.FileUtils;
import com.cloud.im.util.UrlHasher;

import java.io.File;

/**
 * Loads chat pictures: from the local file when it exists, else downloads the file id (a url, or a
 * path under ImConfig.imageBaseUrl) into the image directory first. Decoded bitmaps are kept in a
 * small memory cache keyed by path; each callback gets a mutable copy of its own, which it may
 * change in place (the private pictures are blurred so). A failed download is told as
 * onProgress(0, false). Callbacks run on the main thread.
 */
public class ImageLoader {

    // longest side of a decoded picture
    private static final int MAX_SIZE = 1080;

    private static ImageLoader instance;

    /**
     * Budget is 16 MiB by byte count: a 1080x810 ARGB_8888 bitmap is 1080*810*4 = 3,499,200 bytes,
     * so four fit before the least recently used is evicted.
     */
    private final LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>(16 * 1024 * 1024) {
        @Override
        protected int sizeOf(String key, Bitmap value) {
            return value.getByteCount();
        }
    };

    public static synchronized ImageLoader getInstance() {
        if (instance == null) {
            instance = new ImageLoader();
        }
        return instance;
    }

    /**
     * Tests only that the file is on disk, not that a bitmap is in memory; a null or empty path
     * gives false.
     */
    public boolean isCached(String localPath) {
        return CollectionUtils.isNotEmpty(localPath) && new File(localPath).exists();
    }

    public void load(final String localPath, final String fileId, final ImageLoadCallback callback) {
        callback.onLoadStart();
        if (isCached(localPath)) {
            decode(localPath, callback);
            return;
        }
        // With no local file and no file id, only onLoadStart is called.
        if (CollectionUtils.isEmpty(fileId)) {
            return;
        }
        // An id starting with "http" (https too) is used as is; "img/a.jpg" becomes
        // ImConfig.imageBaseUrl + "img/a.jpg".
        String url = fileId.startsWith("http") ? fileId : ImConfig.imageBaseUrl + fileId;
        // The file is named by UrlHasher.hash(url), so the same url always maps to the same file
        // name.
        IMHttpFile.download(url, FileUtils.getImageDir(), UrlHasher.hash(url), new IMHttpCallback<IMFileBean>() {
            @Override
            public void onSuccess(IMHttpEntity<IMFileBean> httpEntity) {
                final String path = httpEntity.bean.getPath();
                IMSApplication.getInstance().getMainHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        // The path is reported before decoding, so the caller can store it before
                        // the bitmap arrives.
                        callback.onProgress(100, true);
                        callback.onLocalPathReady(path);
                        decode(path, callback);
                    }
                });
            }

            @Override
            public void onFailed(int code, String message, String result) {
                IMSApplication.getInstance().getMainHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onProgress(0, false);
                    }
                });
            }
        }, null);
    }

    private void decode(final String path, final ImageLoadCallback callback) {
        Bitmap cached = cache.get(path);
        if (cached != null) {
            // A cache hit is delivered straight away on the calling thread, as a copy so that a
            // caller blurring it cannot change the cached bitmap.
            callback.onBitmapLoaded(cached.copy(cached.getConfig(), true));
            return;
        }
        ThreadPoolManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                BitmapFactory.Options options = new BitmapFactory.Options();
                // First pass reads only the dimensions and allocates no pixels.
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(path, options);
                int sample = 1;
                // Doubles the sample until the longest side fits: 4000x3000 gives 2000 > 1080,
                // then 1000, so sample 4 and about 1000x750.
                while (Math.max(options.outWidth, options.outHeight) / sample > MAX_SIZE) {
                    sample *= 2;
                }
                options.inJustDecodeBounds = false;
                options.inSampleSize = sample;
                final Bitmap bitmap = BitmapFactory.decodeFile(path, options);
                // An undecodable file leaves the cache unchanged and produces no bitmap callback.
                if (bitmap == null) {
                    return;
                }
                // The cached bitmap is never handed out; every delivery is a mutable copy.
                cache.put(path, bitmap);
                IMSApplication.getInstance().getMainHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onBitmapLoaded(bitmap.copy(bitmap.getConfig(), true));
                    }
                });
            }
        });
    }
}
