/*
 * Animates betting chips on the Sic Bo table using a pool of ChipView nodes. obtainChip reuses a
 * chip whose touchable flag is off, or creates one, and marks it touchable while it is in use.
 * onChipArrived, reached through ChipView.finish, turns the flag off again so the chip can be
 * reused. flyChips, showBets and settleBonus turn an amount into chips through splitIntoChips,
 * pick screen points with sourcePosition and betAreaPosition, and start each chip's motion. The
 * layer is created invisible.
 */
package com.live.game.games.sicbo;

import android.graphics.PointF;

import com.live.game.dto.BetElement;
import com.live.game.e.GameManager;
import com.live.game.games.sicbo.media.SicBoSoundManager;
import com.live.game.model.bean.g1000.AwardBean;
import com.live.game.model.bean.g1000.BetArea;
import com.live.game.model.bean.g1000.TopUserBean;
import com.live.joystick.core.ActionSequence;
import com.live.joystick.core.Node;
import app.graphics.MathUtils;
import app.log.Logger;
import game.action.IdleAction;
import game.action.TimedAction;

import java.util.ArrayList;
import java.util.List;

public class ChipLayer extends Node implements ChipView.ChipArrivalListener {

    /**
     * Every chip ever created: touchable marks a chip in use, untouchable marks it free.
     */
    private List<ChipView> chips;
    /**
     * Grows with each chip handed out, so newer chips get a higher Z order; clear() resets it to
     * 0.
     */
    private int nextZ = 0;

    public static ChipLayer create() {
        ChipLayer res = new ChipLayer();
        res.setVisible(false);
        return res;
    }

    private ChipLayer() {
        chips = new ArrayList<>();
    }

    /**
     * index is the chip frame, 0 to 3, which splitIntoChips maps from the 10 unit up to the 10000
     * unit. The first free chip is reused; otherwise a new one is created, given this layer as
     * listener and added as a child, so the pool only grows.
     */
    private ChipView obtainChip(int index) {
        ChipView found = null;
        if (!chips.isEmpty()) {
            for (ChipView chip : chips) {
                if (!chip.isTouchable()) {
                    found = chip;
                    break;
                }
            }
        }

        if (found == null) {
            found = ChipView.create();
            found.setListener(this);
            chips.add(found);
            addChild(found);
        }

        // reset clears leftover state, delay and progress from the chip's previous use.
        found.reset();
        found.setTouchable(true);
        found.setFrame(index);
        found.setZOrder(nextZ++);
        return found;
    }

    /**
     * Maps a source code to a screen point. 6 and 7 are fixed points, and 0 asks
     * BettingButtonContainer for the selected rank's position. Any other value n is a seat column
     * at x 47.5 with y = (n - 1) * 96 + 94, so n = 1 gives y 94 and n = 3 gives y 286.
     */
    private PointF sourcePosition(int from) {
        switch (from) {
            case 6:
                return new PointF(693, 444);
            case 0:
                return BettingButtonContainer.getSelectedRankPosition();
            case 7:
                return new PointF(395, 40);
            default:
                int index = from - 1;
                return new PointF(47.5f, index * 96 + 44 + 50);
        }
    }

    /**
     * Returns a random point in the band of the given bet area, within ±117 in x and ±20 in y of
     * its centre, so chips scatter rather than stack. Any other area code leaves the point at (0,
     * 0).
     */
    private PointF betAreaPosition(int to) {
        PointF result = new PointF(0, 0);
        int xOffset, yOffset;
        if (to == BetArea.kBetSmall.code) {
            xOffset = 247;
            yOffset = 224;
            result.set(xOffset + MathUtils.randomFloat(-117, 117), yOffset + MathUtils.randomFloat(-20, 20));
        } else if (to == BetArea.kBetBig.code) {
            xOffset = 545;
            yOffset = 224;
            result.set(xOffset + MathUtils.randomFloat(-117, 117), yOffset + MathUtils.randomFloat(-20, 20));
        } else if (to == BetArea.kBetPanther.code) {
            xOffset = 395;
            yOffset = 396;
            result.set(xOffset + MathUtils.randomFloat(-117, 117), yOffset + MathUtils.randomFloat(-20, 20));
        }
        return result;
    }

