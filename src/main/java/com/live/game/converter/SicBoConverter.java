/*
 * Decoders for the sic bo game: each public parse method turns one PbLiveGameSicBo message into a
 * bean from model.bean.g1000, and the private helpers toDiceResult, toTopWinner and toWinBonus
 * convert nested messages, while BetConverter supplies the bet and user conversions.
 * parseSicBoRoomState and parseSicBoConfig take a byte array; the other public methods take a
 * ByteString. Each public method returns null for null input or when parsing throws, after
 * printing the stack trace. Every list field they fill is created even when the message repeats
 * nothing, so lists on a returned bean are empty rather than null.
 */
package com.live.game.converter;

import com.google.protobuf.ByteString;
import com.google.protobuf.InvalidProtocolBufferException;
import com.live.game.model.bean.g1000.WaitAwardBean;
import com.live.game.model.bean.g1000.UserBetBean;
import com.live.game.model.bean.g1000.GameConfigBean;
import com.live.game.model.bean.g1000.TopUserBean;
import com.live.game.model.bean.g1000.WinBonusBean;
import com.live.game.model.protobuf.PbLiveGameSicBo;
import com.live.game.model.protobuf.BetProtos.BetInfo;
import com.live.game.model.protobuf.base.GameUserInfoMsg;

import java.util.ArrayList;

public class SicBoConverter {

