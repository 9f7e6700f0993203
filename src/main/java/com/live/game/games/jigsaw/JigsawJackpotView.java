/*
 * Builds a small banner node from one atlas, with a pool tier icon, a coin, a round avatar
 * placeholder and name and UID text, then slides it in along x, holds it and slides it back.
 * create assembles the children and returns null if any asset is missing. Callers then fill the
 * banner through setTier, setName, setUidText and loadAvatar. startAnimation arms a three-stage
 * state machine that afterUpdate advances each frame: x eases from startX to targetX over 0.6 s,
 * holds for 4 s, then eases back over 0.6 s. loadAvatar swaps in an image loaded asynchronously
 * through setBadge.
 */
package com.live.game.games.jigsaw;

import com.live.game.games.GameAssetLoader;
import com.live.game.games.TextureHelper;
import com.live.game.model.bean.g1003.JackpotPoolType;
import com.live.joystick.core.Node;
import com.live.joystick.core.SpriteNode;
import com.live.joystick.core.SimpleTextNode;
import com.live.joystick.core.TextureAtlas;
import com.live.joystick.core.TextureFrame;
import app.graphics.Easing;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class JigsawJackpotView extends Node {

    private SpriteNode tierIcon;
    private SimpleTextNode nameLabel;
    private SimpleTextNode uidLabel;
    private SpriteNode levelBadge;   // 异步加载完成的头像图片，替换 avatarImage 显示
    private SpriteNode avatarImage;

    //滑入后的可见坐标
    private float    targetX;
    /**
     * Stage 0 is idle, 1 is sliding in, 2 is holding and 3 is sliding out; afterUpdate does
     * nothing while this is 0.
     */
    private int      stage;
    /**
     * Seconds spent in the current stage; each stage change resets it to 0, so every stage times
     * itself from zero.
     */
    private float    stageTime;
    /**
     * Only ever set to true, in startAnimation, so startX is captured once per view.
     */
    private boolean  animating;

    /**
     * Both slides use this easing; interpolate is called as (time, begin, change, duration).
     */
    private Easing easing   = Easing.EXPO_OUT;
    /**
     * The x recorded on the first startAnimation call; the slide-out ends back here.
     */
    private float  startX;

    private JigsawJackpotView() {

    }

    /**
     * Each lookup is checked in turn, and any missing atlas, frame or node makes this return null,
     * so callers must handle null.
     */
    public static JigsawJackpotView create() {
        String path = "1007/atlas/ui.json";
        TextureAtlas atlas = GameAssetLoader.loadAtlas(path);
        if (atlas != null) {

            List<TextureFrame> frames = new ArrayList<>();
            String suffix = "abcd";
            // Collects the tier frames for suffixes a to d in order. A missing frame is skipped,
            // so frame indexes count only the frames that were found.
            for (int i = 0; i < suffix.length(); ++i) {
                TextureFrame frame = atlas.getFrame(String.format(Locale.ENGLISH,"images/Jigsaw_ui17%s.png", suffix.charAt(i)));
                if (frame != null) frames.add(frame);
            }

            if (!frames.isEmpty()) {
                SpriteNode tierIcon = SpriteNode.createWithFrames(frames);
                if (tierIcon != null) {
                    // 硬币背景（常驻）
                    TextureFrame coinFrame = atlas.getFrame("images/silver_coin.png");
                    if (coinFrame != null) {
                        SpriteNode coinImage = SpriteNode.createWithFrame(coinFrame);
                        if (coinImage != null) {
                            coinImage.setAnchor(24, 24);
                            coinImage.setPosition(-37, 20.5f);

                            TextureFrame avatarFrame = atlas.getFrame("images/avatar_circular.png");
                            if (avatarFrame != null) {
                                SpriteNode avatarImage = SpriteNode.createWithFrame(avatarFrame);
                                if (avatarImage != null) {
                                    avatarImage.setAnchor(62, 62);
                                    avatarImage.setPosition(-90, 6.5f);

                                    SimpleTextNode nameLabel = new SimpleTextNode();
                                    nameLabel.setFontSize(40);
                                    nameLabel.setScale(0.5f, 0.5f);

                                    SimpleTextNode uidLabel = new SimpleTextNode();
                                    uidLabel.setFontSize(40);
                                    uidLabel.setScale(0.5f, 0.5f);

                                    JigsawJackpotView jigsawJackpotView = new JigsawJackpotView();
                                    jigsawJackpotView.setAnchor(298, 149);
                                    jigsawJackpotView.addChild(tierIcon);
                                    jigsawJackpotView.addChild(coinImage);
                                    jigsawJackpotView.addChild(avatarImage);
                                    jigsawJackpotView.addChild(nameLabel);
                                    jigsawJackpotView.addChild(uidLabel);
                                    jigsawJackpotView.tierIcon = tierIcon;
                                    jigsawJackpotView.nameLabel = nameLabel;
                                    jigsawJackpotView.uidLabel = uidLabel;
                                    jigsawJackpotView.avatarImage = avatarImage;
                                    // The view starts at x = -149, the negative of its target, and
                                    // startAnimation later slides it from there to x = 149.
                                    jigsawJackpotView.setTargetX(149);
                                    jigsawJackpotView.setPosition(-149, 74.5f);
                                    return jigsawJackpotView;
                                }
                            }

                        }
                    }
                }
            }
        }
        return null;
    }

    // 用加载好的头像替换旧图，并隐藏占位头像
    private void setBadge(SpriteNode img) {
        // A null texture from the async loader is ignored, which leaves the placeholder as it was.
        if (img == null) return;
        // Removing the earlier badge keeps at most one loaded avatar attached when loadAvatar runs
        // more than once.
        if (levelBadge != null) {
            removeChild(levelBadge);
            levelBadge = null;
        }
        levelBadge = img;
        // 与占位头像相同的尺寸与位置
        levelBadge.setAnchor(62, 62);
        levelBadge.setPosition(-90, 6.5f);
        addChild(levelBadge);
        if (avatarImage != null) {
            avatarImage.setTouchable(false);
        }
    }

    // 加载完成后设置玩家头像
    public void loadAvatar(String url) {
        // Views built by create always have a placeholder; this only guards a view whose children
        // were never set.
        if (avatarImage == null) return;
        // The placeholder is marked touchable again before each load and stays so until setBadge
        // marks it false.
        avatarImage.setTouchable(true);
        TextureHelper.loadTextureAsync(url, true, new TextureHelper.TextureCallback() {

            @Override
            public void onTexture(SpriteNode tex) {
                setBadge(tex);
            }
        });
    }

    // 设置 UID 文本
    public void setUidText(long uid) {
        if (uidLabel == null) return;
        String strUid = Long.toString(uid);
        // Measures at size 20, which is font size 40 times the 0.5 scale set in create. Adding
        // half the width keeps the text's left end at x = -22, so a width of 60 puts the label at
        // x = 8.
        float width = SimpleTextNode.measureText(strUid, 20);
        uidLabel.setPosition(-22 + width/2.0f, 19.5f);
        TextureHelper.setNodeText(uidLabel, strUid);
    }

    public void setTargetX(float x) {
        targetX = x;
    }

    public void setTier(int tier) {
        // Unknown tier codes fall through to index 0, the same frame as the mini pool.
        int index = 0;
        if (tier == JackpotPoolType.kMini.code) {
            index = 0;
        } else if (tier == JackpotPoolType.kBig.code) {
            index = 1;
        } else if (tier == JackpotPoolType.kMega.code) {
            index = 2;
        } else if (tier == JackpotPoolType.kColossal.code) {
            index = 3;
        }
        if (tierIcon != null) tierIcon.setFrameIndex(index);
    }

    public void startAnimation() {
        if (!animating) {
            startX = x;
            animating = true;
        }
        // Every call restarts stage 1 at time 0. Because interpolation always begins at startX, a
        // call made mid-animation snaps the view back to startX.
        stage  = 1;
        stageTime = 0;
        setTouchable(true);
    }

    @Override
    public void setName(String name) {
        if (nameLabel == null) return;
        // A null or empty name keeps the previous text and only marks the label untouchable.
        if (name == null || name.length() == 0) {
            nameLabel.setTouchable(false);
            return;
        }
        nameLabel.setTouchable(true);
        // Trims the name to fit 140 units at size 20 before measuring. As in setUidText, half the
        // width is added so the left end stays at x = -39.
        name = (String) SimpleTextNode.ellipsize(name, 20, 140.0f);
        float width = SimpleTextNode.measureText(name, 20);
        nameLabel.setPosition(-39 + width/2.0f, -4.5f);
        TextureHelper.setNodeText(nameLabel, name);
    }

    @Override
    public void afterUpdate(float dt) {
        float x;
        switch (stage) {
            case 0 -> {
                return;
            }
            case 1 -> {
                stageTime += dt;
                float progress = stageTime;
                // Clamping to 0.6 makes the last frame land exactly on targetX. For example, at
                // 0.59 s a 0.02 s frame gives 0.61, which is cut to 0.6 before stage 2 begins; the
                // leftover time is dropped.
                if (progress > 0.6f) {
                    stage = 0x2;
                    stageTime = 0.0f;
                    progress = 0.6f;
                }
                x = easing.interpolate(progress, startX, targetX - startX, 0.6f);
                setX(x);
            }
            case 2 -> {
                stageTime += dt;
                // Holds for 4 seconds; time past that is dropped instead of being carried into
                // stage 3.
                if (stageTime > 4.0f) {
                    stageTime = 0.0f;
                    stage = 0x3;
                }
            }
            case 3 -> {
                stageTime += dt;
                float progress = stageTime;
                // Mirrors stage 1 with begin and change swapped, so it ends exactly on startX,
                // then stops and marks the view untouchable.
                if (progress > 0.6f) {
                    stage = 0;
                    stageTime = 0.0f;
                    setTouchable(false);
                    progress = 0.6f;
                }
                x = easing.interpolate(progress, targetX, startX - targetX, 0.6f);
                setX(x);
            }
        }
    }
}
