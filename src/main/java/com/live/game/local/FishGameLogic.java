/*
 * Runs a betting game on the device and keeps the player's balance in memory, answering bets with
 * no remote server. Requests arrive as channel envelopes through onRequest, which routes envelope
 * cmd 17, 21 or 23 to the bet, special-bet and settle handlers, or as a direct simple-bet command
 * through onCommand. Each handler checks the amount against the balance, updates the balance and
 * answers through the ResponseCallback. tick runs on a timer and, while phase is 0, emits
 * occasional odds and round pushes; after enough ticks it emits a timer push that sets cycleKey
 * and multiplier and moves phase to 1. A simple bet that hits cycleKey and wins pays that
 * multiplier and returns to phase 0. reset seeds the balance and counters, and LocalServer calls
 * it whenever this logic becomes current.
 */
package com.live.game.local;

import android.util.SparseIntArray;

import com.google.protobuf.ByteString;
import com.google.protobuf.InvalidProtocolBufferException;
import com.live.game.games.MCGameId;
import com.live.game.model.protobuf.BetProtos;
import com.live.game.model.protobuf.PbLiveGameNewFish;
import com.live.game.network.MCCmd;
import com.live.game.network.MCGameError;
import com.live.game.network.MCStatusCode;
import com.live.game.network.ResponseCallback;

import app.graphics.MathUtils;

import java.util.ArrayList;
import java.util.List;

public class FishGameLogic extends BaseGameLogic {
    /**
     * Player coins, held only in memory: reset seeds this value, bets deduct from it, and wins or
     * settlements add to it.
     */
    private long balance;
    /**
     * 0 while tick emits regular odds and round pushes; 1 after a timer push, during which tick
     * emits nothing until a simple bet hits cycleKey and sets it back to 0.
     */
    private int phase;
    /**
     * Ticks since the last timer push or cycle win; in phase 0, reaching 180 triggers the next
     * timer push.
     */
    private int frameCounter;
    /**
     * Phase-0 ticks since the last odds push; an odds push needs this above 70.
     */
    private int sendCounter;
    /**
     * Phase-0 ticks since the last round push; a round push needs this above 70.
     */
    private int bonusCounter;
    private int roundId;
    /**
     * Target id of the live timer push; handleSimpleBet compares the bet's target type with it,
     * and a winning hit clears it to 0.
     */
    private int cycleKey;
    /**
     * Payout multiplier announced with the current timer push, paid on a winning hit of cycleKey.
     */
    private int multiplier;
    // fish type -> payout multiplier
    private SparseIntArray payoutTable;

    /**
     * These payouts equal the odds sent to the client by buildFishConfig for types 1 to 8, so the
     * two must change together. SparseIntArray.get returns 0 for any other type.
     */
    public FishGameLogic() {
        payoutTable = new SparseIntArray();
        payoutTable.put(1, 2);
        payoutTable.put(2, 3);
        payoutTable.put(3, 5);
        payoutTable.put(4, 6);
        payoutTable.put(5, 10);
        payoutTable.put(6, 20);
        payoutTable.put(7, 25);
        payoutTable.put(8, 15);
    }

    /**
     * Handles envelope cmd 17. It rejects a non-positive amount or one above the balance, then
     * either charges the stake or, on a win, pays the stake times a random multiplier. The reply
     * is a cmd 18 packet with the new balance.
     */
    private void handleBet(PbLiveGameNewFish.FishBetReq req, ResponseCallback sender, List<ByteString> batch) {
        int type = MCCmd.kGameChannel2SvrReq.code;
        if (req.getAmount() <= 0L) {
            sender.onFailure(type, MCGameError.Unknown.code, "invalid parameter");
            return;
        }
        if (balance < req.getAmount()) {
            sender.onFailure(type, MCGameError.InsufficientBalance.code, "insufficient balance");
            return;
        }
        PbLiveGameNewFish.FishBetRes.Builder bd = PbLiveGameNewFish.FishBetRes.newBuilder();
        // A win needs a draw below 10. Example: stake 50 with multiplier 20 gives a reward of
        // 1000, so the balance rises by 950, because the stake is deducted in the same step.
        if (MathUtils.randomInt(0, 100) < 10) {
            int mult = MathUtils.randomInt(10, 151);
            long reward = req.getAmount() * mult;
            balance = balance - req.getAmount() + reward;
            bd.setWin(true);
            bd.setMultiplier(mult);
            bd.setWinAmount(reward);
        } else {
            balance -= req.getAmount();
        }
        bd.setBalance(balance);
        sender.onSuccess(type, buildPacket(18, bd.build()).toByteArray());
    }

