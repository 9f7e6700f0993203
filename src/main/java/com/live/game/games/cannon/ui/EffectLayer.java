/*
 * Plays short pooled visual effects on one layer: coins that scatter around a point and fly to a
 * target, a lightning bolt stretched between two points that hands off to a FishPool at its end,
 * and two kinds of sprite explosion. Each effect keeps its own list of sprites, capped at 128. A
 * node is reused when idle, and a new one is created and added as a child only when none is free.
 * Coins and lightning use the touchable flag as the busy marker. Explosions carry an ExplosionTag
 * instead, because their touchable flag changes only after a delay.
 */
package com.live.game.games.cannon.ui;

import android.opengl.GLES30;
import game.action.ClampedPositionAction;
import game.action.IdleAction;
import game.action.TimedAction;
import app.graphics.MathUtils;
import app.log.Logger;
import com.live.game.games.GameAssetLoader;
import com.live.joystick.core.ActionSequence;
import com.live.joystick.core.Node;
import com.live.joystick.core.SpriteNode;
import com.live.joystick.core.TextureAtlas;
import com.live.joystick.core.TextureFrame;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 特效层：金币飞行、闪电与爆炸效果。
 */
public class EffectLayer extends Node {

    private List<SpriteNode> coins = new CopyOnWriteArrayList<>();
    private List<SpriteNode> explosions = new ArrayList<>();
    private List<SpriteNode> lightnings = new ArrayList<>();

    /**
     * 创建单个闪电精灵。
     *
     * @return 创建的精灵，失败返回 null
     */
    private static SpriteNode createLightningSprite() {
        TextureAtlas atlas = GameAssetLoader.loadAtlas("1004/atlas/fish.json");
        if (atlas != null) {

            List<TextureFrame> frames = new ArrayList<>();
            String sequence = "12345434543456"; // 帧序列
            for (int i = 0; i < sequence.length(); i++) {
                char num = sequence.charAt(i);
                TextureFrame frame = atlas.getFrame(String.format(Locale.ENGLISH, "fish_hd/S1_%s.png", num));
                // A missing frame is skipped, so the sequence can end up shorter than 14 entries;
                // only a result with every frame missing gives null.
                if (frame != null) frames.add(frame);
            }
            if (!frames.isEmpty()) {
                SpriteNode bullet = SpriteNode.createWithFrames(frames);
                bullet.setSrcBlend(GLES30.GL_SRC_ALPHA);
                bullet.setTouchable(false);
                bullet.setLoopMode(3);
                bullet.setRepeatCount(1);
                bullet.setFrameDuration(0.08f);
                return bullet;
            }
        }
        return null;
    }

    /**
     * 获取可用的硬币精灵，如果得不到则新建。
     *
     * @return 精灵地址
     */
    private SpriteNode obtainCoin() {
        // 检查是否有空闲节点
        for (SpriteNode coin : coins) {
            if (!coin.isTouchable()) { // 未启用的节点视为空闲
                return coin; // 如果找到空闲节点则返回
            }
        }
        // 如果没有就新建
        if (coins.size() >= 128) return null;

        TextureAtlas atlas = GameAssetLoader.loadAtlas("1004/atlas/ui.json");
        if (atlas == null) return null;
        SpriteNode coin = SpriteNode.createWithFrame(atlas.getFrame("images/silver_coin.png"));

        coin.setTouchable(false);
        addChild(coin);
        coins.add(coin);
        return coin;
    }

