/*
 * Shows the current highest bidder: avatar, name, bet amount, a countdown line, a confirm button
 * and a pulsing arrow. onBidUpdate and onWaitAwardNotify both feed showHighestBidder, which resets
 * the fade state, fills the labels and starts an asynchronous avatar load. afterUpdate runs every
 * frame to count the remaining time down, rewrite the wait text, drive a state machine (0 idle, 1
 * fade-in, 2 waiting, 3 fade-out) and scale the arrow. Clicking the confirm button reports to the
 * BidderListener. Name and bet text are set through tasks posted to the renderer when one exists.
 */
package com.live.game.games.sicbo;

import com.live.game.dto.GameUserInfo;
import com.live.game.e.GameManager;
import com.live.game.games.GameAssetLoader;
import com.live.game.games.TextureHelper;
import com.live.game.model.bean.g1000.GameStateBean;
import com.live.game.model.bean.g1000.WaitAwardBean;
import com.live.joystick.core.RgbaColor;
import com.live.joystick.core.JoystickWindow;
import com.live.joystick.core.Node;
import com.live.joystick.core.RenderTask;
import com.live.joystick.core.SpriteNode;
import com.live.joystick.core.SimpleTextNode;
import com.live.joystick.core.TextureAtlas;
import com.live.joystick.core.TextureFrame;
import app.graphics.Easing;
import app.log.Logger;
import app.ui.JoystickView;
import app.ui.TouchableWidget;

import java.util.Locale;

public class HighestBidderNode extends Node implements JoystickView.OnClickListener {

    /**
     * Called from onClick after the confirm button is pressed.
     */
    public interface BidderListener {
        void onBidFinished(HighestBidderNode sender);
    }

    public static HighestBidderNode create() {
        TextureAtlas atlas = GameAssetLoader.loadAtlas("1005/atlas/ui.json");
        // All five frames must exist; any missing one returns null before any node is created.
        if (atlas == null) return null;

        TextureFrame frame = atlas.getFrame("images/toubao_UI6.png");
        if (frame == null) return null;

        TextureFrame avatarFrame = atlas.getFrame("images/avatar.png");
        if (avatarFrame == null) return null;

        TextureFrame enterFrame = atlas.getFrame("images/toubao_UI8.png");
        if (enterFrame == null) return null;

        TextureFrame enterSelectFrame = atlas.getFrame("images/toubao_UI8b.png");
        if (enterSelectFrame == null) return null;

        TextureFrame arrowFrame = atlas.getFrame("images/toubao_UI9.png");
        if (arrowFrame == null) return null;

        HighestBidderNode result = new HighestBidderNode();

        SpriteNode bg = SpriteNode.createWithFrame(frame);
        bg.setAnchor(728, 164);
        result.addChild(bg);

        result.avatar = SpriteNode.createWithFrame(avatarFrame);
        result.avatar.setPosition(-94, -23);
        result.addChild(result.avatar);

        result.nameLabel = new SimpleTextNode();
        result.nameLabel.setFontSize(52);
        result.nameLabel.setScale(0.5f, 0.5f);
        result.nameLabel.setY(-34);
        result.addChild(result.nameLabel);

        result.betLabel = new SimpleTextNode();
        result.betLabel.setFontSize(52);
        result.betLabel.setScale(0.5f, 0.5f);
        result.betLabel.setY(-4);
        result.addChild(result.betLabel);

        result.waitLabel = new SimpleTextNode();
        result.waitLabel.setFontSize(52);
        result.waitLabel.setScale(0.5f, 0.5f);
        result.waitLabel.applyColor(RgbaColor.fromHex(0xF7C769));
        result.waitLabel.setY(42);
        result.addChild(result.waitLabel);

        JoystickView.JoystickBuilder builder = JoystickView.newBuilder();
        builder.addFrame(TouchableWidget.FLAG_NONE, enterFrame);
        builder.addFrame(TouchableWidget.FLAG_ACTIVE, enterSelectFrame);
        result.confirmButton = builder.build();
        result.confirmButton.setY(122);
        result.addChild(result.confirmButton);
        result.confirmButton.setOnClickListener(result);

        result.pulseIcon = SpriteNode.createWithFrame(arrowFrame);
        result.pulseIcon.setPosition(136, 178);
        result.pulseIcon.setPivot(-38, -50);
        result.addChild(result.pulseIcon);

        result.setPosition(375F, 223F);
        // Starts untouchable; reset turns the flag on when a bidder is shown.
        result.setTouchable(false);

        return result;
    }

