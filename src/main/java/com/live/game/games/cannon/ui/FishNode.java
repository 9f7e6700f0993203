/*
 * Draws and moves one pooled fish. createFish builds the animated sprite from a spawnInfo. The
 * layer sets its path through the returned start and end points, then activates it. While
 * touchable, afterUpdate advances it along its heading at spawnInfo.speed, or at 400 when boosted.
 * From age 10 on, it calls the listener once it passes its end x (front fish) or leaves the
 * 750×612 area.
 */
package com.live.game.games.cannon.ui;

import android.graphics.PointF;
import android.opengl.Matrix;

import com.live.game.games.GameAssetLoader;
import com.live.game.games.fish.bet.FishSpawner;
import com.live.joystick.core.HitPolygon;
import com.live.joystick.core.Node;
import com.live.joystick.core.SpriteNode;
import com.live.joystick.core.TextureAtlas;
import com.live.joystick.core.TextureFrame;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class FishNode extends Node {

    public int getCategory() {
        return category;
    }

    public int getType() {
        return type;
    }

    /**
     * Front fish leave when they pass endPoint.x and use only anchorY for their off-screen margin.
     */
    void setFront(boolean value) {
        this.front = value;
    }

    boolean isFront() {
        return front;
    }

    /**
     * Returns the live PointF. Callers write into it to set the path.
     */
    PointF getStartPoint() {
        return startPoint;
    }

    PointF getEndPoint() {
        return endPoint;
    }

    public long getUuid() {
        return uuid;
    }

    public float getAge() {
        return age;
    }

    public void resetAge() {
        age = 0.0f;
    }

    /**
     * category comes from spawnInfo.type and type from fishId. Together with front they form the
     * pool-matching key.
     */
    private int category;
    private int type;
    private long uuid;
    private float age;
    private float heading;
    /**
     * While positive, afterUpdate only ages the fish and counts this down, without moving it.
     */
    private float waitTimer;
    private boolean active;
    private boolean boosted;
    private boolean front;

    FishSpawner.SpawnInfo spawnInfo;
    private SpriteNode sprite;
    /**
     * Scratch buffer overwritten by every updateHitShape call.
     */
    private float[] matrix = new float[16];
    private FishNode.FishListener listener;
    private PointF startPoint = new PointF();
    private PointF endPoint = new PointF();

    private FishNode() {
    }

    /**
     * spawnInfo.type picks the frame-name part. Type 0 uses fishId, except that 8 maps to "9".
     * Types 1–4 use fixed names, and any other type returns null. Up to 10 frames with suffixes
     * a–j are loaded, skipping missing ones: type 0 with fishId 3 looks up "fish_hd/ppy_yu3_a.png"
     * and onward. Returns null when the atlas or every frame is missing.
     */
    public static FishNode createFish(FishSpawner.SpawnInfo spawnInfo) {
        TextureAtlas atlas = GameAssetLoader.loadAtlas("1004/atlas/fish.json");
        if (atlas == null) {
            return null;
        }

        List<TextureFrame> frames = new ArrayList<>();
        String c = Integer.toString(spawnInfo.fishId);

        switch (spawnInfo.type) {
            case 0:
                c = spawnInfo.fishId == 8 ? "9" : Integer.toString(spawnInfo.fishId);
                break;
            case 1:
                c = "12";
                break;
            case 2:
                c = "electric";
                break;
            case 3:
                c = "boss";
                break;
            case 4:
                c = "8";
                break;
            default:
                return null;
        }

        for (int i = 0; i < 10; i++) {
            char b = "abcdefghij".charAt(i);
            TextureFrame frame = atlas.getFrame(String.format(Locale.ENGLISH, "fish_hd/ppy_yu%s_%s.png", c, b));
            if (frame != null) {
                frames.add(frame);
            }
        }

        if (frames.isEmpty()) {
            return null;
        }
        SpriteNode sprite = SpriteNode.createWithFrames(frames);
        sprite.setLoopMode(1);
        sprite.setRepeatCount(-1);
        sprite.setFrameDuration(0.3f);

        FishNode view = new FishNode();
        view.category = spawnInfo.type;
        view.type = spawnInfo.fishId;
        view.addChild(sprite);
        view.sprite = sprite;
        return view;
    }

    /**
     * Inactive fish are never done. Active category 1 and 2 fish always are. Others are done while
     * they remain on screen.
     */
    public boolean isDone() {
        if (!active) return false;
        if (getCategory() == 1 || getCategory() == 2) {
            return true;
        } else {
            return !isOffScreen();
        }
    }

    /**
     * Pauses movement for 0.14 × 8 = 1.12 s, counted down only while the node is touchable.
     */
    public void deactivate() {
        waitTimer = 0.14f * 8f;
        active = false;
    }

    public interface FishListener {
        void onFishLeave(FishNode view);
    }

    public void setListener(FishNode.FishListener listener) {
        this.listener = listener;
    }

    /**
     * Adds a 0.12 s pause only when no pause is running, the fish is on screen and it is not
     * boosted.
     */
    public void startIdle() {
        if (waitTimer == 0.0f
                && !isOffScreen()
                && !boosted) {
            waitTimer = 0.12f;
        }
    }

    public void boost() {
        boosted = true;
    }

    /**
     * Clears any earlier boost, so a pooled node reused after startPopulation moves at its
     * spawnInfo speed again.
     */
    void activate(long uuid) {
        this.uuid = uuid;
        this.age = 0.0f;
        boosted = false;
        active = true;
    }

    public boolean isActive() {
        return active;
    }

    /**
     * The angle is in degrees. The stored heading is in radians shifted by −π/2 and wrapped into
     * [0, 2π): 90° gives 0, so afterUpdate moves along +x, and 0° gives 3π/2. The sprite rotates
     * by the unshifted angle.
     */
    void setHeading(float angle) {
        heading = (float) Math.toRadians(angle);
        heading -= Math.PI / 2;
        if (heading < 0)
            heading += Math.PI * 2;
        if (null != sprite) {
            sprite.setRotationZ(angle);
        }
    }

    /**
     * Applies the world matrix, then the sprite's z rotation, to the sprite bounds, so the polygon
     * follows the drawn orientation.
     */
    void updateHitShape(HitPolygon hitShape) {
        getWorldMatrix(matrix, 0);
        Matrix.rotateM(matrix, 0, sprite.getRotationZ(), 0f, 0f, 1f);
        hitShape.transform(matrix, sprite.getBounds(), 2, 0, 4);
    }

    /**
     * The margin is half the larger anchor value, or half of anchorY for front fish. A fish is off
     * screen when its box lies wholly past 750 or 612 or below 0. For example, anchors 200 and 100
     * give a border of 100, so x = 860 gives left = 760 and the fish is off screen.
     */
    public boolean isOffScreen() {
        float border = Math.max(sprite.getAnchorX(), sprite.getAnchorY()) / 2.0f;
        if (front) {
            border = sprite.getAnchorY() / 2.0f;
        }
        float left = getX() - border;
        float bottom = getY() - border;
        float right = getX() + border;
        float top = getY() + border;
        if (left >= 750 || right <= 0 || bottom >= 612) {
            return true;
        }
        return top <= 0;
    }

    public boolean isInsideScreen() {
        // A zero border makes this a point test of the position against [0, 750] × [0, 612].
        float border = 0.0f / 2.0f;
        float left = getX() - border;
        float bottom = getY() - border;
        float right = getX() + border;
        float top = getY() + border;
        if (left < 0 || right > 750 || bottom < 0 || top > 612) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "FishNode{" +
                "category=" + category +
                ",type=" + type +
                ",uuid=" + uuid +
                '}';
    }

    @Override
    public void afterUpdate(float elapsed) {
        // Pooled (untouchable) nodes neither age nor move.
        if (!isTouchable())
            return;

        age += elapsed;
        if (waitTimer > 0.0f) {
            waitTimer -= elapsed;
            if (waitTimer < 0.0f) {
                waitTimer = 0.0f;
            }
            return;
        }

        // Distance is speed × elapsed: speed 120 over 0.05 s moves 6 units along the heading.
        float distance = (boosted ? 400f : spawnInfo.speed) * elapsed;
        float dx = (float) (distance * Math.cos(heading));
        float dy = (float) (distance * Math.sin(heading));
        setPosition(x + dx, y + dy);

        // Fish that start off screen get 10 s of age before any leave report can fire.
        if (age >= 10.0f) {
            // Without a sprite or listener, the fish keeps moving but never reports leaving.
            if (sprite == null || listener == null) return;

            if (front) { // 背景鱼只有向左移动
                if (getX() <= endPoint.x) {
                    listener.onFishLeave(this);
                }
            } else {
                if (isOffScreen()) {
                    listener.onFishLeave(this);
                }
            }
        }
    }

}
