/*
 * Holds the slot machine's shared in-memory state in a lazily created singleton: server config and
 * state, the bet multiplier list with its selected index, the free spin count, jackpot pool
 * amounts, and the busy and auto-spin flags. Setters copy data in from parsed server messages,
 * while getters derive values such as the bet amount and the jackpot pool that bet falls into.
 * reset throws the instance away, and the next getInstance starts over with empty collections and
 * default fields.
 */
package com.live.game.games.slotmachine.data;

import android.util.SparseArray;

import com.live.game.model.bean.g1003.BetResponse;
import com.live.game.model.bean.g1003.FreeBetInfo;
import com.live.game.model.bean.g1003.JackpotConfig;
import com.live.game.model.bean.g1003.JackpotIntroduceResponse;
import com.live.game.model.bean.g1003.JackpotPoolType;
import com.live.game.model.bean.g1003.JackpotState;
import com.live.game.model.bean.g1003.GameConfig;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 保存游戏的一些状态
 *
 * 一直保持唯一一个，这个对象保持了老虎机游戏的一些内部状态。包括：配置的信息、游戏的状态信息
 * 游戏的下注信息，游戏的免费次数，老虎机的状态，老虎机是否已经进入了忙等状态等。
 *
 */
public class SlotMachineState {
    private static SlotMachineState instance;

    /**
     * 当前正在下注的等级键盘
     */
    private int index = 0;

    /**
     * 多个等级的备选键盘
     */
    private List<Long> multipliers = new ArrayList<>();

    /**
     * 老虎机正在忙
     */
    private boolean busy;

    /**
     * 自动旋转中
     */
    private boolean autoSpin;

    /**
     * 当前游戏的免费的次数
     */
    private int freeCount;

    /**
     * 奖池状态信息
     */
    private SparseArray<JackpotState> jackpotStates = new SparseArray<>();

    /**
     * 大奖总开关
     */
    private boolean jackpotOn;

    /**
     * 游戏配置
     */
    private GameConfig config;

    /**
     * 老虎机状态
     */
    private FreeBetInfo state;

    /**
     * 中大奖的结果信息
     */
    private JackpotIntroduceResponse resultInfo;

    private SlotMachineState() {
    }

    /**
     * 再一次重置状态
     */
    public static void reset() {
        instance = null;
    }

    /**
     * 获取唯一实例
     */
    public static SlotMachineState getInstance() {
        if (instance == null) {
            // The lock is taken only when no instance exists, and the second check inside it stops
            // two threads from each creating one.
            synchronized (SlotMachineState.class) {
                if (instance == null) {
                    instance = new SlotMachineState();
                }
            }
        }

        return instance;
    }

    /**
     * 提升下注等级
     */
    public void advanceIndex() {
        // Clamps at the last entry: with 3 multipliers and index 2, the increment gives 3, which
        // is set back to 2; with an empty list the index becomes 0.
        if (++index >= multipliers.size()) {
            index = Math.max(0, multipliers.size() - 1);
        }
    }

    /**
     * 设置老虎机进入忙碌状态
     */
    public void setBusy(boolean b) {
        busy = b;
    }

    public boolean isAutoSpin() {
        return autoSpin;
    }

    /**
     * 开关自动旋转
     */
    public void setAutoSpin(boolean b) {
        autoSpin = b;
    }

    /**
     * 切换自动旋转状态
     */
    public void toggleBusy() {
        autoSpin = !autoSpin;
    }

    /**
     * 降低下注等级
     */
    public void retreatIndex() {
        // Stops at 0: from index 0 the decrement gives -1, which is set back to 0.
        if (--index <= 0) {
            index = 0;
        }
    }

    /**
     * 当前押金
     */
    public long getBetValue() {
        // The bet is the multiplier times 21, so a multiplier of 10 gives 210; with no valid
        // multiplier it is 0.
        return getCurrentMultiplier() * 21L;
    }

    /**
     * 应用请求的结果信息
     */
    public void applyResult(BetResponse response) {
        setFreeCount(response.freeCount);
    }

    /**
     * 当前正在下注的等级键盘
     */
    public int getIndex() {
        return index;
    }

    /**
     * 设置当前正在下注的等级键盘
     */
    public void setIndex(int n) {
        index = n;
    }

    /**
     * 下注键盘
     */
    public List<Long> getMultipliers() {
        // Returns the live list, so changes made by callers alter this state directly.
        return multipliers;
    }

