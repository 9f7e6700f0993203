/*
 * Draws one reel cell: a backdrop plus sprites for regular symbols, for free, wild and jackpot
 * symbols, and a wild overlay and glow. setSymbolType switches these by touchable flags and frame
 * index. highlight enters a state in which afterUpdate pulses the scale of the active symbol
 * sprite, and resetState returns to idle at scale 1. Frame indices come from two static maps keyed
 * by symbol code, built on the first create and shared by every instance.
 */
package com.live.game.games.jigsaw;

import android.util.SparseIntArray;

import app.graphics.Easing;
import com.live.game.games.GameAssetLoader;
import com.live.game.model.bean.g1003.SMBetType;
import com.live.joystick.core.Node;
import com.live.joystick.core.SpriteNode;
import com.live.joystick.core.TextureAtlas;
import com.live.joystick.core.TextureFrame;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class SingleReel extends Node {

    /**
     * Plain static ints used as a two-value state; currentState is compared against them in
     * highlight and afterUpdate.
     */
    private static int IDLE_STATE = 0;
    private static int HIGHLIGHT_STATE = 1;

    private int currentState = IDLE_STATE;
    /**
     * Seconds spent highlighted; it drives the pulse and is cleared by resetState.
     */
    private float animTime = 0;

    private SpriteNode backdrop;

    private SpriteNode normalSymbol;
    private SpriteNode specialSymbol;
    private SpriteNode jackpotSymbol;

    private SMBetType symbolType;

    /**
     * Maps a regular symbol code to its frame in normalSymbol, T1 to T6 in order. specialFrames
     * maps free, wild and jackpot to frames 0 to 2 of specialSymbol, wildOverlay and wildGlow.
     * SparseIntArray.get returns 0 for an unmapped code.
     */
    private static SparseIntArray symbolFrames;
    private static SparseIntArray specialFrames;

    private static void initFrameMaps() {
        // The null checks make the call idempotent, so every create may call it.
        if (symbolFrames == null) {
            symbolFrames = new SparseIntArray();
            symbolFrames.put(SMBetType.kSlotMachineWaterMelon.code, 0);
            symbolFrames.put(SMBetType.kSlotMachineGrape.code, 1);
            symbolFrames.put(SMBetType.kSlotMachineOrange.code, 2);
            symbolFrames.put(SMBetType.kSlotMachineDatePalm.code, 3);
            symbolFrames.put(SMBetType.kSlotMachineMangosteen.code, 4);
            symbolFrames.put(SMBetType.kSlotMachineDurian.code, 5);
        }
        if (specialFrames == null) {
            specialFrames = new SparseIntArray();
            specialFrames.put(SMBetType.kSlotMachineFree.code, 0);
            specialFrames.put(SMBetType.kSlotMachineWild.code, 1);
            specialFrames.put(SMBetType.kSlotMachineJackpot.code, 2);
        }
    }

    private SpriteNode wildOverlay;
    private SpriteNode wildGlow;

    /**
     * Free, wild and jackpot use the special sprites; every other type uses normalSymbol.
     */
    private boolean isSpecialSymbol() {
        return symbolType == SMBetType.kSlotMachineFree
                || symbolType == SMBetType.kSlotMachineWild
                || symbolType == SMBetType.kSlotMachineJackpot;
    }

    public SMBetType getSymbolType() {
        return symbolType;
    }

    /**
     * Restores scale 1 because afterUpdate may have left a sprite mid-pulse.
     */
    public void resetState() {
        currentState = IDLE_STATE;
        animTime = 0;

        if (backdrop != null) backdrop.setTouchable(false);
        if (normalSymbol != null) {
            normalSymbol.setTouchable(!isSpecialSymbol());
            normalSymbol.setScale(1.0f, 1.0f);
        }
        if (specialSymbol != null) {
            specialSymbol.setTouchable(isSpecialSymbol());
            specialSymbol.setScale(1.0f, 1.0f);
        }
        if (jackpotSymbol != null) jackpotSymbol.setTouchable(false);
    }

    public void highlight() {
        // Repeat calls keep the running pulse instead of restarting animTime.
        if (currentState == HIGHLIGHT_STATE) {
            return;
        }
        currentState = HIGHLIGHT_STATE;

        // The backdrop flag is turned on only for regular symbols.
        if (backdrop != null) backdrop.setTouchable(!isSpecialSymbol());
        if (normalSymbol != null) normalSymbol.setTouchable(!isSpecialSymbol());
        if (specialSymbol != null) specialSymbol.setTouchable(isSpecialSymbol());

        // Jackpot moves the flag from the special sprite to the separate jackpot sprite, which is
        // the one afterUpdate then scales.
        if (symbolType == SMBetType.kSlotMachineJackpot) {
            if (specialSymbol != null) specialSymbol.setTouchable(false);
            if (jackpotSymbol != null) jackpotSymbol.setTouchable(true);
        } else {
            if (jackpotSymbol != null) jackpotSymbol.setTouchable(false);
        }
    }

    /**
     * Returns null only when the atlas fails. A missing backdrop or jackpot frame returns a reel
     * with fewer sprites, and the other methods check each sprite for null.
     */
    public static SingleReel create() {
        initFrameMaps();

        TextureAtlas atlas = GameAssetLoader.loadAtlas("1007/atlas/ui.json");
        if (atlas == null) {
            return null;
        }

        SingleReel self = new SingleReel();

        TextureFrame tex = atlas.getFrame("images/Jigsaw_ui6.png");
        if (tex == null) {
            return self;
        }
        self.backdrop = SpriteNode.createWithFrame(tex);
        self.backdrop.setTouchable(false);
        self.addChild(self.backdrop);

        String[] nums = { "1", "2", "3", "4", "5", "6" };
        List<TextureFrame> texMain = new ArrayList<>();
        for (int i = 0; i < nums.length; i++) {
            // Missing frames are skipped, so any later frame moves down one index relative to
            // symbolFrames.
            tex = atlas.getFrame(String.format(Locale.ENGLISH, "images/Jigsaw_T%s.png", nums[i]));
            if (tex != null) {
                texMain.add(tex);
            }
        }

        List<TextureFrame> texSpecial = new ArrayList<>();
        texSpecial.add(atlas.getFrame("images/Jigsaw_T7a.png"));
        texSpecial.add(atlas.getFrame("images/Jigsaw_T8a.png"));
        texSpecial.add(atlas.getFrame("images/Jigsaw_T9a.png"));
        TextureFrame texJackpot = atlas.getFrame("images/Jigsaw_T9a1.png");
        if (texJackpot == null) {
            return self;
        }

        List<TextureFrame> texWild = new ArrayList<>();
        List<TextureFrame> texGlowWild = new ArrayList<>();
        nums = new String[] { "7", "8", "9" };
        String[] glowNums = new String[] { "7b", "8b", "9b" };
        for (int i = 0; i < nums.length; i++) {
            tex = atlas.getFrame(String.format(Locale.ENGLISH, "images/Jigsaw_T%s.png", nums[i]));
            if (tex != null) {
                texWild.add(tex);
            }
            tex = atlas.getFrame(String.format(Locale.ENGLISH, "images/Jigsaw_T%s.png", glowNums[i]));
            if (tex != null) {
                texGlowWild.add(tex);
            }
        }
        // wildOverlay and wildGlow are optional; setSymbolType touches them only when both exist.
        self.wildOverlay = SpriteNode.createWithFrames(texWild);
        if (self.wildOverlay != null) {
            self.wildOverlay.setTouchable(false);
            self.addChild(self.wildOverlay);
        }

        self.normalSymbol = SpriteNode.createWithFrames(texMain);
        self.normalSymbol.setSrcBlend(770);
        self.addChild(self.normalSymbol);

        self.specialSymbol = SpriteNode.createWithFrames(texSpecial);
        self.specialSymbol.setTouchable(false);
        self.specialSymbol.setPivot(93.5f, 121.0f);
        self.addChild(self.specialSymbol);

        self.jackpotSymbol = SpriteNode.createWithFrame(texJackpot);
        self.jackpotSymbol.setTouchable(false);
        self.jackpotSymbol.setPivot(93.5f, 121.0f);
        self.addChild(self.jackpotSymbol);

        self.wildGlow = SpriteNode.createWithFrames(texGlowWild);
        if (self.wildGlow != null) {
            self.wildGlow.setTouchable(false);
            self.addChild(self.wildGlow);
        }

        return self;
    }

    @Override
    public void afterUpdate(float elapsed) {
        if (currentState == IDLE_STATE) {
            return;
        }

        float t;
        animTime += elapsed;
        // t = 1 − cos(2.5π × animTime) runs from 0 to 2 and back every 0.8 s. At animTime 0.4 the
        // cosine is −1 and t peaks at 2.
        t = (float) (-Math.cos((animTime / 2.0f) * Math.PI * 5) + 1);

        if (isSpecialSymbol()) {
            // Across t's range of 0 to 2, the 2.0 duration and 0.1 change make special symbols
            // pulse between scale 1.0 and 1.1; regular ones below use a 0.2 change.
            float s = Easing.LINEAR.interpolate(t, 1.0f, 0.1f, 2.0f);
            if (symbolType == SMBetType.kSlotMachineJackpot) {
                if (jackpotSymbol != null) {
                    jackpotSymbol.setScale(s, s);
                }
            } else {
                if (specialSymbol != null) {
                    specialSymbol.setScale(s, s);
                }
            }
        } else {
            float s = Easing.LINEAR.interpolate(t, 1.0f, 0.2f, 2.0f);
            if (normalSymbol != null) {
                normalSymbol.setScale(s, s);
            }
        }
    }

    public void setSymbolType(SMBetType symbolType) {
        this.symbolType = symbolType;

        if (isSpecialSymbol()) {
            // The same frame index drives the special sprite, the overlay and the glow, so their
            // frames stay in step.
            int symbolFrameIdx = specialFrames.get(symbolType.code);

            if (wildOverlay != null && wildGlow != null) {
                wildOverlay.setTouchable(true);
                wildOverlay.setFrameIndex(symbolFrameIdx);
                wildGlow.setTouchable(true);
                wildGlow.setFrameIndex(symbolFrameIdx);
            }

            if (specialSymbol != null) {
                specialSymbol.setFrameIndex(symbolFrameIdx);
                specialSymbol.setTouchable(true);
            }
            if (normalSymbol != null) {
                normalSymbol.setTouchable(false);
            }
        } else {
            // For a code missing from symbolFrames this falls back to 0, the first regular frame.
            int symbolFrameIdx = symbolFrames.get(symbolType.code);

            if (wildOverlay != null && wildGlow != null) {
                wildOverlay.setTouchable(false);
                wildGlow.setTouchable(false);
            }

            if (normalSymbol != null) {
                normalSymbol.setFrameIndex(symbolFrameIdx);
                normalSymbol.setTouchable(true);
            }
            if (specialSymbol != null) {
                specialSymbol.setTouchable(false);
            }
        }

        // Always cleared here; only highlight turns the jackpot sprite on.
        if (jackpotSymbol != null) {
            jackpotSymbol.setTouchable(false);
        }
    }
}
