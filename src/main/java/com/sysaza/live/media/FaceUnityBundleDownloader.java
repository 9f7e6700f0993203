package com.sysaza.live.media;

import android.os.Handler;
import android.os.Looper;

import com.sysaza.live.zego.ui.LiveActivity;

/**
 * State of the beauty renderer's resource bundle: 1 not there, 0 being fetched, 2 ready. A bundle
 * that arrives while a live is on screen is held back and applied when the live closes. The bundle
 * comes with the beauty renderer, so there is nothing to fetch on this host: the fetch completes at
 * once.
 */
public class FaceUnityBundleDownloader {
    private static final int STATUS_DOWNLOADING = 0;
    private static final int STATUS_NONE = 1;
    private static final int STATUS_READY = 2;
    private static final FaceUnityBundleDownloader INSTANCE = new FaceUnityBundleDownloader();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private volatile int status = STATUS_NONE;
    private boolean pending;

    public static FaceUnityBundleDownloader getInstance() {
        return INSTANCE;
    }

    public int getBundleStatus() {
        return status;
    }

    public void downloadBundle() {
        if (status != STATUS_NONE) {
            return;
        }
        status = STATUS_DOWNLOADING;
        handler.post(() -> {
            if (LiveActivity.isLiving) {
                pending = true;
            } else {
                status = STATUS_READY;
            }
        });
    }

    public void applyPendingBundle() {
        if (pending) {
            pending = false;
            status = STATUS_READY;
        }
    }
}
