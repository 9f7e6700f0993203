/*
 * Routes game protocol frames between callers and the IM client: sendMessage records a callback by
 * command code and sends the frame, and incoming packets and notifications go to a single-thread
 * executor that calls the matching callback or the notification listener. The singleton registers
 * itself with IMClient when created. release stops the executor and timer and clears the
 * singleton, so the next getInstance builds and registers a fresh bridge.
 */
package game.bridge;

import android.util.SparseArray;
import android.util.SparseIntArray;

import com.cloud.im.IMClient;
import com.cloud.im.parser.FrameBuilder;
import com.cloud.im.socket.api.PacketListener;
import com.cloud.im.util.Logger;
import com.live.game.e.GameManager;
import com.live.game.network.MCCmd;
import com.live.game.network.ResponseCallback;

import java.util.Timer;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class GameMessageBridge implements PacketListener<ResponseCallback> {

    /**
     * Volatile for the double-checked locking in getInstance.
     */
    private static volatile GameMessageBridge sInstance;

    /**
     * Keyed by command code; guarded by synchronizing on the array itself because senders write it
     * while the executor thread reads it.
     */
    private SparseArray<ResponseCallback> callbacks;

    private ExecutorService executor;
    private ResponseCallback notificationListener;

    private Timer timer;

    private GameMessageBridge() {
        initExecutor();
        new SparseIntArray();
        callbacks = new SparseArray<>();
        timer = new Timer();

        IMClient.getInstance().setCallbackHandler(this);
    }

    private void post(Runnable runnable) {
        // After release the executor is null, so posting recreates it.
        if (executor == null) {
            initExecutor();
        }
        executor.execute(runnable);
    }

    public static GameMessageBridge getInstance() {
        if (sInstance == null) {
            synchronized (GameMessageBridge.class) {
                if (sInstance == null) {
                    sInstance = new GameMessageBridge();
                }
            }
        }
        return sInstance;
    }

    private void initExecutor() {
        release();
        // One worker thread keeps callbacks in arrival order and off the caller's thread.
        executor = Executors.newFixedThreadPool(1);
    }

    @Override
    public boolean checkStatus(int cmd) {
        return MCCmd.valueOf(cmd) != MCCmd.Unknown;
    }

    @Override
    public boolean isEnabled(int cmd) {
        return cmd == MCCmd.kGameChannelNotifyApp.code;
    }

    @Override
    public void onPacket(int cmd, int gameId, byte[] data) {
        Logger.debug("game bridge", "receive message cmd: " + cmd);
        // Outside mock mode the callback is looked up under cmd - 1, so a packet with cmd 101
        // reaches the callback sent with code 100.
        int adjustedCmd = GameManager.getInstance().isMockMode() ? cmd : cmd - 1;
        post(new Runnable() {
            @Override
            public void run() {
                ResponseCallback responseCallback;
                synchronized (callbacks) {
                    responseCallback = callbacks.get(adjustedCmd);
                }
                // Callbacks stay registered after a reply, and a packet whose code has no callback
                // is dropped.
                if (responseCallback != null) {
                    responseCallback.onSuccess(adjustedCmd, data);
                }
            }
        });
    }

    @Override
    public void onData(int cmd, byte[] data) {
        Logger.debug("game bridge", "receive notification cmd: " + cmd);
        post(new Runnable() {
            @Override
            public void run() {
                // Notifications arriving before a listener is set are dropped.
                if (notificationListener != null) {
                    notificationListener.onSuccess(cmd, data);
                }
            }
        });
    }

    public void release() {
        if (executor != null) {
            try {
                executor.shutdownNow();
            } catch (Throwable t) {
                t.printStackTrace();
            } finally {
                executor = null;
                sInstance = null;
            }
        }
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    public void sendMessage(int protocolType, int cmdCode, String cmdKey, byte[] data, ResponseCallback callback) {
        synchronized (callbacks) {
            // Registered before sending so a fast reply finds it; a later send with the same code
            // replaces this callback.
            callbacks.put(cmdCode, callback);
        }
        IMClient.getInstance().sendFrameNoAck(FrameBuilder.gameFrame(protocolType, cmdCode, data), null);
        Logger.debug("game bridge", "send message cmd: " + cmdCode);
    }

    public void setNotificationListener(ResponseCallback notificationListener) {
        this.notificationListener = notificationListener;
    }
}
