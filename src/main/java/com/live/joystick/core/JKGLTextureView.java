/*
 * A TextureView that renders a JoystickWindow on its own thread through an EGL context it sets up
 * by hand. When the SurfaceTexture becomes available, the view registers the window in
 * JoystickWindow.windowsByThread under a new RenderThread's id and starts that thread. The thread
 * sets up EGL, calls setDesignSize and onSurfaceCreated, then loops drawing and swapping buffers.
 * Size changes reach it through a volatile flag and shutdown through a stop request, while touches
 * are copied and posted to the renderer as tasks. On exit the thread destroys the renderer,
 * removes the registration and tears EGL down.
 */
package com.live.joystick.core;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.graphics.SurfaceTexture;
import android.opengl.EGL14;
import android.opengl.GLSurfaceView;
import android.opengl.GLUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.MotionEvent;
import android.view.TextureView;

import java.io.PrintWriter;
import java.io.StringWriter;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;
import javax.microedition.khronos.opengles.GL;
import javax.microedition.khronos.opengles.GL10;

import app.graphics.GlUtils;
import app.log.Logger;

public class JKGLTextureView extends TextureView implements TextureView.SurfaceTextureListener {

    /**
     * Created in the constructor; it stays null if that fails, which onTouchEvent checks for.
     */
    private JoystickWindow renderer;
    private RenderThread renderThread;
    /**
     * Design size from setSize, read once by the render thread after EGL setup; it defaults to 0.
     */
    private int width, height;

    /**
     * Owns every EGL object, and all EGL and GL calls below run on this thread; the view's
     * callbacks reach it only through requestStop and setSize.
     */
    private class RenderThread extends Thread {
        private final SurfaceTexture surfaceTexture;
        private EGL10 egl;
        private GL gl;
        private EGLDisplay eglDisplay;
        private EGLContext eglContext;
        private EGLSurface eglSurface;
        private EGLConfig eglConfig;
        /**
         * Starts true, so the first loop pass rebuilds the surface and reports the size through
         * onSurfaceChanged.
         */
        private volatile boolean sizeChanged = true;

        private volatile boolean stopRequested;
        /**
         * Taken from the view when the thread object is built, not from the arguments of
         * onSurfaceTextureAvailable; setSize replaces them later.
         */
        private int width = getWidth(), height = getHeight();

        RenderThread(SurfaceTexture surface) {
            this.surfaceTexture = surface;
        }

        /**
         * Asks for at most one matching config. It returns null when none matches, which initEgl
         * turns into an exception, and an EGL failure throws here.
         */
        private EGLConfig chooseConfig() {
            EGLConfig cfgs[] = new EGLConfig[1];
            int num_config[] = new int[1];
            int attributes[] = buildConfigAttributes();
            if (egl.eglChooseConfig(eglDisplay, attributes, cfgs, 1, num_config) == false) {
                throw new IllegalArgumentException("eglChooseConfig failed " + GLUtils.getEGLErrorString(egl.eglGetError()));
            }
            return num_config[0] > 0 ? cfgs[0] : null;
        }

        /**
         * Rebinds only if another context or draw surface is current, so a normal frame costs just
         * two queries. Errors are logged before and after the rebind, and a failed rebind throws.
         */
        private void checkCurrent() {
            if (!eglContext.equals(egl.eglGetCurrentContext()) ||
                    !eglSurface.equals(egl.eglGetCurrentSurface(EGL10.EGL_DRAW))) {
                checkError();
                if (!egl.eglMakeCurrent(eglDisplay, eglSurface, eglSurface, eglContext)) {
                    throw new RuntimeException("eglMakeCurrent failed " + GLUtils.getEGLErrorString(egl.eglGetError()));
                }
                checkError();
            }
        }

        private void checkError() {
            int error = egl.eglGetError();
            if (error != EGL10.EGL_SUCCESS) {
                Log.e("PanTextureView", "EGL error = 0x" + Integer.toHexString(error));
            }
        }

        /**
         * Unbinds the context before destroying the surface and then nulls the field, so a second
         * call does nothing.
         */
        private void destroySurface() {
            if (eglSurface != null && eglSurface != EGL10.EGL_NO_SURFACE) {
                egl.eglMakeCurrent(eglDisplay,
                        EGL10.EGL_NO_SURFACE,
                        EGL10.EGL_NO_SURFACE,
                        EGL10.EGL_NO_CONTEXT);
                egl.eglDestroySurface(eglDisplay, eglSurface);
                eglSurface = null;
            }
        }

