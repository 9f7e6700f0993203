/*
 * Wraps the process's single ZegoLiveRoom and keeps the room it is in (roomId) and the stream ids
 * it has started (playingStreams). Each voice-room login installs a RoomStreamWatcher, so streams
 * the room adds are started and streams it deletes are stopped, and both events reach the
 * StreamCallback. playStream, stopPlayingStreams, pauseStream and logoutRoom update the same list,
 * which keeps an id from being started twice. The init result arrives in a callback, so state
 * reads WaitInitState until then.
 */
package com.sysaza.live.zego.helper;

import com.faceunity.FURenderer;
import com.zego.zegoliveroom.ZegoLiveRoom;
import com.zego.zegoliveroom.callback.IZegoLoginCompletionCallback;
import com.zego.zegoliveroom.callback.IZegoRoomCallback;
import com.zego.zegoliveroom.entity.ZegoStreamInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Owns the one ZegoLiveRoom of the process (initialised on first use) and the beauty renderer.
 * Calls log in to a room and publish/play through the publisher and player helpers; voice rooms
 * log in here, play every stream of the room and publish the seated user's audio.
 */
public class ZGBaseHelper {
    private static final int ROLE_AUDIENCE = 2;
    private static final int STREAM_ADDED = 2001;
    private static final int STREAM_DELETED = 2002;
    /**
     * Created lazily under the class lock in getInstance, so every helper shares this one room and
     * stream list.
     */
    private static ZGBaseHelper instance;

    private final ZegoLiveRoom liveRoom = new ZegoLiveRoom();
    private final FURenderer beautyControl = new FURenderer();
    /**
     * volatile so the value written by the init callback is seen by readers on other threads.
     */
    private volatile ZGBaseState state = ZGBaseState.WaitInitState;
    private StreamCallback streamCallback;
    private String roomId;
    /**
     * Ids started and not yet stopped; the contains checks keep each id in the list at most once.
     */
    private final List<String> playingStreams = new ArrayList<>();

    private ZGBaseHelper() {
        // The app's streaming credentials are not part of this code.
        liveRoom.initSDK(0L, new byte[0], errorCode ->
                state = errorCode == 0 ? ZGBaseState.InitSuccessState : ZGBaseState.InitFailureState);
    }

    public static synchronized ZGBaseHelper getInstance() {
        if (instance == null) {
            instance = new ZGBaseHelper();
        }
        return instance;
    }

    public ZGBaseState getZGBaseState() {
        return state;
    }

    public ZegoLiveRoom getLiveRoom() {
        return liveRoom;
    }

    /**
     * Returns the same object as getLiveRoom; audio and video go through one engine.
     */
    public ZegoLiveRoom getAudioEngine() {
        return liveRoom;
    }

    public FURenderer getBeautyControl() {
        return beautyControl;
    }

    public void setBeautyListener(FURenderer.OnTrackStatusChangedListener listener) {
        beautyControl.setOnTrackStatusChangedListener(listener);
    }

    public void setRoomCallback(IZegoRoomCallback callback) {
        liveRoom.setZegoRoomCallback(callback);
    }

    public void setStreamCallback(StreamCallback callback) {
        streamCallback = callback;
    }

    /** Call rooms: log in with a role; the result and the room's streams go to the callback. */
    public boolean loginRoom(String roomId, int role, IZegoLoginCompletionCallback callback) {
        // Only roomId is set here; no RoomStreamWatcher is installed and playingStreams is
        // untouched, so the caller's callbacks see the login result and the streams.
        this.roomId = roomId;
        return liveRoom.loginRoom(roomId, role, callback);
    }

    /** Voice rooms: log in as userId and play every stream of the room as it comes and goes. */
    public void loginRoom(String roomId, String userId) {
        // userId serves as both the user id and the user name.
        ZegoLiveRoom.setUser(userId, userId);
        this.roomId = roomId;
        // The watcher is installed before login, so stream updates that arrive once inside the
        // room are handled.
        liveRoom.setZegoRoomCallback(new RoomStreamWatcher());
        // The returned boolean only says the request was sent; the outcome comes to this callback,
        // which on success starts every stream already in the room through onStreamAdded.
        boolean started = liveRoom.loginRoom(roomId, ROLE_AUDIENCE, (errorCode, streams) -> {
            if (errorCode != 0) {
                if (streamCallback != null) {
                    streamCallback.onLoginRoomFailed(errorCode);
                }
                return;
            }
            for (ZegoStreamInfo info : streams) {
                onStreamAdded(info);
            }
        });
        // A request that never started is reported with -1, since the SDK gave no error code.
        if (!started && streamCallback != null) {
            streamCallback.onLoginRoomFailed(-1);
        }
    }

