/*
 * Shows the latest jackpot winner for the current pool as a banner with the winner's avatar, a
 * pool-specific frame and the winner's name, fading in or out. create layers a touch pad, a
 * circular avatar base, the frame sprite and a name label; it returns null when the atlas, all
 * frame images or the avatar base is missing. refresh looks up the current pool in
 * SlotMachineState's latest winners and calls showWinner. showWinner loads the avatar
 * asynchronously, sets the name and frame, and starts a 0.3 s quart-out alpha fade that
 * afterUpdate runs by phase. Touches on the pad are passed to the listener set through
 * setListener.
 */
package com.live.game.games.jigsaw;

import android.opengl.GLES20;

import com.live.game.games.GameAssetLoader;
import com.live.game.games.TextureHelper;
import com.live.game.games.slotmachine.data.SlotMachineState;
import com.live.game.model.bean.g1003.JackpotIntroduceResponse;
import com.live.game.model.bean.g1003.JackpotPoolType;
import com.live.game.model.bean.g1003.JackpotWinner;
import com.live.joystick.core.Node;
import com.live.joystick.core.SpriteNode;
import com.live.joystick.core.SimpleTextNode;
import com.live.joystick.core.TextureAtlas;
import com.live.joystick.core.TextureFrame;
import com.live.joystick.core.TouchEvent;

