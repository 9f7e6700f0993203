package standin.game;

import com.cloud.im.proto.PbFrame;
import com.google.protobuf.ByteString;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLite;
import com.live.game.model.protobuf.BetProtos;
import com.live.game.model.protobuf.PbLiveGameNewFish;
import com.live.game.model.protobuf.PbLiveGameSicBo;
import com.live.game.model.protobuf.PbLiveGameSlotMachine;
import com.live.game.model.protobuf.base.GameChannelMsg;
import com.live.game.model.protobuf.base.GameUserInfoMsg;
import com.live.game.model.protobuf.base.MultiBetMsg;
import com.live.game.model.protobuf.base.SimpleBetMsg;

import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import standin.im.ImServer;

/**
 * Stands in for the in-room game server behind the IM socket (the frames with a game_id that
 * standin.im.ImServer hands over): enter, bets and balance of sic bo (1000), fish (1002) and slots
 * (1003), with results computed from the bets. Each user has one silver-coin balance for all games;
 * it starts at 0 and only {@link #setBalance} changes it besides the games. Sic bo tables run
 * rounds (betting, waiting, award) on a timer and push them to the players who entered.
 */
public class GameServer implements ImServer.GameHandler {
    // commands (the app's MCCmd); a reply carries the request's command + 1
    static final int ENTER = 0x303, SIMPLE_BET = 0x305, CHANNEL = 0x307, NOTIFY = 0x30a, EXIT = 0x30b,
            MULTI_BET = 0x30d, BALANCE = 0x321, HEARTBEAT = 0x3fd;
    static final int SICBO = 1000, FISH = 1002, SLOTS = 1003;
    // sic bo selectors and error codes (MCGameError)
    static final int BEGIN_BET = 0x100, WAIT_AWARD = 0x101, AWARD_PRIZE = 0x102, PLAYER_BET = 0x104;
    static final int INSUFFICIENT_BALANCE = 3, NOT_BETTING_PHASE = 5;
    static final int[] SICBO_ODDS = {2, 2, 24};            // big, small, triple
    static final int[] FISH_ODDS = {0, 2, 3, 5, 6, 10, 20, 25, 15};
    static final int[] SLOT_ODDS = {0, 2, 3, 5, 8, 10, 15, 0, 20, 0};
    static final int[][] LINES = {
            {1, 1, 1}, {2, 2, 2}, {3, 3, 3}, {3, 2, 1}, {1, 2, 3}, {2, 1, 2}, {1, 2, 1},
            {2, 3, 2}, {3, 2, 3}, {3, 3, 1}, {2, 2, 1}, {3, 3, 2}, {1, 1, 2}, {2, 2, 3},
            {1, 1, 3}, {3, 1, 1}, {2, 1, 1}, {3, 2, 2}, {1, 2, 2}, {2, 3, 3}, {1, 3, 3}};

    private final Map<Long, Long> balances = new ConcurrentHashMap<>();
    private final Map<Long, Table> tables = new ConcurrentHashMap<>();
    private final ScheduledExecutorService clock = Executors.newSingleThreadScheduledExecutor();
    private final Random random = new Random();
    /** Seconds of the sic bo phases. */
    private int betTime = 5, waitTime = 2, readyTime = 3;

    public long getBalance(long uid) {
        return balances.getOrDefault(uid, 0L);
    }

    public void setBalance(long uid, long balance) {
        balances.put(uid, balance);
    }

    public void stop() {
        clock.shutdownNow();
    }

    @Override
    public void onGameFrame(ImServer server, long uid, PbFrame.Frame frame) {
        try {
            handle(server, uid, frame);
        } catch (InvalidProtocolBufferException e) {
            e.printStackTrace();
        }
    }

    private void handle(ImServer server, long uid, PbFrame.Frame frame) throws InvalidProtocolBufferException {
        int game = frame.getGameId();
        ByteString body = frame.getBody();
        MessageLite reply = null;
        switch (frame.getCmd()) {
            case ENTER: {
                BetProtos.GameLiveIdentity id = BetProtos.GameLiveIdentity.parseFrom(body);
                reply = enter(server, uid, game, id.getHostUid());
                break;
            }
            case BALANCE:
                reply = BetProtos.BalanceInfo.newBuilder().setBalance(getBalance(uid)).build();
                break;
            case SIMPLE_BET:
                reply = simpleBet(server, uid, game, BetProtos.BetInfo3.parseFrom(body));
                break;
            case MULTI_BET:
                reply = multiBet(server, uid, game, BetProtos.MultiBetReq.parseFrom(body));
                break;
            case CHANNEL: {
                GameChannelMsg req = GameChannelMsg.parseFrom(body);
                MessageLite answer = game == SLOTS && req.getSelector() == 16
                        ? spin(uid, PbLiveGameSlotMachine.BetRequest.parseFrom(req.getData())) : null;
                if (answer == null) {
                    return;
                }
                reply = channel(game, req.getHostUid(), req.getSelector() + 1, answer);
                break;
            }
            case HEARTBEAT:
            case EXIT:
                reply = BetProtos.GameHostInfo.newBuilder().setGameId(game).build();
                break;
            default:
                return;
        }
        server.sendTo(uid, frame(frame.getCmd() + 1, game, reply.toByteString()));
    }

