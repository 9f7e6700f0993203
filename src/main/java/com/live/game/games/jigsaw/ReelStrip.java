/*
 * Scrolls one column of five SingleReel nodes over a circular strip of 128 random symbols and
 * lands it on three requested symbols. startSpin arms a run, and afterUpdate, called each frame,
 * walks phases 1 to 4. These are a per-column delay, a 0.4 s eased acceleration, a linear run
 * lasting speedScale seconds and a 0.4 s eased settle; requestStop skips ahead to the settle.
 * scrollPos is the shared state, which layoutReels maps to each reel's y offset and strip slot.
 * Just before the settle, the three pending symbols are written into the slots that will be
 * visible when scrolling ends.
 */
package com.live.game.games.jigsaw;

import app.graphics.Easing;
import app.graphics.MathUtils;
import app.log.Logger;
import com.live.game.model.bean.g1003.SMBetType;
import com.live.joystick.core.Node;

import java.util.ArrayList;
import java.util.List;

public class ReelStrip extends Node {

    /** Weighted pool the strip is filled from. */
    private static final SMBetType[] SYMBOL_ORDER = {
            SMBetType.kSlotMachineWaterMelon, SMBetType.kSlotMachineWaterMelon,
            SMBetType.kSlotMachineWaterMelon, SMBetType.kSlotMachineWaterMelon,
            SMBetType.kSlotMachineWaterMelon, SMBetType.kSlotMachineWaterMelon,
            SMBetType.kSlotMachineWaterMelon, SMBetType.kSlotMachineWaterMelon,
            SMBetType.kSlotMachineWaterMelon, SMBetType.kSlotMachineWaterMelon,
            SMBetType.kSlotMachineWaterMelon, SMBetType.kSlotMachineGrape,
            SMBetType.kSlotMachineGrape,      SMBetType.kSlotMachineGrape,
            SMBetType.kSlotMachineGrape,      SMBetType.kSlotMachineGrape,
            SMBetType.kSlotMachineGrape,      SMBetType.kSlotMachineGrape,
            SMBetType.kSlotMachineGrape,      SMBetType.kSlotMachineGrape,
            SMBetType.kSlotMachineOrange,     SMBetType.kSlotMachineOrange,
            SMBetType.kSlotMachineOrange,     SMBetType.kSlotMachineOrange,
            SMBetType.kSlotMachineOrange,     SMBetType.kSlotMachineOrange,
            SMBetType.kSlotMachineOrange,     SMBetType.kSlotMachineDatePalm,
            SMBetType.kSlotMachineDatePalm,   SMBetType.kSlotMachineDatePalm,
            SMBetType.kSlotMachineDatePalm,   SMBetType.kSlotMachineDatePalm,
            SMBetType.kSlotMachineDatePalm,   SMBetType.kSlotMachineMangosteen,
            SMBetType.kSlotMachineMangosteen, SMBetType.kSlotMachineMangosteen,
            SMBetType.kSlotMachineMangosteen, SMBetType.kSlotMachineDurian,
            SMBetType.kSlotMachineDurian,     SMBetType.kSlotMachineDurian,
            SMBetType.kSlotMachineFree,       SMBetType.kSlotMachineWild,
            SMBetType.kSlotMachineJackpot,
    };
    /**
     * Spacing between neighbouring reels on y, and also the scroll distance of one symbol.
     */
    private static final float WHEEL_STEP = 121.0f;
    /**
     * 128 slots; scroll positions wrap around this length.
     */
    private static final int STRIP_SIZE = 8 * 16;

    private int phase = 0;
    private float phaseElapsed = 0;
    /**
     * Time limit for phase 1 only: 0.1 s per column index, so columns 0, 1 and 2 start moving 0,
     * 0.1 and 0.2 s after startSpin.
     */
    private float phaseLimit = 0;

    // Current scroll distance of the strip.
    private float scrollPos = 0;
    // Scroll position at the start of the current spin.
    private float basePos = 0;

    /**
     * Set by positionStrip as distances from basePos. minScroll is covered while accelerating,
     * targetPos is where the linear phase ends and endPos is where the settle ends; wrapOffset
     * equals endPos and locates the landing slots.
     */
    private float minScroll;
    private float targetPos;
    private float endPos;
    private float wrapOffset;

    /**
     * Seconds the linear phase lasts: 1, 1.5 and 2 for columns 0, 1 and 2.
     */
    private float speedScale = 1.0f;