    /**
     * For waitTime 7 this returns the localized text followed by four spaces and "7s".
     */
    private String formatWaitText(int waitTime) {
        String text = GameAssetLoader.getI18nString("string_sicbo_wait_highest_bidder");
        String timeStr = String.format(Locale.ENGLISH, "    %ds", waitTime);
        return text + timeStr;
    }

    private HighestBidderNode() {
    }

    /**
     * State 1 starts the fade-in from mTimer 0, and zeroing mFlipTime restarts the arrow pulse at
     * scale 1.0, since cos 0 gives 0.2 + 0.8.
     */
    private void reset() {
        setTouchable(true);
        setAlpha(1F);
        mState = 1;
        mTimer = 0;
        mFlipTime = 0;
    }

    private void showBettor(String name) {
        if (betLabel == null) {
            return;
        }
        // The name is shortened to fit 230 at size 26, and the x offset is measured on that
        // shortened string only, not on the localized prefix added later.
        name = (String) SimpleTextNode.ellipsize(name, 26, 230F);
        float w = SimpleTextNode.measureText(name, 26);
        betLabel.setX(w / 2 + 5);
        final String ellipsizedName = name;
        JoystickWindow j = GameManager.getInstance().getRenderer();
        if (j != null) {
            // Only the text change is deferred to the render thread; with no renderer the position
            // still moves but the text keeps its old value.
            j.postTask(new RenderTask() {
                @Override
                public void run() {
                    String zhuzhu = GameAssetLoader.getI18nString("string_sicbo_betting");
                    String text = zhuzhu + "  " + ellipsizedName;
                    betLabel.setText(text);
                }
            });
        }
    }

    private void showName(String name) {
            if (nameLabel == null) {
                return;
            }
            // Same steps as showBettor with a different localized prefix and no extra 5-unit
            // offset.
            name = (String) SimpleTextNode.ellipsize(name, 26, 230F);
            float w = SimpleTextNode.measureText(name, 26);
            nameLabel.setX(w / 2);
            final String ellipsizedName = name;
            JoystickWindow j = GameManager.getInstance().getRenderer();
            if (j != null) {
                j.postTask(new RenderTask() {
                    @Override
                    public void run() {
                        String zhuzhu = GameAssetLoader.getI18nString("string_sicbo_name");
                        String text = zhuzhu+ "  " + ellipsizedName;
                        nameLabel.setText(text);
                    }
                });
            }
        }

    /**
     * The placeholder is made visible first; the loaded sprite replaces it later through setAvatar
     * in the callback.
     */
    private void loadAvatar(String url) {
        TextureHelper.setNodeVisible(avatar, true);
        TextureHelper.TextureCallback cb = new TextureHelper.TextureCallback() {
            @Override
            public void onTexture(SpriteNode sprite) {
                HighestBidderNode.this.setAvatar(sprite);
            }
        };
        TextureHelper.loadTextureAsync(url, true, cb);
    }

    private void showWaitText(final String text) {
        if (waitLabel == null) {
            return;
        }
        waitLabel.setText(text);
    }

    /**
     * A null bidder or a non-positive amount or wait time changes nothing, so the previous display
     * stays. The first countdown text truncates, so 4.9 shows "4s", while afterUpdate then shows
     * (int)(4.9+1), which is "5s".
     */
    private void showHighestBidder(GameUserInfo bidder, long amount, float waitTime) {
        if (bidder == null || amount <= 0 || waitTime <= 0F) {
            return;
        }

        reset();
        mRemainTime = waitTime;
        showName(bidder.userName);
        showBettor(Long.toString(amount));
        loadAvatar(bidder.avatar);
        showWaitText(formatWaitText((int) waitTime));
        // The confirm button and pulse icon are touchable only for the current player's own bid.
        boolean mine = bidder.uid == GameManager.getInstance().getUid();
        confirmButton.setTouchable(mine);
        pulseIcon.setTouchable(mine);
    }

