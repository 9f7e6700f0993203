/*
 * Builds its screen in code as a VideoView filling a FrameLayout, and plays the URL that start
 * placed in the video_url extra, looping once the player is prepared.
 */
package com.sysaza.live.video;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.VideoView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

/**
 * Plays the host's introduction video on a loop.
 */
public class VideoPreviewActivity extends AppCompatActivity {

    /**
     * The URL is passed as a string; VideoRecordActivity sends the recorded content URI this way.
     */
    public static void start(Activity activity, String videoUrl, int status) {
        activity.startActivity(new Intent(activity, VideoPreviewActivity.class)
                .putExtra("video_url", videoUrl)
                .putExtra("status", status));
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        VideoView video = new VideoView(this);
        FrameLayout root = new FrameLayout(this);
        root.addView(video, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
        setContentView(root);
        String url = getIntent().getStringExtra("video_url");
        // Without a URL the screen stays an empty view.
        if (url != null) {
            video.setVideoURI(Uri.parse(url));
            // Looping is set on the MediaPlayer in the prepared callback because the player only
            // exists from then on; starting here makes playback begin only once the source is
            // ready.
            video.setOnPreparedListener(player -> {
                player.setLooping(true);
                video.start();
            });
        }
    }
}