    private static PbFrame.Frame frame(int cmd, int game, ByteString body) {
        return PbFrame.Frame.newBuilder().setVersion(1).setCmd(cmd).setGameId(game)
                .setTimestamp(System.currentTimeMillis()).setSeq(System.nanoTime()).setBody(body).build();
    }

    private static GameChannelMsg channel(int game, long hostUid, long selector, MessageLite data) {
        return GameChannelMsg.newBuilder().setGameId(game).setHostUid(hostUid).setSeq(System.nanoTime())
                .setSelector(selector).setData(data.toByteString()).build();
    }

    private BetProtos.BetInfo2 enter(ImServer server, long uid, int game, long hostUid) {
        BetProtos.BetInfo2.Builder rsp = BetProtos.BetInfo2.newBuilder().setGameId(game).setBalance(getBalance(uid));
        if (game == SICBO) {
            rsp.addBetRanks(10).addBetRanks(100).addBetRanks(1000).addBetRanks(10000);
            PbLiveGameSicBo.ConfigMsg.Builder config = PbLiveGameSicBo.ConfigMsg.newBuilder();
            for (int area = 0; area < SICBO_ODDS.length; area++) {
                config.addConfig(PbLiveGameSicBo.ConfigItemMsg.newBuilder().setBetId(area).setOdds(SICBO_ODDS[area]));
            }
            Table table = tables.computeIfAbsent(hostUid, h -> new Table(server, h));
            rsp.setConfig(config.build().toByteString());
            rsp.setState(table.join(uid).toByteString());
        } else if (game == FISH) {
            rsp.addBetRanks(10).addBetRanks(100).addBetRanks(1000).addBetRanks(10000);
            PbLiveGameNewFish.FishConfigRsp.Builder config = PbLiveGameNewFish.FishConfigRsp.newBuilder();
            for (int fish = 1; fish < FISH_ODDS.length; fish++) {
                config.addFish(PbLiveGameNewFish.FishInfo.newBuilder().setFishId(fish).setOdds(FISH_ODDS[fish])
                        .setWeight(100 / FISH_ODDS[fish]));
            }
            rsp.setConfig(config.build().toByteString());
            rsp.setState(PbLiveGameNewFish.FirstBetInfo.newBuilder().setFirstBetIndex(0).build().toByteString());
        } else if (game == SLOTS) {
            rsp.addBetRanks(1).addBetRanks(10).addBetRanks(100).addBetRanks(1000);
            PbLiveGameSlotMachine.PbJackpotConfigs.Builder config = PbLiveGameSlotMachine.PbJackpotConfigs.newBuilder();
            for (int pool = 1; pool <= 4; pool++) {
                config.addConfig(PbLiveGameSlotMachine.PbJackpotConfig.newBuilder().setPoolType(pool)
                        .setBetLimit(pool == 1 ? 0 : 21L * (long) Math.pow(10, pool - 1)));
            }
            rsp.setConfig(config.build().toByteString());
            rsp.setState(PbLiveGameSlotMachine.PbSlotStatus.newBuilder().setFirstBetIndex(0).build().toByteString());
        }
        return rsp.build();
    }

    /**
     * Takes bet from uid's balance; false (nothing taken) when the balance is short.
     */
    private synchronized boolean take(long uid, long bet) {
        long balance = getBalance(uid);
        if (bet <= 0 || bet > balance) {
            return false;
        }
        balances.put(uid, balance - bet);
        return true;
    }

    private synchronized void pay(long uid, long amount) {
        balances.put(uid, getBalance(uid) + amount);
    }

