/*
 * Static helpers that turn protobuf messages, or raw bytes holding one, into the public-field DTOs
 * of com.live.game.dto. Each byte-array method parses first and returns null both for null input
 * and for bytes that fail to parse, after printing the stack trace, so callers must treat null as
 * "no usable response". The two message-taking helpers, toBetElement and toGameUserInfo, are
 * reused by SicBoConverter when it expands nested bets and players. DTO fields with no protobuf
 * counterpart, such as localSeq, bet or errorCode, are left at Java defaults for the caller to
 * fill.
 */
package com.live.game.converter;

import com.google.protobuf.InvalidProtocolBufferException;
import com.live.game.dto.BetElement;
import com.live.game.dto.EnterGameRsp;
import com.live.game.dto.GameChannel;
import com.live.game.dto.GameUserInfo;
import com.live.game.dto.MultiBetRsp;
import com.live.game.dto.QueryBalanceRsp;
import com.live.game.dto.SimpleBetRsp;
import com.live.game.model.protobuf.BetProtos.BalanceInfo;
import com.live.game.model.protobuf.BetProtos.BetInfo;
import com.live.game.model.protobuf.BetProtos.BetInfo2;
import com.live.game.model.protobuf.base.GameChannelMsg;
import com.live.game.model.protobuf.base.GameUserInfoMsg;
import com.live.game.model.protobuf.base.MultiBetMsg;
import com.live.game.model.protobuf.base.SimpleBetMsg;

import java.util.ArrayList;

public final class BetConverter {

    /**
     * Copies the two bet fields one to one; null in gives null out, though a message taken from a
     * protobuf getter is never null.
     */
    public static BetElement toBetElement(BetInfo proto) {
        if (proto == null) {
            return null;
        }
        BetElement betElement = new BetElement();
        betElement.betId = proto.getBetId();
        betElement.betPoint = proto.getBetPoint();
        return betElement;
    }

    public static EnterGameRsp toEnterGameRsp(byte[] data) {
        if (data == null) {
            return null;
        }

        try {
            BetInfo2 proto = BetInfo2.parseFrom(data);
            EnterGameRsp rsp = new EnterGameRsp();
            rsp.gameId = proto.getGameId();
            rsp.balance = proto.getBalance();
            // The list is created even when there are no ranks, so betRanks is never null on a
            // returned object; ranks [10, 50, 100] are appended in that same order.
            rsp.betRanks = new ArrayList<>();
            if (proto.getBetRanksCount() > 0) {
                for (int i = 0; i < proto.getBetRanksCount(); i++) {
                    rsp.betRanks.add(proto.getBetRanks(i));
                }
            }
            // config and state stay null when the submessage is absent; when present, toByteArray
            // re-serializes it, so the DTO keeps it as opaque bytes for a separate parse.
            if (proto.hasConfig()) {
                rsp.config = proto.getConfig().toByteArray();
            }

            if (proto.hasState()) {
                rsp.state = proto.getState().toByteArray();
            }

            return rsp;
        } catch (InvalidProtocolBufferException e) {
            e.printStackTrace();
        }
        // Reached only when parseFrom threw and the trace was printed.
        return null;
    }

    /**
     * The payload in data is kept as the undecoded ByteString; localSeq is not touched here and
     * stays 0.
     */
    public static GameChannel toGameChannel(byte[] data) {
        if (data == null) {
            return null;
        }

        try {
            GameChannelMsg proto = GameChannelMsg.parseFrom(data);
            GameChannel gameChannel = new GameChannel();
            gameChannel.gameId = proto.getGameId();
            gameChannel.hostUid = proto.getHostUid();
            gameChannel.seq = proto.getSeq();
            gameChannel.selector = proto.getSelector();
            gameChannel.data = proto.getData();
            return gameChannel;
        } catch (InvalidProtocolBufferException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Protobuf string getters return "" rather than null, so avatar and userName are non-null; an
     * unset user submessage arrives as the default instance and yields uid 0 with empty strings,
     * not null.
     */
    public static GameUserInfo toGameUserInfo(GameUserInfoMsg proto) {
        if (proto == null) {
            return null;
        }
        GameUserInfo gameUserInfo = new GameUserInfo();
        gameUserInfo.uid = proto.getUid();
        gameUserInfo.avatar = proto.getAvatar();
        gameUserInfo.userName = proto.getUserName();
        return gameUserInfo;
    }

    public static MultiBetRsp toMultiBetRsp(byte[] data) {
        if (data == null) {
            return null;
        }

        try {
            MultiBetMsg proto = MultiBetMsg.parseFrom(data);
            MultiBetRsp multiBetRsp = new MultiBetRsp();
            multiBetRsp.gameId = proto.getGameId();
            multiBetRsp.balance = proto.getBalance();
            multiBetRsp.error = proto.getError();
            multiBetRsp.bonusPoint = proto.getBonusPoint();

            // Unlike betRanks in toEnterGameRsp, winBetId stays null when no winning ids arrive;
            // ids [3, 7] give a list sized 2 holding 3 then 7.
            if (proto.getWinBetIdCount() > 0) {
                multiBetRsp.winBetId = new ArrayList<>(proto.getWinBetIdCount());
                for (int i = 0; i < proto.getWinBetIdCount(); ++i) {
                    multiBetRsp.winBetId.add(proto.getWinBetId(i));
                }
            }

            return multiBetRsp;
        } catch (InvalidProtocolBufferException e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Only the balance is read from BalanceInfo.
     */
    public static QueryBalanceRsp toQueryBalanceRsp(byte[] data) {
        if (data == null) {
            return null;
        }

        try {
            BalanceInfo proto = BalanceInfo.parseFrom(data);
            QueryBalanceRsp rsp = new QueryBalanceRsp();
            rsp.balance = proto.getBalance();
            return rsp;
        } catch (InvalidProtocolBufferException e) {
            e.printStackTrace();
        }

        return null;
    }

    public static SimpleBetRsp toSimpleBetRsp(byte[] data) {
        if (data == null) {
            return null;
        }

        try {
            SimpleBetMsg proto = SimpleBetMsg.parseFrom(data);
            SimpleBetRsp simpleBetRsp = new SimpleBetRsp();
            simpleBetRsp.error = proto.getError();
            simpleBetRsp.gameId = proto.getGameId();
            simpleBetRsp.seq = proto.getSeq();
            simpleBetRsp.bonusPoint = proto.getBonusPoint();
            simpleBetRsp.balance = proto.getBalance();
            // destroy and inRoom are copied as booleans; localSeq and bet are not in the message
            // and stay 0.
            simpleBetRsp.destroy = proto.getDestroy();
            simpleBetRsp.inRoom = proto.getInRoom();

            return simpleBetRsp;
        } catch (InvalidProtocolBufferException e) {
            e.printStackTrace();
        }

        return null;
    }
}