    // 按面额从大到小拆分，最多8个筹码
    private List<ChipView> splitIntoChips(int betArea, long amount) {
        // This local list shadows the pool field and holds only the chips for this amount.
        List<ChipView> chips = new ArrayList<>();

        // Starts with frame 3 for a unit of 10000 and steps down to frame 0 for 10, dividing the
        // unit by 10 each round. A remainder below 10 yields no chip, so an amount under 10
        // returns an empty list.
        int index = 3;
        int unit = 10000;
        long left = amount;

        // Example: 23450 gives 2 chips of 10000, then 3 of 1000, then 3 of 100, which reaches the
        // cap of 8; the fourth 100 and the 50 get no chip.
        while (left > 0 && chips.size() < 8 && index >= 0) {
            long n = left / unit;
            left -= n * unit;
            for (int i = 0; i < n; i++) {
                ChipView chip = obtainChip(index);
                if (chip != null) {
                    chip.betArea = betArea;
                    chips.add(chip);
                }
                // This break leaves only the inner loop; the outer condition then stops the
                // remaining denominations.
                if (chips.size() >= 8) {
                    break;
                }
            }
            unit /= 10;
            index--;
        }
        return chips;
    }

    /**
     * finish() on each chip calls onChipArrived, which returns every chip to the pool at Z order
     * 0.
     */
    public void clear() {
        nextZ = 0;
        for (ChipView chip : chips) {
            chip.finish();
        }
    }

    /**
     * Pays out a round; it returns without running done when the award has no bonus area or done
     * is null. Chips on other areas fly to point 7, while chips on the winning area stay put. New
     * chips for each winner fly in from point 7 to the winning area, and after 2 s every chip in
     * the result groups flies to its winner. done runs 0.7 s after that.
     */
    public void settleBonus(final AwardBean award, final SeatPanel panel, final TimedAction done) {
        if (award == null || award.result == null
                || award.result.bonusArea == null || award.result.bonusArea.isEmpty()) {
            return;
        }

        if (done == null) {
            return;
        }

        SicBoSoundManager.getInstance().playSound(0);

        // Only the first bonus area is treated as the winning area.
        int to = award.result.bonusArea.get(0);
        final PointF source = sourcePosition(7);
        if (source == null) {
            done.applyAction(this);
            return;
        }

        // Chips already on the winning area; they are later shared among the winners.
        List<ChipView> alreadyOnBoard = new ArrayList<>();

        for (ChipView chip : chips) {
            // Untouchable chips are free pool entries, not chips on the table.
            if (!chip.isTouchable()) continue;

            if (chip.betArea != to) {
                chip.flyTo(source.x, source.y);
            } else {
                alreadyOnBoard.add(chip);
            }
        }

        final List<List<ChipView>> results = new ArrayList<>();
        final List<PointF> targets = new ArrayList<>();
        List<Long> amounts = new ArrayList<>();

        // targets and amounts stay index-aligned. First comes the current user at a fixed point,
        // then otherBonus at point 6, then each seated top-five user other than the current user
        // at their seat column (seat index + 1).
        if (award.myBonus > 0) {
            PointF self = new PointF(35, 578);
            targets.add(self);
            amounts.add(award.myBonus);
        }
        if (award.otherBonus > 0) {
            PointF other = sourcePosition(6);
            targets.add(other);
            amounts.add(award.otherBonus);
        }
        if (award.lastTopFive != null && !award.lastTopFive.isEmpty()) {
            for (int i = 0; i < award.lastTopFive.size(); i++) {
                TopUserBean bean = award.lastTopFive.get(i);
                if (bean.totalBonus > 0
                        && bean.uid != GameManager.getInstance().getUid()) {
                    if (panel != null && panel.findSeatByUid(bean.uid) != null) {
                        PointF other = sourcePosition(panel.findSeatByUid(bean.uid).getSeatIndex() + 1);
                        targets.add(other);
                        amounts.add(bean.totalBonus);
                    }
                }
            }
        }

        if (targets.isEmpty()) {
            done.applyAction(this);
            return;
        }

        // The loop stops at the first amount that yields no chips. results is therefore a prefix
        // of targets, so results.get(i) still pairs with targets.get(i) in the payout step below.
        for (int j = 0; j < targets.size(); j++) {
            List<ChipView> chips = splitIntoChips(to, amounts.get(j));
            if (chips == null || chips.isEmpty()) break;
            results.add(chips);
        }

        if (results.isEmpty()) {
            done.applyAction(this);
            return;
        }

        for (final List<ChipView> chips : results) {
            for (int i = 0; i < chips.size(); i++) {
                final PointF toPosition = betAreaPosition(to);
                // New chips wait 0.8 s, then start 0.06 s apart. With at most 8 per group, the
                // last one starts at 1.22 s and lands about 0.6 s later, before the 2 s idle below
                // ends.
                chips.get(i).delay = 0.8f + i * 0.06f;
                chips.get(i).startFlyIn(source.x, source.y, toPosition.x, toPosition.y);
            }
        }

        // Shares the winning-area chips round-robin. With 5 such chips and 2 groups, chips 0, 2
        // and 4 join group 0, and chips 1 and 3 join group 1.
        for (int i = 0; i < alreadyOnBoard.size(); i++) {
            List<ChipView> v = results.get(i % results.size());
            v.add(alreadyOnBoard.get(i));
        }

        // Drops any sequence still pending from an earlier call, so only this payout's steps run.
        clearActions();
        ActionSequence sequence = new ActionSequence();
        sequence.append(new IdleAction(2));
        sequence.append(new TimedAction() {
            @Override
            public void applyAction(Node target) {
                SicBoSoundManager.getInstance().playSound(0);
                for (int i = 0; i < results.size(); i++) {
                    List<ChipView> chips = results.get(i);
                    for (int j = 0; j < chips.size(); j++) {
                        ChipView chip = chips.get(j);
                        PointF ft = targets.get(i);
                        // j % 8 restarts the stagger every 8 chips, since a group can pass 8 once
                        // the winning-area chips are added.
                        chip.delay = (j % 8) * 0.06f;
                        chip.flyTo(ft.x, ft.y);
                    }
                }
            }
        });
        sequence.append(new IdleAction(0.7f));
        sequence.append(done);
        addAction(sequence);
    }

