/*
 * Runs one OpenGL render loop. Each frame it first runs tasks posted from other threads, then,
 * once a surface exists, clears the screen, moves pending scenes onto a scene stack, updates and
 * draws the top scene plus an optional debug overlay, and sleeps to hold a target frame rate.
 * Touches are scaled from surface pixels into a design space that matches the orthographic
 * projection. Services and renderers are created lazily, and destroy tears down scenes, renderers
 * and services.
 */
package com.live.joystick.core;

import android.content.Context;
import android.opengl.GLES20;
import android.opengl.Matrix;
import android.os.Looper;

import app.graphics.GlUtils;
import app.log.Logger;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.LinkedBlockingQueue;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public final class JoystickWindow extends JKGLTextureView.BaseRenderer {
    /**
     * Maps a thread id to its window; getCurrent looks up the calling thread here, so code needing
     * the current window must run on a registered thread.
     */
    static Map<Long, JoystickWindow> windowsByThread = new ConcurrentHashMap<>();
    private BatchRenderer batchRenderer;
    private PrimitiveBatchRenderer shapeRenderer;
    private SimpleTextNode textRenderer;
    /**
     * Filled by postTask from any thread and drained at the start of each frame, even before the
     * surface is ready.
     */
    private LinkedBlockingQueue<RenderTask> taskQueue = new LinkedBlockingQueue<>();
    List<ViewController> sceneStack = new ArrayList<>();
    /**
     * Scenes waiting to join the stack, kept in a copy-on-write list so it can be appended to
     * while updateScenes walks it.
     */
    List<ViewController> pendingScenes = new CopyOnWriteArrayList<>();
    private float frameTime;
    private boolean surfaceNotReady = true;
    private int designWidth;
    private int designHeight;
    private float[] projectionMatrix = new float[16];
    private float[] perspectiveMatrix = new float[16];
    private int surfaceWidth;
    private int surfaceHeight;
    private boolean destroyed;
    /**
     * Last touch position in design units, used as the centre of the debug crosshair.
     */
    private float scaledX;
    private float scaledY;
    private RgbaColor clearColor = RgbaColor.TRANSPARENT;
    public boolean drawEnabled = false;
    private ResizeListener listener;
    private long frameIntervalMs;
    private RenderState drawContext = new RenderState();
    private WeakReference<Context> contextRef;
    private long frameCount;
    private long fpsStartTime;

    JoystickWindow() {

    }

    /**
     * Every 100 frames turns the elapsed wall time into frames per second for the overlay: 100
     * frames in 1600 ms give 62.5, shown as 62.
     */
    private void updateFps() {
        if (frameCount == 0) {
            fpsStartTime = System.currentTimeMillis();
        }

        frameCount++;

        if (frameCount >= 100) {
            long currentTime = System.currentTimeMillis();
            long timeElapsed = currentTime - fpsStartTime;
            fpsStartTime = currentTime;
            float fps = (frameCount / (float) timeElapsed) * 1000;
            frameCount = 0;
            getTextRenderer().setText(String.valueOf((int) fps));
        }
    }

    private static long nowNanos() {
        return System.nanoTime();
    }

    private void renderFrame() {
        // clear viewport
        GLES20.glClearColor(
                clearColor.getRed(),
                clearColor.getGreen(),
                clearColor.getBlue(),
                clearColor.getAlpha()
        );

        // clears the color buffer
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);

        updateScenes();

        // The overlay draws a red crosshair through the last touch and the fps text; shapes are
        // flushed before the text batch, so each renderer draws its own queue.
        if (drawEnabled) {
            getShapeRenderer()
                    .drawLine(
                            projectionMatrix,
                            0,
                            scaledY,
                            getDesignWidth(),
                            scaledY,
                            4,
                            RgbaColor.RED);

            getShapeRenderer()
                    .drawLine(
                            projectionMatrix,
                            scaledX,
                            0,
                            scaledX,
                            getDesignHeight(),
                            4,
                            RgbaColor.RED);

            getShapeRenderer().flush();

            getTextRenderer().update(frameTime);
            getTextRenderer().draw(getBatchRenderer(), drawContext);
            getBatchRenderer().flush();
        }
    }

    /**
     * Created on first use but never after destroy; stays null if creation fails, and is retried
     * on the next call.
     */
    private BatchRenderer getBatchRenderer() {
        if (batchRenderer == null && !destroyed) {
            batchRenderer = BatchRenderer.create();
        }
        return batchRenderer;
    }

    /**
     * Returns null on the main thread, and null with a debug log when no window is registered for
     * the calling thread.
     */
    public static JoystickWindow getCurrent() {
        String name = Thread.currentThread().getName();
        long id = Thread.currentThread().getId();
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Logger.error("JKWindow", "should not call from main thread, brace for impact!");
            return null;
        }

        if (windowsByThread.get(id) == null) {
            Logger.debug("JKWindow", "failed to get JKWindow from thread:", name, "id:", id);
        }

        return windowsByThread.get(Thread.currentThread().getId());
    }

    private SimpleTextNode getTextRenderer() {
        if (textRenderer == null) {
            textRenderer = new SimpleTextNode();
            textRenderer.setFontSize(20);
            textRenderer.applyColor(RgbaColor.DEFAULT_COLOR);
            textRenderer.setPosition(14, 14);
        }
        return textRenderer;
    }

    /**
     * Only this method takes from the private queue, and it checks for an entry first, so take
     * returns at once.
     */
    private void runPendingTasks() {
        while (!taskQueue.isEmpty()) {
            try {
                taskQueue.take().run();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Each pending scene gets onHide, and all but the last also get onShow; the old top then gets
     * onShow and the batch is appended in order. Pending A, B over stack S gives A.onHide,
     * A.onShow, B.onHide, S.onShow, and the stack S, A, B with B on top.
     */
    private void updateScenes() {
        boolean stoppedSomeScene = false;
        for (int i = 0; i < pendingScenes.size(); i++) {
            ViewController scene = pendingScenes.get(i);
            scene.onHide();
            if (i < pendingScenes.size() - 1) {
                scene.onShow();
            }
        }

        if (!pendingScenes.isEmpty()) {
            if (!sceneStack.isEmpty()) {
                sceneStack.get(sceneStack.size() - 1).onShow();
            }
            List<ViewController> moved = new ArrayList<>(pendingScenes);
            sceneStack.addAll(moved);
            // Removes from the head exactly as many scenes as were copied, so scenes added after
            // the copy stay pending for the next frame.
            for (int i = 0; i < moved.size(); i++) {
                pendingScenes.remove(0);
            }
        }

        // Stopped scenes get onShow and leave the stack; if any left, the new top gets onHide
        // before it is updated and drawn.
        Iterator<ViewController> iterator = sceneStack.iterator();
        while (iterator.hasNext()) {
            ViewController scene = iterator.next();
            if (scene.isStopped()) {
                scene.onShow();
                iterator.remove();
                stoppedSomeScene = true;
            }
        }

        ViewController scene = getTopScene();
        if (scene != null) {
            if (stoppedSomeScene) {
                scene.onHide();
            }
            scene.updateScene(frameTime);
            scene.drawFrame(projectionMatrix, perspectiveMatrix);
        }
    }

    /**
     * Each renderer is nulled after release so the lazy getters can rebuild it once a new surface
     * clears destroyed.
     */
    private void releaseRenderers() {
        GlUtils.safeRelease(batchRenderer);
        batchRenderer = null;
        GlUtils.safeRelease(shapeRenderer);
        shapeRenderer = null;
        if (textRenderer != null) {
            textRenderer.release();
            textRenderer = null;
        }
    }

    /**
     * Always sleeps at least 5 ms, even when the frame overran. A 12,800,000 ns request sleeps 12
     * ms plus 800,000 ns; -3,500,000 ns gives -3 ms and -500,000 ns, raised to 5 ms and 0 ns.
     */
    private static void sleepNanos(long nanos) {
        long ms = nanos / 1000000L;
        ms = Math.max(5L, ms);
        long nanosRest = nanos % 1000000L;
        nanosRest = Math.max(0L, nanosRest);
        try {
            Thread.sleep(ms, (int) nanosRest);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    private Map<String, Component> services = new HashMap<>();

    private void clearServices() {
        for (Map.Entry<String, Component> entry : services.entrySet()) {
            entry.getValue().clear();
        }
        services.clear();
    }

    /**
     * The orthographic matrix puts the origin at the top left with y growing down across the
     * design size. The perspective matrix uses the surface aspect ratio, near 1 and far 40, viewed
     * from z = -1 toward the origin with y up.
     */
    private void updateMatrices() {
        Matrix.orthoM(projectionMatrix, 0, 0, designWidth, designHeight, 0, 1, -1);

        float[] viewMatrix = new float[16];

        float ratio = (float) surfaceWidth / surfaceHeight;

        Matrix.setLookAtM(viewMatrix, 0, 0, 0, -1, 0, 0, 0, 0, 1, 0);
        float[] frustumMatrix = new float[16];
        Matrix.frustumM(
                frustumMatrix,
                0,
                -ratio,
                ratio,
                -1,
                1,
                1,
                40);

        Matrix.multiplyMM(perspectiveMatrix, 0, frustumMatrix, 0, viewMatrix, 0);
    }

    public Context getContext() {
        if (contextRef == null) {
            return null;
        }

        return contextRef.get();
    }

    public int getDesignHeight() {
        return designHeight;
    }

    public int getDesignWidth() {
        return designWidth;
    }

    public PrimitiveBatchRenderer getShapeRenderer() {
        if (shapeRenderer == null && !destroyed) {
            PrimitiveBatchRenderer.PrimitiveBatchBuilder builder =
                    PrimitiveBatchRenderer.builder();
            builder.setCapacity(512);
            shapeRenderer = builder.build();
        }

        return shapeRenderer;
    }

    /**
     * Creates a known service on its first request, stores it, then calls init; unknown tags are
     * logged and give null. The cast is unchecked, so asking for the wrong type fails where the
     * caller assigns the result.
     */
    public <T extends Component> T getService(String tag) {
        Component component = services.get(tag);
        if (component == null) {
            if ("SERVICE_TEXTURE".equals(tag)) {
                component = new TextureManager();
            } else if ("SERVICE_I18N".equals(tag)) {
                component = new I18nService();
            } else if ("SERVICE_ATLAS".equals(tag)) {
                component = new AtlasService();
            }
            if (component != null) {
                services.put(tag, component);
                component.init();
            } else {
                Logger.error("JKWindow", "unknown service:", tag);
            }
        }
        if (component == null) {
            return null;
        } else {
            return (T) component;
        }
    }

    /**
     * Scales the event in place from surface pixels to design units before handing it to the top
     * scene: a 1080-pixel-wide surface with a 720-unit design maps x 540 to 360. Returns false
     * until the surface size is known.
     */
    boolean dispatchTouch(TouchEvent event) {
        if (surfaceWidth == 0 || surfaceHeight == 0) {
            return false;
        }

        event.x *= designWidth / (float) surfaceWidth;
        event.y *= designHeight / (float) surfaceHeight;

        scaledX = event.x;
        scaledY = event.y;

        boolean consumed = false;

        ViewController scene = getTopScene();
        if (scene != null && scene.dispatchTouch(event)) {
            consumed = true;
        }

        return consumed;
    }

    /**
     * Setting destroyed first stops lazy renderer creation; updateScenes then folds pending scenes
     * into the stack and draws the top one once, before every scene is destroyed.
     */
    public void destroy() {
        destroyed = true;

        updateScenes();

        for (int i = 0; i < pendingScenes.size(); i++) {
            ViewController scene = pendingScenes.get(i);
            scene.destroy();
            scene.onShow();
        }
        pendingScenes.clear();

        for (ViewController scene : sceneStack) {
            scene.destroy();
            scene.onShow();
        }
        sceneStack.clear();

        releaseRenderers();
        clearServices();
    }

    /**
     * Before the surface is ready it sleeps 100 ms and skips drawing. Afterwards the sleep fills
     * the rest of the frame interval: at 60 fps the interval is 16 ms, so a 4 ms frame sleeps
     * about 12 ms.
     */
    @Override
    public void onDrawFrame(GL10 gl) {
        runPendingTasks();

        if (surfaceNotReady) {
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                Logger.error(e.getMessage());
            }
            return;
        }

        long frameStartNanos = nowNanos();

        renderFrame();

        // limits frame rate to desired target
        long elapsedNanos = nowNanos() - frameStartNanos;
        long requiredNanos = frameIntervalMs * 1000_000L - elapsedNanos;
        sleepNanos(requiredNanos);

        frameTime = (nowNanos() - frameStartNanos) / 1_000_000_000f;

        updateFps();
    }

    /**
     * The first surface size becomes the design size only where none was set, and the top scene is
     * resized to the design size, not the surface size.
     */
    @Override
    public void onSurfaceChanged(GL10 gl, int windowWidth, int windowHeight) {
        Logger.info("JKWindow", "JKWindow.onSurfaceChanged, windowWidth:", windowWidth,
                "windowHeight:",
                windowHeight);

        // Adjust the viewport based on geometry changes,
        // such as screen rotation and window resizing
        GLES20.glViewport(0, 0, windowWidth, windowHeight);

        surfaceWidth = windowWidth;
        surfaceHeight = windowHeight;

        // init design size
        if (designWidth == 0) {
            designWidth = windowWidth;
        }
        if (designHeight == 0) {
            designHeight = windowHeight;
        }

        updateMatrices();

        ViewController scene = getTopScene();
        if (scene != null) {
            scene.onResize(designWidth, designHeight);
        }

        if (listener != null) {
            listener.onSurfaceResized();
        }
    }

    /**
     * Each new surface resets the rate to 60 fps, replacing any earlier setFrameRate, and clears
     * destroyed so renderers can be built again.
     */
    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        Logger.info("JKWindow", "JKWindow.onSurfaceCreated");

        setFrameRate(60);
        surfaceNotReady = false;
        destroyed = false;

        int[] params = new int[1];
        GLES20.glGetIntegerv(GLES20.GL_MAX_TEXTURE_SIZE, params, 0);
        Logger.debug("JKWindow", "maximum texture size", params[0]);
    }

    public ViewController getTopScene() {
        if (sceneStack.isEmpty()) {
            return null;
        } else {
            return sceneStack.get(sceneStack.size() - 1);
        }
    }

    /**
     * Null tasks are ignored; the queue is unbounded, so put does not block.
     */
    public void postTask(RenderTask task) {
        if (task != null) {
            try {
                taskQueue.put(task);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    public void setClearColor(RgbaColor color) {
        clearColor = color;
    }

    /**
     * The context is held weakly, so the window does not keep it alive; a null argument keeps the
     * previous reference.
     */
    public void setContext(Context context) {
        if (context != null) {
            contextRef = new WeakReference<>(context);
        }
    }

    /**
     * Matrices are rebuilt here only once a surface size is known; otherwise onSurfaceChanged
     * builds them and keeps these nonzero sizes.
     */
    public void setDesignSize(int width, int height) {
        designWidth = width;
        designHeight = height;

        if (surfaceWidth != 0 && surfaceHeight != 0) {
            updateMatrices();
        }
    }

    public void setResizeListener(ResizeListener listener) {
        this.listener = listener;
    }

    /**
     * Clamps the rate to 24..120 fps and stores a whole-millisecond interval: 60 gives 16 ms, and
     * 10 is raised to 24, giving 41 ms.
     */
    public void setFrameRate(int desiredFps) {
        desiredFps = Math.max(24, desiredFps);
        desiredFps = Math.min(120, desiredFps);
        this.frameIntervalMs = 1000L / desiredFps;
    }

    public interface ResizeListener {
        void onSurfaceResized();
    }
}
