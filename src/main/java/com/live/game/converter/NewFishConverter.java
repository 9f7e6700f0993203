/*
 * Decoders for the fish-game payloads: each method parses one PbLiveGameNewFish message, copies
 * its fields into a bean from model.bean.g1002 and returns it. All methods but parseFirstBetIndex
 * take a protobuf ByteString, the same type as GameChannel.data; parseFirstBetIndex takes a byte
 * array. Every method returns null when given null or when parseFrom throws
 * InvalidProtocolBufferException, after printing the stack trace, so a null result does not tell
 * the caller which of the two happened. The methods keep no state and can be called in any order.
 */
package com.live.game.converter;

import com.google.protobuf.ByteString;
import com.google.protobuf.InvalidProtocolBufferException;
import com.live.game.model.bean.g1002.AppearElectricEel;
import com.live.game.model.bean.g1002.AppearSpecialFish;
import com.live.game.model.bean.g1002.FishBonusBean;
import com.live.game.model.bean.g1002.FishSettlementBean;
import com.live.game.model.bean.g1002.FishBalanceBean;
import com.live.game.model.bean.g1002.FishPopulation;
import com.live.game.model.bean.g1002.FirstBetBean;
import com.live.game.model.protobuf.PbLiveGameNewFish;

import java.util.ArrayList;

public class NewFishConverter {

    /**
     * Decodes an ElectricEelInfo message into an AppearElectricEel bean with its id, lifetime and
     * the fish it can blow up.
     */
    public static AppearElectricEel parseFishInfo(ByteString bytes) {
        if (bytes == null) {
            return null;
        }

        try {
            PbLiveGameNewFish.ElectricEelInfo proto = PbLiveGameNewFish.ElectricEelInfo.parseFrom(bytes);
            AppearElectricEel smailTime = new AppearElectricEel();
            smailTime.fishId = proto.getFishId();
            smailTime.existTime = proto.getExistTime();
            // canExplosionFishNum is copied as sent and is not checked against the length of the
            // id list filled below.
            smailTime.canExplosionFishNum = proto.getCanExplosionFishNum();
            // The list is always created, so it is empty rather than null when no ids arrive; ids
            // [5, 9] are added as 5 then 9.
            smailTime.canExplosionFishId = new ArrayList<>();
            for (int i = 0; i < proto.getCanExplosionFishIdCount(); i++) {
                smailTime.canExplosionFishId.add(proto.getCanExplosionFishId(i));
            }
            return smailTime;
        } catch (InvalidProtocolBufferException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Decodes a SpecialFishInfo message into AppearSpecialFish, copying only existTime and fishId.
     */
    public static AppearSpecialFish parseFishTime(ByteString bytes) {
        if (bytes == null) {
            return null;
        }

        try {
            PbLiveGameNewFish.SpecialFishInfo proto = PbLiveGameNewFish.SpecialFishInfo.parseFrom(bytes);
            AppearSpecialFish fishTime = new AppearSpecialFish();
            fishTime.existTime = proto.getExistTime();
            fishTime.fishId = proto.getFishId();
            return fishTime;
        } catch (InvalidProtocolBufferException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Decodes a FishBonusInfo message into FishBonusBean, copying bonus points, destroy flag,
     * error code, odds and silver balance.
     */
    public static FishBonusBean parseFishStatus(ByteString bytes) {
        if (bytes == null) {
            return null;
        }

        try {
            PbLiveGameNewFish.FishBonusInfo proto = PbLiveGameNewFish.FishBonusInfo.parseFrom(bytes);
            FishBonusBean fishStatus = new FishBonusBean();
            fishStatus.bonusPoint = proto.getBonusPoint();
            fishStatus.destroy = proto.getDestroy();
            fishStatus.error = proto.getError();
            fishStatus.odds = proto.getOdds();
            fishStatus.silverBalance = proto.getSilverBalance();
            return fishStatus;
        } catch (InvalidProtocolBufferException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Decodes a FishSettlementInfo message, copying only error, destroy and silverBalance.
     */
    public static FishSettlementBean parseFishSettlement(ByteString bytes) {
        if (bytes == null) {
            return null;
        }

        try {
            PbLiveGameNewFish.FishSettlementInfo proto = PbLiveGameNewFish.FishSettlementInfo.parseFrom(bytes);
            FishSettlementBean fishSettlement = new FishSettlementBean();
            fishSettlement.error = proto.getError();
            fishSettlement.destroy = proto.getDestroy();
            fishSettlement.silverBalance = proto.getSilverBalance();
            return fishSettlement;
        } catch (InvalidProtocolBufferException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Decodes a FishBalanceInfo message into FishBalanceBean with its error code and silver
     * balance.
     */
    public static FishBalanceBean parseFishBalance(ByteString bytes) {
        if (bytes == null) {
            return null;
        }

        try {
            PbLiveGameNewFish.FishBalanceInfo proto = PbLiveGameNewFish.FishBalanceInfo.parseFrom(bytes);
            FishBalanceBean balanceBean = new FishBalanceBean();
            balanceBean.error = proto.getError();
            balanceBean.silverBalance = proto.getSilverBalance();
            return balanceBean;
        } catch (InvalidProtocolBufferException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Decodes a FishPopulationInfo message, copying existTime, fishPopulationId and sharkOdds.
     */
    public static FishPopulation parseFishPopulation(ByteString bytes) {
        if (bytes == null) {
            return null;
        }

        try {
            PbLiveGameNewFish.FishPopulationInfo proto = PbLiveGameNewFish.FishPopulationInfo.parseFrom(bytes);
            FishPopulation populationBean = new FishPopulation();
            populationBean.existTime = proto.getExistTime();
            populationBean.fishPopulationId = proto.getFishPopulationId();
            populationBean.sharkOdds = proto.getSharkOdds();
            return populationBean;
        } catch (InvalidProtocolBufferException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Same null-on-null and null-on-parse-failure contract as the other methods, but it reads a
     * byte array instead of a ByteString.
     */
    public static FirstBetBean parseFirstBetIndex(byte[] bytes) {
        if (bytes == null) {
            return null;
        }

        try {
            PbLiveGameNewFish.FirstBetInfo proto = PbLiveGameNewFish.FirstBetInfo.parseFrom(bytes);
            FirstBetBean firstBetBean = new FirstBetBean();
            firstBetBean.firstBetIndex = proto.getFirstBetIndex();
            return firstBetBean;
        } catch (InvalidProtocolBufferException e) {
            e.printStackTrace();
        }
        return null;
    }
}
