/*
 * Drives JoystickWindow without Android's render thread: the first test runs it on a GlThread,
 * builds a scene from an atlas inside gl.call, polls until that scene becomes the top scene, then
 * sends a down and an up through the JKGLTextureView to the button under them. The second test
 * calls Node.update directly on one node with no thread at all.
 */
package com.live.joystick.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import android.content.Context;
import android.os.SystemClock;
import android.view.MotionEvent;

import app.ui.JoystickView;
import app.ui.TouchableWidget;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class JoystickWindowTest {

    /**
     * A scene of atlas sprites is drawn frame by frame, and a touch on the view reaches the
     * button under it.
     */
    @Test
    public void drawsAtlasSceneAndRoutesTouchesToTheButton() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        JKGLTextureView view = new JKGLTextureView(context);
        JoystickWindow window = view.getRenderer();
        // GlThread registers the window under its own thread id in its constructor, so it is built
        // before start; 750x620 is the design and surface size.
        GlThread gl = new GlThread(window, 750, 620);
        gl.start();
        CountDownLatch clicked = new CountDownLatch(1);
        try {
            // All nodes are made inside the task, on the render thread between frames; the task
            // hands back the button.
            JoystickView button = gl.call(() -> {
                TextureAtlas atlas = ((AtlasService) window.getService("SERVICE_ATLAS"))
                        .loadAtlas(context, "1005/atlas/ui.json");
                ViewController scene = new ViewController();
                SpriteNode table = SpriteNode.createWithFrame(atlas.getFrame("images/toubao_UI_g.png"));
                table.setPosition(375, 300);
                scene.getScene().addChild(table);
                JoystickView b = JoystickView.newBuilder()
                        .addFrame(TouchableWidget.FLAG_NONE, atlas.getFrame("images/icon_guanbi.png"))
                        .build();
                b.setPosition(100, 100);
                b.setOnClickListener(w -> clicked.countDown());
                scene.getScene().addChild(b);
                scene.attach();
                return b;
            });
            // the frame size comes from the atlas JSON, the sheet texture from the TextureManager
            assertEquals(56, button.getWidth(), 0);
            TextureManager textures = gl.call(() -> window.getService("SERVICE_TEXTURE"));
            assertNotNull(textures.getTexture("1005/atlas/ui.png"));
            // the attached scene is shown from the next frame on
            ViewController top = null;
            // Each call waits for a frame boundary; after 100 calls without a top scene, top stays
            // null and the next line throws.
            for (int frames = 0; top == null && frames < 100; frames++) {
                top = gl.call(window::getTopScene);
            }
            assertSame(button, top.getScene().getChild(button.getId()));

            long now = SystemClock.uptimeMillis();
            // Down at (100, 100) and up 50 ms later at (102, 98): a 2 px drift on the button
            // placed at (100, 100) still counts as a click.
            view.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 100, 0));
            view.onTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 102, 98, 0));
            // The latch is counted down by the click listener, which may run on the GL thread,
            // hence the 5 s wait.
            assertEquals(true, clicked.await(5, TimeUnit.SECONDS));
        } finally {
            // finish stops the draw loop and joins; run then destroys the window and removes its
            // registration.
            gl.finish();
        }
    }

    /** A node whose fade action removes it when the fade ends is released within that frame's update. */
    @Test
    public void aNodeRemovedByItsOwnFinishedActionIsReleased() {
        Node node = new Node();
        // prepare and step do nothing; only the duration and the listener matter.
        Action fade = new Action() {
            @Override
            public void prepare(Node n) {
            }

            @Override
            public void step(Node n, float dt) {
            }
        };
        fade.setDuration(0.1f);
        fade.setListener(new Action.ActionListener() {
            @Override
            public void onCycle(Action action) {
            }

            @Override
            public void onFinish(Action action) {
                node.release();
            }

            @Override
            public void onStart(Action action) {
            }
        });
        node.addAction(fade);
        // 0.2 s is past the 0.1 s duration, so the action finishes inside this one update and its
        // listener releases the node while that node is updating.
        node.update(0.2f);
        assertEquals(true, node.isReleased());
    }
}
