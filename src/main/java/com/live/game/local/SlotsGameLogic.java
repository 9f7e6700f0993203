/*
 * Runs slots entirely in process. onRequest decodes bet and jackpot-list requests from channel
 * envelopes and answers through the sender; spin draws nine weighted symbols, scores the 21 lines
 * and updates the balance, free-spin count and jackpot pools; tick periodically grows the pools
 * and returns a broadcast of their amounts. The balance, free spins, pools and recent jackpot
 * winners live in this object's fields and persist between calls until reset reseeds them, and
 * fillConfig reports the pool bet limits and the current state.
 */
package com.live.game.local;

import com.google.protobuf.ByteString;
import com.google.protobuf.InvalidProtocolBufferException;
import com.live.game.e.GameManager;
import com.live.game.games.MCGameId;
import com.live.game.model.bean.g1003.JackpotPoolType;
import com.live.game.model.bean.g1003.SMBetType;
import com.live.game.model.bean.g1003.SlotMachineSelector;
import com.live.game.model.protobuf.BetProtos;
import com.live.game.model.protobuf.PbLiveGameSlotMachine;
import com.live.game.model.protobuf.base.GameUserInfoMsg;
import com.live.game.network.MCCmd;
import com.live.game.network.MCGameError;
import com.live.game.network.MCStatusCode;
import com.live.game.network.ResponseCallback;

import app.graphics.MathUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Slots (1003) in process: three reels of three rows, 21 lines, one coin per line times the
 * multiplier. Three equal symbols on a line pay the symbol's odds (wild stands for any fruit),
 * three free symbols anywhere give 5 free spins, three jackpot symbols on a line win the pool of
 * the bet.
 */
public class SlotsGameLogic extends BaseGameLogic {
    /**
     * The 21 lines: the row (1 to 3) on each reel, as WinLinesView draws them.
     */
    private static final int[][] LINES = {
            {1, 1, 1}, {2, 2, 2}, {3, 3, 3}, {3, 2, 1}, {1, 2, 3}, {2, 1, 2}, {1, 2, 1},
            {2, 3, 2}, {3, 2, 3}, {3, 3, 1}, {2, 2, 1}, {3, 3, 2}, {1, 1, 2}, {2, 2, 3},
            {1, 1, 3}, {3, 1, 1}, {2, 1, 1}, {3, 2, 2}, {1, 2, 2}, {2, 3, 3}, {1, 3, 3}};
    /**
     * Symbol codes 1..9 (SMBetType): draw weight and line odds.
     */
    private static final int[] WEIGHTS = {0, 24, 20, 16, 12, 9, 6, 4, 5, 2};
    /**
     * Indexed by symbol code like WEIGHTS; a symbol with odds 0 pays nothing through this table,
     * and jackpot lines pay a pool instead.
     */
    private static final int[] ODDS = {0, 2, 3, 5, 8, 10, 15, 0, 20, 0};
    /**
     * Added to freeCount when a spin shows three or more free symbols among its nine cells.
     */
    private static final int FREE_SPINS = 5;

    private long balance;
    private int freeCount;
    /**
     * Sum of wins over the free spins since the last paid spin; a paid spin resets it to 0, and it
     * is reported as the bet's free bonus.
     */
    private long freeWinnings;
    /**
     * Counts tick calls; only every tenth call pushes pool amounts.
     */
    private int ticks;
    /**
     * Jackpot amounts indexed directly by pool type code; reset never seeds index 0.
     */
    private long[] pools = new long[5];
    /**
     * Recent jackpot winners, newest first, at most 10, sent in the jackpot introduce reply.
     */
    private List<PbLiveGameSlotMachine.PbWinnerEntry> winners = new ArrayList<>();

    @Override
    public int getGameId() {
        return MCGameId.Slots1007.code;
    }

    @Override
    public long getBalance() {
        return balance;
    }

    @Override
    public long getTickIntervalMs() {
        return 1000L;
    }