    /**
     * Handles envelope cmd 21. After validation the stake is always deducted, and a win only sets
     * the flag in the cmd 22 reply; no amount is credited here.
     */
    private void handleSpecialBet(PbLiveGameNewFish.FishSpecialBetReq req, ResponseCallback sender, List<ByteString> batch) {
        int type = MCCmd.kGameChannel2SvrReq.code;
        if (req.getAmount() <= 0L) {
            sender.onFailure(type, MCGameError.Unknown.code, "invalid parameter");
            return;
        }
        if (balance < req.getAmount()) {
            sender.onFailure(type, MCGameError.InsufficientBalance.code, "insufficient balance");
            return;
        }
        PbLiveGameNewFish.FishSpecialBetRes.Builder bd = PbLiveGameNewFish.FishSpecialBetRes.newBuilder();
        balance -= req.getAmount();
        if (MathUtils.randomInt(0, 100) < 20) {
            bd.setWin(true);
        }
        bd.setBalance(balance);
        sender.onSuccess(type, buildPacket(22, bd.build()).toByteArray());
    }

    /**
     * Handles envelope cmd 23. It credits the amount times the payout of each listed type and
     * replies with a cmd 24 packet; nothing is deducted, and an empty item list is rejected.
     */
    private void handleSettle(PbLiveGameNewFish.FishSettleReq req, ResponseCallback sender, List<ByteString> batch) {
        int type = MCCmd.kGameChannel2SvrReq.code;
        if (req.getAmount() <= 0) {
            sender.onFailure(type, MCGameError.Unknown.code, "invalid parameter");
            return;
        }
        if (req.getItemsCount() == 0) {
            sender.onFailure(type, MCGameError.Unknown.code, "invalid parameter");
            return;
        }
        long total = 0L;
        for (int idx = 0; idx < req.getItemsCount(); idx++) {
            PbLiveGameNewFish.FishSettleItem item = req.getItems(idx);
            // Types missing from payoutTable give 0 and add nothing. Example: amount 10 with items
            // of types 3 and 6 adds 10*5 + 10*20 = 250.
            long payout = payoutTable.get(item.getFishType());
            total += req.getAmount() * payout;
        }
        balance += total;
        PbLiveGameNewFish.FishSettleRes.Builder bd = PbLiveGameNewFish.FishSettleRes.newBuilder();
        bd.setBalance(balance);
        sender.onSuccess(type, buildPacket(24, bd.build()).toByteArray());
    }

