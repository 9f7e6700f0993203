/*
 * A screen with no layout of its own. It hands recording to whatever app answers
 * ACTION_VIDEO_CAPTURE, forwards the returned video URI to VideoPreviewActivity, and closes itself
 * whether or not a video came back.
 */
package com.sysaza.live.video;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

/**
 * Records the host's introduction video with the device's camera app, then shows it in
 * VideoPreviewActivity (status 0: not submitted yet).
 */
public class VideoRecordActivity extends AppCompatActivity {

    private static final int REQUEST_RECORD = 1;

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, VideoRecordActivity.class));
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This runs only on first creation. After a configuration change the capture request is
        // already out, and launching again would open the camera a second time.
        if (savedInstanceState == null) {
            Intent record = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
            // With no capture app on the device, the screen closes at once.
            if (record.resolveActivity(getPackageManager()) != null) {
                startActivityForResult(record, REQUEST_RECORD);
            } else {
                finish();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The URI is read null-safely because data may be null, for example when recording is
        // cancelled.
        Uri video = data == null ? null : data.getData();
        if (requestCode == REQUEST_RECORD && resultCode == RESULT_OK && video != null) {
            VideoPreviewActivity.start(this, video.toString(), 0);
        }
        // Always finishes, so this blank screen never stays behind the preview or after a cancel.
        finish();
    }
}
