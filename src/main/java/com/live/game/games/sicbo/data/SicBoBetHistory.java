/*
 * Process-wide store for a sic bo session. It holds the recent dice results, the selected chip
 * rank and amount, round flags, and two maps of bets keyed by area id. Bets placed during a round
 * go into pendingBets through addPendingBet, and lockBets then moves them into currentBets.
 * carryOverBets can copy currentBets back into pending to repeat last round's stake. reset drops
 * the whole instance, so the next getInstance starts empty.
 */
package com.live.game.games.sicbo.data;

import android.util.LongSparseArray;

import com.live.game.dto.BetElement;
import com.live.game.model.bean.g1000.DiceResultBean;

import java.util.ArrayList;
import java.util.List;

public class SicBoBetHistory {

    private static SicBoBetHistory instance;
    private List<DiceResultBean> diceHistory;
    private LongSparseArray<Long> currentBets; // 区域id 玩家下注积分
    /**
     * Bets not yet locked, keyed by area id, with amounts summed per area.
     */
    private LongSparseArray<Long> pendingBets;
    private int selectedRank;
    private long selectedAmount;
    private boolean settled;
    private boolean betsLocked; // 是否锁定了玩家的下注
    private boolean betOpen; // 是否在下注阶段

    private SicBoBetHistory() {
        this.selectedRank = 0;
        this.selectedAmount = 0;
        this.diceHistory = new ArrayList();
        this.currentBets = new LongSparseArray();
        this.pendingBets = new LongSparseArray();
    }

    public static void reset() {
        instance = null;
    }

    /**
     * Creates the store lazily on first use and again after reset.
     */
    public static SicBoBetHistory getInstance() {
        if (instance == null) {
            synchronized (SicBoBetHistory.class) {
                if (instance == null) {
                    instance = new SicBoBetHistory();
                }
            }
        }
        return instance;
    }

    /**
     * Null records are ignored. The list keeps the 30 newest entries by dropping the oldest from
     * the front.
     */
    public void addDiceRecord(DiceResultBean record) {
        if (record == null) {
            return;
        }
        diceHistory.add(record);
        while (diceHistory.size() > 30) {
            diceHistory.remove(0);
        }
    }

    /**
     * A null or empty list leaves the existing history untouched rather than clearing it; longer
     * lists are trimmed to their last 30.
     */
    public void setDiceHistory(List<DiceResultBean> list) {
        if (list == null || list.isEmpty()) {
            return;
        }
        diceHistory.clear();
        diceHistory.addAll(list);
        while (diceHistory.size() > 30) {
            diceHistory.remove(0);
        }
    }

    /**
     * Packs each roll into one number, 1000 + d1*100 + d2*10 + d3, so dice 3, 5, 6 give 1356.
     * Inserting at index 0 puts the newest roll first.
     */
    public List<Integer> getDiceSums() {
        List<Integer> list = new ArrayList();
        for (DiceResultBean bean : diceHistory) {
            int sum = (bean.diceOne * 100) + 1000 + ((bean.diceTwo * 10) + bean.diceThree);
            list.add(0, sum);

        }
        return list;
    }

    /**
     * Returns null, not an empty list, when nothing has been locked in.
     */
    public List<BetElement> getCurrentBets() {
        if (currentBets != null && currentBets.size() > 0) {
            List<BetElement> list = new ArrayList<>();
            for (int i = 0; i < currentBets.size(); i++) {
                long key = currentBets.keyAt(i);
                BetElement betElement = new BetElement();
                betElement.betId = key;
                betElement.betPoint = currentBets.get(key);
                list.add(betElement);
            }
            return list;
        }
        return null;
    }

    public int getSelectedRank() {
        return selectedRank;
    }

    public long getSelectedAmount() {
        return selectedAmount;
    }

    public boolean isSettled() {
        return settled;
    }

    public void setSettled(boolean settled) {
        this.settled = settled;
    }

    public boolean isBetOpen() {
        return betOpen;
    }

    public void setBetOpen(boolean betOpen) {
        this.betOpen = betOpen;
    }

    /**
     * 是否有玩家锁定的注
     */
    public boolean hasLockedBets() {
        return betsLocked && currentBets.size() > 0;
    }

    /**
     * 下注时候记录
     */
    public void addPendingBet(BetElement element) {
        if (element == null) {
            return;
        }
        // Any new bet clears the lock, so hasLockedBets reports false until the next lockBets.
        betsLocked = false;
        Long betPoint = pendingBets.get(element.betId);
        if (betPoint == null) {
            betPoint = 0L;
        }
        betPoint = betPoint + element.betPoint;
        pendingBets.put((int) element.betId, betPoint);
    }

    /**
     * 重复下注
     */
    public void carryOverBets() {
        // Adds each locked amount onto what is already pending for that area, so a locked 100 plus
        // a pending 50 becomes 150.
        for (int i = 0; i < currentBets.size(); i++) {
            long key = currentBets.keyAt(i);
            long value = currentBets.get(key);
            Long newValue = pendingBets.get(key);
            if (newValue == null) {
                newValue = 0L;
            }
            pendingBets.put(key, value + newValue);
        }
    }

    /**
     * An empty pending map keeps the previous currentBets, so a round with no new bets still
     * leaves last round available to carryOverBets. Otherwise currentBets is replaced wholesale.
     */
    public void lockBets() {
        betsLocked = true;
        int size = pendingBets.size();
        if (size > 0) {
            currentBets.clear();
            for (int i = 0; i < size; i++) {
                long key = pendingBets.keyAt(i);
                long value = pendingBets.get(key);
                currentBets.put(key, value);
            }
        }
        pendingBets.clear();
    }

    public void setSelectedRank(int selectedRank) {
        this.selectedRank = selectedRank;
    }

    public void setSelectedAmount(long selectedAmount) {
        this.selectedAmount = selectedAmount;
    }
}