    /**
     * Handles the kSimpleBetReq command outside any envelope; a null sender or body returns with
     * no reply. The stake is deducted first and a win then adds the full payout, so a win nets
     * payout minus stake.
     */
    private void handleSimpleBet(ResponseCallback sender, BetProtos.BetInfo3 proto) {
        if (sender == null || proto == null) {
            return;
        }
        int type = MCCmd.kSimpleBetReq.code;
        long seq = proto.getSeq();
        long code = proto.getTargetType();
        long amount = proto.getBetPoint();
        if (amount <= 0L) {
            sender.onFailure(type, MCStatusCode.Unknown.code, "invalid parameter");
            return;
        }
        if (this.balance < amount) {
            sender.onFailure(type, MCStatusCode.NotEnoughCoin.code, "not enough game coins");
            return;
        }
        this.balance -= amount;
        long winning = 0L;
        boolean winnerGot = false;
        // targets without a table entry pay out their own value
        int k = payoutTable.get((int) code);
        if (k == 0) {
            k = (int) code;
        }
        // A bet on the live timer target pays the announced multiplier but wins only when the draw
        // exceeds 90. A hit also clears the cycle state and restarts phase 0 from frameCounter 0,
        // so tick resumes its 180-tick countdown.
        if (code == cycleKey) {
            if (MathUtils.randomInt(0, 100) <= 90) {
                winnerGot = false;
            } else {
                winning = multiplier * amount;

                cycleKey = 0;
                multiplier = 0;
                phase = 0;
                frameCounter = 0;

                this.balance += winning;
                winnerGot = true;
            }
        } else {
            // Any other target wins when the draw exceeds 30. Example: target 3 with stake 100
            // gives k 5, winning 500 and a net change of +400; target 12, absent from the table,
            // pays 12 times the stake.
            if (MathUtils.randomInt(0, 100) <= 30) {
                winnerGot = false;
            } else {
                winning = k * amount;
                this.balance += winning;
                winnerGot = true;
            }
        }
        // The reply is a bare SimpleBetResult, not wrapped by buildPacket, and goes out under
        // kSimpleBetReq; success is set even when the bet loses.
        BetProtos.SimpleBetResult.Builder builder = BetProtos.SimpleBetResult.newBuilder();
        builder.setGameId(getGameId());
        builder.setSeq(seq);
        builder.setBalance(balance);
        builder.setWinAmount(winning);
        builder.setWin(winnerGot);
        builder.setSuccess(true);
        sender.onSuccess(type, builder.build().toByteArray());
    }

    /**
     * Fixed config for the eight types, sent on enter or room creation; each odds value matches
     * the payoutTable entry for its type.
     */
    private PbLiveGameNewFish.FishConfig buildFishConfig() {
        PbLiveGameNewFish.FishConfig.Builder builder = PbLiveGameNewFish.FishConfig.newBuilder();
        {
            PbLiveGameNewFish.FishConfigItem.Builder fish = PbLiveGameNewFish.FishConfigItem.newBuilder();
            fish.setFishType(1);
            fish.setOdds(2);
            fish.setWeight(120);
            fish.setSpeed(100);
            builder.addFishes(fish.build());
        }
        {
            PbLiveGameNewFish.FishConfigItem.Builder fish = PbLiveGameNewFish.FishConfigItem.newBuilder();
            fish.setFishType(2);
            fish.setOdds(3);
            fish.setWeight(100);
            fish.setSpeed(80);
            builder.addFishes(fish.build());
        }
        {
            PbLiveGameNewFish.FishConfigItem.Builder fish = PbLiveGameNewFish.FishConfigItem.newBuilder();
            fish.setFishType(3);
            fish.setOdds(5);
            fish.setWeight(80);
            fish.setSpeed(80);
            builder.addFishes(fish.build());
        }
        {
            PbLiveGameNewFish.FishConfigItem.Builder fish = PbLiveGameNewFish.FishConfigItem.newBuilder();
            fish.setFishType(4);
            fish.setOdds(6);
            fish.setWeight(50);
            fish.setSpeed(60);
            builder.addFishes(fish.build());
        }
        {
            PbLiveGameNewFish.FishConfigItem.Builder fish = PbLiveGameNewFish.FishConfigItem.newBuilder();
            fish.setFishType(5);
            fish.setOdds(10);
            fish.setWeight(20);
            fish.setSpeed(60);
            builder.addFishes(fish.build());
        }
        {
            PbLiveGameNewFish.FishConfigItem.Builder fish = PbLiveGameNewFish.FishConfigItem.newBuilder();
            fish.setFishType(6);
            fish.setOdds(20);
            fish.setWeight(10);
            fish.setSpeed(50);
            builder.addFishes(fish.build());
        }
        {
            PbLiveGameNewFish.FishConfigItem.Builder fish = PbLiveGameNewFish.FishConfigItem.newBuilder();
            fish.setFishType(7);
            fish.setOdds(25);
            fish.setWeight(5);
            fish.setSpeed(40);
            builder.addFishes(fish.build());
        }
        {
            PbLiveGameNewFish.FishConfigItem.Builder fish = PbLiveGameNewFish.FishConfigItem.newBuilder();
            fish.setFishType(8);
            fish.setOdds(15);
            fish.setWeight(15);
            fish.setSpeed(60);
            builder.addFishes(fish.build());
        }
        return builder.build();
    }

