/*
 * Turns protobuf payloads from the slot machine game into the app's plain bean objects. Each
 * public parse method takes the raw bytes of one message type, parses them with the generated
 * PbLiveGameSlotMachine classes and copies every field into a new bean. Repeated sub-messages go
 * through the private convert helpers one by one and are collected into fresh lists in their
 * original order. The class keeps no state, so calls need no order. A null input returns null.
 * Bytes that fail to parse print a stack trace and also return null, so callers must null-check
 * every result.
 */
package com.live.game.converter;

import com.google.protobuf.ByteString;
import com.google.protobuf.InvalidProtocolBufferException;
import com.live.game.model.bean.g1003.BetInfo;
import com.live.game.model.bean.g1003.BetResponse;
import com.live.game.model.bean.g1003.FreeBetInfo;
import com.live.game.model.bean.g1003.GraphCell;
import com.live.game.model.bean.g1003.JackpotConfig;
import com.live.game.model.bean.g1003.JackpotConfigResponse;
import com.live.game.model.bean.g1003.JackpotIntroduceResponse;
import com.live.game.model.bean.g1003.JackpotState;
import com.live.game.model.bean.g1003.JackpotStateResponse;
import com.live.game.model.bean.g1003.JackpotWinEntry;
import com.live.game.model.bean.g1003.JackpotWinner;
import com.live.game.model.protobuf.PbLiveGameSlotMachine;

import java.util.ArrayList;

/**
 * 1003水果机反序列化
 */
public class SlotMachineConverter {


    /**
     * Copies one bet entry, the bonus point, the type and every line value, into a new BetInfo; a
     * null entry gives null so the caller can skip it.
     */
    private static BetInfo convertBetInfo(PbLiveGameSlotMachine.PbBetInfo pbBetInfo) {
        if (pbBetInfo == null) {
            return null;
        }
        BetInfo betInfo = new BetInfo();
        betInfo.betBonusPoint = pbBetInfo.getBonusPoint();
        betInfo.betType = pbBetInfo.getType();
        // The list is always created, so a bet with zero lines gives an empty list rather than
        // null, and callers can iterate it without a check.
        betInfo.betLineArr = new ArrayList<>();
        for (int i = 0; i < pbBetInfo.getLineCount(); i++) {
            betInfo.betLineArr.add(pbBetInfo.getLine(i));
        }
        return betInfo;
    }

    /**
     * Builds the latest-winners list: each PbWinnerEntry goes through convertWinner, which also
     * converts the winner's user info. Three entries on the wire give a list of three
     * JackpotWinner objects in the same order.
     */
    public static JackpotIntroduceResponse parseLatestWinners(ByteString byteString) {
        if (byteString == null) {
            return null;
        }
        // Starts as null and is assigned only after parseFrom succeeds, so a parse failure falls
        // through to the return and yields null rather than a half-filled object.
        JackpotIntroduceResponse jackpotIntroduceResponse = null;
        try {
            PbLiveGameSlotMachine.PbLatestWinners pbLatestWinners = PbLiveGameSlotMachine.PbLatestWinners.parseFrom(byteString);
            jackpotIntroduceResponse = new JackpotIntroduceResponse();
            jackpotIntroduceResponse.latestWinners = new ArrayList<>();
            for (int i = 0; i < pbLatestWinners.getWinnerCount(); i++) {
                JackpotWinner winner = convertWinner(pbLatestWinners.getWinner(i));
                if (winner != null) {
                    jackpotIntroduceResponse.latestWinners.add(winner);
                }
            }
        } catch (InvalidProtocolBufferException e) {
            // Only protobuf parse errors are caught here; any other exception thrown while
            // converting propagates to the caller.
            e.printStackTrace();
        }
        return jackpotIntroduceResponse;
    }

    /**
     * Copies the jackpot point and pool type of one pool; shared by parseJackpotState and
     * parseSlotStatus.
     */
    private static JackpotState convertJackpotState(PbLiveGameSlotMachine.PbJackpotState pbJackpotState) {
        if (pbJackpotState == null) {
            return null;
        }
        JackpotState jackpotState = new JackpotState();
        jackpotState.jackpotPoint = pbJackpotState.getJackpotPoint();
        jackpotState.poolType = pbJackpotState.getPoolType();
        return jackpotState;
    }

