/*
 * Holds a root scene Node, a BatchRenderer and a reused RenderState for one screen. attach queues
 * the controller in the current JoystickWindow's pending list. drawFrame copies the matrices into
 * the render state, draws the scene into the batch and flushes it, and updateScene advances the
 * scene by dt. dispatchTouch sends each touch either to a fixed responder or to the scene's hit
 * nodes.
 */
package com.live.joystick.core;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.log.Logger;

public class ViewController {
    private Node scene;
    private BatchRenderer frameClock;
    private RenderState renderState = new RenderState();
    private List<BaseNode> touchTargets = new CopyOnWriteArrayList<BaseNode>();
    /**
     * When set, every touch goes straight to it and hit testing is skipped; stop calls onExit on
     * it and clears it.
     */
    public BaseNode touchResponder;
    private boolean stopped;

    public void onShow() {
    }

    public void onHide() {
    }

    public void onResize(int width, int height) {
    }

    public void stop() {
        stopped = true;
        if (touchResponder != null) {
            touchResponder.onExit();
            touchResponder = null;
        }
    }

    boolean dispatchTouch(TouchEvent touch) {
        boolean consumed = false;

        if (touchResponder != null) {
            consumed = touchResponder.onTouch(touch);
        } else {
            if (scene != null) {
                // The list is reused, so it is cleared first to keep hits from earlier touches
                // out.
                touchTargets.clear();
                scene.collectHits(touchTargets, touch);

                final int size = touchTargets.size();
                if (size > 0) {
                    // Walks from the last collected hit back to the first; the first node whose
                    // onTouch returns true consumes the touch, and the rest get nothing.
                    for (int i = size - 1; i >= 0; i--) {
                        BaseNode target = touchTargets.get(i);
                        if (target.onTouch(touch)) {
                            consumed = true;
                            break;
                        }
                    }
                }
            }
        }

        return consumed;
    }

    void drawFrame(float[] projection, float[] viewMatrix) {
        if (scene != null && renderState != null && frameClock != null) {
            // Each frame starts from alpha 1 and fresh copies of the matrices, so nothing from the
            // previous draw carries over; the copies need the state's arrays to be at least as
            // long as the inputs.
            renderState.alpha = 1;
            System.arraycopy(projection, 0, renderState.relativeMatrix, 0, projection.length);
            System.arraycopy(viewMatrix, 0, renderState.viewMatrix, 0, viewMatrix.length);

            scene.draw(frameClock, renderState);
            frameClock.flush();
        }
    }

    public Node getScene() {
        return scene;
    }

    boolean isStopped() {
        return stopped;
    }

    public ViewController() {
        this.frameClock = BatchRenderer.create();
        this.scene = new Node();
    }

    /**
     * Adds this controller to the current window's pendingScenes unless it is already there or in
     * sceneStack, compared by identity. With no current window it logs and adds nothing, though
     * stopped is cleared either way.
     */
    public void attach() {
        this.stopped = false;

        JoystickWindow renderer = JoystickWindow.getCurrent();
        if (renderer == null) {
            Logger.error("JKViewController", "invalid window");
            return;
        }

        for (ViewController presentedScene : renderer.pendingScenes) {
            if (presentedScene == this) {
                Logger.warn("JKViewController", "present ViewController more than once,", this);
                return;
            }
        }

        for (ViewController pushedScene : renderer.sceneStack) {
            if (pushedScene == this) {
                Logger.warn("JKViewController", "present ViewController more than once,", this);
                return;
            }
        }

        renderer.pendingScenes.add(this);
    }

    public void destroy() {
        stop();

        if (scene != null) {
            scene.release();
        }
        if (frameClock != null) {
            frameClock.release();
        }

        updateScene(0);
    }

    void updateScene(float dt) {
        if (scene != null)
            scene.update(dt);
    }
}
