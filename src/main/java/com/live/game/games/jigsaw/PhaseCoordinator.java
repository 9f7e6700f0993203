/*
 * Sequences how one slot bet result is shown across the reels, win lines, win effects and the
 * score label. onBetResponse resets every view, stores the response, adjusts the shown score and
 * enters phase 1. afterUpdate then moves phase forward by elapsed time through the reel-stop wait,
 * the line flash, queueing of effects, the free-spin check, reel cycling and a short final wait.
 * Queued effects play one at a time: each one calls onFinished when done, which writes the balance
 * and runs the next task or moves to phase 5. Phases 4 and 7 have no timed step and end only
 * through callbacks or a new response.
 */
package com.live.game.games.jigsaw;

import app.log.Logger;
import app.ui.SpriteLabel;
import com.live.game.e.EventDispatcher;
import com.live.game.e.GameManager;
import com.live.game.games.sicbo.media.SicBoSoundManager;
import com.live.game.games.slotmachine.data.SlotMachineState;
import com.live.game.games.widgets.CoinCounter;
import com.live.game.model.bean.g1003.BetProto;
import com.live.game.model.bean.g1003.BetResponse;
import com.live.game.model.bean.g1003.SMBetType;
import com.live.game.network.MCGameError;
import com.live.joystick.core.Node;
import com.live.joystick.core.RenderTask;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 转轮阶段协调器：管理转轮停止、中奖线闪烁、bonus 动画、赢分滚动的时序。
 * 由 onBetResponse 启动 Phase 1（转轮停止动画）。
 */
public class PhaseCoordinator extends Node implements NotifyingNode.Listener {
    /**
     * onSpinStart fires at most once per bet response, from phase 6 or 8; onIdle fires when phase
     * 8 completes.
     */
    public interface PhaseListener {
        void onIdle();
        void onSpinStart();
    }

    private ReelGroup                   reelGroup;
    private WinLinesView                lineView;
    private SpriteLabel                 scoreCounter;
    private CounterEffect               bigWinView;
    private JackpotEffect               bonusBuyView;
    private CoinWinEffect               bonusBuyPanel;

    private NumberBadge                 jackpotView;
    private FlashEffect                 bonusView;
    private DelayedEffect               freeSpinView;

    /**
     * Queue of effect starters; onFinished runs the head task and then removes it. resetAll clears
     * the queue.
     */
    private List<RenderTask>            winEffects = new CopyOnWriteArrayList<>();

    // 时序控制
    private int                         phase;
    /**
     * Seconds in the current phase; afterUpdate adds to it every frame, even in phases that have
     * no case.
     */
    private float                       phaseTime;
    /**
     * Guards notifySpinStart; only onBetResponse clears it.
     */
    private boolean                     spinStarted;
    private BetResponse                 betResult;

    // 阶段监听器
    private PhaseListener               listener;

    private PhaseCoordinator() {

    }

    /**
     * Queues tasks in the order jackpot, big win, then the two free-spin tasks. For example, a
     * jackpot bet worth 500 plus a line bet worth 200 with bigWin set queues the jackpot effect
     * with 500, then the big-win counter with 700.
     */
    private void queueWinEffects() {
        if (betResult == null) return;
        boolean hasJackpot = false;
        long jackpotPoint = 0;

        // 1. 累积 Jackpot 奖励点数
        if (betResult.betWin != null) {
            for (BetProto bet : betResult.betWin) {
                if (bet.betType == SMBetType.kSlotMachineJackpot.code) {
                    hasJackpot = true;
                    jackpotPoint += bet.betBonusPoint;
                }
            }

            if (hasJackpot && jackpotPoint > 0) {
                // Copied to a local so the anonymous task can capture it.
                long jackpotAmount = jackpotPoint;
                winEffects.add(new RenderTask() {
                    @Override
                    public void run() {
                        SicBoSoundManager.getInstance().playSound(18);
                        bonusBuyView.start(jackpotAmount);
                    }
                });
            }
        }

        // 2. Big Win
        long totalWinPoints = totalWinPoints();
        // The big-win effect needs both a positive total and the bigWin flag; a jackpot on its own
        // does not queue it.
        if (totalWinPoints > 0) {
            if (hasJackpot || betResult.bigWin) {
                if (betResult.bigWin) {
                    winEffects.add(new RenderTask() {
                        @Override
                        public void run() {
                            SicBoSoundManager.getInstance().playSound(17);
                            bigWinView.start(totalWinPoints);
                        }
                    });
                }
            }
        }

        // free spins
        if (betResult.bonusFreeCount > 0) {
            winEffects.add(new RenderTask() {
                @Override
                public void run() {
                    reelGroup.playWinAnimations();
                    freeSpinView.start();
                }
            });

            winEffects.add(new RenderTask() {
                @Override
                public void run() {
                    SicBoSoundManager.getInstance().playSound(21);
                    jackpotView.showNumber(betResult.bonusFreeCount);
                }
            });
        }
    }