    /**
     * Copies the bet limit and pool type of one pool's configuration.
     */
    private static JackpotConfig convertJackpotConfig(PbLiveGameSlotMachine.PbJackpotConfig pbJackpotConfig) {
        if (pbJackpotConfig == null) {
            return null;
        }
        JackpotConfig jackpotConfig = new JackpotConfig();
        jackpotConfig.betLimit = pbJackpotConfig.getBetLimit();
        jackpotConfig.poolType = pbJackpotConfig.getPoolType();
        return jackpotConfig;
    }

    /**
     * Reads the jackpot on/off switch and the state of each pool; the switch is copied before the
     * list so it is set even when there are no pool states.
     */
    public static JackpotStateResponse parseJackpotState(ByteString byteString) {
        if (byteString == null) {
            return null;
        }
        JackpotStateResponse jackpotStateResponse = null;
        try {
            PbLiveGameSlotMachine.PbJackpotStates pbJackpotStates = PbLiveGameSlotMachine.PbJackpotStates.parseFrom(byteString);
            jackpotStateResponse = new JackpotStateResponse();
            jackpotStateResponse.jackpotSwitch = pbJackpotStates.getJackpotSwitch();
            jackpotStateResponse.jackpotStates = new ArrayList<>();
            for (int i = 0; i < pbJackpotStates.getJackpotStateCount(); i++) {
                JackpotState jackpotState = convertJackpotState(pbJackpotStates.getJackpotState(i));
                if (jackpotState != null) {
                    jackpotStateResponse.jackpotStates.add(jackpotState);
                }
            }
        } catch (InvalidProtocolBufferException e) {
            e.printStackTrace();
        }
        return jackpotStateResponse;
    }

    /**
     * Copies the bonus point and pool type and converts the nested user through BetConverter. The
     * bean field keeps its own spelling, bounsPoint, so writes must use that name.
     */
    private static JackpotWinner convertWinner(PbLiveGameSlotMachine.PbWinnerEntry pbWinnerEntry) {
        if (pbWinnerEntry == null) {
            return null;
        }
        JackpotWinner jackpotWinner = new JackpotWinner();
        jackpotWinner.bounsPoint = pbWinnerEntry.getBonusPoint();
        jackpotWinner.poolType = pbWinnerEntry.getPoolType();
        // The user conversion is delegated so that winner users come out in the same form as users
        // from other bet messages.
        jackpotWinner.winner = BetConverter.toGameUserInfo(pbWinnerEntry.getWinner());
        return jackpotWinner;
    }

    /**
     * Wraps the single winner of a jackpot win message in a JackpotWinEntry; unlike the list
     * parsers, the result holds only one converted winner.
     */
    public static JackpotWinEntry parseWinnerInfo(ByteString byteString) {
        if (byteString == null) {
            return null;
        }
        JackpotWinEntry jackpotWinEntry = null;
        try {
            PbLiveGameSlotMachine.PbWinnerInfo pbWinnerInfo = PbLiveGameSlotMachine.PbWinnerInfo.parseFrom(byteString);
            jackpotWinEntry = new JackpotWinEntry();
            jackpotWinEntry.winner = convertWinner(pbWinnerInfo.getWinner());
        } catch (InvalidProtocolBufferException e) {
            e.printStackTrace();
        }
        return jackpotWinEntry;
    }

    /**
     * Copies the three cell values of one row of the spin result grid.
     */
    private static GraphCell convertGraphCell(PbLiveGameSlotMachine.PbGraphCell pbGraphCell) {
        if (pbGraphCell == null) {
            return null;
        }
        GraphCell graphCell = new GraphCell();
        graphCell.cellOne = pbGraphCell.getCellOne();
        graphCell.cellTwo = pbGraphCell.getCellTwo();
        graphCell.cellThree = pbGraphCell.getCellThree();
        return graphCell;
    }