    @Override
    public void reset() {
        // A fresh random starting balance on each reset.
        balance = MathUtils.randomLong(10000L, 114514L);
        freeCount = 0;
        freeWinnings = 0;
        // Seeds pools 1 to 4 with 10000 times the index squared (10000, 40000, 90000, 160000); a
        // won pool goes back to the same value.
        for (int i = 1; i < pools.length; i++) {
            pools[i] = 10000L * i * i;
        }
        winners.clear();
    }

    private PbLiveGameSlotMachine.PbJackpotState.Builder poolState(int poolType) {
        PbLiveGameSlotMachine.PbJackpotState.Builder state = PbLiveGameSlotMachine.PbJackpotState.newBuilder();
        state.setPoolType(poolType);
        state.setJackpotPoint(pools[poolType]);
        return state;
    }

    @Override
    public List<ByteString> fillConfig(BetProtos.BetInfo2.Builder builder) {
        // pools by the smallest total bet that plays for them
        PbLiveGameSlotMachine.PbJackpotConfigs.Builder config = PbLiveGameSlotMachine.PbJackpotConfigs.newBuilder();
        // Indexed by pool type code; e.g. 21 lines at multiplier 100 cost 2100, the smallest total
        // that reaches the entry at index 2, matching poolOf.
        long[] limits = {0, 0, 2100, 21000, 210000};
        for (int type = JackpotPoolType.kMini.code; type <= JackpotPoolType.kColossal.code; type++) {
            config.addConfig(PbLiveGameSlotMachine.PbJackpotConfig.newBuilder().setPoolType(type).setBetLimit(limits[type]));
        }
        PbLiveGameSlotMachine.PbSlotStatus.Builder state = PbLiveGameSlotMachine.PbSlotStatus.newBuilder();
        state.setFirstBetIndex(0);
        state.setFreeCount(freeCount);
        state.setJackpotSwitch(true);
        for (int type = JackpotPoolType.kMini.code; type <= JackpotPoolType.kColossal.code; type++) {
            state.addJackpotState(poolState(type));
        }
        // Config and state travel as serialized protobuf bytes inside the bet info.
        builder.setConfig(config.build().toByteString());
        builder.setState(state.build().toByteString());
        return null;
    }

    @Override
    public List<ByteString> onRequest(ResponseCallback sender, BetProtos.ChannelEnvelope envelope) {
        // Both replies and the failure are sent under this command type; selectors other than the
        // two below get no reply.
        int type = MCCmd.kGameChannel2SvrReq.code;
        try {
            if (envelope.getCmd() == SlotMachineSelector.kSlotMachineBetReq.code) {
                PbLiveGameSlotMachine.BetRequest req = PbLiveGameSlotMachine.BetRequest.parseFrom(envelope.getBody());
                sender.onSuccess(type, buildPacket(SlotMachineSelector.kSlotMachineBetRsp.code, spin(req)).toByteArray());
            } else if (envelope.getCmd() == SlotMachineSelector.kJackpotIntroduceReq.code) {
                PbLiveGameSlotMachine.PbLatestWinners.Builder latest = PbLiveGameSlotMachine.PbLatestWinners.newBuilder();
                latest.addAllWinner(winners);
                sender.onSuccess(type, buildPacket(SlotMachineSelector.kJackpotIntroduceRsp.code, latest.build()).toByteArray());
            }
        } catch (InvalidProtocolBufferException e) {
            e.printStackTrace();
            // A body that fails to parse is reported as an Unknown status with a fixed message.
            sender.onFailure(type, MCStatusCode.Unknown.code, "invalid channel body");
        }
        return null;
    }

    private int drawSymbol() {
        // The weights sum to 98, and subtracting them in code order finds where r falls; e.g. r =
        // 30 leaves 6 after code 1 and -14 after code 2, giving code 2.
        int total = 0;
        for (int w : WEIGHTS) {
            total += w;
        }
        int r = MathUtils.randomInt(0, total);
        for (int code = 1; code < WEIGHTS.length; code++) {
            r -= WEIGHTS[code];
            if (r < 0) {
                return code;
            }
        }
        // Reached only if r is not below the total, because then every subtraction leaves r at
        // zero or above.
        return SMBetType.kSlotMachineWaterMelon.code;
    }

