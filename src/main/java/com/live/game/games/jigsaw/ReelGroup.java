/*
 * Holds up to three reel strips and drives them as a group. showResult starts each reel spinning
 * toward its three result cells, spinAll asks every reel to stop, and playWinAnimations highlights
 * free symbols. startCycle stores the winning bets; afterUpdate then highlights each bet's line on
 * the reels in turn every 2 seconds until reset clears the list and stops the cycle.
 */
package com.live.game.games.jigsaw;

import com.live.game.model.bean.g1003.BetProto;
import com.live.game.model.bean.g1003.GraphResult;
import com.live.game.model.bean.g1003.SMBetType;
import com.live.joystick.core.Node;

import java.util.ArrayList;
import java.util.List;

public class ReelGroup extends Node {

    private List<ReelStrip> reels = new ArrayList<>();

    // -----------------------------------------------------------------------------------------------------------------

    private int     cursor;
    private float   elapsed;
    /**
     * 0 stops afterUpdate; startCycle sets it to 1.
     */
    private int     phase;

    private List<BetProto> pendingBets = new ArrayList<>();

    // -----------------------------------------------------------------------------------------------------------------

    private ReelGroup() { }

    public static ReelGroup create() {
        ReelGroup reelGroup = new ReelGroup();
        // Stops at the first reel that fails to create, so the group may hold fewer than three.
        for (int i = 0; i < 3; ++i) {
            ReelStrip reel = ReelStrip.create(i);
            if (reel == null) {
                break;
            }
            reelGroup.addChild(reel);
            reelGroup.reels.add(reel);
        }
        return reelGroup;
    }

    /**
     * Applies only when the line has exactly three entries, where entry i is the highlight index
     * for reel i; restore refreshes each reel's symbols first.
     */
    private void applySymbols(List<Integer> icons, boolean restore) {
        if (icons != null && icons.size() == 3) {
            for (int i = 0; i < reels.size(); i++) {
                if (restore) reels.get(i).refreshSymbols();
                reels.get(i).highlightIndex(icons.get(i));
            }
        }
    }

    public void reset() {
        for (int i = 0; i < reels.size(); i++) {
            reels.get(i).refreshSymbols();
        }
        // clear pending bets
        pendingBets.clear();
        elapsed = 0;
        cursor = 0;
        phase = 0;
    }

    public void spinAll() {
        for (int i = 0; i < reels.size(); ++i) {
            ReelStrip reel = reels.get(i);
            reel.requestStop();
        }
    }

    public void showResult(List<GraphResult> results) {
        if (results == null || results.isEmpty()) {
            return;
        }
        else if (results.size() < reels.size()) {
            return;
        }

        // reset reel group
        reset();

        for (int i = 0; i < reels.size(); i++) {
            GraphResult result = results.get(i);
            reels.get(i).startSpin(SMBetType.forNumber(result.cellOne), SMBetType.forNumber(result.cellTwo), SMBetType.forNumber(result.cellThree));
        }
    }

    public void playWinAnimations() {

        for (int i = 0; i < reels.size(); i++) {
            // force refresh symbols
            reels.get(i).refreshSymbols();
            // set highlight free symbol
            reels.get(i).highlightFree();
        }
    }

    /**
     * bets must be non-empty because the first line is applied at once. Bets are appended, so an
     * earlier list is dropped only by reset.
     */
    public void startCycle(List<BetProto> bets) {
        // add to bets
        pendingBets.addAll(bets);
        phase   = 1;
        elapsed = 0;
        cursor  = 0;

        applySymbols(bets.get(0).betLineArr, true);
    }

    @Override
    public void afterUpdate(float dt) {
        if (phase == 0) return;

        elapsed += dt;

        if (elapsed > 2.0f) {
            elapsed = 0.0f;

            int curIndex = cursor;

            curIndex++;
            // Wraps round: with three bets, cursor 2 moves to 0. With one bet the index stays the
            // same, so restore is false and the same highlight is reapplied without a refresh.
            curIndex %= pendingBets.size();

            boolean restore = curIndex != cursor;
            cursor = curIndex;

            applySymbols(pendingBets.get(curIndex).betLineArr, restore);
        }
    }
}