    /**
     * Returns a single cmd 16 packet announcing odds 50 for type 101, which has no payoutTable
     * entry.
     */
    private List<ByteString> buildOddsPush() {
        PbLiveGameNewFish.FishOddsPush.Builder builder = PbLiveGameNewFish.FishOddsPush.newBuilder();
        builder.setFishType(101);
        builder.setOdds(50);
        PbLiveGameNewFish.FishOddsPush push = builder.build();
        List<ByteString> batch = new ArrayList<>();
        batch.add(buildPacket(16, push));
        return batch;
    }

    /**
     * Draws a new roundId and returns one cmd 20 packet listing types 1 to 5, with duration 10 and
     * odds 50.
     */
    private List<ByteString> buildRoundPush() {
        roundId = MathUtils.randomInt(1000, 10000);
        List<Integer> list = new ArrayList<>();
        list.add(1);
        list.add(2);
        list.add(3);
        list.add(4);
        list.add(5);

        PbLiveGameNewFish.FishOddsPushList.Builder builder = PbLiveGameNewFish.FishOddsPushList.newBuilder();
        builder.setRoundId(roundId);
        builder.setDuration(10);
        builder.addAllFishTypes(list);
        builder.setOdds(50);
        PbLiveGameNewFish.FishOddsPushList push = builder.build();
        List<ByteString> batch = new ArrayList<>();
        batch.add(buildPacket(20, push));
        return batch;
    }

    /**
     * Starts a timed target. cycleKey is the hash of the current nanoTime string and multiplier is
     * a random draw, and both are kept so handleSimpleBet can pay a hit; returns one cmd 19 packet
     * with duration 40.
     */
    private List<ByteString> buildTimerPush() {
        cycleKey = Long.toString(System.nanoTime()).hashCode();
        multiplier = MathUtils.randomInt(10, 151);

        PbLiveGameNewFish.FishTimerPush.Builder builder = PbLiveGameNewFish.FishTimerPush.newBuilder();
        builder.setTargetId(cycleKey);
        builder.setDuration(40);
        builder.setMultiplier(multiplier);
        PbLiveGameNewFish.FishTimerPush push = builder.build();
        List<ByteString> batch = new ArrayList<>();
        batch.add(buildPacket(19, push));
        return batch;
    }

    /**
     * Fixed status 1, which fillConfig places in the room info state field.
     */
    private PbLiveGameNewFish.FishStatusPush buildStatus() {
        PbLiveGameNewFish.FishStatusPush.Builder builder = PbLiveGameNewFish.FishStatusPush.newBuilder();
        builder.setStatus(1L);
        return builder.build();
    }