    /**
     * Sums every winning bet, jackpot bets included; the result is 0 when there is no response or
     * no win.
     */
    private long totalWinPoints() {
        long totalWinPoints = 0;
        if (betResult != null && betResult.betWin != null && !betResult.betWin.isEmpty()) {
            for (BetProto bet : betResult.betWin) {
                totalWinPoints += bet.betBonusPoint;
            }
        }
        return totalWinPoints;
    }

    /**
     * True exactly when at least one bet won, so a positive totalWinPoints implies this.
     */
    private boolean hasWinLines() {
        return betResult != null && betResult.betWin != null && !betResult.betWin.isEmpty();
    }

    private int freeSpinCount() {
        return betResult == null ? 0 : betResult.bonusFreeCount;
    }

    private void notifySpinStart() {
        if (!spinStarted && listener != null) {
            spinStarted = true;
            listener.onSpinStart();
        }
    }

    public static PhaseCoordinatorBuilder builder() {
        return new PhaseCoordinatorBuilder();
    }

    /**
     * build returns null unless all eight setters received non-null values.
     */
    public static class PhaseCoordinatorBuilder {
        private ReelGroup   reelGroup;
        private WinLinesView lineView;
        private SpriteLabel scoreCounter;
        private CounterEffect bigWinView;
        private CoinWinEffect bonusBuyView;
        private JackpotEffect jackpotView;


        private FlashEffect bonusPanel;
        private NumberBadge freeSpinView;

        public PhaseCoordinatorBuilder setReelGroup(ReelGroup reelGroup) {
            this.reelGroup = reelGroup;
            return this;
        }

        public PhaseCoordinatorBuilder setLineView(WinLinesView lineView) {
            this.lineView = lineView;
            return this;
        }

        public PhaseCoordinatorBuilder setScoreCounter(SpriteLabel scoreCounter) {
            this.scoreCounter = scoreCounter;
            return this;
        }

        public PhaseCoordinatorBuilder setBigWinView(CounterEffect bigWinView) {
            this.bigWinView = bigWinView;
            return this;
        }

        public PhaseCoordinatorBuilder setBonusBuyView(CoinWinEffect bonusBuyView) {
            this.bonusBuyView = bonusBuyView;
            return this;
        }

        public PhaseCoordinatorBuilder setJackpotView(JackpotEffect jackpotView) {
            this.jackpotView = jackpotView;
            return this;
        }

        public PhaseCoordinatorBuilder setBonusPanel(FlashEffect bonusPanel) {
            this.bonusPanel = bonusPanel;
            return this;
        }

        public PhaseCoordinatorBuilder setFreeSpinView(NumberBadge freeSpinView) {
            this.freeSpinView = freeSpinView;
            return this;
        }

        public PhaseCoordinator build() {
            if (reelGroup == null || lineView == null || scoreCounter == null || bonusPanel == null ||
                    bigWinView == null || freeSpinView == null || jackpotView == null || bonusBuyView == null) {
                return null;
            }

            // Builder arguments are stored under other field names: bonusPanel becomes bonusView,
            // the freeSpinView badge becomes jackpotView (id 2048), jackpotView becomes
            // bonusBuyView, and bonusBuyView becomes bonusBuyPanel (id 4399). The freeSpinView
            // field is a new DelayedEffect (id 1024) added as a child. onFinished branches on
            // these ids.
            PhaseCoordinator wheelCoordinator = new PhaseCoordinator();
            wheelCoordinator.reelGroup = reelGroup;
            wheelCoordinator.lineView = lineView;
            wheelCoordinator.scoreCounter = scoreCounter;

            wheelCoordinator.bonusView = bonusPanel;
            // Every effect reports its completion to this coordinator through onFinished.
            wheelCoordinator.bonusView.setListener(wheelCoordinator);

            wheelCoordinator.bigWinView = bigWinView;
            wheelCoordinator.bigWinView.setListener(wheelCoordinator);

            wheelCoordinator.freeSpinView = DelayedEffect.create();
            wheelCoordinator.freeSpinView.setId(1024);
            wheelCoordinator.freeSpinView.setListener(wheelCoordinator);
            wheelCoordinator.addChild(wheelCoordinator.freeSpinView);

            wheelCoordinator.jackpotView = freeSpinView;
            wheelCoordinator.jackpotView.setId(2048);
            wheelCoordinator.jackpotView.setListener(wheelCoordinator);

            wheelCoordinator.bonusBuyView = jackpotView;
            wheelCoordinator.bonusBuyView.setListener(wheelCoordinator);

            wheelCoordinator.bonusBuyPanel = bonusBuyView;
            wheelCoordinator.bonusBuyPanel.setId(4399);
            wheelCoordinator.bonusBuyPanel.setListener(wheelCoordinator);

            return wheelCoordinator;
        }
    }

