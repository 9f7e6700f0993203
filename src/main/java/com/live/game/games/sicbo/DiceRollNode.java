/*
 * Animates a dice-shaker box built from a background, up to three dice animations, a highlight
 * animation, a lid and a glow sprite, added in that order. afterUpdate advances a state machine
 * timed by mElapse: rolling grows the node from smallScale to bigScale while the lid rises and
 * fades, opening shrinks it back while the lid slides down and fades in, and the result state
 * pulses the glow. startRolling, openLid, showDiceResult and reset each pick a state and most zero
 * the timer. Those methods dereference the sprite fields, so the node must come from create.
 */
package com.live.game.games.sicbo;

import android.opengl.GLES20;

import com.live.game.games.sicbo.media.SicBoArt;
import com.live.game.games.sicbo.media.SicBoSoundManager;
import com.live.joystick.core.Node;
import com.live.joystick.core.SpriteNode;
import app.graphics.Easing;
import com.live.game.model.bean.g1000.DiceResultBean;

import java.util.ArrayList;
import java.util.List;

public class DiceRollNode extends Node {

    /**
     * Sprites created before a failure are released before returning null. A die whose animation
     * fails is skipped, and showDiceResult sets only the dice present.
     */
    public static DiceRollNode create() {
        SpriteNode bg = SicBoArt.createTreasureFrame2();
        if (bg == null) {
            return null;
        }

        // Per-die offsets are (25,-20), (-25,-24) and (3,3); when a die fails its slot is skipped,
        // and the dice that remain keep their own offsets.
        float[] dx = {25, -25, 3};
        float[] dy = {-20, -24, 3};
        List<Node> diceAnims = new ArrayList<Node>();
        Node anim;
        for (int i = 0; i < 3; ++i) {
            anim = SicBoArt.createXAnimation();
            if (anim != null) {
                anim.setPosition(dx[i], dy[i]);
                diceAnims.add(anim);
            }
        }

        if (diceAnims.isEmpty()) {
            bg.release();
            return null;
        }

        SpriteNode shadow = SicBoArt.createTreasureAnimation();
        if (shadow == null) {
            bg.release();
            for (Node x : diceAnims) { x.release(); }
            return null;
        }

        shadow.setTouchable(false);

        SpriteNode cover = SicBoArt.createTreasureFrame3();
        if (cover == null) {
            bg.release();
            for (Node x : diceAnims) { x.release(); }
            shadow.release();
            return null;
        }

        cover.setY(-15);

        SpriteNode flashSprite = SicBoArt.createTreasureFrame1();
        if (flashSprite == null) {
            bg.release();
            for (Node x : diceAnims) { x.release(); }
            shadow.release();
            cover.release();
            return null;
        }

        flashSprite.setTouchable(false);
        flashSprite.setY(-24);

        DiceRollNode result = new DiceRollNode();

        // Fields keep references so the state methods can toggle each layer after creation.
        result.background = bg;
        result.dice.addAll((List) diceAnims);
        result.highlight = shadow;
        result.lid = cover;
        result.glow = flashSprite;

        result.glow.setBlendFactors(GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_ALPHA);

        result.addChild(bg);

        for (Node x : diceAnims) {
            result.addChild(x);
        }

        result.addChild(shadow);
        result.addChild(cover);
        result.addChild(flashSprite);

        // Starts at smallScale, which is also the start value of the roll scale animation, so
        // rolling begins without a jump.
        result.setScale(smallScale, smallScale);

        return result;
    }

    public void startRolling() {
        // Calls made while rolling or roll-idle are ignored, so repeats neither restart the looped
        // sound nor reset the animation midway.
        if (mState == 1 || mState == 2) {
            return;
        }

        SicBoSoundManager.getInstance().playLooped(2, -1);

        mState = 1;
        mElapse = 0;
        setScale(smallScale, smallScale);

        // The lid is put back opaque at y -15, the same start values the roll animation
        // interpolates from.
        lid.setAlpha(1f);
        lid.setTouchable(true);
        lid.setY(-15f);

        background.setTouchable(true);
        highlight.setTouchable(false);
        glow.setAlpha(0f);
    }

    /**
     * Sets the opening state; the lid goes to alpha 0 first because the opening animation fades it
     * in from 0.
     */
    public void openLid() {
        mState = 4;
        mElapse = 0;

        lid.setTouchable(true);
        lid.setAlpha(0f);

        highlight.setTouchable(false);
        background.setTouchable(true);
        glow.setTouchable(false);
    }

