/*
 * Handles a page's download request by handing the URL to whatever app can view it, holding the
 * activity only weakly so the listener never keeps it alive.
 */
package com.sysaza.live.base.common.web;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.DownloadListener;

import com.sysaza.live.base.guard.CommonUtils;

import java.lang.ref.WeakReference;

public class WeakActivityDownloadListener implements DownloadListener {
    private WeakReference<Activity> activityRef;

    public WeakActivityDownloadListener(Activity activity) {
        this.activityRef = new WeakReference<>(activity);
    }

    @Override
    public void onDownloadStart(String url, String uA, String contentDisposition, String mimetype, long contentLength) {
        // Does nothing once the activity has been collected.
        Activity activity = activityRef.get();
        if (CommonUtils.isNull(activity)) {
            return;
        }

        Uri uri = Uri.parse(url);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        // With no matching app, the exception is swallowed and the download is dropped without
        // notice.
        try {
            activity.startActivity(intent);
        } catch (android.content.ActivityNotFoundException e) {
            // no app can handle this link
        }
    }
}