    /**
     * Builds an AwardBean from TableInfo: timings, both players' win lists, bonuses, latest
     * balance, the dice result and two rankings. lastTopFive holds TopUserBean items from
     * toTopWinner, whereas topFive holds GameUserInfo items from BetConverter, so the two lists
     * carry different types.
     */
    public static com.live.game.model.bean.g1000.AwardBean parseSicBoTable(ByteString bytes) {
        if (bytes == null) {
            return null;
        }

        try {
            PbLiveGameSicBo.TableInfo proto = PbLiveGameSicBo.TableInfo.parseFrom(bytes);
            com.live.game.model.bean.g1000.AwardBean awardBean = new com.live.game.model.bean.g1000.AwardBean();
            awardBean.awardTime = proto.getAwardTime();
            awardBean.readyTime = proto.getReadyTime();
            // myWinInfo and otherWinInfo are filled the same way from separate repeated fields;
            // two entries for the player and none for others give sizes 2 and 0.
            awardBean.myWinInfo = new ArrayList<>();
            for (int i = 0; i < proto.getMyWinInfoCount(); i++) {
                PbLiveGameSicBo.WinBonusMsg winInfo = proto.getMyWinInfo(i);
                awardBean.myWinInfo.add(toWinBonus(winInfo));
            }

            awardBean.otherWinInfo = new ArrayList<>();
            for (int i = 0; i < proto.getOtherWinInfoCount(); i++) {
                PbLiveGameSicBo.WinBonusMsg winInfo = proto.getOtherWinInfo(i);
                awardBean.otherWinInfo.add(toWinBonus(winInfo));
            }

            awardBean.myBonus = proto.getMyBonus();
            awardBean.otherBonus = proto.getOtherBonus();
            awardBean.latestBalance = proto.getLatestBalance();
            // getResult returns the default DiceResultMsg when no result was sent, so result is
            // then a bean with all three dice at 0 and an empty bonusArea, never null.
            awardBean.result = toDiceResult( proto.getResult());
            awardBean.lastTopFive = new ArrayList<>();
            for (int i = 0; i < proto.getLastTopFiveCount(); i++) {
                awardBean.lastTopFive.add(toTopWinner(proto.getLastTopFive(i)));
            }

            awardBean.topFive = new ArrayList<>();
            for (int i = 0; i < proto.getTopFiveCount(); i++) {
                awardBean.topFive.add(BetConverter.toGameUserInfo(proto.getTopFive(i)));
            }
            awardBean.serverStatus = proto.getServerStatus();
            return awardBean;
        } catch (InvalidProtocolBufferException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Reads TimeInfo into BetStartBean, copying only betTime and sicAniTime.
     */
    public static com.live.game.model.bean.g1000.BetStartBean parseSicBoTime(ByteString bytes) {
        if (bytes == null) {
            return null;
        }

        try {
            PbLiveGameSicBo.TimeInfo proto = PbLiveGameSicBo.TimeInfo.parseFrom(bytes);
            com.live.game.model.bean.g1000.BetStartBean betStartBean = new com.live.game.model.bean.g1000.BetStartBean();
            betStartBean.betTime = proto.getBetTime();
            betStartBean.sicAniTime = proto.getSicAniTime();
            return betStartBean;
        } catch (InvalidProtocolBufferException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Shared by parseSicBoTable for the round result and by parseSicBoRoomState for each history
     * entry; null in gives null out.
     */
    private static com.live.game.model.bean.g1000.DiceResultBean toDiceResult(PbLiveGameSicBo.DiceResultMsg proto) {
        if (proto == null) {
            return null;
        }

        com.live.game.model.bean.g1000.DiceResultBean dice = new com.live.game.model.bean.g1000.DiceResultBean();
        dice.diceOne = proto.getDiceOne();
        dice.diceTwo = proto.getDiceTwo();
        dice.diceThree = proto.getDiceThree();
        dice.bonusArea = new ArrayList<>();
        // Bonus areas keep their wire order, so areas [4, 12] become a list holding 4 then 12.
        for (int i = 0; i < proto.getBonusAreaCount(); ++i) {
            dice.bonusArea.add(proto.getBonusArea(i));
        }
        return dice;
    }

    /**
     * Builds the full room snapshot in GameStateBean: own bets and all users' bets as BetElement
     * lists, the top five users, the dice history, and the scalar counters and flags.
     */
    public static com.live.game.model.bean.g1000.GameStateBean parseSicBoRoomState(byte[] data) {
        if (data == null) {
            return null;
        }

        try {
            PbLiveGameSicBo.RoomStateMsg proto = PbLiveGameSicBo.RoomStateMsg.parseFrom(data);
            com.live.game.model.bean.g1000.GameStateBean gameStateBean = new com.live.game.model.bean.g1000.GameStateBean();
            gameStateBean.tableStatus = proto.getTableStatus();
            gameStateBean.ownBet = new ArrayList<>();
            // ownBet and allUsrBet are both converted through BetConverter.toBetElement, so each
            // BetInfo becomes one element with its betId and betPoint, in wire order.
            for (int i = 0; i < proto.getOwnBetCount(); i++) {
                BetInfo betInfo = proto.getOwnBet(i);
                gameStateBean.ownBet.add(BetConverter.toBetElement(betInfo));
            }
            gameStateBean.allUsrBet = new ArrayList<>();
            for (int i = 0; i < proto.getAllUsrBetCount(); i++) {
                BetInfo betInfo = proto.getAllUsrBet(i);
                gameStateBean.allUsrBet.add(BetConverter.toBetElement(betInfo));
            }
            gameStateBean.topFive = new ArrayList<>();
            for (int i = 0; i < proto.getTopFiveCount(); i++) {
                GameUserInfoMsg usr = proto.getTopFive(i);
                gameStateBean.topFive.add(BetConverter.toGameUserInfo(usr));
            }
            gameStateBean.history = new ArrayList<>();
            // Each history entry goes through toDiceResult, keeping the order in which the message
            // lists past rounds.
            for (int i = 0; i < proto.getHistoryCount(); i++) {
                PbLiveGameSicBo.DiceResultMsg diceResultMsg = proto.getHistory(i);
                gameStateBean.history.add(toDiceResult(diceResultMsg));
            }
            gameStateBean.recommendIndex = proto.getRecommendIndex();
            gameStateBean.leftTime = proto.getLeftTime();
            gameStateBean.currentUsrNum = proto.getCurrentUsrNum();
            // An unset maxBetUsr reaches toGameUserInfo as the default message, so this field
            // holds uid 0 and empty strings rather than null.
            gameStateBean.maxBetUsr = BetConverter.toGameUserInfo(proto.getMaxBetUsr());
            gameStateBean.maxBetNum = proto.getMaxBetNum();
            gameStateBean.showPersonInfoOpen = proto.getShowPersonInfoOpen();
            return gameStateBean;
        } catch (InvalidProtocolBufferException e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Reads MaxBetMsg into WaitAwardBean; maxBetUsr follows the same default-user rule as in
     * parseSicBoRoomState.
     */
    public static WaitAwardBean parseSicBoMaxBet(ByteString bytes) {
        if (bytes == null) {
            return null;
        }

        try {
            PbLiveGameSicBo.MaxBetMsg proto = PbLiveGameSicBo.MaxBetMsg.parseFrom(bytes);
            WaitAwardBean waitAwardBean = new WaitAwardBean();
            waitAwardBean.maxBetUsr = BetConverter.toGameUserInfo(proto.getMaxBetUsr());
            waitAwardBean.waitTime = proto.getWaitTime();
            waitAwardBean.betSum = proto.getBetSum();
            return waitAwardBean;
        } catch (InvalidProtocolBufferException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Copies the five bet fields of a UserBetMsg into UserBetBean without computing anything.
     */
    public static UserBetBean parseSicBoUserBet(ByteString bytes) {
        if (bytes == null) {
            return null;
        }

        try {
            PbLiveGameSicBo.UserBetMsg proto = PbLiveGameSicBo.UserBetMsg.parseFrom(bytes);
            UserBetBean userBet = new UserBetBean();
            userBet.betAreaSum = proto.getBetAreaSum();
            userBet.ownBetSum = proto.getOwnBetSum();
            userBet.betId = proto.getBetId();
            userBet.uid = proto.getUid();
            userBet.usrBet = proto.getUsrBet();
            return userBet;
        } catch (InvalidProtocolBufferException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Each ConfigItemMsg becomes a BetConfigBean with its betId and odds, so three items give a
     * config list of three beans in the same order.
     */
    public static GameConfigBean parseSicBoConfig(byte[] data) {
        if (data == null) {
            return null;
        }

        try {
            PbLiveGameSicBo.ConfigMsg proto = PbLiveGameSicBo.ConfigMsg.parseFrom(data);
            GameConfigBean configBean = new GameConfigBean();
            configBean.config = new ArrayList<>();
            for (int i = 0; i < proto.getConfigCount(); i++) {
                PbLiveGameSicBo.ConfigItemMsg config = proto.getConfig(i);
                com.live.game.model.bean.g1000.BetConfigBean betConfig = new com.live.game.model.bean.g1000.BetConfigBean();
                betConfig.betId = config.getBetId();
                betConfig.odds = config.getOdds();
                configBean.config.add(betConfig);
            }

            return configBean;
        } catch (InvalidProtocolBufferException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Converts one ranking entry, with its total bonus, uid and a winInfo list built through
     * toWinBonus; null in gives null out.
     */
    private static TopUserBean toTopWinner(PbLiveGameSicBo.TopWinnerMsg proto) {
        if (proto == null) {
            return null;
        }

        TopUserBean topUserBean = new TopUserBean();
        topUserBean.totalBonus = proto.getTotalBonus();
        topUserBean.uid = proto.getUid();
        topUserBean.winInfo = new ArrayList<>();
        for (int i = 0; i < proto.getWinInfoCount(); i++) {
            PbLiveGameSicBo.WinBonusMsg winInfo = proto.getWinInfo(i);
            topUserBean.winInfo.add(toWinBonus(winInfo));
        }
        return topUserBean;
    }

    /**
     * Reads UserCountMsg, copying only usrNum.
     */
    public static com.live.game.model.bean.g1000.UserCountBean parseSicBoUserNum(ByteString bytes) {
        if (bytes == null) {
            return null;
        }

        try {
            PbLiveGameSicBo.UserCountMsg proto = PbLiveGameSicBo.UserCountMsg.parseFrom(bytes);
            com.live.game.model.bean.g1000.UserCountBean userCount = new com.live.game.model.bean.g1000.UserCountBean();
            userCount.usrNum = proto.getUsrNum();
            return userCount;
        } catch (InvalidProtocolBufferException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Shared by parseSicBoTable and toTopWinner; copies winBonus and winId, and returns null for
     * null input.
     */
    private static WinBonusBean toWinBonus(PbLiveGameSicBo.WinBonusMsg proto) {
        if (proto == null) {
            return null;
        }

        WinBonusBean winBonusBean = new WinBonusBean();
        winBonusBean.winBonus = proto.getWinBonus();
        winBonusBean.winId = proto.getWinId();
        return winBonusBean;
    }
}