    private SimpleBetMsg simpleBet(ImServer server, long uid, int game, BetProtos.BetInfo3 req) {
        SimpleBetMsg.Builder rsp = SimpleBetMsg.newBuilder().setGameId(game).setSeq(req.getSeq()).setInRoom(true);
        if (game == SICBO) {
            Table table = tables.get(req.getHostUid());
            int area = (int) req.getTargetType();
            if (table == null || !table.betting || area < 0 || area >= SICBO_ODDS.length) {
                return rsp.setError(NOT_BETTING_PHASE).setBalance(getBalance(uid)).build();
            }
            if (!take(uid, req.getBetPoint())) {
                return rsp.setError(INSUFFICIENT_BALANCE).setBalance(getBalance(uid)).build();
            }
            table.bet(uid, area, req.getBetPoint());
        } else if (game == FISH) {
            // a shot at a fish of kind targetType catches it one time in odds and then pays odds times
            int kind = (int) req.getTargetType();
            int odds = kind > 0 && kind < FISH_ODDS.length ? FISH_ODDS[kind] : 2;
            if (!take(uid, req.getBetPoint())) {
                return rsp.setError(INSUFFICIENT_BALANCE).setBalance(getBalance(uid)).build();
            }
            if (random.nextInt(odds) == 0) {
                long win = req.getBetPoint() * odds;
                pay(uid, win);
                rsp.setDestroy(true).setBonusPoint(win);
            }
        } else {
            return rsp.setError(1).setBalance(getBalance(uid)).build();
        }
        return rsp.setBalance(getBalance(uid)).build();
    }

    private MultiBetMsg multiBet(ImServer server, long uid, int game, BetProtos.MultiBetReq req) {
        MultiBetMsg.Builder rsp = MultiBetMsg.newBuilder().setGameId(game);
        // the app sends the host's uid in game_id (and the game id in user_id)
        Table table = tables.get(req.getGameId());
        long total = 0;
        for (BetProtos.BetInfo bet : req.getBetsList()) {
            total += bet.getBetPoint();
        }
        if (game != SICBO || table == null || !table.betting) {
            return rsp.setError(NOT_BETTING_PHASE).setBalance(getBalance(uid)).build();
        }
        if (!take(uid, total)) {
            return rsp.setError(INSUFFICIENT_BALANCE).setBalance(getBalance(uid)).build();
        }
        for (BetProtos.BetInfo bet : req.getBetsList()) {
            table.bet(uid, (int) bet.getBetId(), bet.getBetPoint());
        }
        return rsp.setBalance(getBalance(uid)).build();
    }

    /**
     * One slots spin: multiplier coins on each of the 21 lines; three equal symbols on a line pay
     * multiplier times the symbol's odds.
     */
    private PbLiveGameSlotMachine.PbSlotResult spin(long uid, PbLiveGameSlotMachine.BetRequest req) {
        PbLiveGameSlotMachine.PbSlotResult.Builder rsp = PbLiveGameSlotMachine.PbSlotResult.newBuilder();
        long multiplier = req.getMultiplier();
        if (!take(uid, multiplier * LINES.length)) {
            return rsp.setError(INSUFFICIENT_BALANCE).setBalance(getBalance(uid)).build();
        }
        int[][] reels = new int[3][3];
        for (int reel = 0; reel < 3; reel++) {
            for (int row = 0; row < 3; row++) {
                reels[reel][row] = 1 + random.nextInt(6);
            }
            rsp.addGraphResult(PbLiveGameSlotMachine.PbGraphCell.newBuilder()
                    .setCellOne(reels[reel][0]).setCellTwo(reels[reel][1]).setCellThree(reels[reel][2]));
        }
        long win = 0;
        for (int[] line : LINES) {
            int symbol = reels[0][line[0] - 1];
            if (symbol == reels[1][line[1] - 1] && symbol == reels[2][line[2] - 1]) {
                long bonus = multiplier * SLOT_ODDS[symbol];
                win += bonus;
                rsp.addBetWin(PbLiveGameSlotMachine.PbBetInfo.newBuilder().setType(symbol).setBonusPoint(bonus)
                        .addLine(line[0]).addLine(line[1]).addLine(line[2]));
            }
        }
        pay(uid, win);
        return rsp.setBalance(getBalance(uid)).setBigWin(win >= multiplier * LINES.length * 10).build();
    }

    /**
     * A sic bo table of one host: betting for betTime seconds, then waiting waitTime, then the
     * dice and the payouts; the next round starts readyTime later.
     */
    private class Table {
        final ImServer server;
        final long hostUid;
        final Set<Long> players = ConcurrentHashMap.newKeySet();
        final Map<Long, long[]> bets = new ConcurrentHashMap<>();
        final long[] areaTotals = new long[SICBO_ODDS.length];
        volatile boolean betting;
        volatile long phaseEnd;

        Table(ImServer server, long hostUid) {
            this.server = server;
            this.hostUid = hostUid;
            clock.execute(this::beginBet);
        }

