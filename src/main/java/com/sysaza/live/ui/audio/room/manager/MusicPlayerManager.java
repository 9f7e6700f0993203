/*
 * Plays the room's background music through one ZegoMediaPlayer owned by a singleton, taking
 * tracks from the database's in-list. play and stop drive the player and post AudioCount events.
 * playNext, playPrevious and the player's end-of-track callback go through switchTrack, which
 * clears the running mark on every listed track, marks the chosen one, starts it and posts
 * selection and title events. The playing flag is this class's own record, set by its calls or by
 * setPlaying, and is never read back from the player.
 */
package com.sysaza.live.ui.audio.room.manager;

import android.graphics.Bitmap;

import com.sysaza.live.ads.RandomUtils;
import com.sysaza.live.cache.MusicSettings;
import com.sysaza.live.ui.anchor.media.MusicDatabase;
import com.sysaza.live.ui.anchor.media.MusicInfo;
import com.sysaza.live.ui.audio.AudioCount;
import com.sysaza.live.ui.audio.AudioTitle;
import com.sysaza.live.zego.log.AppLogger;
import com.zego.zegoavkit2.IZegoMediaPlayerCallback;
import com.zego.zegoavkit2.ZegoMediaPlayer;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class MusicPlayerManager {
    private static final MusicPlayerManager INSTANCE = new MusicPlayerManager();
    private boolean playing;
    private long playPosition;
    private ZegoMediaPlayer zegoPlayer;

    private MusicPlayerManager() {
        // The player is created before init, so the field is set even when init or setCallback
        // throws and only a stack trace is printed.
        zegoPlayer = new ZegoMediaPlayer();
        try {
            zegoPlayer.init(1);

            zegoPlayer.setCallback(new IZegoMediaPlayerCallback() {
                @Override
                public void onPlayStart() {
                    AppLogger.getInstance().info(MusicPlayerManager.class, "onPlayStart: ");
                }

                @Override
                public void onBufferBegin() {

                }

                @Override
                public void onBufferEnd() {

                }

                @Override
                public void onPlayPause() {
                    AppLogger.getInstance().info(MusicPlayerManager.class, "onPlayPause: ");
                }

                @Override
                public void onPlayStop() {
                    AppLogger.getInstance().info(MusicPlayerManager.class, "onPlayStop: ");
                }

                @Override
                public void onPlayError(int errorCode) {
                    AppLogger.getInstance().info(MusicPlayerManager.class, "onPlayError: %s", errorCode);
                }

                @Override
                public void onPlayEnd() {
                    AppLogger.getInstance().info(MusicPlayerManager.class, "onPlayEnd: ");
                    // A track that ends by itself reaches playNext(true). Loop type 10000 then
                    // moves to the next track, 10002 picks a random one, and any other type
                    // restarts the same track.
                    MusicPlayerManager.this.onPlayEnd();
                }

                @Override
                public void onPlayResume() {
                    AppLogger.getInstance().info(MusicPlayerManager.class, "onPlayResume: ");
                }

                @Override
                public void onLoadComplete() {

                }

                @Override
                public void onProcessInterval(long l) {

                }

                @Override
                public void onSeekComplete(int i, long l) {

                }

                @Override
                public void onAudioBegin() {
                    AppLogger.getInstance().info(MusicPlayerManager.class, "onAudioBegin: ");
                }

                @Override
                public void onVideoBegin() {
                    AppLogger.getInstance().info(MusicPlayerManager.class, "onVideoBegin: ");
                }

                @Override
                public void onSnapshot(Bitmap bitmap) {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void switchTrack(boolean isPrevious, boolean isOver) {
        playing = false;
        List<MusicInfo> inMusicList = MusicDatabase.getInstance().queryInMusicList();
        // Returns with playing false and nothing started when the in-list is null or empty.
        if (inMusicList == null || inMusicList.size() == 0) {
            return;
        }
        int next = 0;
        int loopType = MusicSettings.getInstance().getLoopType();
        AppLogger.getInstance().info(MusicPlayerManager.class, "loopType: %s ", loopType);
        // Finds the index of the running track while clearing the flag on every row. With no
        // running track, next stays 0; with several, the last one wins.
        for (int i = 0; i < inMusicList.size(); ++i) {
            MusicInfo musicInfo = inMusicList.get(i);
            if (musicInfo.getRunning()) {
                next = i;
            }
            musicInfo.setRunning(false);
            MusicDatabase.getInstance().updateMusic(musicInfo);
        }
        if (loopType == 10002) {
            int start = 0;
            next = RandomUtils.randomInRange(start, inMusicList.size());
        } else if (loopType == 10000) {
            if (!isPrevious) {
                // Wraps at both ends. With three tracks and index 2 running, next gives 3, which
                // wraps to 0; previous from 0 gives -1, which wraps to 2.
                next += 1;
                if (next >= inMusicList.size()) {
                    next = 0;
                }
            } else {
                next -= 1;
                if (next < 0) {
                    next = inMusicList.size() - 1;
                }
            }
        } else if (!isOver) {
            // In the remaining modes a track that ended by itself is played again
            if (!isPrevious) {
                next += 1;
                if (next >= inMusicList.size()) {
                    next = 0;
                }
            } else {
                next -= 1;
                if (next < 0) {
                    next = inMusicList.size() - 1;
                }
            }
        }
        AppLogger.getInstance().info(MusicPlayerManager.class, "next: %s ,size: %s", next, inMusicList.size());
        MusicInfo music = inMusicList.get(next);
        music.setRunning(true);
        MusicDatabase.getInstance().updateMusic(music);
        // play stops the current track first. playPosition is then set to the track's database id,
        // not a time offset, and the two events carry the new selection and the track name to
        // subscribers.
        play(music.getPath());
        setPlayPosition(music.getId());
        EventBus.getDefault().post("EVENT_UPDATE_MUSIC_SELECT");
        EventBus.getDefault().post(new AudioTitle(music.getName()));
    }

    public static MusicPlayerManager getInstance() {
        return INSTANCE;
    }

    public void playPrevious(boolean isOver) {
        playing = false;
        switchTrack(true, isOver);
    }

    public long getPlayPosition() {
        return playPosition;
    }

    public boolean isPlaying() {
        return playing;
    }

    public void onPlayEnd() {
        playNext(true);
    }

    public void playNext(boolean isOver) {
        playing = false;
        switchTrack(false, isOver);
    }

    public void pause() {
        playing = false;
        zegoPlayer.pause();
        // AudioCount(0) is posted on pause as on stop, while resume posts no count, so subscribers
        // see zero until the next play.
        EventBus.getDefault().post(new AudioCount(0));
    }

    public void resume() {
        playing = true;
        zegoPlayer.resume();
    }

    public void setPlaying(boolean playing) {
        this.playing = playing;
    }

    public void setPlayPosition(long playPosition) {
        this.playPosition = playPosition;
    }

    public void setVolume(int volume) {
        zegoPlayer.setVolume(volume);
        MusicSettings.getInstance().saveVolume(volume);
    }

    public void play(String path) {
        stop();
        // playing and AudioCount(1) are set as soon as start is called, not when the player
        // reports onPlayStart.
        playing = true;
        zegoPlayer.start(path, false);
        EventBus.getDefault().post(new AudioCount(1));
    }

    public void stop() {
        playing = false;
        zegoPlayer.stop();
        EventBus.getDefault().post(new AudioCount(0));
    }
}
