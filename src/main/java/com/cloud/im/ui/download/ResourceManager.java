/*
 * Fetches remote resources into the local net-resource directory and, for zip archives, unpacks
 * them and reports the extracted directory. getResourceWithMd5 first returns an existing extracted
 * directory or cached file and checks a cached zip's MD5. Otherwise it starts a download through
 * FileDownloader, guarded by a set of in-flight URLs so the same URL is not requested twice at
 * once. Downloaded zips are MD5-checked when an expected hash is given, then unpacked on a
 * five-thread pool, with a synchronized set keeping the same zip from being unpacked twice at
 * once.
 */
package com.cloud.im.ui.download;

import android.os.Handler;
import android.os.Looper;

import com.cloud.im.ImConfig;
import com.cloud.im.http.IMHttpCallback;
import com.cloud.im.http.IMHttpEntity;
import com.cloud.im.util.CollectionUtils;
import com.cloud.im.util.FileNames;
import com.cloud.im.util.FileUtils;
import com.cloud.im.util.Logger;
import com.cloud.im.util.UrlHasher;

import java.io.File;
import java.io.IOException;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ResourceManager {

    private ExecutorService executor;
    private static ResourceManager instance;
    private static Handler mainHandler;
    /**
     * Holds each URL from addDownloading until the download callback calls removeDownloading.
     */
    private Set<String> downloading = new HashSet<>();
    private Set<String> unzipping = Collections.synchronizedSet(new HashSet<String>());

    private ResourceManager() {
        this.initExecutor();
        mainHandler = new Handler(Looper.getMainLooper());
    }

    private String getCacheFileName(String url) {
        String extension = "";
        String fileName = "";

        if (CollectionUtils.isNotEmpty(url)) {
            int i = url.lastIndexOf(".");
            // The pre-increment moves i past the separator, and the length test keeps a trailing
            // '.' or '/' from producing an empty substring; for "abc." i becomes 4, which is not
            // less than the length 4, so the extension stays empty.
            if (i > 0 && url.length() > ++i) {
                extension = url.substring(i);
            }
            i = url.lastIndexOf("/");
            if (i > 0 && url.length() > ++i) {
                fileName = url.substring(i);
            } else {
                // With no '/' past the first character, the whole URL is used as the name.
                fileName = url;
            }
        }
        if (url.startsWith("http")) {
            if (CollectionUtils.isUnsupportedExtension(extension)) {
                fileName = UrlHasher.hash(url) + ".error";
            }
        } else if (CollectionUtils.isUnsupportedExtension(extension)) {
            fileName = url + ".error";
        }
        return fileName;
    }

    public static ResourceManager getInstance() {
        if (instance == null) {
            instance = new ResourceManager();
        }
        return instance;
    }

    private void initExecutor() {
        shutdownExecutor();
        executor = Executors.newFixedThreadPool(5);
    }

    private boolean isZipFile(String filePath) {
        return CollectionUtils.isNotEmpty(filePath) && filePath.endsWith(".zip");
    }

    /**
     * A missing zip, or one already being unpacked, is rejected with -1005 on the caller's thread;
     * otherwise the zip is marked before the work is queued, so a second call made meanwhile is
     * rejected.
     */
    private void unzipAndCallback(final String zipFile, final IMHttpCallback<String> callback) {
        if (!FileUtils.fileExists(zipFile) || isUnzipping(zipFile)) {
            if (callback != null) {
                callback.onFailed(-1005, "invalid zip", null);
            }
            return;
        }

        addUnzipping(zipFile);
        execute(new Runnable() {
            @Override
            public void run() {
                try {
                    Logger.info("sync res", "zip: " + FileNames.baseName(zipFile) + " md5: " + UrlHasher.md5(zipFile));
                    // Extracts into the net-resource directory, under a folder named after the
                    // zip's base name.
                    final String dir = FileUtils.getNetResDir() + FileNames.baseName(zipFile);

                    FileNames.unzip(zipFile, dir);
                    if (callback != null) {
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                IMHttpEntity<String> entity = new IMHttpEntity<>();
                                entity.bean = dir;
                                callback.onSuccess(entity);
                            }
                        });
                    }

                    // The archive is deleted, and unmarked only after deletion, so another unzip
                    // of the same path is refused until cleanup finishes.
                    FileUtils.deleteRecursively(new File(zipFile));
                    removeUnzipping(zipFile);
                } catch (IOException e) {
                    e.printStackTrace();
                    if (callback != null) {
                        // This failure callback is posted to the main thread.
                        final String errMsg = FileNames.baseName(zipFile) + " unzip err: " + e.getMessage();
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                callback.onFailed(-1005, errMsg, null);
                            }
                        });
                    }
                    // On failure the archive is left on disk and only the unzipping mark is
                    // cleared, so a later call can try again.
                    removeUnzipping(zipFile);
                }
            }
        });
    }

    public void addDownloading(String url) {
        downloading.add(url);
    }

    public void addUnzipping(String url) {
        unzipping.add(url);
    }

    /**
     * The field is nulled even if shutdownNow throws, so execute builds a new pool on its next
     * use.
     */
    public void shutdownExecutor() {
        try {
            if (executor != null) {
                executor.shutdownNow();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        } finally {
            executor = null;
        }
    }

    public void downloadFile(String url, final IMHttpCallback<String> callback) {
        if (CollectionUtils.isNotEmpty(url)) {
            // Relative paths get ImConfig.imageBaseUrl prepended; an empty URL starts no download
            // and the callback is never called.
            FileDownloader.download(
                    url.startsWith("http") ? url : ImConfig.imageBaseUrl + url,
                    FileUtils.getNetResDir(),
                    this.getCacheFileName(url),
                    callback);
        }
    }

    public void getResource(String url, final IMHttpCallback<String> callback) {
        getResourceWithMd5(url, "", callback);
    }

    public void getResourceWithMd5(final String url, String md5, final IMHttpCallback<String> callback) {
        final String expectedMd5 = md5;
        final String file = FileUtils.getNetResDir() + this.getCacheFileName(url);
        // For a zip, an already extracted directory named after the URL's base name is returned at
        // once on the caller's thread.
        if (isZipFile(file)) {
            final String dir = FileUtils.getNetResDir() + FileNames.baseName(url);
            if (FileUtils.isGiftDownloaded(dir)) {
                if (callback != null) {
                    IMHttpEntity<String> entity = new IMHttpEntity<>();
                    entity.bean = dir;
                    callback.onSuccess(entity);
                }
                return;
            }
        }
        // A cached non-zip file is returned as is; a cached zip is unpacked only when md5 matches
        // its hash, and otherwise it is deleted and downloaded again.
        if (FileUtils.fileExists(file)) {
            if (!this.isZipFile(file)) {
                if (callback != null) {
                    IMHttpEntity<String> entity = new IMHttpEntity<>();
                    entity.bean = file;
                    callback.onSuccess(entity);
                }
                return;
            }
            if (md5 != null && md5.equals(UrlHasher.md5(file))) {
                unzipAndCallback(file, callback);
                return;
            }
            FileUtils.deleteRecursively(new File(file));
        }
        // A URL already in the downloading set starts no second download from this call.
        if (!this.isDownloading(url)) {
            this.addDownloading(url);
            downloadFile(url, new IMHttpCallback<String>() {
                @Override
                public void onFailed(int httpCode, String httpMsg, String result) {
                    removeDownloading(url);
                    if (callback != null) {
                        callback.onFailed(httpCode, httpMsg, result);
                    }
                }

                @Override
                public void onSuccess(IMHttpEntity<String> httpEntity) {
                    // The URL is unmarked before any further step, so a later request can download
                    // it again even if the checks below fail.
                    removeDownloading(url);
                    if (isZipFile(httpEntity.bean)) {
                        // When expectedMd5 passes isNotEmpty and differs from the downloaded
                        // file's hash, the file is deleted and -1005 is reported instead of
                        // unpacking.
                        if (CollectionUtils.isNotEmpty(expectedMd5)
                                && !expectedMd5.equals(UrlHasher.md5(httpEntity.bean))) {
                            FileUtils.deleteRecursively(new File(httpEntity.bean));
                            if (callback != null) {
                                callback.onFailed(-1005, "invalid zip", null);
                            }
                            return;
                        }
                        unzipAndCallback(httpEntity.bean, callback);
                    } else {
                        if (callback != null) {
                            callback.onSuccess(httpEntity);
                        }
                    }
                }
            });
        }
    }

    /**
     * Recreates the pool lazily when shutdownExecutor has cleared it.
     */
    public void execute(Runnable runnable) {
        if (executor == null) {
            initExecutor();
        }
        executor.execute(runnable);
    }

    public boolean isDownloading(String url) {
        return downloading.contains(url);
    }

    public boolean isUnzipping(String url) {
        return unzipping.contains(url);
    }

    public void removeDownloading(String url) {
        downloading.remove(url);
    }

    public void removeUnzipping(String url) {
        unzipping.remove(url);
    }
}