    /**
     * Converts one spin result: error code, free-bet data, balance, free counts, the winning bets,
     * the result grid, the big-win value and the original free count. The scalar fields are copied
     * as they come, so a non-zero error still yields a filled BetResponse and the caller has to
     * check it.
     */
    public static BetResponse parseSlotResult(ByteString byteString) {
        if (byteString == null) {
            return null;
        }
        BetResponse betResponse = null;
        try {
            PbLiveGameSlotMachine.PbSlotResult pbSlotResult = PbLiveGameSlotMachine.PbSlotResult.parseFrom(byteString);
            betResponse = new BetResponse();
            betResponse.error = pbSlotResult.getError();
            betResponse.freeBet = pbSlotResult.getFreeBet();
            betResponse.betFreeBonusPoint = pbSlotResult.getBetFreeBonusPoint();
            betResponse.balance = pbSlotResult.getBalance();
            betResponse.bonusFreeCount = pbSlotResult.getBonusFreeCount();
            betResponse.freeCount = pbSlotResult.getFreeCount();
            // The winning bet list is built even when empty, so a losing spin gives an empty list
            // rather than null.
            betResponse.betWin = new ArrayList<>();
            for (int i = 0; i < pbSlotResult.getBetWinCount(); i++) {
                BetInfo betInfo = convertBetInfo(pbSlotResult.getBetWin(i));
                if (betInfo != null) {
                    betResponse.betWin.add(betInfo);
                }
            }
            // The grid rows keep their wire order; two rows on the wire give graphResult.get(0)
            // and get(1) in that order.
            betResponse.graphResult = new ArrayList<>();
            for (int i = 0; i < pbSlotResult.getGraphResultCount(); i++) {
                GraphCell graphCell = convertGraphCell(pbSlotResult.getGraphResult(i));
                if (graphCell != null) {
                    betResponse.graphResult.add(graphCell);
                }
            }
            betResponse.bigWin = pbSlotResult.getBigWin();
            betResponse.originFreeCount = pbSlotResult.getOriginFreeCount();
        } catch (InvalidProtocolBufferException e) {
            e.printStackTrace();
        }
        return betResponse;
    }

    /**
     * Collects the configuration of each jackpot pool into a fresh list; an empty message gives an
     * empty list.
     */
    public static JackpotConfigResponse parseJackpotConfigs(ByteString byteString) {
        if (byteString == null) {
            return null;
        }
        JackpotConfigResponse jackpotConfigResponse = null;
        try {
            PbLiveGameSlotMachine.PbJackpotConfigs pbJackpotConfigs = PbLiveGameSlotMachine.PbJackpotConfigs.parseFrom(byteString);
            jackpotConfigResponse = new JackpotConfigResponse();
            jackpotConfigResponse.jackpotConfigs = new ArrayList<>();
            for (int i = 0; i < pbJackpotConfigs.getConfigCount(); i++) {
                JackpotConfig jackpotConfig = convertJackpotConfig(pbJackpotConfigs.getConfig(i));
                if (jackpotConfig != null) {
                    jackpotConfigResponse.jackpotConfigs.add(jackpotConfig);
                }
            }
        } catch (InvalidProtocolBufferException e) {
            e.printStackTrace();
        }
        return jackpotConfigResponse;
    }

    /**
     * Restores the machine status: the first and free bet indexes, remaining free count, jackpot
     * switch and pool states. The states are converted with the same helper as parseJackpotState,
     * so both give the same JackpotState objects.
     */
    public static FreeBetInfo parseSlotStatus(ByteString byteString) {
        if (byteString == null) {
            return null;
        }
        FreeBetInfo freeBetInfo = null;
        try {
            PbLiveGameSlotMachine.PbSlotStatus pbSlotStatus = PbLiveGameSlotMachine.PbSlotStatus.parseFrom(byteString);
            freeBetInfo = new FreeBetInfo();
            freeBetInfo.firstBetIndex = pbSlotStatus.getFirstBetIndex();
            freeBetInfo.freeBetIndex = pbSlotStatus.getFreeBetIndex();
            freeBetInfo.freeCount = pbSlotStatus.getFreeCount();
            freeBetInfo.jackpotSwitch = pbSlotStatus.getJackpotSwitch();
            freeBetInfo.jackpotStates = new ArrayList<>();
            for (int i = 0; i < pbSlotStatus.getJackpotStateCount(); i++) {
                JackpotState jackpotState = convertJackpotState(pbSlotStatus.getJackpotState(i));
                if (jackpotState != null) {
                    freeBetInfo.jackpotStates.add(jackpotState);
                }
            }
        } catch (InvalidProtocolBufferException e) {
            e.printStackTrace();
        }
        return freeBetInfo;
    }
}