    /**
     * 设置押金键盘
     */
    public void setMultipliers(List<Long> ms) {
        // A null list is ignored; otherwise the contents are replaced but the index is kept, and
        // getCurrentMultiplier returns 0 while the index lies past the new end.
        if (ms == null) return;
        multipliers.clear();
        multipliers.addAll(ms);
    }

    /**
     * 获取当前押金等级
     */
    public long getCurrentMultiplier() {
        if (multipliers == null || multipliers.size() <= index) {
            return 0;
        } else {
            return multipliers.get(index);
        }
    }

    /**
     * 游戏配置
     */
    public GameConfig getConfig() {
        return config;
    }

    /**
     * 获得当前奖池的奖金
     */
    public long getJackpotPoint() {
        JackpotPoolType poolType = getPoolType();
        if (poolType == JackpotPoolType.Unknown) return 0;
        // Looks up the pool amount by the pool type's code; a pool with no stored state yields 0.
        JackpotState state = jackpotStates.get(poolType.code);
        if (state != null) return state.jackpotPoint;
        return 0;
    }

    /**
     * 根据押金的倍数，获取到对应的奖池类型。
     */
    public JackpotPoolType getPoolType() {
        if (config == null || config.jackpotConfigs == null || config.jackpotConfigs.isEmpty())
            return JackpotPoolType.Unknown;
        // Sorts the config's own list in place by betLimit, highest first, so the loop below picks
        // the largest limit that does not exceed the bet.
        Collections.sort(config.jackpotConfigs, new Comparator<JackpotConfig>() {
            @Override
            public int compare(JackpotConfig o1, JackpotConfig o2) {
                return o1.betLimit == o2.betLimit ? 0 : o1.betLimit < o2.betLimit ? 1 : -1;
            }
        });
        long betValue = SlotMachineState.getInstance().getBetValue();
        int poolType = 0;
        for (int i = 0; i < config.jackpotConfigs.size(); i++) {
            JackpotConfig jackpotConfig = config.jackpotConfigs.get(i);
            // Example: limits 1000, 100 and 0 with a bet of 210 skip 1000 and take the pool of the
            // 100 entry; if every limit is above the bet, poolType stays 0 and that is passed to
            // forNumber.
            if (jackpotConfig.betLimit > betValue) continue;
            poolType = jackpotConfig.poolType;
            break;
        }
        return JackpotPoolType.forNumber(poolType);
    }

    /**
     * 游戏状态
     */
    public FreeBetInfo getState() {
        return state;
    }

    /**
     * 获取当前的结果数据
     */
    public JackpotIntroduceResponse getResultInfo() {
        return resultInfo;
    }

    /**
     * 老虎机是否正在忙
     */
    public boolean isBusy() {
        return busy;
    }

    /**
     * 大奖总开关
     */
    public boolean isJackpotOn() {
        return jackpotOn;
    }

    /**
     * 获得免费次数
     */
    public int getFreeCount() {
        return freeCount;
    }

    /**
     * 设置免费的次数
     */
    private void setFreeCount(int total) {
        freeCount = total;
    }

    /**
     * 设置老虎机的游戏配置
     */
    public void setConfig(GameConfig config) {
        this.config = config;
    }

    /**
     * 设置当前老虎机的运行状态
     */
    public void setState(FreeBetInfo state) {
        this.state = state;
        // A null state is stored, but the jackpot, switch and free count values from before are
        // left as they were.
        if (state != null) {
            setJackpotStates(state.jackpotStates);
            setJackpotOn(state.jackpotSwitch);
            setFreeCount(state.freeCount);
        }
    }

    /**
     * 当前转动的结果信息
     */
    public void setResultInfo(JackpotIntroduceResponse info) {
        resultInfo = info;
    }

    /**
     * 设置奖池信息
     */
    public void setJackpotStates(List<JackpotState> states) {
        if (states != null) {
            for (JackpotState jackpotState : states) {
                // Entries are keyed by pool type and only added or overwritten, never removed, so
                // a pool missing from a newer list keeps its old value until reset.
                jackpotStates.put(jackpotState.poolType, jackpotState);
            }
        }
    }

    /**
     * 设置大奖总开关
     */
    public void setJackpotOn(boolean on) {
        jackpotOn = on;
    }
}
