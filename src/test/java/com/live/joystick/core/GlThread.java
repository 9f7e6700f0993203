package com.live.joystick.core;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Plays the part of JKGLTextureView's EGL thread, which never starts under Robolectric (a
 * TextureView gets no SurfaceTexture there): registers the window under this thread's id and runs
 * the renderer's calls as RenderThread.run does. GL calls are Robolectric's no-ops.
 */
public class GlThread extends Thread {
    private final JoystickWindow window;
    private final int width;
    private final int height;
    private volatile boolean stopRequested;

    public GlThread(JoystickWindow window, int width, int height) {
        this.window = window;
        this.width = width;
        this.height = height;
        setName("GlThread");
        JoystickWindow.windowsByThread.put(getId(), window);
    }

    @Override
    public void run() {
        window.setDesignSize(width, height);
        window.onSurfaceCreated(null, null);
        window.onSurfaceChanged(null, width, height);
        while (!stopRequested) {
            window.onDrawFrame(null);
        }
        window.destroy();
        JoystickWindow.windowsByThread.remove(getId());
    }

    /**
     * Runs task on this thread between two frames and returns its result.
     */
    public <T> T call(Callable<T> task) throws Exception {
        AtomicReference<T> result = new AtomicReference<>();
        AtomicReference<Exception> failure = new AtomicReference<>();
        CountDownLatch done = new CountDownLatch(1);
        window.postTask(() -> {
            try {
                result.set(task.call());
            } catch (Exception e) {
                failure.set(e);
            }
            done.countDown();
        });
        if (!done.await(10, TimeUnit.SECONDS)) {
            throw new AssertionError("render thread did not run the task");
        }
        if (failure.get() != null) {
            throw failure.get();
        }
        return result.get();
    }

    /**
     * The nodes of a class in the top scene, depth first (read on this thread).
     */
    public <T extends Node> List<T> find(Class<T> type) throws Exception {
        return call(() -> {
            List<T> found = new ArrayList<>();
            ViewController top = window.getTopScene();
            if (top != null) {
                collect(top.getScene(), type, found);
            }
            return found;
        });
    }

    private static <T extends Node> void collect(Node node, Class<T> type, List<T> found) {
        if (type.isInstance(node)) {
            found.add(type.cast(node));
        }
        for (Node child : node.children) {
            collect(child, type, found);
        }
    }

    public void finish() throws InterruptedException {
        stopRequested = true;
        join(10000);
    }
}