import app.graphics.Easing;
import app.ui.KeyPad;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class JackpotWinnerBanner extends Node implements KeyPad.KeyHandler {
    /**
     * Z orders stack the loaded avatar at 0, the circular base at 1, the frame at 2 and the name
     * at 3.
     */
    private static final int KEY_WINNER_AVATAR = 2021;
    private static final int Z_ORDER_LOADED_AVATAR = 0;
    private static final int Z_ORDER_WINNER_AVATAR = 1;
    private static final int Z_ORDER_WINNER_FRAME = 2;
    private static final int Z_ORDER_WINNER_NAME = 3;

    private SpriteNode frameView;
    private SpriteNode avatarBase;
    private SpriteNode avatarView;
    private SimpleTextNode nameLabel;
    /**
     * URL of the latest avatar request; async results for any other URL are discarded.
     */
    private String pendingUrl;

    private int phase;
    private float elapsed;
    private KeyPad.KeyHandler listener;

    private JackpotWinnerBanner() {
    }

    public static JackpotWinnerBanner create() {
        TextureAtlas atlas = GameAssetLoader.loadAtlas("1007/atlas/ui.json");
        if (atlas == null) {
            return null;
        }
        final char SUFFIX[] = {'a', 'b', 'c', 'd'};

        List<TextureFrame> frames = new ArrayList<>();
        // A missing suffix image is skipped, so later images move down one frame index; create
        // fails only if all four are missing.
        for (char c : SUFFIX) {
            String name = String.format(Locale.ENGLISH, "images/Jigsaw_ui20%s.png", c);
            TextureFrame frame = atlas.getFrame(name);
            if (frame != null) {
                frames.add(frame);
            }
        }
        if (frames.isEmpty()) {
            return null;
        }
        SpriteNode frameView = SpriteNode.createWithFrames(frames);
        if (frameView == null) {
            return null;
        }
        frameView.setSrcBlend(GLES20.GL_SRC_ALPHA);
        frameView.setZOrder(Z_ORDER_WINNER_FRAME);

        TextureFrame avatarCircular = atlas.getFrame("images/avatar_circular.png");
        if (avatarCircular == null) {
            return null;
        }
        SpriteNode avatarBase = SpriteNode.createWithFrame(avatarCircular);
        if (avatarBase == null) {
            return null;
        }
        // Anchor (73, 73) is half of 146, and position (0, -13) matches setAvatar, so a loaded
        // avatar lines up exactly with this base.
        avatarBase.setAnchor(146 / 2F, 146 / 2F);
        avatarBase.setPosition(0, -26 / 2F);
        avatarBase.setSrcBlend(GLES20.GL_SRC_ALPHA);
        avatarBase.setZOrder(Z_ORDER_WINNER_AVATAR);

        SimpleTextNode nameLabel = new SimpleTextNode();
        nameLabel.setFontSize(32);
        nameLabel.setScale(0.5F, 0.5F);
        nameLabel.setPosition(0, 64F / 2);
        nameLabel.setSrcBlend(GLES20.GL_SRC_ALPHA);
        nameLabel.setZOrder(Z_ORDER_WINNER_NAME);

        JackpotWinnerBanner node = new JackpotWinnerBanner();
        node.avatarBase = avatarBase;
        node.frameView = frameView;
        node.nameLabel = nameLabel;

        // The pad covers 125 by 110 and sends its touches to handleKey, which forwards them to the
        // listener.
        KeyPad keyPad = new KeyPad(250F / 2, 220F / 2);
        keyPad.setId(KEY_WINNER_AVATAR);
        node.addChild(keyPad);
        keyPad.setKeyHandler(node);

        // view hierarchy
        node.addChild(avatarBase);
        node.addChild(frameView);
        node.addChild(nameLabel);

        // initial position
        node.setPosition(1350F / 2, 135F / 2);

        return node;
    }

    /**
     * Stops any fade where it is and clears touchable without changing alpha.
     */
    private void reset() {
        setTouchable(false);
        phase = 0;
        elapsed = 0;
    }

    /**
     * Removes any previous avatar before adding the new one, and a null avatar only clears it.
     * Once a real avatar is shown, the circular base is turned off.
     */
    private void setAvatar(SpriteNode avatar) {
        if (avatarView != null) {
            removeChild(avatarView);
            avatarView = null;
        }

        if (avatar == null) {
            return;
        }

        avatar.setSrcBlend(GLES20.GL_SRC_ALPHA);
        avatarView = avatar;
        avatarView.setAnchor(146 / 2F, 146 / 2F);
        avatarView.setPosition(0, -26 / 2F);
        avatarView.setZOrder(Z_ORDER_LOADED_AVATAR);
        addChild(avatarView);

        if (avatarBase != null) {
            avatarBase.setTouchable(false);
        }
    }

    public void refresh() {
        JackpotIntroduceResponse info = SlotMachineState.getInstance().getResultInfo();
        if (info == null || info.latestWinners == null || info.latestWinners.isEmpty()) {
            reset();
            return;
        }

        JackpotPoolType type = SlotMachineState.getInstance().getPoolType();
        if (type == JackpotPoolType.Unknown) {
            reset();
            return;
        }

        // The first winner for the current pool with a non-null winner record is shown; winners
        // with a null record are skipped.
        for (int i = 0; i < info.latestWinners.size(); i++) {
            JackpotWinner winner = info.latestWinners.get(i);
            if (winner.poolType == type.code && winner.winner != null) {
                showWinner(type.code, winner.winner.avatar, winner.winner.userName);
                return;
            }
        }

        // With no winner for this pool, a visible banner goes through showWinner with the Unknown
        // code and empty strings, which fades it out when that code is zero or less; a hidden
        // banner is just reset.
        if (isTouchable()) {
            showWinner(JackpotPoolType.Unknown.code, "", "");
        } else {
            reset();
        }
    }

    /**
     * Turns the base on and the current avatar's touchable flag off while loading.
     */
    public void loadAvatar(String url) {
        if (avatarBase != null) {
            avatarBase.setTouchable(true);
        }
        if (avatarView != null) {
            avatarView.setTouchable(false);
        }
        pendingUrl = url;
        TextureHelper.loadTextureAsync(url, true, new TextureHelper.TextureCallback() {
            @Override
            public void onTexture(SpriteNode texture) {
                // Only the most recent request may set the avatar, so a slower earlier load cannot
                // replace a newer one; a null URL is never applied.
                if (url != null && url.equals(pendingUrl)) {
                    setAvatar(texture);
                }
            }
        });
    }

    public void setWinnerName(String name) {
        if (nameLabel == null) {
            return;
        }
        // An empty or null name turns the label off and keeps its old text.
        if (name == null || name.length() == 0) {
            nameLabel.setTouchable(false);
            return;
        }

        nameLabel.setTouchable(true);

        // 最多16个字符，长度不超过 75 个象素
        final int MAX_LETTER = 16;
        final float MAX_PIXELS = 75;
        String s = (String)SimpleTextNode.ellipsize(name, MAX_LETTER, MAX_PIXELS);

        TextureHelper.setNodeText(nameLabel, s);
    }

    public void setListener(KeyPad.KeyHandler listener) {
        this.listener = listener;
    }

    public void showWinner(int poolType, String avatar, String name) {
        setTouchable(true);
        elapsed = 0;

        // Codes of zero or less start the fade-out and leave avatar, name and frame unchanged.
        if (poolType <= 0) {
            phase = 2;
            return;
        }

        phase = 1;
        loadAvatar(avatar);
        setWinnerName(name);

        // Frame index follows pool rank, from mini at 0 up to colossal at 3; an unmatched code
        // keeps 0.
        int index = 0;
        if (poolType == JackpotPoolType.kMini.code) {
            index = 0;
        } else if (poolType == JackpotPoolType.kBig.code) {
            index = 1;
        } else if (poolType == JackpotPoolType.kMega.code) {
            index = 2;
        } else if (poolType == JackpotPoolType.kColossal.code) {
            index = 3;
        }
        if (frameView != null) {
            frameView.setFrameIndex(index);
        }
    }

    @Override
    public boolean handleKey(KeyPad pad, TouchEvent event, int pointerId) {
        // Without a listener, touches are reported as unhandled.
        if (listener != null) {
            return listener.handleKey(pad, event, pointerId);
        }
        return false;
    }

    @Override
    public void afterUpdate(float dt) {
        if (phase == 0) {
            return;
        }
        elapsed += dt;

        switch (phase) {
            case 1:
                // Both phases clamp to exactly 0.3F so the equality test ends the fade on its last
                // frame. Phase 1 goes from alpha 0 to 1; phase 2 goes from 1 to 0 and also clears
                // touchable.
                if (elapsed > 0.3F) {
                    elapsed = 0.3F;
                }
                setAlpha(Easing.QUART_OUT.interpolate(elapsed, 0F, +1F, 0.3F));
                if (elapsed == 0.3F) {
                    elapsed = 0;
                    phase = 0;
                }
                break;
            case 2:
                if (elapsed > 0.3F) {
                    elapsed = 0.3F;
                }
                setAlpha(Easing.QUART_OUT.interpolate(elapsed, +1F, -1F, 0.3F));
                if (elapsed == 0.3F) {
                    elapsed = 0;
                    phase = 0;
                    setTouchable(false);
                }
                break;
        }
    }
}
