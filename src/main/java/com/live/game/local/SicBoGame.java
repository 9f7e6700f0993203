/*
 * Simulates a Sic Bo betting round locally, driven by tick() once per getTickIntervalMs() and by
 * bet commands and an award request from the local player. tick() moves the phase field through
 * waiting, betting, revealing and result, returns broadcast packets built by the build*Msg
 * helpers, and calls reset() to start the next round. The bet handlers and the tick-generated bets
 * share running totals per option. bets counts every bet, shownBets counts only the local
 * player's, and betsByUid holds the simulated bets per uid, with key 0 for the banker.
 * buildResultMsg() rolls the dice and pays from these totals, so bets count toward a round only if
 * they are accepted before its result is built.
 */
package com.live.game.local;

import android.util.LongSparseArray;

import com.google.protobuf.ByteString;
import com.google.protobuf.InvalidProtocolBufferException;
import com.live.game.dto.BetElement;
import com.live.game.dto.GameUserInfo;
import com.live.game.e.GameManager;
import com.live.game.games.MCGameId;
import com.live.game.model.bean.g1000.SicSelector;
import com.live.game.model.protobuf.BetProtos;
import com.live.game.model.protobuf.PbLiveGameSicBo;
import com.live.game.network.MCCmd;
import com.live.game.network.MCGameError;
import com.live.game.network.MCStatusCode;
import com.live.game.network.ResponseCallback;

