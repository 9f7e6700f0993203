/*
 * Plays video through an ExoPlayer `SimpleExoPlayer` behind the `BaseVideoPlayer` API, and draws
 * frames into a `ResizeTextureView` that this object owns. `setUrl` or `setDataSource` builds the
 * `MediaSource` right away from the current flags. `prepare()` then posts player creation to the
 * main looper, where listeners are wired, stored volume, parameters and surface are applied, and
 * the source is prepared. Player callbacks become `notify*` events for prepared, buffering info,
 * completion, error and seek done. `start()` plays only from the prepared or paused state while
 * the view is attached to a window, and it hands over any surface texture that became available
 * before playback.
 */
package com.sysaza.live.widget.player;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.LoadControl;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.analytics.AnalyticsListener.EventTime;
import com.google.android.exoplayer2.decoder.DecoderCounters;
import com.google.android.exoplayer2.metadata.Metadata;
import com.google.android.exoplayer2.source.LoadEventInfo;
import com.google.android.exoplayer2.source.MediaLoadData;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.sysaza.live.R;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class ExoVideoPlayer extends BaseVideoPlayer implements Player.EventListener, AnalyticsListener, View.OnAttachStateChangeListener {
    /**
     * Info code for position-discontinuity events (a looping video starting over). It is static and mutable, so a change affects
     * every instance.
     */
    public static int progressEventId = 2702;
    /**
     * Null until the posted creation task runs, and null again after `releaseExoPlayer()` or
     * `stop()`.
     */
    protected SimpleExoPlayer exoPlayer;                         // 播放器
    protected Map<String, String> headers = new HashMap<>();
    protected String url;
    protected boolean awaitingPrepare = true; // 是否等待首次进入 STATE_READY
    protected Surface surface;
    protected MediaSource mediaSource;                // 视频源
    protected DefaultTrackSelector trackSelector;    //每个渲染器的 track 选择
    protected LoadControl loadControl;     // 缓冲策略,加载数据，
    protected DefaultRenderersFactory renderersFactory;
    protected PlaybackParameters playbackParameters;
    protected PlayerEventListener analyticsListener;
    protected Context appContext;           // 应用上下文
    /**
     * Last `playWhenReady` and state seen by `onPlayerStateChanged`, used to drop callbacks that
     * repeat both values.
     */
    protected boolean lastPlayWhenReady;
    protected int playbackState;
    /**
     * Set when state 2 arrives, and cleared with a 702 info once state 3 or 4 follows.
     */
    protected boolean buffering = false;        //缓冲状态
    protected boolean cacheEnabled = false; // 缓存
    protected float volume = 1f;       // 0 while muted; kept for a player created later
    protected File cacheFile;          // 缓存路径
    private String cacheKey;
    protected boolean useAltSource = false;
    protected boolean forceDownload = false; // 强制下载
    protected MediaSourceHelper mediaSourceFactory;
    /**
     * `start()` plays only while this is true, and detaching pauses playback.
     */
    private boolean attached;      // 根据接收到的 attach 状态决定播放信号，
    /**
     * Held when the texture becomes available while the player is absent or not playing; `start()`
     * wraps it in a `Surface` and clears it, and destruction clears it first.
     */
    private SurfaceTexture pendingTexture;      // 待设置的纹理，开始播放时使用
    /**
     * Latest posted creation task; a task runs its body only while it is still this value.
     */
    private Runnable createTask;
    private ResizeTextureView textureView;      //渲染显示控件
    /**
     * Created once as match-parent on both axes, then reused each time the view is re-added.
     */
    private ViewGroup.LayoutParams layoutParams;

    /**
     * Keeps only the application context. The same `headers` map object is handed to the helper
     * here.
     */
    public ExoVideoPlayer(Context context) {
        this.appContext = context.getApplicationContext();
        // Value 1 is ExoPlayer's idle state, so a first callback reporting idle with
        // `playWhenReady` false matches the stored pair and is ignored.
        playbackState = 1;
        this.mediaSourceFactory = MediaSourceHelper.create(context, headers);
        textureView = new ResizeTextureView(context);
        textureView.setId(R.id.texture_view);
        textureView.addOnAttachStateChangeListener(this);
    }

    // 渲染对象初始化
    @Override
    protected void attachTextureToContainer() {
        // Returns until the player exists, rendering is enabled and a container is set;
        // `createPlayer` calls this again after building the player, so a container set earlier
        // still receives the view.
        if (exoPlayer == null) return;      //player 空
        if (!renderEnabled) return;
        if (container == null) return;  //容器为null
        // 纹理控件不在当前容器中时重新添加
        if (container != textureView.getParent()) {
            // A View can have only one parent, so it is removed from any old parent before
            // `addView`.
            detachTextureView();    //view 解耦
            if (layoutParams == null) {
                layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            }
            // Index 0 places the texture below the container's other children.
            container.addView(textureView, 0, layoutParams);
        }
        // The listener is installed only while no texture is waiting; each such call replaces the
        // earlier listener.
        if (pendingTexture == null) {
                textureView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
                    @Override
                    public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int i1, int i2) {
                        try {
                            ExoPlayer in=exoPlayer;
                            // Before playback the texture is held for `start()`; during playback
                            // it is wrapped and applied at once.
                            if (in==null||!in.isPlaying()){
                                pendingTexture = surfaceTexture;
                            }else {
                                setSurface(new Surface(surfaceTexture));
                                textureDetached=false;
                            }
                        }catch (IllegalStateException e){
                            e.printStackTrace();
                        }
                    }
                    @Override
                    public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int i, int i1) {}

                    @Override
                    public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
                        if (pendingTexture == surfaceTexture) {
                            pendingTexture = null;
                        }
                        // Returning true lets the TextureView release the `SurfaceTexture`, so the
                        // player is detached from it first.
                        setSurface(null);
                        return true;
                    }

                    @Override
                    public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {}

                });
        }
    }

    public int getCurrentPosition()  {
        if(exoPlayer==null){
            return 0;
        }
        // Milliseconds, narrowed to int; returns 0 with no player.
        return (int) (exoPlayer.getCurrentPosition());
    }

    public int getDuration()  {
        if(exoPlayer==null){
            return 0;
        }
        long duration = exoPlayer.getDuration();
        // `C.TIME_UNSET` means the duration is not known yet, and it maps to 0. For example, a 90
        // s video gives 90000.
        return duration == C.TIME_UNSET ? 0 : (int) duration;
    }

    @Nullable
    public Bitmap getSnapshot(){
        if(textureView!=null){
            // Copies the frame currently shown by the texture view.
            return textureView.getBitmap();
        }
        return null;
    }

    public void pause() throws IllegalStateException {
        if(exoPlayer==null){
            return;
        }
        boolean isP=exoPlayer.getPlayWhenReady();
        // Acts only when the player wants to play and the state is PLAYING; a second call, or a
        // call in any other state, does nothing.
        if (isP&&playState ==PlayStateEnum.STATE_PLAYING) {
            exoPlayer.setPlayWhenReady(false);
            playState =PlayStateEnum.STATE_PAUSE;
        }
    }

    @Override
    public void onPlayerStateChanged(final boolean playWhenReady, final int playbackState) {
        // States are 1 idle, 2 buffering, 3 ready and 4 ended. Example: buffering → ready with
        // buffering true sends `notifyInfo(702, percent)` and clears the flag. On the first ready
        // state it also reports prepared.
        if (lastPlayWhenReady != playWhenReady || this.playbackState != playbackState) {
            if ( buffering &&(playbackState == 3 || playbackState == 4)) {   // 播放继续
                notifyInfo(702, exoPlayer.getBufferedPercentage());
                buffering = false;
            }
            // Only the first ready state reports prepared. Releasing or stopping the player sets
            // awaitingPrepare back to true, so only a new player's first ready state reports it.
            if ( awaitingPrepare && playbackState == 3) {  //播放 准备
                playState = PlayStateEnum.STATE_PREPARED;
                notifyPrepared();
                awaitingPrepare = false;
            }
            switch (playbackState) {
                case 2:    // 缓冲中
                    // Sends code 701 with the buffered percentage each time buffering begins.
                    notifyInfo( 701, exoPlayer.getBufferedPercentage());
                    buffering = true;
                    break;
                case 3:
                    break;
                case 4:    // 完成
                    notifyCompletion();
                    break;
                case 1:
                default:
                    break;
            }
        }
        // Stored on every call, so the next comparison uses the latest pair.
        this.lastPlayWhenReady = playWhenReady;
        this.playbackState = playbackState;
    }

    @Override
    public void onViewAttachedToWindow(View v) {
        this.attached = true;
    }

    @Override
    public void onViewDetachedFromWindow(View v) {
        this.attached = false;
        // Pausing here means playback stops when the view leaves the window; `start()` refuses
        // until it is attached again.
        pause();        //解耦时停止播放
    }

    /**
     * Creation is asynchronous, so `exoPlayer` stays null until the posted task runs. A second
     * call before then posts another task, and only the newer task builds a player.
     */
    public void prepare() throws IllegalStateException {
        if (exoPlayer!=null){
            throw new IllegalStateException("can't prepare a prepared player");
        }else {
            createPlayer();
        }
    }
    protected void createPlayer(){
        // The identity check drops a task that a later `createPlayer` replaced or that
        // `releasePlayer` cancelled by clearing `createTask`.
        new Handler(Looper.getMainLooper()).post(createTask = new Runnable() {
            @Override
            public void run() {
                if (createTask != this) {
                    return;
                }
                createTask = null;
                // Components set earlier are reused; the analytics listener is new for each player
                // and wraps the track selector.
                if(trackSelector==null){
                    trackSelector = new DefaultTrackSelector();
                }
                analyticsListener = new PlayerEventListener(trackSelector);
                if (renderersFactory == null) {
                    renderersFactory = new DefaultRenderersFactory(appContext);
                    // Mode 2 is `DefaultRenderersFactory`'s prefer-extension mode.
                    renderersFactory.setExtensionRendererMode(2);
                }
                if (loadControl == null) {
                    loadControl = new DefaultLoadControl();
                }
                SimpleExoPlayer.Builder in=new SimpleExoPlayer.Builder(appContext, renderersFactory);
                // Runs the player on the main looper, so its callbacks arrive on the thread that
                // also touches the views.
                in.setLooper(Looper.getMainLooper());
                in.setTrackSelector(trackSelector);
                in.setLoadControl(loadControl);      //设置缓冲策略
                exoPlayer=in.build();
                exoPlayer.addAnalyticsListener(ExoVideoPlayer.this);
                exoPlayer.addListener(ExoVideoPlayer.this);   //加入监听器
                exoPlayer.addAnalyticsListener(analyticsListener);
                // A looping player repeats its video instead of reaching the ended state.
                exoPlayer.setRepeatMode(isLooping() ? Player.REPEAT_MODE_ALL : Player.REPEAT_MODE_OFF);
                // Applies volume, parameters and surface that were stored while no player existed.
                exoPlayer.setVolume(volume);
                if (playbackParameters != null) {
                    exoPlayer.setPlaybackParameters(playbackParameters);
                }
                if (surface != null) {
                    exoPlayer.setVideoSurface(surface);
                }
                // Uses the source built by the last `setDataSource` or `setUrl` call.
                exoPlayer.prepare(mediaSource);   //加载视频源
                // The player loads and buffers but holds still until `start()` sets this to true.
                exoPlayer.setPlayWhenReady(false);
                attachTextureToContainer();
            }
        });
    }

    public void releasePlayer() {
        // Cleared first, so a creation task still queued exits without building a player.
        createTask = null;
        if (exoPlayer != null) {
            releaseExoPlayer();
            analyticsListener = null;
        }
    }

    public void detachTextureView(){
        if (textureView != null){
            ViewParent viewParent = textureView.getParent();
            if (viewParent != null){
                ((ViewGroup) viewParent).removeView(textureView);
                // Set only when the view actually had a parent to leave.
                textureDetached = true;
            }
        }
    }

    public void releaseExoPlayer(){
        if(exoPlayer!=null){
            exoPlayer.release();
            exoPlayer=null;
        }
        if(mediaSourceFactory!=null){
            mediaSourceFactory.release();
        }
        surface=null;
        url=null;
        // With `playState` set to IDLE, `start()` does nothing until a new player reaches the
        // ready state.
        awaitingPrepare = true;
        playState =PlayStateEnum.STATE_IDLE;
    }

    public void setDataSource(Context context, Uri path) {
        this.url = path.toString();
        // Cache, alternate-source and force-download flags are read only here, so setters such as
        // `setCacheEnabled` must run before this call to affect the source.
        mediaSource = mediaSourceFactory.buildMediaSource(url,useAltSource, forceDownload, cacheEnabled, cacheFile, cacheKey);
    }

    public void setUrl(String url) {
        setDataSource(appContext, Uri.parse(url));
    }

    public void setCacheEnabled(boolean cacheEnabled) {
        this.cacheEnabled = cacheEnabled;
    }

    public void setMute(boolean mute) {
        // Unmuting always restores 1, not any earlier volume.
        volume = mute ? 0f : 1f;
        if (exoPlayer != null) {
            exoPlayer.setVolume(volume);
        }
    }


    public void setSurface(Surface surface) {
        // Kept even without a player, so `createPlayer` can apply it later.
        this.surface = surface;
        if(exoPlayer!=null){
            if (surface != null && !surface.isValid()) {
                this.surface = null;
            }
            exoPlayer.setVideoSurface(surface);
        }
    }

    public void start() throws IllegalStateException {
        if(exoPlayer==null){
            return;
        }
        PlayStateEnum in= playState;
        // Example: called while still PREPARING or while detached, it does nothing; a later call
        // after ready and attach starts playback.
        if ( (in==PlayStateEnum.STATE_PREPARED||in==PlayStateEnum.STATE_PAUSE)&&attached) {
            exoPlayer.setPlayWhenReady(true);
            // Hands over a texture that became available before playback started.
            if (!(pendingTexture ==null)) {
                setSurface(new Surface(pendingTexture));
                textureDetached = false;
                pendingTexture = null;
            }
            notifyPlayStart();
            playState = PlayStateEnum.STATE_PLAYING;
        }
    }



    public void stop() throws IllegalStateException {
        if (exoPlayer==null){
            return;
        }
        // Unlike `releaseExoPlayer`, this keeps `url`, `surface` and the media source helper.
        exoPlayer.release();
        exoPlayer = null;
        awaitingPrepare = true;
        playState = PlayStateEnum.STATE_IDLE;
    }

    @Override
    public void onSurfaceSizeChanged(EventTime eventTime, int width, int height) {
        AnalyticsListener.super.onSurfaceSizeChanged(eventTime, width, height);
    }

    @Override
    public void onPlayerError(ExoPlaybackException error) {
        // Every player error is reported as the same pair (1, 1); the exception is not passed on.
        notifyError(1,1);
    }
    /**
     * A position discontinuity (e.g. the loop starting over) is sent as an info event with code
     * progressEventId and the reason.
     */
    @Override
    public void onPositionDiscontinuity(EventTime eventTime, int reason) {
        notifyInfo(progressEventId,reason);
    }

    @Override
    public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {

    }

    @Override
    public void onSeekProcessed() {
        // Seek completion is reported from this player-listener variant; the analytics variant
        // below does nothing.
        notifySeekComplete();
    }

    @Override
    public void onPlaybackParametersChanged(EventTime evenTime, PlaybackParameters playbackParameters) {

    }

    @Override
    public void onSeekStarted(EventTime evenTime) {
        AnalyticsListener.super.onSeekStarted(evenTime);
    }

    @Override
    public void onVideoSizeChanged(EventTime evenTime, int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio) {
        // Passes the decoded video width and height to the texture view.
        textureView.setVideoSize(width, height);
    }

    /**
     * From here on, callbacks either do nothing or defer to the interface default.
     */
    @Override
    public void onRenderedFirstFrame(EventTime evenTime, Object output, long renderTimeMs) {

    }

    @Override
    public void onSeekProcessed(EventTime evenTime) {

    }

    @Override
    public void onDownstreamFormatChanged(EventTime evenTime, MediaLoadData mediaLoadData) {

    }

    @Override
    public void onLoadStarted(EventTime evenTime, LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData) {

    }

    @Override
    public void onLoadCompleted(EventTime evenTime, LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData) {

    }

    @Override
    public void onLoadCanceled(EventTime evenTime, LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData) {

    }
    public void onUpstreamDiscarded(EventTime evenTime, MediaLoadData mediaLoadData){}
    public void onLoadingChanged(EventTime evenTime, boolean isLoading){}
    public void onMediaPeriodCreated(EventTime evenTime){}
    @Override
    public void onLoadError(EventTime evenTime, LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData, IOException error, boolean wasCanceled ) { }
    public void onMediaPeriodReleased(EventTime evenTime){}
    public void onReadingStarted(EventTime evenTime){}

    public void onTracksChanged(EventTime evenTime, TrackGroupArray trackGroups, TrackSelectionArray trackSelections){}
    public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections){}
    public void onPlaybackSuppressionReasonChanged(EventTime evenTime, int reason){}
    public void onDrmSessionAcquired(EventTime evenTime){}
    public void onTimelineChanged(EventTime evenTime, int reason){}
    public void onRepeatModeChanged(EventTime evenTime, int repeatMode){}
    public void onIsPlayingChanged(EventTime evenTime, boolean isPlaying){}
    public void onPlayerError(EventTime evenTime, ExoPlaybackException error){}
    public void onMetadata(EventTime evenTime, Metadata metadata ){}

    @Override
    public void onDrmKeysLoaded(EventTime evenTime) {

    }

    @Override
    public void onTimelineChanged(Timeline timeline, int reason) {
        Player.EventListener.super.onTimelineChanged(timeline, reason);
    }

    @Override
    public void onDrmKeysRestored(EventTime evenTime) {

    }

    @Override
    public void onPlayerStateChanged(EventTime evenTime, boolean playWhenReady, int playbackState) {

    }

    @Override
    public void onDecoderEnabled(EventTime evenTime, int trackType, DecoderCounters decoderCounters) {

    }

    @Override
    public void onDecoderDisabled(EventTime evenTime, int trackType, DecoderCounters decoderCounters) {

    }

    @Override
    public void onDecoderInputFormatChanged(EventTime evenTime, int trackType, Format format) {

    }

    @Override
    public void onAudioUnderrun(EventTime evenTime, int bufferSize, long bufferSizeMs, long elapsedSinceLastFeedMs) {

    }

    @Override
    public void onDroppedVideoFrames(EventTime evenTime, int droppedFrames, long elapsedMs) {

    }

    @Override
    public void onDrmSessionManagerError(EventTime evenTime, Exception error) {

    }

    @Override
    public void onBandwidthEstimate(EventTime evenTime, int totalLoadTimeMs, long totalBytesLoaded, long bitrateEstimate) {

    }

    @Override
    public void onDecoderInitialized(EventTime evenTime, int trackType, String decoderName, long initializationDurationMs) {

    }

    @Override
    public void onTimelineChanged(Timeline timeline, @Nullable Object manifest, int reason) {

    }

    @Override
    public void onPlaybackSuppressionReasonChanged(int reason) {
        Player.EventListener.super.onPlaybackSuppressionReasonChanged(reason);
    }

    @Override
    public void onIsPlayingChanged(boolean isPlaying) {
        Player.EventListener.super.onIsPlayingChanged(isPlaying);
    }

    /**
     * Only the analytics variant above reports discontinuities, so each one is reported once.
     */
    @Override
    public void onPositionDiscontinuity(int reason) {

    }

    @Override
    public void onRepeatModeChanged(int repeatMode) {

    }

    @Override
    public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {

    }

    @Override
    public void onLoadingChanged(boolean isLoading) {

    }

    @Override
    public void onDrmKeysRemoved(EventTime eventTime) {
        AnalyticsListener.super.onDrmKeysRemoved(eventTime);
    }

    @Override
    public void onShuffleModeChanged(EventTime eventTime, boolean shuffleModeEnabled) {
        AnalyticsListener.super.onShuffleModeChanged(eventTime, shuffleModeEnabled);
    }

    @Override
    public void onAudioSessionIdChanged(EventTime eventTime, int audioSessionId) {
        AnalyticsListener.super.onAudioSessionIdChanged(eventTime, audioSessionId);
    }
}