    private final List<SingleReel> reels = new ArrayList<>();
    private final SMBetType[] strip = new SMBetType[STRIP_SIZE];
    /**
     * Symbols from startSpin, held until phaseAcceleratingEnded writes them into the strip.
     */
    private final SMBetType[] pendingSymbols = new SMBetType[3];

    private Easing accelEase = new Easing.BackIn(1);
    private Easing decelEase = new Easing.BackOut(1);

    /**
     * Truncates scroll to a whole step, wraps it by the strip length, adds offset and wraps once
     * more, so offsets must stay within one strip length. For example, scroll 605 gives 5 and
     * offset 2 makes it 7; at step 127, offset 2 gives 129, which wraps to 1. A negative scroll
     * above −121 truncates to 0.
     */
    private int stripIndexAt(float scroll, int offset) {
        int idx = (int) (scroll / WHEEL_STEP) % strip.length;
        idx += offset;
        if (idx < 0) {
            idx += strip.length;
        } else if (idx >= strip.length) {
            idx -= strip.length;
        }
        return idx;
    }

    /**
     * Creates the reel column for the given column index, or null if one of
     * its reels could not be built.
     */
    public static ReelStrip create(int reelIndex) {
        ReelStrip strip = new ReelStrip();

        // Works out to 3 + 2 = 5 reels. If a single reel fails, the column is released and null
        // returned.
        int capacity = (int) (3 * WHEEL_STEP / Math.max(1.0f, WHEEL_STEP) + 2);
        for (int i = 0; i < capacity; i++) {
            SingleReel reel = SingleReel.create();
            if (reel != null) {
                strip.reels.add(reel);
                strip.addChild(reel);
            }
        }
        if (strip.reels.size() < capacity) {
            strip.release();
            return null;
        }

        strip.phase = 0;
        // Starts just below zero scroll.
        strip.scrollPos = -0.0001f;
        strip.phaseElapsed = 0;
        // Runs before layout so every reel has a symbol to show.
        strip.fillStrip(false);
        strip.layoutReels();
        strip.positionStrip(reelIndex);

        return strip;
    }

    private void fillStrip(boolean preservePositions) {
        List<Integer> pinned = new ArrayList<>(reels.size());
        // When preserving, the slots under the five reels keep their symbols, so nothing visibly
        // changes at spin start; every other slot is redrawn.
        if (preservePositions) {
            for (int i = 0; i < reels.size(); i++) {
                pinned.add(stripIndexAt(scrollPos, i));
            }
        }
        for (int i = 0; i < strip.length; i++) {
            if (pinned.isEmpty() || pinned.indexOf(i) < 0) {
                // The pool has 43 entries, 11 of them watermelon. Each draw therefore yields
                // watermelon 11 times in 43, and free, wild or jackpot 1 in 43 each.
                strip[i] = SYMBOL_ORDER[MathUtils.randomInt(0, SYMBOL_ORDER.length)];
            }
        }
    }

    private void layoutReels() {
        // Java's % keeps the sign, so a negative scroll gives a negative remainder, which is moved
        // into 0 to 121. For example, the starting −0.0001 becomes about 120.9999. After the first
        // pass the offset is non-negative, so the check changes nothing for later reels.
        float offset = scrollPos % WHEEL_STEP;
        for (int i = 0; i < reels.size(); i++) {
            SingleReel reel = reels.get(i);

            if (offset < 0) {
                offset = (offset + WHEEL_STEP) % WHEEL_STEP;
            }
            // Reel i sits i steps below reel 0 on y, shifted by the fractional scroll, and shows
            // the slot i places past the scroll index.
            reel.setY(302.5f - i * WHEEL_STEP + offset);

            int idx = stripIndexAt(scrollPos, i);
            reel.setSymbolType(strip[idx]);
        }
    }

    private void positionStrip(int reelIndex) {
        float offsetX = 0;
        switch (reelIndex) {
            case 0: offsetX = -188; break;
            case 1: offsetX = 0; break;
            case 2: offsetX = 188; break;
        }
        // Columns 0, 1 and 2 sit at x 187, 375 and 563; any other index falls to the middle.
        setPosition(375 + offsetX, 108);

        phaseLimit = 0.1f * reelIndex;
        speedScale = 1.0f + (0.5f * reelIndex);

        minScroll = 5 * WHEEL_STEP;
        // For column 0: 605 / 121 = 5, 5 / 0.4 = 12.5, and times 1 this truncates to 12 cycles. So
        // targetPos = 605 + 12 × 121 = 2057 and endPos = 2662. Both are whole numbers of steps, so
        // the settle ends on a step boundary relative to basePos.
        int totalCycles = (int) ((Math.abs(minScroll) / WHEEL_STEP) / 0.4f * speedScale);
        targetPos = minScroll + totalCycles * WHEEL_STEP;
        endPos = targetPos + minScroll;
        wrapOffset = endPos;
    }