    /** Plays one stream of a voice room, logging in to the room first when needed. */
    public void playStream(String roomId, String streamId) {
        // Switching rooms stops what the old room plays and logs out first. The copy passed in is
        // needed because stopPlayingStreams removes from playingStreams while looping, which would
        // throw ConcurrentModificationException on the list itself.
        if (this.roomId == null || !this.roomId.equals(roomId)) {
            if (this.roomId != null) {
                stopPlayingStreams(new ArrayList<>(playingStreams));
                logoutRoom();
            }
            this.roomId = roomId;
            liveRoom.setZegoRoomCallback(new RoomStreamWatcher());
            // The login result is ignored, and startPlayingStream below is called without waiting
            // for the login to finish.
            liveRoom.loginRoom(roomId, ROLE_AUDIENCE, null);
        }
        // Null, empty or already playing ids are skipped, and an id is recorded only when the SDK
        // accepts the start.
        if (streamId != null && !streamId.isEmpty() && !playingStreams.contains(streamId)
                && liveRoom.startPlayingStream(streamId, null)) {
            playingStreams.add(streamId);
        }
    }

    /** Publishes the seated user's audio in the voice room under streamId. */
    public void joinRoom(String streamId) {
        // The camera is turned off so that only audio is published.
        liveRoom.enableCamera(false);
        // Publishes with an empty title and flag 0; a start that fails is reported as -1.
        if (!liveRoom.startPublishing(streamId, "", 0) && streamCallback != null) {
            streamCallback.onPublishError(-1);
        }
    }

    public void stopPublish() {
        liveRoom.stopPublishing();
    }

    /** Stops publishing and playing while a call takes the audio; the room stays logged in. */
    public void pauseStream() {
        liveRoom.stopPublishing();
        for (String streamId : playingStreams) {
            liveRoom.stopPlayingStream(streamId);
        }
        // Cleared after the loop; later STREAM_ADDED updates from the still-installed watcher can
        // start streams again.
        playingStreams.clear();
    }

    public void stopPlayingStreams(List<String> streamIds) {
        for (String streamId : streamIds) {
            liveRoom.stopPlayingStream(streamId);
            playingStreams.remove(streamId);
        }
    }

    public void enableMic(boolean enable) {
        liveRoom.enableMic(enable);
    }

    public void enableSpeaker(boolean enable) {
        liveRoom.enableSpeaker(enable);
    }

    public void logoutRoom() {
        liveRoom.logoutRoom();
        // Only the local record is cleared; each stream is not stopped one by one here.
        playingStreams.clear();
        roomId = null;
    }

    public void release() {
        logoutRoom();
        // Removing the watcher stops further room updates from changing playingStreams.
        liveRoom.setZegoRoomCallback(null);
    }

    private void onStreamAdded(ZegoStreamInfo info) {
        // The stream is started before the callback runs, so listeners are told after the play
        // request went out.
        if (!playingStreams.contains(info.streamID) && liveRoom.startPlayingStream(info.streamID, null)) {
            playingStreams.add(info.streamID);
        }
        if (streamCallback != null) {
            streamCallback.onStreamAdded(info);
        }
    }

    public enum ZGBaseState {
        WaitInitState, InitSuccessState, InitFailureState
    }

    public interface StreamCallback {
        void onPublishError(int errorCode);

        void onStreamRemoved(ZegoStreamInfo streamInfo);

        void onLoginRoomFailed(int errorCode);

        void onStreamAdded(ZegoStreamInfo streamInfo);
    }

    private class RoomStreamWatcher implements IZegoRoomCallback {
        @Override
        public void onKickOut(int reason, String roomID, String customReason) {
        }

        @Override
        public void onDisconnect(int errorCode, String roomID) {
        }

        @Override
        public void onReconnect(int errorCode, String roomID) {
        }

        @Override
        public void onTempBroken(int errorCode, String roomID) {
        }

        @Override
        public void onStreamUpdated(int type, ZegoStreamInfo[] streamList, String roomID) {
            // STREAM_ADDED and STREAM_DELETED choose the handling; any other type value is
            // ignored.
            for (ZegoStreamInfo info : streamList) {
                if (type == STREAM_ADDED) {
                    onStreamAdded(info);
                } else if (type == STREAM_DELETED) {
                    // Stops the stream even when it is not in the list; remove then does nothing.
                    liveRoom.stopPlayingStream(info.streamID);
                    playingStreams.remove(info.streamID);
                    if (streamCallback != null) {
                        streamCallback.onStreamRemoved(info);
                    }
                }
            }
        }

        @Override
        public void onStreamExtraInfoUpdated(ZegoStreamInfo[] streamList, String roomID) {
        }

        @Override
        public void onRecvCustomCommand(String userID, String userName, String content, String roomID) {
        }
    }
}