    /**
     * Returns to idle and tells the listener; phase 8 is the only caller.
     */
    private void resetPhase() {
        phaseTime = 0.0f;
        phase = 0;
        if (listener != null) listener.onIdle();
    }

    private void updateScore(long numeric) {
        scoreCounter.setText(CoinCounter.format(numeric));
    }

    /**
     * Expects betResult to be set. True only for a plain line win, meaning a positive total, no
     * jackpot bet and no bigWin flag; such wins get the flash counter in phase 2 instead of a
     * queued effect.
     */
    private boolean hasNonJackpotWin() {
        boolean hasJackpot = false;
        if (betResult.betWin != null) {
            for (BetProto bet : betResult.betWin) {
                if (bet.betType == SMBetType.kSlotMachineJackpot.code) {
                    hasJackpot = true;
                    break;
                }
            }
        }

        return totalWinPoints() > 0 && !hasJackpot && !betResult.bigWin;
    }

    // 重设所有视图和阶段状态
    public void resetAll() {
        phase     = 0;
        phaseTime = 0;
        reelGroup.reset();
        lineView.reset();
        bonusView.reset();
        bigWinView.reset();
        jackpotView.reset();
        bonusBuyView.reset();
        bonusBuyPanel.reset();
        freeSpinView.reset();
        winEffects.clear();
        updateScore(0);
    }

    @Override
    public void onFinished(NotifyingNode node) {
        // Every completion callback writes the response balance, the flash counter's included, so
        // the shown score catches up after the deduction made in onBetResponse. Expects betResult
        // to be set.
        GameManager.getInstance().setScore(betResult.balance);

        if (null != node) {
            // The flash counter (id 1023) only updates the balance and does not move the queue on.
            if (node.getId() == 1023) {
                return;
            } else if (node.getId() == 4399) {
                // 跳过后续动画，直接进入 Phase 6
                phaseTime = 0;
                phase = 6;
                return;
            } else if (node.getId() == 1024) {
                reelGroup.reset();

            } else if (node.getId() == 2048) {
                EventDispatcher.dispatch("EVENT_UPDATE_FREE_SPIN_NUMBER");
                EventDispatcher.dispatch("EVENT_SHOULD_EXEC_FREE_ADD_ANIMATION");

            }
        }

        // Runs the next queued task, or enters phase 5 when the queue is empty. Each task's effect
        // calls back here when it finishes, which chains the rest.
        if (winEffects.isEmpty()) {
            phaseTime = 0;
            phase = 5;
        } else {
            winEffects.get(0).run();
            winEffects.remove(0);
        }
    }

    /**
     * A null response, an error code or empty reel results are ignored with no state change; any
     * other response discards the previous presentation.
     */
    public void onBetResponse(BetResponse resp) {
        if (resp == null || resp.error != MCGameError.Ok.code) {
            Logger.error("PhaseCoordinator", "invalid SlotMachineBetRsp", resp);
            return;
        }
        if (resp.graphResult == null || resp.graphResult.isEmpty()) {
            return;
        }
        resetAll();
        betResult = resp;

        long totalWinPoints = totalWinPoints();

        // With no win the final balance is shown at once. A paid win only deducts the bet now: a
        // score of 1000 and a bet of 50 shows 950 until onFinished writes the balance. A free-bet
        // win leaves the score unchanged.
        if (totalWinPoints <= 0) {
            GameManager.getInstance().setScore(resp.balance);
        } else {
            if (!resp.freeBet) {
                long balance = GameManager.getInstance().getScore() - SlotMachineState.getInstance().getBetValue();
                GameManager.getInstance().setScore(balance);
            }
        }

        // 1. 转轮停止并定位结果
        phase = 1;
        phaseTime = 0;
        spinStarted = false;
        reelGroup.showResult(betResult.graphResult);

        SicBoSoundManager.getInstance().playSound(19);
        // 免费局首次下注时通知免费 Spin 计数器更新
        if (resp.freeBet && resp.freeCount == 0) {
            EventDispatcher.dispatch("EVENT_UPDATE_FREE_SPIN_NUMBER", 1);
        } else if (!resp.freeBet) {
            int bonusFreeCount = resp.bonusFreeCount;
        }
    }

