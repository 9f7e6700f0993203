package com.sysaza.live.widget.player;

import android.view.ViewGroup;

/**
 * The display, state and listeners behind a video player. The subclass drives the decoder and
 * reports through the notify methods; the display is the container its video view is put in.
 */
public abstract class BaseVideoPlayer implements MediaPlayerCallbacks {

    protected ViewGroup container;
    protected boolean renderEnabled = true;
    protected PlayStateEnum playState = PlayStateEnum.STATE_IDLE;
    /**
     * True once the video view has been taken out of its container.
     */
    protected boolean textureDetached;
    private boolean looping;

    private OnBufferListener onBufferListener;
    private OnPlayStartListener onPlayStartListener;
    private OnSeekCompleteListener onSeekCompleteListener;
    private OnSeekListener onSeekListener;

    /**
     * Puts the video view into the container, once there is a player and a container.
     */
    protected abstract void attachTextureToContainer();

    public abstract void setUrl(String url);

    public void setLooping(boolean looping) {
        this.looping = looping;
    }

    public boolean isLooping() {
        return looping;
    }

    public PlayStateEnum getPlayState() {
        return playState;
    }

    public ViewGroup getDisplayView() {
        return container;
    }

    public void setDisplay(ViewGroup display) {
        this.container = display;
        attachTextureToContainer();
    }

    /**
     * Puts the video view back into a display, for a paused player that resumes there.
     */
    public void reattachDisplay(ViewGroup display, boolean renderEnabled) {
        this.container = display;
        this.renderEnabled = renderEnabled;
        attachTextureToContainer();
    }

    /**
     * Hands in the url to prepare; the player counts as preparing until it is first ready.
     */
    public void setVideoUrl(String url) {
        setUrl(url);
        playState = PlayStateEnum.STATE_PREPARING;
    }

    public void setOnBufferListener(OnBufferListener listener) {
        this.onBufferListener = listener;
    }

    public void setOnPlayStartListener(OnPlayStartListener listener) {
        this.onPlayStartListener = listener;
    }

    /**
     * The listener told when the player is first ready and when a seek completes: the owner
     * starts playback there (PlayerController's completion listener).
     */
    public void setOnSeekCompleteListener(OnSeekCompleteListener listener) {
        this.onSeekCompleteListener = listener;
    }

    public void setOnSeekListener(OnSeekListener listener) {
        this.onSeekListener = listener;
    }

    protected void notifyPrepared() {
        if (onSeekCompleteListener != null) {
            onSeekCompleteListener.onSeekComplete(this);
        }
    }

    protected void notifySeekComplete() {
        if (onSeekCompleteListener != null) {
            onSeekCompleteListener.onSeekComplete(this);
        }
    }

    protected void notifyPlayStart() {
        if (onPlayStartListener != null) {
            onPlayStartListener.onPlayStart();
        }
    }

    /**
     * Buffering, completion, info and error events: no listener for them is handed in, so they
     * only end here.
     */
    protected void notifyCompletion() {
    }

    protected void notifyInfo(int what, int extra) {
    }

    protected void notifyError(int what, int extra) {
    }
}