    public void showDiceResult(DiceResultBean rslt) {
        // State 3 is STATE_CORRUSCATE, so afterUpdate then pulses the glow alpha.
        mState = 3;
        mElapse = 0;

        lid.setTouchable(false);
        lid.setAlpha(0f);

        highlight.setTouchable(false);
        background.setTouchable(true);

        glow.setAlpha(0f);
        glow.setTouchable(true);

        int i = 0;
        int[] numbers = {rslt.diceOne, rslt.diceTwo, rslt.diceThree};
        // Iterates over dice.size(), so with fewer than three dice only the leading numbers are
        // applied; face n selects frame n-1.
        for (i = 0; i < dice.size(); ++i) {
            SpriteNode anim = dice.get(i);
            anim.setTouchable(true);
            int index = numbers[i] - 1;
            anim.setFrameIndex(index);
        }
    }

    /**
     * Leaves the glow and dice as they are; STATE_NONE stops afterUpdate from animating anything.
     */
    public void reset() {
        lid.setY(-15);
        lid.setAlpha(1);
        highlight.setTouchable(false);
        background.setTouchable(true);
        mState = STATE_NONE;
    }

    @Override
    public void afterUpdate(float ts) {

        float alpha = 1;

        // The timer grows every frame, even in idle states, which is why each state change zeroes
        // it.
        mElapse += ts;

        switch (mState) {
            case STATE_NONE:
                break;

            case STATE_ROLL:
                // Linear from 0.8 by +0.2 over 0.5 s: at mElapse 0.25 the scale is 0.9, and from
                // 0.5 on it stays at 1.0.
                alpha = Easing.LINEAR.interpolate(Math.min(mElapse, 0.5f), smallScale, bigScale - smallScale, 0.5f);
                setScale(alpha, alpha);

                // After 0.3 s the highlight is switched on with repeat count -1 and the background
                // switched off; the isTouchable check makes this run once per roll.
                if (!highlight.isTouchable() && mElapse > 0.3f) {
                    highlight.setTouchable(true);
                    highlight.setRepeatCount(-1);
                    background.setTouchable(false);
                }

                {
                    // The lid fade is delayed by 0.3 s, then goes cubic-in from 1 to 0 over 0.5 s,
                    // so it reaches 0 at 0.8 s.
                    float base = mElapse - 0.3f;
                    base = base < 0 ? 0 : base;
                    alpha = Easing.CUBIC_IN.interpolate(Math.min(base, 0.5f), 1, -1f, 0.5f);
                    lid.setAlpha(alpha);
                }

                // The lid rises from -15 by -120 to y -135 over 0.8 s.
                alpha = Easing.CUBIC_OUT.interpolate(Math.min(mElapse, 0.8f), -15, -120, 0.8f);
                lid.setY(alpha);

                // The idle state does nothing, so the big scale and raised lid hold until openLid.
                if (mElapse > 0.8f) {
                    mState = STATE_ROLL_IDLE;
                    mElapse = 0f;
                }
                break;

            case STATE_ROLL_IDLE:
                break;

            case STATE_TREASURE_OPEN:
                // The reverse scale: 1.0 back to 0.8 over the first 0.5 s.
                alpha = Easing.LINEAR.interpolate(Math.min(mElapse, 0.5f), bigScale, smallScale - bigScale, 0.5f);
                setScale(alpha, alpha);

                {
                    // The lid fade-in only starts 0.5 s into the opening.
                    float base = mElapse - 0.5f;
                    base = base < 0 ? 0 : base;
                    alpha = Easing.CUBIC_OUT.interpolate(Math.min(base, 0.5f), 0, 1, 0.5f);
                    lid.setAlpha(alpha);
                }

                // The lid slides from -135 back to -15, the closed position set in create.
                alpha = Easing.LINEAR.interpolate(Math.min(mElapse, 0.8f), -135, 120, 0.8f);
                lid.setY(alpha);

                if (mElapse > 0.8f) {
                    mState = STATE_NONE;
                    mElapse = 0f;
                }
                break;

            case STATE_CORRUSCATE:
                // Alpha is 0.6 + 0.4 sin(2πt): a 1-second period between 0.2 and 1.0, for example
                // 1.0 at t 0.25 and 0.6 at t 0.5.
                alpha = (float) (Math.sin(mElapse * Math.PI * 2.0) * 0.4f + 0.6f);
                glow.setAlpha(alpha);
                break;

            default:
                break;
        }
    }

    private DiceRollNode() {
    }

    private static final int STATE_NONE = 0;
    private static final int STATE_ROLL = 1;
    private static final int STATE_ROLL_IDLE = 2;
    private static final int STATE_CORRUSCATE = 3;
    private static final int STATE_TREASURE_OPEN = 4;

    private int mState = STATE_NONE;
    private float mElapse = 0f;
    private List<SpriteNode> dice = new ArrayList<>();

    private SpriteNode background;
    private SpriteNode highlight;
    private SpriteNode lid;
    private SpriteNode glow;

    /**
     * Static and not final, so the values are shared by every instance.
     */
    private static float bigScale = 1f;
    private static float smallScale = 0.8f;
}