    /**
     * 获取可用的爆炸节点，如果得不到则新建。
     *
     * @param kind 爆炸类型（0 或 1，对应不同贴图）
     * @return 节点地址
     */
    private SpriteNode obtainExplosion(int kind) {
        // 检查是否有空闲节点
        for (SpriteNode explosion : explosions) {
            ExplosionTag tag = (ExplosionTag) explosion.getTag();
            // The kind must match because the two kinds use different frames. Active, not
            // touchable, marks a node as busy, since touchable stays false during the start delay
            // in showExplosion.
            if (tag != null && !tag.active && tag.kind == kind) { // 标签存在、未在播放且类型匹配的节点视为空闲
                return explosion; // 如果找到空闲节点则返回
            }
        }
        // 如果没有就新建
        if (explosions.size() >= 128) return null;

        TextureAtlas atlas = GameAssetLoader.loadAtlas("1004/atlas/ui.json");
        if (atlas == null) return null;

        List<TextureFrame> frames = new ArrayList<>();
        for (int i = 0; i < 4; i++) {
            // Kind 0 uses the tx5 frames and any other kind uses the tx6 frames, four each,
            // lettered a to d.
            TextureFrame frame = atlas.getFrame(kind == 0 ? String.format(Locale.ENGLISH, "images/explosion/ppy_tx5_%s.png", "abcd".charAt(i)) : String.format(Locale.ENGLISH, "images/explosion/ppy_tx6_%s.png", "abcd".charAt(i)));
            if (frame != null) frames.add(frame);
        }

        SpriteNode explosion = SpriteNode.createWithFrames(frames);
        explosion.setZOrder(100);

        explosion.setTouchable(false);
        explosion.setLoopMode(3);
        explosion.setRepeatCount(1);
        explosion.setFrameDuration(0.14f);

        addChild(explosion);
        explosions.add(explosion);

        ExplosionTag tag = new ExplosionTag();
        tag.kind = kind;
        tag.active = false;
        // The tag starts inactive; showExplosion sets active right after it obtains the node.
        explosion.setTag(tag);

        return explosion;
    }

    /**
     * 获取可用的闪电节点，如果得不到则新建。
     *
     * @return 节点地址
     */
    private SpriteNode obtainLightning() {

        // 检查是否有空闲节点
        for (SpriteNode lightning : lightnings) {
            if (!lightning.isTouchable()) { // 未启用的节点视为空闲
                return lightning; // 如果找到空闲节点则返回
            }
        }

        // 如果没有就新建
        if (lightnings.size() >= 128) return null;

        SpriteNode lightning = createLightningSprite();
        if (lightning != null) {
            lightnings.add(lightning);
            addChild(lightning);
            lightning.setTouchable(false);
        }
        return lightning;
    }

    /**
     * 生成往目标方向飞行的硬币效果。
     *
     * @param fromArc     散布中心的 X 坐标
     * @param fromDist    散布中心的 Y 坐标
     * @param toX         目标的直角 X 坐标
     * @param toY         目标的直角 Y 坐标
     * @param coinsNumber 硬币数量
     */
    public void spawnCoins(float fromArc, float fromDist, float toX, float toY, int coinsNumber) {
        if (coinsNumber <= 0) return;

        for (int i = 0; i < coinsNumber; i++) {
            // Each obtained coin is made touchable straight away below, so the next pass of the
            // loop gets a different coin.
            SpriteNode coin = obtainCoin();
            if (coin == null) return; // 达到上限，无法继续创建

            // The start point is random, in a ring 20 to 50 units around (fromArc, fromDist).
            float angle = MathUtils.randomFloat(0, (float) (2 * Math.PI));
            float radius = MathUtils.randomFloat(20.0f, 50f);
            float startX = (float) (fromArc + MathUtils.cos(angle) * radius);
            float startY = (float) (fromDist + MathUtils.sin(angle) * radius);

            float dist = MathUtils.distance(toX, toY, startX, startY);
            // Speed is fixed at 1000 units per second; for example, a coin 500 units away flies
            // for 0.5 s.
            float flyTime = dist / 1000f;

            coin.setPosition(startX, startY);
            coin.setTouchable(true);
            coin.clearActions();

            ActionSequence seq = new ActionSequence();
            // Delays each coin by 0.02 s per index, so coin 10 starts 0.2 s after coin 0; the
            // final action frees the coin.
            seq.append(new IdleAction(i * 0.02f));
            seq.append(new ClampedPositionAction(toX, toY, flyTime));
            seq.append(new TimedAction() {

                @Override
                public void applyAction(Node pNode) {
                    pNode.setTouchable(false);
                }
            });
            coin.addAction(seq);
        }
    }