    /**
     * Places the given bets straight onto their areas with no flight. flyBack puts each chip at
     * its own random area point and leaves it resting there.
     */
    public void showBets(List<BetElement> elements) {
        if (elements == null || elements.isEmpty()) {
            return;
        }


        for (BetElement element : elements) {
            List<ChipView> chips = splitIntoChips((int) element.betId, element.betPoint);
            for (ChipView chip : chips) {
                PointF vt = betAreaPosition((int) element.betId);
                chip.flyBack(0, 0, vt.x, vt.y);
            }
        }
    }

    /**
     * Throws chips for one bet from a source point (see sourcePosition) to random spots on area
     * to.
     */
    public void flyChips(int from, int to, long amount) {
        PointF source = sourcePosition(from);
        if (source == null) {
            Logger.error("ChipLayer", "cannot find source position for from:", from, "to:", to, "amount:", amount);
            return;
        }

        List<ChipView> chips = new ArrayList<>();
        // A single-denomination amount becomes one chip with frame log10(amount) - 1: 10 gives 0,
        // 100 gives 1, 1000 gives 2 and 10000 gives 3.
        if (amount == 10 || amount == 100 || amount == 1000 || amount == 10000) {
            ChipView chip = obtainChip((int) (Math.log10(amount) - 1));
            if (chip != null) {
                chip.betArea = to;
                chips.add(chip);
            }
        } else {
            chips.addAll(splitIntoChips(to, amount));
        }

        if (chips.isEmpty()) {
            Logger.error("ChipLayer", "chip list empty, check your code");
            return;
        }

        for (int i = 0; i < chips.size(); i++) {
            PointF vt = betAreaPosition(to);
            // Chips leave 0.06 s apart, each heading to its own random point.
            chips.get(i).delay = i * 0.06f;
            chips.get(i).startFlyIn(source.x, source.y, vt.x, vt.y);
        }
    }

    @Override
    public void onChipArrived(ChipView view) {
        view.setZOrder(0);
        view.setTouchable(false);
    }
}