    /**
     * Parses the envelope body for cmd 17, 21 or 23 and passes it to the matching handler; other
     * cmds get no reply. Handlers answer through sender and never add to the returned list. A
     * malformed body gets a failure under kGameChannel2SvrReq.
     */
    @Override
    public List<ByteString> onRequest(ResponseCallback sender, BetProtos.ChannelEnvelope envelope) {
        int type = MCCmd.kGameChannel2SvrReq.code;
        List<ByteString> batch = new ArrayList<>();
        try {
            long cmd = envelope.getCmd();
            if (cmd == 17L) {
                PbLiveGameNewFish.FishBetReq req = PbLiveGameNewFish.FishBetReq.parseFrom(envelope.getBody());
                handleBet(req, sender, batch);
            } else if (cmd == 21L) {
                PbLiveGameNewFish.FishSpecialBetReq req = PbLiveGameNewFish.FishSpecialBetReq.parseFrom(envelope.getBody());
                handleSpecialBet(req, sender, batch);
            } else if (cmd == 23L) {
                PbLiveGameNewFish.FishSettleReq req = PbLiveGameNewFish.FishSettleReq.parseFrom(envelope.getBody());
                handleSettle(req, sender, batch);
            }
        } catch (InvalidProtocolBufferException e) {
            e.printStackTrace();
            sender.onFailure(type, MCStatusCode.Unknown.code, "invalid channel body");
        }
        return batch;
    }

    /**
     * Called by the LocalServer worker about once per getTickIntervalMs. In phase 0 the 180-tick
     * check comes first and wins over other pushes; otherwise one draw decides whether an odds
     * push (draw below 20, sendCounter above 70) or a round push (bonusCounter above 70) may go
     * out. After reset, frameCounter 120 reaches 180 on the 60th tick, and bonusCounter 67 passes
     * 70 from the 4th tick. Returns null when nothing is due.
     */
    @Override
    public List<ByteString> tick() {
        frameCounter++;
        List<ByteString> batch = null;
        if (phase == 0) {
            if (frameCounter >= 180) {
                frameCounter = 0;
                phase = 1;
                batch = buildTimerPush();
                return batch;
            }
            sendCounter++;
            bonusCounter++;
            if (MathUtils.randomInt(0, 100) < 20) {
                if (sendCounter > 70) {
                    batch = buildOddsPush();
                    sendCounter = 0;
                }
            } else {
                if (bonusCounter > 70) {
                    batch = buildRoundPush();
                    bonusCounter = 0;
                }
            }
        }
        return batch;
    }

    /**
     * Read by LocalServer for balance queries and for the room info.
     */
    @Override
    public long getBalance() {
        return balance;
    }

    /**
     * Adds the game config and status bytes to the room-info builder made by LocalServer; returns
     * null, so entering pushes nothing extra.
     */
    @Override
    public List<ByteString> fillConfig(BetProtos.BetInfo2.Builder builder) {
        builder.setConfig(buildFishConfig().toByteString());
        builder.setState(buildStatus().toByteString());
        return null;
    }

    /**
     * LocalServer registers this logic under this id and uses it to detect a game change;
     * buildPacket stamps it on every envelope.
     */
    @Override
    public int getGameId() {
        return MCGameId.Fish1004.code;
    }

    /**
     * Handles only kSimpleBetReq, answering through sender; other commands are ignored with no
     * reply, and null is returned because nothing is pushed.
     */
    @Override
    public List<ByteString> onCommand(ResponseCallback sender, int cmd, byte[] body) {
        try {
            if (cmd == MCCmd.kSimpleBetReq.code) {
                handleSimpleBet(sender, BetProtos.BetInfo3.parseFrom(body));
            }
        } catch (InvalidProtocolBufferException e) {
            e.printStackTrace();
            sender.onFailure(cmd, MCStatusCode.Unknown.code, "invalid pb");
        }
        return null;
    }

    /**
     * Called by LocalServer each time this logic becomes current. It draws a fresh balance and
     * primes the counters, so pushes start early instead of after full waits.
     */
    @Override
    public void reset() {
        balance = MathUtils.randomLong(10000L, 114514L);
        frameCounter = 120;
        sendCounter = 40;
        bonusCounter = 67;
        phase = 0;
    }

    /**
     * LocalServer ticks at most once per this interval; it checks only between random sleeps of 10
     * to 200 ms, so real gaps can be a little longer.
     */
    @Override
    public long getTickIntervalMs() {
        return 1000L;
    }
}