        PbLiveGameSicBo.RoomStateMsg join(long uid) {
            players.add(uid);
            PbLiveGameSicBo.RoomStateMsg.Builder state = PbLiveGameSicBo.RoomStateMsg.newBuilder();
            state.setTableStatus(betting ? 1 : 0);
            state.setLeftTime((int) Math.max(0, (phaseEnd - System.currentTimeMillis()) / 1000));
            state.setCurrentUsrNum(players.size());
            state.setShowPersonInfoOpen(true);
            long[] own = bets.getOrDefault(uid, new long[SICBO_ODDS.length]);
            for (int area = 0; area < SICBO_ODDS.length; area++) {
                state.addAllUsrBet(BetProtos.BetInfo.newBuilder().setBetId(area).setBetPoint(areaTotals[area]));
                state.addOwnBet(BetProtos.BetInfo.newBuilder().setBetId(area).setBetPoint(own[area]));
            }
            return state.build();
        }

        synchronized void bet(long uid, int area, long amount) {
            long[] own = bets.computeIfAbsent(uid, u -> new long[SICBO_ODDS.length]);
            own[area] += amount;
            areaTotals[area] += amount;
            PbLiveGameSicBo.UserBetMsg push = PbLiveGameSicBo.UserBetMsg.newBuilder().setBetId(area).setUid(uid)
                    .setUsrBet(amount).setBetAreaSum(areaTotals[area]).setOwnBetSum(own[area]).build();
            pushAll(PLAYER_BET, push);
        }

        void pushAll(int selector, MessageLite msg) {
            for (long uid : players) {
                push(uid, selector, msg);
            }
        }

        void push(long uid, int selector, MessageLite msg) {
            server.sendTo(uid, frame(NOTIFY, SICBO, channel(SICBO, hostUid, selector, msg).toByteString()));
        }

        synchronized void beginBet() {
            bets.clear();
            java.util.Arrays.fill(areaTotals, 0);
            betting = true;
            phaseEnd = System.currentTimeMillis() + betTime * 1000L;
            pushAll(BEGIN_BET, PbLiveGameSicBo.TimeInfo.newBuilder().setBetTime(betTime).setSicAniTime(1).build());
            clock.schedule(this::waitAward, betTime, TimeUnit.SECONDS);
        }

        synchronized void waitAward() {
            betting = false;
            phaseEnd = System.currentTimeMillis() + waitTime * 1000L;
            long sum = 0;
            for (long total : areaTotals) {
                sum += total;
            }
            pushAll(WAIT_AWARD, PbLiveGameSicBo.MaxBetMsg.newBuilder().setWaitTime(waitTime).setBetSum(sum)
                    .setMaxBetUsr(GameUserInfoMsg.newBuilder().setUid(hostUid)).build());
            clock.schedule(this::award, waitTime, TimeUnit.SECONDS);
        }

        /**
         * Rolls the dice: a triple wins the triple area, else 4..10 small and 11..17 big. Each bet on
         * the winning area pays its odds times the bet (the bet included).
         */
        synchronized void award() {
            int d1 = 1 + random.nextInt(6), d2 = 1 + random.nextInt(6), d3 = 1 + random.nextInt(6);
            int sum = d1 + d2 + d3;
            int winArea = d1 == d2 && d2 == d3 ? 2 : sum <= 10 ? 1 : 0;
            PbLiveGameSicBo.DiceResultMsg dice = PbLiveGameSicBo.DiceResultMsg.newBuilder()
                    .setDiceOne(d1).setDiceTwo(d2).setDiceThree(d3).addBonusArea(winArea).build();
            long othersWon = 0;
            for (Map.Entry<Long, long[]> e : bets.entrySet()) {
                othersWon += e.getValue()[winArea] * SICBO_ODDS[winArea];
            }
            phaseEnd = System.currentTimeMillis() + readyTime * 1000L;
            for (long uid : players) {
                long[] own = bets.getOrDefault(uid, new long[SICBO_ODDS.length]);
                long win = own[winArea] * SICBO_ODDS[winArea];
                pay(uid, win);
                PbLiveGameSicBo.TableInfo.Builder info = PbLiveGameSicBo.TableInfo.newBuilder()
                        .setAwardTime(1).setReadyTime(readyTime).setResult(dice)
                        .setMyBonus(win).setOtherBonus(othersWon - win).setLatestBalance(getBalance(uid));
                if (win > 0) {
                    info.addMyWinInfo(PbLiveGameSicBo.WinBonusMsg.newBuilder().setWinId(winArea).setWinBonus(win));
                }
                push(uid, AWARD_PRIZE, info.build());
            }
            clock.schedule(this::beginBet, readyTime, TimeUnit.SECONDS);
        }
    }
}