import app.graphics.MathUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class SicBoGame extends BaseGameLogic {
    /**
     * Five seats filled by the constructor; index 0 is the local player, and buildResultMsg reads
     * indexes 0 to 4.
     */
    private List<GameUserInfo> players;
    /**
     * Totals per option 0..2 across everyone, including the random bets from buildRandomBetMsg;
     * the list index equals betId.
     */
    private List<BetElement> bets;
    /**
     * Totals per option placed by the local player; only the two bet handlers add to it, and
     * buildResultMsg pays the local player from it.
     */
    private List<BetElement> shownBets;
    private int phase; // 0 waiting 1 betting 2 revealing 3 result
    /**
     * Ticks the current phase lasts: 3, 10, 5 and 10 for phases 0 to 3; buildGameInfo and
     * buildResultMsg derive countdowns from it.
     */
    private int phaseDuration;
    /**
     * Ticks since the current phase began; tick() increments it before checking any phase
     * threshold.
     */
    private int elapsedTicks;
    /**
     * Local player's balance: accepted bets are deducted at once and wins add back stake times
     * odds. It is zero until reset() runs.
     */
    private long coins;
    /**
     * Simulated bets per uid, each a three-entry list indexed by option; key 0 holds the banker's
     * bets.
     */
    private LongSparseArray<List<BetElement>> betsByUid;
    /**
     * Sum of the local player's accepted bets this round; 10000 or more names the player highest
     * bidder in buildBidStartMsg and allows kApplyAward in onRequest.
     */
    private long myTotalBet;

    @Override
    public long getBalance() {
        return coins;
    }

    @Override
    public List<ByteString> fillConfig(BetProtos.BetInfo2.Builder builder) {
        // Writes the fixed option table and a snapshot of the current round into the builder, then
        // returns null rather than packets.
        builder.setConfig(buildSicBoConfig().toByteString());
        builder.setState(buildGameInfo().toByteString());
        return null;
    }

    @Override
    public int getGameId() {
        return MCGameId.SicBo1000.code;
    }

    @Override
    public List<ByteString> onRequest(ResponseCallback callback, BetProtos.ChannelEnvelope request) {
        List<ByteString> toServerList = new ArrayList<>();
        int cmd = MCCmd.kGameChannel2SvrReq.code;
        // Only kApplyAward is handled, and any other request returns an empty list. It lets the
        // highest bidder reveal during phase 2 instead of waiting for tick() to count to 5.
        if (request.getCmd() == SicSelector.kApplyAward.code) {
            // do/while(false) lets each failed check break out after one failure callback, leaving
            // the list empty.
            do {
                if (phase != 2) {
                    callback.onFailure(cmd, MCStatusCode.Unknown.code, "not revealing phase");
                    break;
                }
                // Same 10000 threshold buildBidStartMsg uses to name the local player highest
                // bidder.
                if (myTotalBet < 10000) {
                    callback.onFailure(cmd, MCStatusCode.Unknown.code, "you are not highest bidder");
                    break;
                }
                // 开牌
                ByteString pkt = buildResultMsg();
                toServerList.add(pkt);
                // Moving to phase 3 here means tick() skips its own reveal this round; the result
                // phase then runs 10 ticks before reset().
                phase = 3; //结果
                phaseDuration = 10;
                elapsedTicks = 0;
            } while (false);
        }
        return toServerList;
    }

    private List<BetProtos.BetInfo> toBetPbList(List<BetElement> betElements) {
        List<BetProtos.BetInfo> list = new ArrayList<>();
        // Copies only betId and betPoint, in input order, so entry i stays option i.
        for (int i = 0; i < betElements.size(); i++) {
            BetElement elem = betElements.get(i);
            BetProtos.BetInfo.Builder builder = BetProtos.BetInfo.newBuilder();
            builder.setBetId(elem.betId);
            builder.setBetPoint(elem.betPoint);
            list.add(builder.build());
        }
        return list;
    }

    private List<BetProtos.PlayerInfo> toPlayerPbList() {
        List<BetProtos.PlayerInfo> list = new ArrayList<>();
        for (int i = 0; i < players.size(); i++) {
            GameUserInfo user = players.get(i);
            BetProtos.PlayerInfo.Builder builder = BetProtos.PlayerInfo.newBuilder();
            builder.setAvatar(user.avatar);
            builder.setUid(user.uid);
            builder.setUserName(user.userName);
            list.add(builder.build());
        }
        return list;
    }

    private List<ByteString> handleMultiBet(ResponseCallback callback, byte[] data) {
        // 多押
        BetProtos.MultiBetRequest request;
        final int cmd = MCCmd.kMultiBetReq.code;
        try {
            // A parse failure returns null, not an empty list, after the failure callback.
            request = BetProtos.MultiBetRequest.parseFrom(data);
        } catch (InvalidProtocolBufferException e) {
            e.printStackTrace();
            callback.onFailure(cmd, MCStatusCode.Unknown.code, "invalid pb");
            return null;
        }
        List<ByteString> toClientList = new ArrayList<>();
        boolean ok = true;
        // 只在下注期接受
        if (phase != 1) {
            // Out of phase is reported through onSuccess with NotBettingPhase inside the
            // BetResult, not through onFailure, and coins are untouched.
            BetProtos.BetResult.Builder resultBuilder = BetProtos.BetResult.newBuilder();
            resultBuilder.setBalance(coins);
            resultBuilder.setBetPoint(0);
            resultBuilder.setGameId(getGameId());
            resultBuilder.setErrorCode(MCGameError.NotBettingPhase.code);
            callback.onSuccess(cmd, resultBuilder.build().toByteArray());
        } else {
            // 检查下注种类是否合法
            long total = 0;
            int i;
            // Ids and amounts are checked before any coins move. The first negative amount or id
            // outside 0..2 stops the loop and nothing is deducted, since bets and shownBets hold
            // exactly three entries.
            for (i = 0; i < request.getBetsCount(); i++) {
                BetProtos.BetInfo betInfo = request.getBets(i);
                long bet = betInfo.getBetPoint();
                // total grows as entries are read, so a rejected entry may already be counted; ok
                // then blocks any deduction.
                total += bet;
                if (bet < 0 || betInfo.getBetId() < 0 || betInfo.getBetId() > 2) {
                    // 下了一个不存在的种类
                    callback.onFailure(cmd, MCStatusCode.Unknown.code, "invalid bet type");
                    ok = false;
                    break;
                }
            }
            // The request is all or nothing: with coins 500, bets of 300 on option 0 and 300 on
            // option 1 total 600 and are refused, although each fits alone. Entries of 0 pass as
            // long as the total is positive.
            if (ok) {
                // 检查余额
                if (total <= coins && total > 0) {
                    // 扣钱
                    coins -= total;
                    myTotalBet += total;
                    BetProtos.BetResult.Builder resultBuilder = BetProtos.BetResult.newBuilder();
                    resultBuilder.setBalance(coins);
                    // 成功
                    callback.onSuccess(cmd, resultBuilder.build().toByteArray());
                    // One BetUpdate goes out per entry, so naming one option twice adds both
                    // amounts and yields two updates with rising totals. Local bets go into bets
                    // and shownBets only, never into betsByUid.
                    for (i = 0; i < request.getBetsCount(); i++) {
                        BetProtos.BetInfo betInfo = request.getBets(i);
                        int index = (int) betInfo.getBetId();
                        // 累加
                        BetElement betElement = bets.get(index);
                        betElement.betPoint += betInfo.getBetPoint();
                        BetElement shownBet = shownBets.get(index);
                        shownBet.betPoint += betInfo.getBetPoint();
                        // 广播
                        PbLiveGameSicBo.BetUpdate.Builder update = PbLiveGameSicBo.BetUpdate.newBuilder();
                        update.setBetTotal(betElement.betPoint);
                        update.setShownTotal(shownBet.betPoint);
                        update.setIndex(index);
                        update.setUid(GameManager.getInstance().getUid()); // my id
                        update.setAmount(betInfo.getBetPoint());
                        ByteString pkt = buildPacket(SicSelector.kPlayerBet.code, update.build());
                        toClientList.add(pkt);
                    }
                } else {
                    // 余额不足
                    callback.onFailure(cmd, MCStatusCode.NotEnoughCoin.code, "insufficient balance");
                }
            }
        }
        return toClientList;
    }

    private List<ByteString> handleSimpleBet(ResponseCallback callback, byte[] data) {
        // 单押
        BetProtos.BetInfo3 request;
        final int cmd = MCCmd.kSimpleBetReq.code;
        try {
            request = BetProtos.BetInfo3.parseFrom(data);
        } catch (InvalidProtocolBufferException e) {
            e.printStackTrace();
            callback.onFailure(cmd, MCStatusCode.Unknown.code, "invalid pb");
            return null;
        }
        List<ByteString> ret = new ArrayList<>();
        boolean pass = true;
        // Checks run in the order amount, option, phase. A zero or oversized amount fails with
        // NotEnoughCoin even outside the betting phase, while a valid bet out of phase gets
        // onSuccess carrying NotBettingPhase.
        long betPoint = request.getBetPoint();
        // 检查余额
        if (betPoint <= 0 || betPoint > coins) {
            pass = false;
            callback.onFailure(cmd, MCStatusCode.NotEnoughCoin.code, "insufficient balance");
        } else {
            // 检查种类是否合法
            if (request.getTargetType() < 0 || request.getTargetType() > 2) {
                pass = false;
                callback.onFailure(cmd, MCGameError.Unknown.code, "invalid bet type");
            }
        }
        if (pass) {
            // 只在下注期接受
            if (phase != 1) {
                BetProtos.SimpleBetResponse.Builder resultBuilder = BetProtos.SimpleBetResponse.newBuilder();
                resultBuilder.setBalance(coins);
                resultBuilder.setBetPoint(0);
                resultBuilder.setGameId(getGameId());
                // The request's seq is echoed in both kinds of success reply.
                resultBuilder.setSeq(request.getSeq());
                resultBuilder.setErrorCode(MCGameError.NotBettingPhase.code);
                callback.onSuccess(cmd, resultBuilder.build().toByteArray());
            } else {
                int betIndex = (int) request.getTargetType();
                BetElement betElement = bets.get(betIndex);
                betElement.betPoint += request.getBetPoint();
                BetElement shownBet = shownBets.get(betIndex);
                shownBet.betPoint += request.getBetPoint();
                // Coins are deducted only after all three checks, and betPoint <= coins was
                // already verified, so the balance cannot go negative.
                coins -= request.getBetPoint();
                myTotalBet += request.getBetPoint();
                // seq
                BetProtos.SimpleBetResponse.Builder resultBuilder = BetProtos.SimpleBetResponse.newBuilder();
                resultBuilder.setBalance(coins);
                resultBuilder.setBetPoint(0);
                resultBuilder.setGameId(getGameId());
                resultBuilder.setSeq(request.getSeq());
                // success
                callback.onSuccess(cmd, resultBuilder.build().toByteArray());
                // 广播
                PbLiveGameSicBo.BetUpdate.Builder update = PbLiveGameSicBo.BetUpdate.newBuilder();
                update.setBetTotal(betElement.betPoint);
                update.setShownTotal(shownBet.betPoint);
                update.setIndex(betIndex);
                update.setUid(GameManager.getInstance().getUid()); // my id
                update.setAmount(request.getBetPoint());
                ByteString pkt = buildPacket(SicSelector.kPlayerBet.code, update.build());
                ret.add(pkt);
            }
        }
        return ret;
    }

    @Override
    public List<ByteString> onCommand(ResponseCallback callback, int cmd, byte[] data) {
        // Only the two bet commands are handled; any other cmd returns null without calling the
        // callback.
        if (cmd == MCCmd.kSimpleBetReq.code) {
            return handleSimpleBet(callback, data);
        }
        if (cmd == MCCmd.kMultiBetReq.code) {
            return handleMultiBet(callback, data);
        }
        return null;
    }

    private ByteString buildStartBettingMsg() {
        PbLiveGameSicBo.StartBettingMsg.Builder builder
                = PbLiveGameSicBo.StartBettingMsg.newBuilder();
        // Countdown 10 matches the 10 ticks tick() gives phase 1.
        builder.setCountdown(10);
        return buildPacket(SicSelector.kBeginBet.code, builder.build());
    }

    private PbLiveGameSicBo.SicBoConfig buildSicBoConfig() {
        PbLiveGameSicBo.SicBoConfig.Builder builder
                = PbLiveGameSicBo.SicBoConfig.newBuilder();
        PbLiveGameSicBo.BetOption.Builder option = PbLiveGameSicBo.BetOption.newBuilder();
        option.setIndex(0);
        // These odds must agree with the constants buildResultMsg pays with: 2 for options 0 and
        // 1, and 24 for option 2.
        option.setOdds(2);
        builder.addOptions(option);
        option = PbLiveGameSicBo.BetOption.newBuilder();
        option.setIndex(1);
        option.setOdds(2);
        builder.addOptions(option);
        option = PbLiveGameSicBo.BetOption.newBuilder();
        option.setIndex(2);
        option.setOdds(24);
        builder.addOptions(option);
        return builder.build();
    }

    private ByteString buildBidStartMsg() {
        PbLiveGameSicBo.BidStartMsg.Builder builder
                = PbLiveGameSicBo.BidStartMsg.newBuilder();
        // Duration 5 matches the phaseDuration tick() sets for phase 2.
        builder.setDuration(5);
        BetProtos.PlayerInfo.Builder bulder
                = BetProtos.PlayerInfo.newBuilder();
        // The local player is named only when their own bets reach 10000. Otherwise players[1],
        // the first seat after the local one, is shown with a random bid.
        if (myTotalBet >= 10000) {
            builder.setHighestBid(myTotalBet);
            bulder.setUid(GameManager.getInstance().getUid());
            bulder.setUserName("玩家自己");
            bulder.setAvatar("random.png");
        } else {
            builder.setHighestBid(MathUtils.randomLong(10000, 10000000L));
            GameUserInfo user = players.get(1);
            bulder.setUid(user.uid);
            bulder.setAvatar(user.avatar);
            bulder.setUserName(user.userName);
        }
        builder.setBidder(bulder.build());
        return buildPacket(SicSelector.kWaitAward.code, builder.build());
    }

    private ByteString buildRandomBetMsg() {
        PbLiveGameSicBo.BetUpdate.Builder builder = PbLiveGameSicBo.BetUpdate.newBuilder();
        // A bankerBet of 0 marks a banker bet; any other value credits a seated player.
        int bankerBet = MathUtils.randomInt(0, 2);
        // Amounts are multiples of 10: a draw of 7 gives 70.
        long bet = MathUtils.randomLong(1, 100) * 10;
        int betIndex = MathUtils.randomInt(0, 3);
        BetElement betElement = bets.get(betIndex);
        betElement.betPoint += bet;
        // shownBets is only read here, so shownTotal stays the local player's total while betTotal
        // grows.
        BetElement shownBet = shownBets.get(betIndex);
        builder.setIndex(betIndex);
        builder.setBetTotal(betElement.betPoint);
        builder.setShownTotal(shownBet.betPoint);
        // For a banker bet the broadcast amount is 0, though the drawn amount is still added to
        // the totals and to the banker bucket keyed 0.
        if (bankerBet == 0) {
            //banker
            builder.setUid(MathUtils.randomLong(100000000L, 1000000000L));
            builder.setAmount(0);
        } else {
            // 随机
            builder.setUid(players.get(MathUtils.randomInt(0, players.size())).uid);
            builder.setAmount(bet);
        }
        // 赋值给玩家
        long key = bankerBet == 0 ? 0L : builder.getUid();
        List<BetElement> v = betsByUid.get(key);
        // Each per-uid list is created with three zero entries, so v.get(betIndex) works for any
        // option.
        if (v == null) {
            v = new ArrayList<BetElement>();
            for (int j = 0; j < 3; j++) {
                BetElement elem = new BetElement();
                elem.betId = j;
                v.add(elem);
            }
            betsByUid.put(key, v);
        }
        BetElement elem = v.get(betIndex);
        elem.betPoint += bet;
        return buildPacket(SicSelector.kPlayerBet.code, builder.build());
    }

    private ByteString buildResultMsg() {
        PbLiveGameSicBo.ResultMsg.Builder array = PbLiveGameSicBo.ResultMsg.newBuilder();
        // results
        int dice1 = MathUtils.randomInt(1, 7);
        int dice2 = MathUtils.randomInt(1, 7);
        int dice3 = MathUtils.randomInt(1, 7);
        int sum = dice1 + dice2 + dice3;
        // 决定种类
        int resultType = 1;
        int odd = 2;
        if (dice1 == dice2 && dice2 == dice3) {
            resultType = 2;
            odd = 24;
        } else {
            if (sum < 4 || sum > 10) {
                resultType = 0;
                odd = 2;
            } else {
                resultType = 1;
                odd = 2;
            }
        }
        PbLiveGameSicBo.DiceResult.Builder builder = PbLiveGameSicBo.DiceResult.newBuilder();
        builder.setDice1(dice1);
        builder.setDice2(dice2);
        builder.setDice3(dice3);
        builder.setResultType(resultType);
        PbLiveGameSicBo.DiceResult diceResult = builder.build();
        // Both callers build the result while phaseDuration is still 5, so the duration sent is 2.
        array.setDuration(phaseDuration - 3);
        array.setPhase(3);
        array.setDiceResult(diceResult);
        // wins my self
        BetElement shownBet = shownBets.get(resultType);
        long gain = 0;
        // The local player wins only on the option that came up, getting shownBets times odd.
        // Stakes were deducted when placed, so 100 on option 0 at odd 2 credits 200, a net gain of
        // 100. When nothing was staked on the winning option, no coins are credited and no reward
        // fields are set.
        if (shownBet.betPoint > 0) {
            gain = shownBet.betPoint * odd;
            coins += gain;
            PbLiveGameSicBo.Odds.Builder odds = PbLiveGameSicBo.Odds.newBuilder();
            odds.setIndex(resultType);
            odds.setAmount((int) gain);
            array.setWinAmount(gain);
            array.setMyReward(odds.build());
        }
        // mycoins
        array.setCoins(coins);
        // bankers
        long myBet = 0;
        List<BetElement> myBets = betsByUid.get(0L);
        if (myBets != null&&!myBets.isEmpty() ) {
            BetElement betElement = myBets.get(resultType);
            myBet = betElement.betPoint;
        }
        // The banker reward is always set, and is 0 when no banker bet landed on the winning
        // option.
        gain = myBet * odd;
        PbLiveGameSicBo.Odds.Builder odds = PbLiveGameSicBo.Odds.newBuilder();
        odds.setIndex(resultType);
        odds.setAmount((int) gain);
        array.setBankerReward(odds.build());
        array.setBankerWinAmount(gain);
        // 依次给五个玩家发送输赢情况
        for (int i = 0; i < 5; i++) {
            long uid = players.get(i).uid;
            myBet = 0;
            gain = 0;
            myBets = betsByUid.get(uid);
            if (myBets != null&&!myBets.isEmpty()) {
                BetElement elem = myBets.get(resultType);
                myBet = elem.betPoint;
                gain = myBet * odd;
            }
            PbLiveGameSicBo.PlayerResult.Builder playerResult
                    = PbLiveGameSicBo.PlayerResult.newBuilder();
            playerResult.setUid(uid);
            playerResult.setAmount(gain);
            PbLiveGameSicBo.Odds.Builder oddsBuilder
                    = PbLiveGameSicBo.Odds.newBuilder();
            oddsBuilder.setAmount((int) (gain));
            oddsBuilder.setIndex(resultType);
            playerResult.setOdds(oddsBuilder);
            array.addPlayerResults(playerResult.build());
        }
        // players
        array.addAllPlayers(toPlayerPbList());
        return buildPacket(SicSelector.kAwardPrize.code, array.build());
    }

    private PbLiveGameSicBo.GameInfo buildGameInfo() {
        PbLiveGameSicBo.GameInfo.Builder builder = PbLiveGameSicBo.GameInfo.newBuilder();
        builder.setMaxSeats(16);
        builder.addAllShownBets(toBetPbList(shownBets));
        builder.addAllBets(toBetPbList(bets));
        builder.addAllPlayers(toPlayerPbList());
        PbLiveGameSicBo.DiceResult.Builder diceResult = PbLiveGameSicBo.DiceResult.newBuilder();
        diceResult.setDice1(1);
        diceResult.setDice2(2);
        diceResult.setDice3(3);
        builder.setDiceResult(diceResult.build());
        // State is fixed at 1 and the dice at 1, 2, 3 whatever the phase. remainingTime is
        // derived: 4 ticks into phase 1 gives 10 - 4 = 6.
        builder.setState(1);
        builder.setRemainingTime(phaseDuration - elapsedTicks);
        // Tick id and banker total are drawn again on every call.
        builder.setTickId(MathUtils.randomInt(0, 1000));
        builder.setBankerTotal(MathUtils.randomInt(100, 100000));
        BetProtos.PlayerInfo.Builder myHighest = BetProtos.PlayerInfo.newBuilder();
        myHighest.setUserName("HighestBidder");
        // The highest bidder is always reported as the local uid, with showHighest true, whatever
        // myTotalBet is.
        myHighest.setUid(GameManager.getInstance().getUid()); // my id
        myHighest.setAvatar("cool.jpg");
        builder.setHighestBidder(myHighest.build());
        builder.setShowHighest(true);
        return builder.build();
    }

    @Override
    public void reset() {
        phase = 0;
        // Phase 0 lasts 3 ticks before betting opens.
        phaseDuration = 3; // 3 sec
        elapsedTicks = 0;
        // The balance is drawn again every round, so coins do not carry over between rounds.
        coins = MathUtils.randomLong(10000L,114514L);
        betsByUid.clear();
        myTotalBet = 0;
        // reset bets
        for (BetElement elem : shownBets) {
            elem.betPoint = 0;
        }
        for (BetElement elem : bets) {
            elem.betPoint = 0;
        }
    }

    @Override
    public List<ByteString> tick() {
        List<ByteString> toClientList = new ArrayList<>();
        // Incremented before the checks, so a threshold of 3 fires on the third tick of a phase.
        elapsedTicks++;
        switch (phase) {
            case 0: {
                // start betting
                if (elapsedTicks >= 3) {
                    phase = 1;
                    elapsedTicks = 0;
                    phaseDuration = 10;
                    // 发送开始押注
                    ByteString pkt = buildStartBettingMsg();
                    toClientList.add(pkt);
                }
            }
            break;
            case 1: {
                // 推送下注消息
                ByteString pkt = buildRandomBetMsg();
                toClientList.add(pkt);
                // betting timeout
                if (elapsedTicks >= 10) {
                    phase = 2;
                    elapsedTicks = 0;
                    phaseDuration = 5;
                    // 开牌
                    pkt = buildBidStartMsg();
                    toClientList.add(pkt);
                }
            }
            break;
            case 2: {
                // If onRequest already revealed, phase is 3 and this branch is not reached.
                if (elapsedTicks >= 5) {
                    elapsedTicks = 0;
                    // 开牌
                    ByteString pkt = buildResultMsg();
                    toClientList.add(pkt);
                    phase = 3; //结果
                    phaseDuration = 10;
                    elapsedTicks = 0;
                }
            }
            break;
            case 3: {
            }
            // The empty block makes this check belong to case 3. After 10 ticks, reset() returns
            // to phase 0 and sends nothing. A full round is 3 + 10 + 5 + 10 = 28 ticks, or 28
            // seconds at 1000 ms per tick.
            if (elapsedTicks >= 10) {
                this.reset();
            }
            break;
        }
        return toClientList;

    }

    /**
     * Seat 0 gets the local uid and the name "myself", and seats 1 to 4 get random uids. Coins,
     * phase and durations stay at zero until reset().
     */
    public SicBoGame() {
        players = new ArrayList<GameUserInfo>();
        List<GameUserInfo> topUsers = new ArrayList<>();
        // top 5
        for (int i = 0; i < 5; i++) {
            GameUserInfo user = new GameUserInfo();
            user.userName = String.format(Locale.ENGLISH, "top5_%d", i);
            user.avatar = String.format(Locale.ENGLISH, "avatar_top_%d.png", i);
            user.uid = MathUtils.randomLong(1, 10000000L);
            if (i == 0) {
                user.userName = "myself";
                user.uid = GameManager.getInstance().getUid(); // my id
            }
            players.add(user);
        }
        bets = new ArrayList<>();
        shownBets = new ArrayList<>();
        // bets and shownBets get separate objects per option, so adding to one list never changes
        // the other.
        for (int i = 0; i < 3; i++) {
            BetElement bet = new BetElement();
            bet.betId = i;
            bet.betPoint = 0;
            shownBets.add(bet);
            bet = new BetElement();
            bet.betId = i;
            bet.betPoint = 0;
            bets.add(bet);
        }
        betsByUid = new LongSparseArray<List<BetElement>>();
    }

    @Override
    public long getTickIntervalMs() {
        // One tick per second; every phase duration above counts these ticks.
        return 1000;
    }

}