        /**
         * The surface goes first because it must be unbound and destroyed while the display is
         * still initialized; eglTerminate then releases the display.
         */
        private void destroyEgl() {
            destroySurface();
            if (eglContext != null) {
                egl.eglDestroyContext(eglDisplay, eglContext);
            }
            egl.eglTerminate(eglDisplay);
        }

        /**
         * Requests 8-bit RGBA, no depth buffer and an ES 2.0 renderable config, with the list
         * ended by EGL_NONE as EGL requires.
         */
        private int[] buildConfigAttributes() {
            if (GlUtils.isEmulator())
                return new int[]{EGL10.EGL_RENDERABLE_TYPE, EGL14.EGL_OPENGL_ES2_BIT,
                        EGL10.EGL_RED_SIZE, 8,
                        EGL10.EGL_GREEN_SIZE, 8,
                        EGL10.EGL_BLUE_SIZE, 8,
                        EGL10.EGL_ALPHA_SIZE, 8,
                        EGL10.EGL_DEPTH_SIZE, 0,
                        EGL10.EGL_NONE};
            else {
                return new int[]{EGL10.EGL_RENDERABLE_TYPE, EGL14.EGL_OPENGL_ES2_BIT,
                        EGL10.EGL_RED_SIZE, 8,
                        EGL10.EGL_GREEN_SIZE, 8,
                        EGL10.EGL_BLUE_SIZE, 8,
                        EGL10.EGL_ALPHA_SIZE, 8,
                        EGL10.EGL_DEPTH_SIZE, 0,
                        EGL10.EGL_NONE};

            }
        }

        /**
         * Order matters: createSurface throws unless egl, the display and the config are already
         * set, and the context must exist before the new surface can be made current with it.
         */
        private void initEgl() {
            egl = (EGL10) EGLContext.getEGL();

            eglDisplay = egl.eglGetDisplay(EGL10.EGL_DEFAULT_DISPLAY);
            if (eglDisplay == EGL10.EGL_NO_DISPLAY) {
                throw new RuntimeException("eglGetDisplay failed " +
                        GLUtils.getEGLErrorString(egl.eglGetError()));
            }

            int version[] = new int[2];
            if (!egl.eglInitialize(eglDisplay, version)) {
                throw new RuntimeException("eglInitialize failed " +
                        GLUtils.getEGLErrorString(egl.eglGetError()));
            }

            this.eglConfig = chooseConfig();
            if (eglConfig == null) {
                throw new RuntimeException("eglConfig not initialized");
            }

            this.eglContext = createContext(egl, eglDisplay, eglConfig);

            createSurface();

            if (!egl.eglMakeCurrent(eglDisplay, eglSurface, eglSurface, eglContext)) {
                throw new RuntimeException("eglMakeCurrent failed "
                        + GLUtils.getEGLErrorString(egl.eglGetError()));
            }

            gl = eglContext.getGL();
        }

        /**
         * Client version 2 matches the ES2 renderable bit requested in the config.
         */
        EGLContext createContext(EGL10 egl, EGLDisplay eglDisplay, EGLConfig eglConfig) {
            int[] attrib_list = {
                    EGL14.EGL_CONTEXT_CLIENT_VERSION, 2,
                    EGL10.EGL_NONE
            };
            return egl.eglCreateContext(eglDisplay, eglConfig, EGL10.EGL_NO_CONTEXT, attrib_list);
        }

        /**
         * Replaces any old surface with a new window surface on the SurfaceTexture and makes it
         * current. It returns false instead of throwing when the native window is rejected or
         * binding fails.
         */
        public boolean createSurface() {
            if (egl == null) {
                throw new RuntimeException("egl not initialized");
            }
            if (eglDisplay == null) {
                throw new RuntimeException("eglDisplay not initialized");
            }
            if (eglConfig == null) {
                throw new RuntimeException("eglConfig not initialized");
            }

            destroySurface();

            try {
                // EGL throws IllegalArgumentException here when the native window is not a usable
                // surface type.
                this.eglSurface = egl.eglCreateWindowSurface(eglDisplay, eglConfig, surfaceTexture, null);
            } catch (IllegalArgumentException e) {
                Log.e("GLThread", "eglCreateWindowSurface", e);
                return false;
            }

            if (eglSurface == null || eglSurface == EGL10.EGL_NO_SURFACE) {
                int error = egl.eglGetError();
                if (error == EGL10.EGL_BAD_NATIVE_WINDOW) {
                    Log.e("GLThread", "createWindowSurface returned EGL_BAD_NATIVE_WINDOW.");
                }
                return false;
            }

            if (!egl.eglMakeCurrent(eglDisplay, eglSurface, eglSurface, eglContext)) {
                Log.e("GLThread", "eglMakeCurrent failed "
                        + GLUtils.getEGLErrorString(egl.eglGetError()));
                return false;
            }

            return true;
        }