    public void setListener(PhaseListener listener) {
        this.listener = listener;
    }

    // 仅在 Phase 1 时让转轮停止，并缩短剩余等待时间
    public boolean startReelAnimation() {
        // Jumping to 2.6 leaves 0.4 s of the 3 s wait in phase 1; in any other phase this returns
        // false and does nothing.
        if (phase != 1) return false;

        reelGroup.spinAll();
        phaseTime = 2.6f;
        return true;
    }

    @Override
    public void afterUpdate(float dt) {
        if (phase == 0 || betResult == null) return;

        phaseTime += dt;

        switch (phase) {
            case 1:
                // 等待 3 秒
                if (phaseTime >= 3.0f) {
                    phaseTime = 0;
                    // 检查是否有胜利，没有胜利的话直接进入 Phase 5
                    if (totalWinPoints() > 0 || freeSpinCount() > 0) {
                        if (hasWinLines()) {
                            // 3. 赢分，并实现点数滚动效果
                            phase = 2;
                            lineView.showWinLines(betResult.betWin);
                            updateScore(totalWinPoints());

                            // build always sets bonusView, so only hasNonJackpotWin decides
                            // whether the counter starts.
                            if (bonusView != null) {
                                if (hasNonJackpotWin()) {
                                    // Id 1023 makes onFinished ignore this counter's completion
                                    // when advancing the queue.
                                    bonusView.setId(1023);
                                    bonusView.start(totalWinPoints());
                                    SicBoSoundManager.getInstance().playSound(20);
                                }
                            }
                        } else {
                            // Reached when free spins were awarded but no bet won, so the line
                            // flash is skipped.
                            phase = 3;
                        }
                    } else {
                        phase = 5;
                    }
                }
                break;
            case 2:
                // 中奖线闪烁 1 秒
                if (phaseTime >= 1.0f) {
                    lineView.reset();
                    phase = 3;
                }
                break;

            case 3:
                // 排队中奖特效并开始依次播放

                phaseTime = 0;
                queueWinEffects();

                // Phase is set to 4 before onFinished(null) runs the first task; phase 4 then ends
                // only through effect callbacks.
                if (!winEffects.isEmpty()) {
                    phase = 4;
                    onFinished(null);
                } else {
                    phase = 5;
                }
            break;

            case 5:
                phaseTime = 0;
                // 5. 进入 Free Spin 状态
                EventDispatcher.dispatch("EVENT_UPDATE_FREE_SPIN_NUMBER", betResult.freeCount);

                // Free spins left go straight to the final wait. A free-bet bonus plays the panel
                // in phase 4, and its completion (id 4399) jumps to phase 6.
                if (betResult.freeCount > 0) {
                    // 压缩空闲时间
                    phase = 8;
                } else if (betResult.freeBet && betResult.betFreeBonusPoint > 0) {
                    bonusBuyPanel.start(betResult.betFreeBonusPoint, betResult.originFreeCount);
                    phase = 4;
                } else {
                    phase = 6;
                }
                break;
            case 6:
                // 循环转轮演示
                phaseTime = 0;
                // While the slot state is busy, cycling is skipped and phase 8 waits 0.5 s.
                if (SlotMachineState.getInstance().isBusy()) {
                    phase = 8;
                } else if (hasWinLines()) {
                    phase = 7;
                    // Phase 7 has no case, so the reels keep cycling until a new response or
                    // resetAll stops them.
                    reelGroup.startCycle(betResult.betWin);
                    notifySpinStart();
                } else {
                    // Setting phaseTime to 0.5 in advance makes phase 8 finish on the next frame,
                    // since dt is added before the check.
                    phaseTime = 0.5f;
                    phase = 8;
                }
                break;

            case 8:
                // Ends the sequence by firing onSpinStart if it has not fired yet, then onIdle
                // through resetPhase.
                if (phaseTime >= 0.5f) {
                    phaseTime = 0;
                    phase = 0;

                    notifySpinStart();
                    resetPhase();
                }
        }
    }
}