    /**
     * 显示闪电动画，结束后在终点生成鱼群效果。
     *
     * @param startX 起点横坐标
     * @param startY 起点纵坐标
     * @param endX   终点横坐标
     * @param endY   终点纵坐标
     * @param fishes 鱼群节点池
     */
    public void showLightning(float startX, float startY, float endX, float endY, FishPool fishes) {
        // Returns early with no pool, because the end action needs one to spawn fish.
        if (fishes == null) return;

        SpriteNode bullet = obtainLightning();
        if (bullet == null) {
            Logger.warn("EffectLayerNode", "无法获取闪电节点");
            return;
        }

        // Centres the sprite halfway between the points; for example, (0,0) to (200,100) gives
        // (100,50).
        float cx = (endX - startX) / 2f + startX;
        float cy = (endY - startY) / 2f + startY;
        // Turns the bolt along the line, offset by 90, and wraps a negative result into the 0–360
        // range.
        float rot = MathUtils.angleOf((endY - startY), (endX - startX)) - 90;
        if (rot < 0) rot += 360;
        // Stretches the sprite to the span; for example, a 724-unit span gives 724 / 181 / 4 =
        // 1.0.
        float scale = MathUtils.distance(startX, startY, endX, endY) / 181f / 4f;

        bullet.setPosition(cx, cy);
        bullet.setRotationZ(rot);
        bullet.setTouchable(true);
        bullet.setFrameIndex(0);
        bullet.setRepeatCount(2);
        bullet.setScale(scale, scale);
        // Clears pending actions before adding the one that spawns fish at the end and frees the
        // node.
        bullet.clearActions();
        bullet.addAction(new TimedAction(1.12f) { // 0.08 * 14 = 1.12

            @Override
            public void applyAction(Node pNode) {
                fishes.spawn(endX, endY); // 闪电动画结束后在终点出现鱼
                pNode.setTouchable(false);
            }
        });
    }

    /**
     * 在指定坐标显示爆炸效果。
     *
     * @param x         横坐标
     * @param y         纵坐标
     * @param coor      缩放系数（每级放大 0.15）
     * @param level     类型，参与贴图与缩放的选择
     * @param rarity    参与贴图的选择
     * @param startTime 起始延迟
     */
    public void showExplosion(float x, float y, int coor, int level, int rarity, float startTime) {
        // && binds tighter than ||, so level 2, or level 0 with rarity below 6, picks kind 0; for
        // example, level 0 with rarity 7, or level 1, picks kind 1.
        SpriteNode exp = obtainExplosion(level == 0 && rarity < 6 || level == 2 ? 0 : 1);
        if (exp == null) return;
        exp.clearActions();

        ExplosionTag tag = (ExplosionTag) exp.getTag();
        // Marked busy now rather than when it is shown, so the node cannot be reused during the
        // startTime delay.
        tag.active = true;

        // Level 2 keeps scale 1; otherwise coor 4 gives 4 × 0.15 + 1 = 1.6.
        float scale = coor * 0.15f * (level != 2 ? 1 : 0) + 1.0f;
        ActionSequence seq = new ActionSequence();

        seq.append(new IdleAction(startTime));
        seq.append(new TimedAction() {
            @Override
            public void applyAction(Node pNode) {
                // The visible state copies the layer's own touchable flag rather than forcing it
                // to true.
                exp.setTouchable(EffectLayer.this.touchable);
                exp.setPosition(x, y);
                exp.setScale(scale, scale);
                exp.setFrameIndex(0);
                exp.setRepeatCount(2);
            }
        });
        // After 0.31 s the node is freed through both the touchable flag and the tag.
        seq.append(new TimedAction(0.31f) {

            @Override
            public void applyAction(Node pNode) {
                exp.setTouchable(false);
                tag.active = false;
            }
        });
        exp.addAction(seq);
    }

    /**
     * Pool data for each explosion: kind selects the frame set, and active marks a node in use.
     */
    private static class ExplosionTag {

        private int kind;
        private boolean active;
    }
}