    /**
     * The symbol a line pays for, or 0: three equal symbols, or fruit with wilds.
     */
    private static int lineSymbol(int a, int b, int c) {
        int wild = SMBetType.kSlotMachineWild.code;
        int symbol = 0;
        // Non-wild symbols must all match; e.g. (3, wild, 3) keeps 3, while (3, 4, wild) returns 0
        // at the 4.
        for (int s : new int[]{a, b, c}) {
            if (s == wild) {
                continue;
            }
            if (symbol == 0) {
                symbol = s;
            } else if (symbol != s) {
                return 0;
            }
        }
        // Three wilds pay as a wild line.
        if (symbol == 0) {
            return wild;
        }
        if (symbol >= SMBetType.kSlotMachineFree.code && (a == wild || b == wild || c == wild)) {
            // wild stands for fruit only
            return 0;
        }
        // A line of three free symbols pays nothing here; spin counts free symbols across all
        // cells instead.
        return symbol == SMBetType.kSlotMachineFree.code ? 0 : symbol;
    }

    private PbLiveGameSlotMachine.PbSlotResult spin(PbLiveGameSlotMachine.BetRequest req) {
        PbLiveGameSlotMachine.PbSlotResult.Builder result = PbLiveGameSlotMachine.PbSlotResult.newBuilder();
        long multiplier = req.getMultiplier();
        // A free spin needs both the request's flag and a remaining free spin; otherwise the spin
        // is paid.
        boolean free = req.getUseFree() && freeCount > 0;
        // Each of the 21 lines costs the multiplier, e.g. multiplier 10 costs 210.
        long cost = multiplier * LINES.length;
        // Errors return before any state changes and carry the unchanged balance.
        if (multiplier <= 0) {
            return result.setError(MCGameError.Unknown.code).setBalance(balance).build();
        }
        // The balance is checked only for paid spins.
        if (!free && cost > balance) {
            return result.setError(MCGameError.InsufficientBalance.code).setBalance(balance).build();
        }
        // The count before this spin uses one and before any spins it awards.
        result.setOriginFreeCount(freeCount);
        if (free) {
            freeCount--;
        } else {
            balance -= cost;
            // A paid spin starts a new run of free-spin winnings.
            freeWinnings = 0;
        }

        int[][] reels = new int[3][3];
        int freeSymbols = 0;
        for (int reel = 0; reel < 3; reel++) {
            for (int row = 0; row < 3; row++) {
                reels[reel][row] = drawSymbol();
                if (reels[reel][row] == SMBetType.kSlotMachineFree.code) {
                    freeSymbols++;
                }
            }
            // Each reel's three rows are sent as one graph cell, in reel order.
            result.addGraphResult(PbLiveGameSlotMachine.PbGraphCell.newBuilder()
                    .setCellOne(reels[reel][0]).setCellTwo(reels[reel][1]).setCellThree(reels[reel][2]));
        }

        long win = 0;
        // The total bet fixes the pool, so every jackpot line in this spin plays for the same
        // pool.
        JackpotPoolType pool = poolOf(cost);
        for (int[] line : LINES) {
            // Line rows are 1-based, hence the minus one; e.g. line {3, 2, 1} reads reel 0 row 3,
            // reel 1 row 2 and reel 2 row 1.
            int symbol = lineSymbol(reels[0][line[0] - 1], reels[1][line[1] - 1], reels[2][line[2] - 1]);
            if (symbol == 0) {
                continue;
            }
            long bonus;
            if (symbol == SMBetType.kSlotMachineJackpot.code) {
                if (pool == JackpotPoolType.Unknown) {
                    continue;
                }
                // The whole pool is paid and the pool goes back to its reset seed, so a second
                // jackpot line in the same spin pays only that seed.
                bonus = pools[pool.code];
                pools[pool.code] = 10000L * pool.code * pool.code;
                recordWinner(pool.code, bonus);
            } else {
                // E.g. multiplier 10 on a symbol with odds 5 pays 50.
                bonus = multiplier * ODDS[symbol];
            }
            win += bonus;
            result.addBetWin(PbLiveGameSlotMachine.PbBetInfo.newBuilder().setType(symbol).setBonusPoint(bonus)
                    .addLine(line[0]).addLine(line[1]).addLine(line[2]));
        }
        // Awarded spins are added after this spin's own use, so a free spin that shows three free
        // symbols leaves the count up by 4.
        int bonusFree = freeSymbols >= 3 ? FREE_SPINS : 0;
        freeCount += bonusFree;
        balance += win;
        if (free) {
            freeWinnings += win;
        }
        // a share of every paid spin feeds the pools
        if (!free) {
            for (int type = 1; type < pools.length; type++) {
                // Integer share: a cost of 2100 adds 21 to each pool, and costs under 100 add
                // nothing.
                pools[type] += cost / 100;
            }
        }
        result.setError(MCGameError.Ok.code);
        result.setFreeBet(free);
        result.setBetFreeBonusPoint(freeWinnings);
        result.setBonusFreeCount(bonusFree);
        result.setFreeCount(freeCount);
        result.setBalance(balance);
        // A big win is winnings of at least ten times the total bet, e.g. 2100 or more on a cost
        // of 210.
        result.setBigWin(win >= cost * 10 && win > 0);
        return result.build();
    }

