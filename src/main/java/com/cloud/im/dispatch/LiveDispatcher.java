/*
 * Lazily created singleton that filters live-room messages and hands each accepted one to every
 * registered LiveMessageCallback on the Android main thread. dispatchMessage first drops any
 * message whose msgId is already in LiveManager's message cache. It then drops messages for a room
 * other than currentRoomId unless their extension data is a room or seat invitation. Messages sent
 * by the current user are added to that cache as they pass, so a later dispatch of the same msgId
 * stops at the first check. release shuts down the executor and clears the singleton, so the next
 * getInstance builds a fresh dispatcher.
 */
package com.cloud.im.dispatch;

import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;

import com.cloud.im.ChatListener;
import com.cloud.im.LiveMessageCallback;
import com.cloud.im.model.live.LiveExtData;
import com.cloud.im.model.live.LiveInviteRoomMessage;
import com.cloud.im.model.live.LiveInviteSeatMessage;
import com.cloud.im.model.live.LiveMessage;
import com.cloud.im.socket.api.Connection;
import com.cloud.im.socket.api.ListenerRegistry;
import com.cloud.im.util.Logger;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class LiveDispatcher implements ListenerRegistry {

    private static volatile LiveDispatcher instance;
    private List<LiveMessageCallback> listeners = new ArrayList<>();
    private List<ChatListener> callbacks = new ArrayList<>();
    private ExecutorService executor;
    private LruCache<String, LiveMessage> messageCache = new LruCache<>(128);
    private Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Starts at -1, so until setCurrentRoomId sets a room, only messages with roomId -1 or
     * invitations get through.
     */
    private long currentRoomId = -1;

    private LiveDispatcher(Connection connection) {
        initExecutor();
    }

    private void initExecutor() {
        // While executor is still null, as it is during construction, release does nothing, so the
        // static instance is not cleared here.
        release();
        executor = Executors.newFixedThreadPool(1);
    }

    /**
     * Double-checked locking on the volatile field; once the instance exists, later calls return
     * it whatever connection they pass.
     */
    public static LiveDispatcher getInstance(Connection connection) {
        if (instance == null) {
            synchronized (LiveDispatcher.class) {
                if (instance == null) {
                    instance = new LiveDispatcher(connection);
                }
            }
        }
        return instance;
    }

    @Override
    public void addChatListener(ChatListener listener) {
        callbacks.add(listener);
    }

    @Override
    public void addMessageListener(LiveMessageCallback listener) {
        listeners.add(listener);
    }

    @Override
    public void dispatchMessage(final LiveMessage message) {

        // A hit in LiveManager's cache, which is filled with self-sent messages further down, ends
        // dispatch without notifying any listener.
        if (LiveManager.getInstance().getCachedMessage(message.msgId) != null) {
            return;
        }

        // Messages for another room only pass when they are invitations
        LiveExtData extData = message.extData;
        if (message.roomId != currentRoomId && !(extData instanceof LiveInviteRoomMessage) &&
                !(extData instanceof LiveInviteSeatMessage)) {
            return;
        }

        // Self-sent messages are cached on their first pass, so a repeat carrying the same msgId
        // is dropped by the cache check above.
        if (LiveManager.getInstance().isFromSelf(message)) {
            Logger.debug("live dispatcher", "发送语音房消息: roomId=" + message.roomId + " msgType=" + message.msgType);
            LiveManager.getInstance().cacheMessage(message);
        } else {
            Logger.debug("live dispatcher", "收到语音房消息: roomId=" + message.roomId + " msgType=" + message.msgType);
        }

        // Each listener gets its own posted Runnable, so the callbacks run later on the main
        // looper in the order the listeners were registered.
        for (final LiveMessageCallback callback : listeners) {

            handler.post(new Runnable() {
                @Override
                public void run() {
                    callback.onLiveMessage(message);
                }
            });
        }
    }

    @Override
    public void setCurrentRoomId(long roomId) {
        // Sets the room whose messages pass the room filter in dispatchMessage.
        this.currentRoomId = roomId;
    }

    @Override
    public void removeChatListener(ChatListener listener) {
        callbacks.remove(listener);
    }

    @Override
    public void removeMessageListener(LiveMessageCallback listener) {
        listeners.remove(listener);
    }

    /**
     * The singleton is cleared only when an executor exists; the finally block nulls both fields
     * even if shutdownNow throws.
     */
    public void release() {
        if (executor != null) {
            try {
                executor.shutdownNow();
            } catch (Throwable e) {
                e.printStackTrace();
            } finally {
                executor = null;
                instance = null;
            }
        }
    }
}
