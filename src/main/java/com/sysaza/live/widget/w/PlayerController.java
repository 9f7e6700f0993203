/*
 * Wraps one looping ExoVideoPlayer for an activity, sends each video URL through
 * VideoCacheManager's proxy, and keeps the screen awake only while playback runs. play either
 * resumes the same paused URL on a new display or releases the old stream and prepares the new
 * one. togglePlay moves between player states. The started flag, set by resume and cleared by
 * stop, decides whether onResume restarts playback. destroy pauses, then releases both the
 * ExoPlayer and the player wrapper.
 */
package com.sysaza.live.widget.w;

import android.app.Activity;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.sysaza.live.ui.video.VideoCacheManager;
import com.sysaza.live.utils.LogUtils;
import com.sysaza.live.widget.player.ExoVideoPlayer;
import com.sysaza.live.widget.player.MediaPlayerCallbacks;
import com.sysaza.live.widget.player.PlayStateEnum;

public class PlayerController {
	private static final String TAG = "a";

	private Activity activity;
	private ExoVideoPlayer videoPlayer;
	private VideoCacheManager urlProxy = new VideoCacheManager();
	/**
	 * URL last passed to play, kept before proxying so it can be compared with the next request
	 * and replayed by togglePlay.
	 */
	private String currentUrl;

	/**
	 * onResume starts playback only while this is true.
	 */
	private boolean started;

	public PlayerController(Activity activity) {
		this.activity = activity;
		initPlayer();
	}

	private void initPlayer() {
		videoPlayer = new ExoVideoPlayer(activity);
		videoPlayer.setLooping(true);
	}

	//stop播放
	public void stop() {
		this.started = false;
		stopPlayback();
	}

	//resume播放
	public void resume(boolean auto) {
		this.started = true;
		if (auto) {
			this.onResume();
		}
	}

	public int getCurrentPosition() {
		return videoPlayer.getCurrentPosition();
	}

	public int getDuration() {
		return videoPlayer.getDuration();
	}

	public Bitmap getCurrentFrame() {
		return videoPlayer.getSnapshot();
	}


	public PlayStateEnum getPlayState() {
		return videoPlayer.getPlayState();
	}

	/**
	 * Pauses rather than stops, so the loaded stream stays in the player and play can resume it
	 * for the same URL.
	 */
	public void stopPlayback() {
		videoPlayer.pause();
		activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
	}

	/**
	 * Preparing is stopped, playing is paused and paused is started; any other state replays
	 * currentUrl on the player's current display view.
	 */
	public void togglePlay() {
		if (videoPlayer.getPlayState() == PlayStateEnum.STATE_PREPARING) {
			videoPlayer.stop();
		} else if (videoPlayer.getPlayState() == PlayStateEnum.STATE_PLAYING) {
			videoPlayer.pause();
		} else if (videoPlayer.getPlayState() == PlayStateEnum.STATE_PAUSE) {
			videoPlayer.start();
		} else {
			play(videoPlayer.getDisplayView(), currentUrl);
		}
	}

	//Release 播放器
	public void destroy() {
		stopPlayback();
		releasePlayer();
		videoPlayer.releasePlayer();
	}

	public void releasePlayer() {
		videoPlayer.releaseExoPlayer();
	}

	/**
	 * Keep-screen-on is added only if the player reports PLAYING right after start; if it is in
	 * any other state, the flag is not set here.
	 */
	public void onResume() {
		if (this.started) {
			this.videoPlayer.start();
			if (videoPlayer.getPlayState() == PlayStateEnum.STATE_PLAYING) {
				activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
			}
		}
	}


	public void setMute(boolean mute) {
		videoPlayer.setMute(mute);
	}

	public void setPlayStateListener(MediaPlayerCallbacks.OnBufferListener listener) {
		videoPlayer.setOnBufferListener(listener);
	}


	public void setErrorListener(MediaPlayerCallbacks.OnPlayStartListener listener) {
		videoPlayer.setOnPlayStartListener(listener);
	}

	public void setCompletionListener(MediaPlayerCallbacks.OnSeekCompleteListener listener) {
		videoPlayer.setOnSeekCompleteListener(listener);
	}


	public void play(ViewGroup display, String videoUrl) {
		// A null display is logged and ignored, and the current playback is left as it is.
		if (display == null) {
			LogUtils.error(TAG, "startPlayVideo error,display is null");
			return;
		}
		LogUtils.info(TAG, "startPlayVideo videoUrl:" + videoUrl);
		// Same url while paused: reattach and resume instead of reloading
		if (TextUtils.equals(currentUrl, videoUrl) && videoPlayer.getPlayState() == PlayStateEnum.STATE_PAUSE) {
			videoPlayer.reattachDisplay(display, true);
			onResume();
		} else {
			// The previous ExoPlayer is released before loading, so a new URL, or the same URL in
			// any state but paused, starts again from a fresh prepare.
			releasePlayer();
			currentUrl = videoUrl;
			videoPlayer.setDisplay(display);
			videoPlayer.setVideoUrl(urlProxy.getProxyUrl(currentUrl));
			videoPlayer.setOnSeekListener(new MediaPlayerCallbacks.OnSeekListener() {});
			videoPlayer.prepare();
		}
	}
}
