/*
 * Static helpers that enter and leave an audio room through ZGBaseHelper. joinRoom installs a
 * stream callback that keeps the shared streamIds list in step with streams added and removed. It
 * then requests playback of the room info user's stream and, when another user publishes, of the
 * publisher's stream. leaveRoom stops the ids it is given, logs out, stops the sound level
 * monitor, reports the exit and clears the shared room state.
 */
package com.sysaza.live.ui.audio.room;

import com.cloud.im.dispatch.LiveManager;
import com.sysaza.live.cache.AppSettings;
import com.sysaza.live.response.RoomInfo;
import com.sysaza.live.ui.audio.floatview.FloatRoomState;
import com.sysaza.live.ui.audio.floatview.RoomExitManager;
import com.sysaza.live.zego.helper.ZGBaseHelper;
import com.sysaza.live.zego.log.AppLogger;
import com.zego.zegoavkit2.soundlevel.ZegoSoundLevelMonitor;
import com.zego.zegoliveroom.entity.ZegoStreamInfo;

import java.util.ArrayList;

public class RoomEventHelper {
    /**
     * Only the joinRoom callback changes this list; an id added twice needs two removal events
     * before it disappears.
     */
    public static ArrayList<String> streamIds = new ArrayList<>();

    public static void leaveRoom(ArrayList<String> straemIds) {
        ZGBaseHelper.getInstance().stopPlayingStreams(straemIds);
        ZGBaseHelper.getInstance().logoutRoom();
        ZegoSoundLevelMonitor.getInstance().stop();
        // The room id is read here, before FloatRoomState is reset on the next line.
        RoomExitManager.getInstance().exitRoom(FloatRoomState.getInstance().getRoomId());
        FloatRoomState.getInstance().reset();
        LiveManager.getInstance().stopPermissionTimer();
    }


    public static void joinRoom(String roomId, RoomInfo roomInfo) {
        // Installed before either play request, so streams reported after those plays reach
        // streamIds.
        ZGBaseHelper.getInstance().setStreamCallback(new ZGBaseHelper.StreamCallback() {
            @Override
            public void onPublishError(int errorCode) {
                AppLogger.getInstance().info(ZGBaseHelper.class, "开启视频通话失败," + errorCode);
            }

            @Override
            public void onStreamRemoved(ZegoStreamInfo streamInfo) {
                streamIds.remove(streamInfo.streamID);
            }

            @Override
            public void onLoginRoomFailed(int errorCode) {
                // Code 12 gets the room-full log message; any other code gets the generic
                // login-failure one.
                if (12 == errorCode) {
                    AppLogger.getInstance().info(ZGBaseHelper.class, "房间已满人," + errorCode);
                } else {
                    AppLogger.getInstance().info(ZGBaseHelper.class, "登录房间失败," + errorCode);
                }
            }

            @Override
            public void onStreamAdded(ZegoStreamInfo streamInfo) {
                streamIds.add(streamInfo.streamID);
            }
        });
        ZGBaseHelper.getInstance().playStream(String.valueOf(roomId), String.valueOf(roomInfo.getUserId()));
        // Stays empty when no one or the signed-in user is the one publishing; otherwise the
        // publisher's id becomes the stream id.
        String streamId = "";
        // Example: a publisher id of 0, or one equal to the own id, leaves ""; publisher 1234 with
        // own id 5678 gives "1234".
        if (FloatRoomState.getInstance().getPublishUserId() != 0
                && AppSettings.getInstance().getUserInfo().getUserId() != FloatRoomState.getInstance().getPublishUserId())
            streamId = String.valueOf(FloatRoomState.getInstance().getPublishUserId());
        ZGBaseHelper.getInstance().playStream(String.valueOf(roomId), streamId);
    }


}
