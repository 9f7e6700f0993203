/*
 * Process-wide singleton that holds live-room state for the current user and builds outgoing live
 * messages. It keeps an LRU cache of up to 128 messages keyed by msgId, which LiveDispatcher reads
 * to drop repeats. It also keeps permission flags by integer type, one pending
 * LivePermissionRequestTimer and one PermissionListener. Each send method first checks through
 * isUserNull that IMClient has a user, then builds a LiveMessage with LiveMessageBuilder and hands
 * it to IMClient. Invitations and user-type notices additionally require an active session.
 */
package com.cloud.im.dispatch;

import android.util.LruCache;

import androidx.annotation.NonNull;

import com.cloud.im.IMClient;
import com.cloud.im.LiveMessageBuilder;
import com.cloud.im.live.LivePermissionRequestTimer;
import com.cloud.im.model.live.LiveAtUser;
import com.cloud.im.model.live.LiveMessage;
import com.cloud.im.model.live.LiveRoomInfo;
import com.cloud.im.parser.FrameBuilder;
import com.cloud.im.proto.PbFrame;
import com.cloud.im.util.CollectionUtils;
import com.cloud.im.util.IdGenerator;
import com.cloud.im.util.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LiveManager {

    private static volatile LiveManager instance;
    /**
     * Permission flags keyed by type; a type missing from the map reads as false in hasPermission.
     */
    private Map<Integer, Boolean> permissionStates = new HashMap<>();
    /**
     * Holds at most 128 messages and evicts the least recently used, so a very old msgId can pass
     * LiveDispatcher's repeat check again.
     */
    private LruCache<String, LiveMessage> messageCache = new LruCache<>(128);
    private LivePermissionRequestTimer permissionTimer;
    private PermissionListener listener;

    public interface PermissionListener {
        void onPermissionChanged(int type);
    }

    private LiveManager() {}

    public static LiveManager getInstance() {
        if (instance == null) {
            synchronized (LiveManager.class) {
                if (instance == null) {
                    instance = new LiveManager();
                }
            }
        }
        return instance;
    }

    public void cacheMessage(LiveMessage message) {
        messageCache.put(message.msgId, message);
    }

    /**
     * Does nothing when no listener is set; only the listener from the latest setListener call is
     * notified.
     */
    public void notifyListener(int type) {
        if (listener != null) {
            listener.onPermissionChanged(type);
        }
    }

    /**
     * Logs an error and sends nothing when there is no current user; otherwise it sends one
     * audio-room frame with a freshly generated id, the user, the room and the anchor status.
     */
    public void enterRoom(long roomId, int anchorStatus) {
        if (isUserNull()) {
            return;
        }

        PbFrame.Frame frame = FrameBuilder.audioRoomFrame(IdGenerator.generateId(), IMClient.getInstance().getUser(), roomId, anchorStatus);
        com.cloud.im.IMClient.getInstance().sendFrame(frame, null);
        Logger.debug("live room", "进入房间 roomId=" + roomId);
    }

    public LiveMessage getCachedMessage(String msgId) {
        return messageCache.get(msgId);
    }

    /**
     * A type that was never set maps to null, and both null and false give false.
     */
    public boolean hasPermission(int type) {
        Boolean state = permissionStates.get(type);
        return state != null && state;
    }

    /**
     * Compares the sender uin with IMClient's uid; a null message counts as not from self.
     */
    public boolean isFromSelf(LiveMessage message) {
        return message != null && message.fromUin == IMClient.getInstance().getUid();
    }

    public boolean isUserNull() {
        if (CollectionUtils.isNull(IMClient.getInstance().getUser())) {
            Logger.error("chat", "user is null");
            return true;
        }
        return false;
    }

    /**
     * Writes false for types 0 through 8, the same range isValidPermissionType accepts; any other
     * types already in the map keep their values.
     */
    public void resetPermissions() {
        for (int i = 0; i < 9; i++) {
            permissionStates.put(i, false);
        }
    }

    public void sendEmoji(long roomId, String info, int type) {
        if (isUserNull()) {
            return;
        }
        LiveMessageBuilder builder = LiveMessageBuilder.create(roomId);
        builder.withEmoji(info, type);
        LiveMessage message = builder.build();

        IMClient.getInstance().sendLiveMessage(message, roomId);
    }

    /**
     * Unlike sendText and sendEmoji, this returns silently when the session is not active, so the
     * invitation is never handed to IMClient.
     */
    public void sendInviteEnterRoom(@NonNull LiveRoomInfo room, List<Long> uids) {
        if (isUserNull()) {
            return;
        }
        if (IMClient.getInstance().isSessionActive()) {
            LiveMessageBuilder builder = LiveMessageBuilder.create(room.roomId);
            builder.withInviteEnterRoom(room, uids);
            LiveMessage message = builder.build();

            IMClient.getInstance().sendLiveMessage(message, room.roomId);
        }
    }

    public void sendInviteEnterSeat(@NonNull LiveRoomInfo room, List<Long> uids, int seat) {
        if (isUserNull()) {
            return;
        }
        if (IMClient.getInstance().isSessionActive()) {
            LiveMessageBuilder builder = LiveMessageBuilder.create(room.roomId);
            builder.withInviteEnterSeat(room, uids, seat);
            LiveMessage message = builder.build();
            IMClient.getInstance().sendLiveMessage(message, room.roomId);
        }
    }

    public void sendText(long roomId, String info, List<LiveAtUser> atUsers) {
        if (isUserNull()) {
            return;
        }
        LiveMessageBuilder builder = LiveMessageBuilder.create(roomId);
        builder.withText(info, atUsers);
        LiveMessage message = builder.build();

        IMClient.getInstance().sendLiveMessage(message, roomId);
    }

    /**
     * The notice does not go through sendLiveMessage; it is passed to the message sender's
     * dispatchMessage with fromUserType set to 2 after build, replacing whatever the builder set.
     */
    public void sendUserTypeNotice(long roomId, String info) {
        if (isUserNull()) {
            return;
        }
        if (IMClient.getInstance().isSessionActive()) {
            LiveMessageBuilder builder = LiveMessageBuilder.create(roomId);
            builder.withText(info, new ArrayList<LiveAtUser>());
            LiveMessage message = builder.build();
            message.fromUserType = 2;
            IMClient.getInstance().getMessageSender().dispatchMessage(message);
        }
    }

    public void setListener(PermissionListener listener) {
        this.listener = listener;
    }

    public void setPermission(int type, boolean status) {
        permissionStates.put(type, status);
    }

    /**
     * Cancels any running timer first, so at most one request timer is held; sharing the monitor
     * with stopPermissionTimer keeps a start and a stop from interleaving.
     */
    public synchronized void startPermissionTimer(long roomId, long targetUid, int seat) {
        stopPermissionTimer();

        Logger.debug("live permission", "start permission timer");
        permissionTimer = new LivePermissionRequestTimer(roomId, targetUid, seat);
    }

    public synchronized void stopPermissionTimer() {
        if (permissionTimer != null) {
            permissionTimer.cancel();
            permissionTimer = null;
            Logger.debug("live permission", "stop permission timer");
        }
    }

    /**
     * Accepts 0 to 8 inclusive; for example, 8 is valid while 9 and -1 are rejected.
     */
    public boolean isValidPermissionType(int type) {
        if (type < 0 || type > 8) {
            return false;
        }
        return true;
    }
}