    /** Returns every reel to its idle state. */
    public void refreshSymbols() {
        for (int i = 0; i < reels.size(); i++) {
            SingleReel reel = reels.get(i);
            reel.resetState();
        }
    }

    /** Resets the visible reels and highlights any free-spin symbols among them. */
    public void highlightFree() {
        // Only the first three reels are checked, the ones that receive pending symbols.
        for (int i = 0; i < Math.min(3, reels.size()); i++) {
            SingleReel reel = reels.get(i);
            reel.resetState();
            if (reel.getSymbolType() == SMBetType.kSlotMachineFree) {
                reel.highlight();
            }
        }
    }

    public void highlightIndex(int count) {
        if (count <= 0) {
            return;
        }
        // count 1 highlights reel 2 and count 3 highlights reel 0; counts above 3 give a negative
        // index and are logged.
        int idx = 3 - count;
        if (idx >= 0 && idx < reels.size()) {
            reels.get(idx).highlight();
        } else {
            Logger.error("SingleReelNode", "invalid highlight index");
        }
    }

    /**
     * Starts a spin that lands on the three given symbols.
     */
    public void startSpin(SMBetType first, SMBetType second, SMBetType third) {
        // Restoring basePos makes the pinned slots and the new landing slots relative to where the
        // interrupted spin began.
        if (phase != 0) {
            // Still spinning: restore the position the previous spin started from.
            scrollPos = basePos;
        }
        fillStrip(true);

        phase = 1;
        phaseElapsed = 0;
        basePos = scrollPos;

        pendingSymbols[0] = first;
        pendingSymbols[1] = second;
        pendingSymbols[2] = third;
    }

    public void requestStop() {
        if (phase != 4 && phase != 0) {
            // Jump to the end of the constant-speed phase.
            phase = 3;
            // The next afterUpdate adds time, clamps to speedScale and ends phase 3 at once. This
            // puts the scroll at targetPos and starts the settle.
            phaseElapsed = speedScale;
        }
    }

    private void phaseAcceleratingEnded() {
        phase = 4;
        phaseElapsed = 0;

        // basePos + wrapOffset is this spin's final scroll, so these slots are the ones under
        // reels 0 to 2 when it stops. Reel 0 gets the third symbol and reel 2 the first.
        float endPoint = basePos + wrapOffset;
        for (int i = 0; i < 3; i++) {
            int idx = stripIndexAt(endPoint, i);
            strip[idx] = pendingSymbols[2 - i];
        }
    }

    @Override
    public void afterUpdate(float elapsed) {
        if (phase == 0) {
            return;
        }

        phaseElapsed += elapsed;
        switch (phase) {
            case 1: {
                if (phaseElapsed >= phaseLimit) {
                    phase = 2;
                    phaseElapsed = 0;
                }
                // Returns before layoutReels, so nothing moves during the delay.
                return;
            }
            case 2: {
                // Each timed phase clamps its time so that its equality test fires exactly at the
                // end.
                if (phaseElapsed > 0.4f) phaseElapsed = 0.4f;
                scrollPos = basePos + accelEase.interpolate(phaseElapsed, 0, minScroll, 0.4f);
                if (phaseElapsed == 0.4f) {
                    phase = 3;
                    phaseElapsed = 0;
                }
            } break;
            case 3: {
                if (phaseElapsed > speedScale) phaseElapsed = speedScale;
                scrollPos = basePos + Easing.LINEAR.interpolate(phaseElapsed, minScroll, targetPos - minScroll, speedScale);
                if (phaseElapsed == speedScale) {
                    phaseAcceleratingEnded();
                }
            } break;
            case 4: {
                if (phaseElapsed > 0.4f) phaseElapsed = 0.4f;
                scrollPos = basePos + decelEase.interpolate(phaseElapsed, targetPos, endPos - targetPos, 0.4f);
                if (phaseElapsed == 0.4f) {
                    phase = 0;
                    phaseElapsed = 0;
                }
            } break;
        }

        // Runs for every moving phase, including the frame that returns to idle, so the reels show
        // the final position.
        layoutReels();
    }
}
