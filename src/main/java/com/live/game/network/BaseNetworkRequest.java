/*
 * Base response callback for one request. It records its creation time and can log each outcome
 * with its duration. On failure it wraps the error in a NetworkMessage and posts it to the render
 * window, where a RenderTask hands it to the listener. Success only logs here; subclasses decode
 * the bytes and call notifyListener themselves. The listener is held through a weak reference, so
 * a pending request does not keep a discarded listener alive.
 */
package com.live.game.network;

import app.log.Logger;
import com.live.game.e.GameManager;
import com.live.joystick.core.JoystickWindow;
import com.live.joystick.core.RenderTask;

import java.lang.ref.WeakReference;
import java.util.Locale;

public abstract class BaseNetworkRequest implements ResponseCallback {

    public WeakReference<MessageListener> listenerRef;
    /**
     * Set in the constructor, so durations are measured from when the handler is created, just
     * before the send.
     */
    public long startMillis;
    public long elapsedMillis;

    public BaseNetworkRequest(MessageListener listener) {
        this.listenerRef = new WeakReference<>(listener);
        this.startMillis = System.currentTimeMillis();
    }

    /**
     * Splits milliseconds into whole seconds and a remainder: 1234 gives "1s234ms", 999 gives
     * "999ms" and 60000 gives "60s0ms". Negative input returns a fixed text instead.
     */
    protected static String formatDuration(long milliseconds) {
        if (milliseconds < 0) {
            return "hello, time traveller";
        }
        long second = milliseconds / 1000;
        long milli = milliseconds % 1000;
        if (second != 0) {
            return String.format(Locale.ENGLISH, "%ds%dms", second, milli);
        } else {
            return String.format(Locale.ENGLISH, "%dms", milli);
        }
    }

    @Override
    public void onFailure(int requestCode, int errCode, String message) {
        // isLogEnabled returns false here, so elapsed time is recorded and logged only when a
        // subclass overrides it.
        if (isLogEnabled(requestCode)) {
            recordElapsed();
            Logger.info("[NETWORK]", "request failed,", MCCmd.forNumber(requestCode),
                    "errCode=", errCode, "msg=", message,
                    "duration=", formatDuration(elapsedMillis));
        }
        NetworkMessage networkMessage = new NetworkMessage(errCode, message);
        notifyListener(requestCode, networkMessage);
    }

    @Override
    public void onSuccess(int requestCode, byte[] data) {
        if (isLogEnabled(requestCode)) {
            recordElapsed();
            Logger.debug("[NETWORK]", "request success,", MCCmd.forNumber(requestCode),
                    "duration=", formatDuration(elapsedMillis));
        }
    }

    protected void recordElapsed() {
        elapsedMillis = System.currentTimeMillis() - startMillis;
    }

    /**
     * If there is no renderer the message is dropped. The weak reference is read at posting time,
     * so the task holds the listener strongly until it runs, or holds null if the listener was
     * already collected.
     */
    protected void notifyListener(int requestCode, NetworkMessage message) {
        JoystickWindow window = GameManager.getInstance().getRenderer();
        if (window != null) {
            window.postTask(new ListenerNotifier(listenerRef.get(), requestCode, message));
        }
    }

    public boolean isLogEnabled(int requestCode) {
        return false;
    }

    private static class ListenerNotifier implements RenderTask {

        private int code;
        private NetworkMessage message;
        private MessageListener listener;

        ListenerNotifier(MessageListener listener, int code, NetworkMessage message) {
            this.listener = listener;
            this.code = code;
            this.message = message;
        }

        @Override
        public void run() {
            // A listener collected before posting leaves this null, and the task then does
            // nothing.
            MessageListener listener = this.listener;
            if (listener != null) {
                listener.onMessage(code, message);
            }
        }
    }
}