        void requestStop() {
            stopRequested = true;
        }

        /**
         * Called from the view's size callback; run picks up the new size at the start of its next
         * frame.
         */
        public synchronized void setSize(int width, int height) {
            this.width = width;
            this.height = height;
            sizeChanged = true;
        }

        /**
         * Loops until requestStop. renderer.destroy, the windowsByThread removal and destroyEgl
         * run on every exit. Any exception is logged before them.
         */
        @Override
        public void run() {
            try {
                initEgl();

                // Drawing Loop
                GL10 gl = (GL10) this.gl;
                // Passes the outer view's design size, not the thread's pixel size.
                renderer.setDesignSize(JKGLTextureView.this.width, JKGLTextureView.this.height);
                renderer.onSurfaceCreated(gl, this.eglConfig);

                while (!stopRequested) {
                    checkCurrent();
                    // The flag is cleared before the rebuild, so a size set during the rebuild
                    // raises it again and is handled on the next frame.
                    if (sizeChanged) {
                        sizeChanged = false;
                        createSurface();
                        renderer.onSurfaceChanged(gl, width, height);
                    }
                    renderer.onDrawFrame(gl);
                    // A failed swap leaves the loop through the catch below, and the thread then
                    // shuts down.
                    if (!egl.eglSwapBuffers(eglDisplay, eglSurface)) {
                        throw new RuntimeException("Cannot swap buffers");
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
                Logger.error("GLThread", e.getMessage());
                StringWriter writer = new StringWriter();
                e.printStackTrace(new PrintWriter(writer));
                Logger.error("GLThread", writer.toString());
            } finally {
                try {
                    renderer.destroy();
                } catch (Exception e) {
                    Logger.error("GLThread", e.getMessage());
                }
                Logger.debug("GLThread", "about to unregister JKWindow relate to thread:", getId());
                JoystickWindow.windowsByThread.remove(getId());
                destroyEgl();
            }
        }
    }

    public static abstract class BaseRenderer implements GLSurfaceView.Renderer {
    }

    public JKGLTextureView(Context context) {
        this(context, null);
    }

    /**
     * Takes effect only if called before the render thread finishes EGL setup; later calls never
     * reach the renderer.
     */
    public void setSize(int x, int y) {
        this.width = x;
        this.height = y;
    }

    public JKGLTextureView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public JKGLTextureView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setSurfaceTextureListener(this);
        try {
            this.renderer = new JoystickWindow();
            this.renderer.setContext(context);
        } catch (Exception e) {
            e.printStackTrace();
            Logger.error("JKGLTextureView", e);
        }
    }

    public JoystickWindow getRenderer() {
        return this.renderer;
    }

    /**
     * Returns the whole display size from the activity's metrics, not the view's size, and (0,0)
     * when the context is not an Activity.
     */
    public Point getWindowSizeInPixel() {
        Point result = new Point();
        Context ctx = getContext();
        if (ctx instanceof Activity) {
            DisplayMetrics metrics = new DisplayMetrics();
            Activity activity = (Activity) ctx;
            Display display = activity.getWindowManager().getDefaultDisplay();
            display.getMetrics(metrics);
            result.x = metrics.widthPixels;
            result.y = metrics.heightPixels;
        }
        return result;
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        // Registration happens before start, so the entry already exists when the thread begins.
        // The width and height passed here are not used; the thread reads the view's own size
        // instead.
        renderThread = new RenderThread(surface);
        Logger.debug("JKGLTextureView", "about to register JKWindow related to thread:", renderThread.getId());
        JoystickWindow.windowsByThread.put(renderThread.getId(), renderer);
        renderThread.start();
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        // Only requests a stop; the thread finishes its current frame and cleans up on its own.
        // Returning false tells TextureView not to release the SurfaceTexture itself.
        renderThread.requestStop();
        return false;
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
        // Relies on onSurfaceTextureAvailable having run first, since renderThread is null until
        // then.
        renderThread.setSize(width, height);
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {

    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The action and coordinates are copied into a pooled TouchEvent because the MotionEvent
        // may be recycled once this method returns.
        final TouchEvent touchEvent = TouchEvent.obtain(event.getAction(), event.getX(), event.getY());

        if (renderer != null) {
            // Dispatch is deferred into a renderer task, and the pooled event is recycled only
            // after dispatchTouch has used it.
            renderer.postTask(new RenderTask() {
                @Override
                public void run() {
                    renderer.dispatchTouch(touchEvent);
                    touchEvent.recycle();
                }
            });
        }

        // Always true, so the view keeps receiving the rest of each gesture even when no renderer
        // exists.
        return true;
    }
}