    /**
     * The pool a total bet plays for: the largest limit it reaches (see fillConfig).
     */
    private static JackpotPoolType poolOf(long cost) {
        // The thresholds match the limits fillConfig sends; any cost below 2100 plays for the mini
        // pool.
        if (cost >= 210000) {
            return JackpotPoolType.kColossal;
        } else if (cost >= 21000) {
            return JackpotPoolType.kMega;
        } else if (cost >= 2100) {
            return JackpotPoolType.kBig;
        }
        return JackpotPoolType.kMini;
    }

    private void recordWinner(int poolType, long bonus) {
        GameManager mgr = GameManager.getInstance();
        GameUserInfoMsg.Builder user = GameUserInfoMsg.newBuilder();
        user.setUid(mgr.getUid());
        // Protobuf setters reject null, so a missing nickname or avatar is left unset.
        if (mgr.getNickname() != null) {
            user.setUserName(mgr.getNickname());
        }
        if (mgr.getAvatar() != null) {
            user.setAvatar(mgr.getAvatar());
        }
        // Newest first; the loop then trims the list to the 10 most recent.
        winners.add(0, PbLiveGameSlotMachine.PbWinnerEntry.newBuilder()
                .setPoolType(poolType).setBonusPoint(bonus).setWinner(user).build());
        while (winners.size() > 10) {
            winners.remove(winners.size() - 1);
        }
    }

    /**
     * Every 10 ticks the pools grow and their amounts are pushed.
     */
    @Override
    public List<ByteString> tick() {
        // At getTickIntervalMs's 1000 ms this fires about every ten seconds; the other ticks
        // return null.
        if (++ticks % 10 != 0) {
            return null;
        }
        PbLiveGameSlotMachine.PbJackpotStates.Builder states = PbLiveGameSlotMachine.PbJackpotStates.newBuilder();
        states.setJackpotSwitch(true);
        for (int type = JackpotPoolType.kMini.code; type <= JackpotPoolType.kColossal.code; type++) {
            // Each pool grows by a random amount scaled by its type code, so higher pools grow
            // faster.
            pools[type] += MathUtils.randomLong(1, 100) * type;
            states.addJackpotState(poolState(type));
        }
        List<ByteString> batch = new ArrayList<>();
        batch.add(buildPacket(SlotMachineSelector.kJackpotChangeBrd.code, states.build()));
        return batch;
    }

    /**
     * This game handles no direct commands.
     */
    @Override
    public List<ByteString> onCommand(ResponseCallback sender, int cmd, byte[] body) {
        return null;
    }
}