    private void setAvatar(SpriteNode sprite) {
        if (sprite == null) {
            return;
        }

        // The previous loaded avatar is removed first, so repeated loads do not stack sprites.
        if (userAvatar != null) {
            removeChild(userAvatar);
            userAvatar = null;
        }
        userAvatar = sprite;
        userAvatar.setAnchor(70F, 70F);
        // Placed at the placeholder's position, after which the placeholder's touchable flag is
        // cleared.
        userAvatar.setPosition(avatar.getX(), avatar.getY());
        addChild(userAvatar);
        avatar.setTouchable(false);
    }

    /**
     * reset leaves mState at 1, so afterUpdate keeps running the fade-in timer after this call.
     */
    public void hide() {
        reset();
        setTouchable(false);
    }

    public void onBidUpdate(GameStateBean bean) {
        if (bean == null) {
            return;
        }
        showHighestBidder(bean.maxBetUsr, bean.maxBetNum, bean.leftTime);
    }

    public void onWaitAwardNotify(WaitAwardBean bean) {
        if (bean == null) {
            // A null wait notification is logged, whereas a null bid update is ignored silently.
            Logger.error("HighestBidderNode", "invalid NotifyWaitAwardBrd");
            return;
        }
        // This path passes betSum as the amount, where onBidUpdate passes maxBetNum.
        showHighestBidder(bean.maxBetUsr, bean.betSum, bean.waitTime);
    }

    public void setListener(BidderListener listener) {
        mListener = listener;
    }

    @Override
    public void onClick(JoystickView joyView) {
        // State 0 stops the fade logic before the listener runs.
        mTimer = 0;
        mState = 0;
        setTouchable(false);

        if (mListener != null) {
            mListener.onBidFinished(this);
        }
    }

    @Override
    public void afterUpdate(float dt) {
        mTimer += dt;
        mRemainTime -= dt;
        // Clamped at 0 so the countdown never shows a negative value.
        if (mRemainTime < 0) {
            mRemainTime = 0;
        }

        // The display rounds up: 2.3 s left shows "3s", and at 0 it shows "1s".
        showWaitText(formatWaitText((int) (mRemainTime + 1)));

        float alpha = 0;

        switch (mState) {
            case 0:
                break;
            case 1:
                // mTimer is clamped to exactly 0.3 so the equality check below can hit; alpha
                // rises linearly, for example 0.5 at 0.15 s.
                mTimer = mTimer > 0.3f ? 0.3f : mTimer;
                alpha = Easing.LINEAR.interpolate(mTimer, 0, 1, 0.3f);
                setAlpha(alpha);
                if (mTimer == 0.3f) {
                    mState = 2;
                    mTimer = 0;
                }
                break;
            case 2:
                // When the countdown reaches 0 the panel goes idle and untouchable.
                if (mRemainTime <= 0) {
                    mState = 0;
                    mTimer = 0f;
                    setTouchable(false);
                }
                break;
            case 3:
                // A 0.06 s linear fade from 1 to 0, clamped the same way as the fade-in.
                mTimer = mTimer > 0.06f ? 0.06f : mTimer;
                alpha = Easing.LINEAR.interpolate(mTimer, 1, -1f, 0.06f);
                setAlpha(alpha);
                if (mTimer == 0.06f) {
                    mState = 0;
                    mTimer = 0f;
                    setTouchable(false);
                }
                break;
            default:
                break;
        }

        mFlipTime += dt;
        // Scale is 0.8 + 0.2 cos(2πt/0.4): a 0.4-second period between 0.6 and 1.0, running in
        // every state.
        float f = (float) (Math.cos(mFlipTime / 0.4f * Math.PI * 2.0) * 0.2f + 0.8f);
        pulseIcon.setScale(f, f);
    }

    private SimpleTextNode nameLabel;
    private SimpleTextNode betLabel;
    private SimpleTextNode waitLabel;
    private SpriteNode avatar;
    private SpriteNode userAvatar;
    private SpriteNode pulseIcon;
    private JoystickView confirmButton;
    /**
     * Fade state: 0 idle, 1 fading in, 2 waiting, 3 fading out.
     */
    private int mState;
    /**
     * Time spent in the current state, zeroed on each transition.
     */
    private float mTimer;
    /**
     * Countdown in seconds, never below 0.
     */
    private float mRemainTime;
    /**
     * Phase of the arrow pulse, zeroed by reset.
     */
    private float mFlipTime;
    private BidderListener mListener;
}
