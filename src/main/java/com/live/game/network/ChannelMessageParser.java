/*
 * Turns a pushed game channel into a NetworkMessage by choosing a decoder from the game id and
 * then from the channel's selector. Three games are handled, SicBo, fish and slots, and each has
 * its own selector enum and converter. A game id or selector outside these branches, or a
 * converter that returns null, gives a failure message instead of throwing. sendBytes just
 * forwards a code and raw bytes to the GameMessageBridge singleton.
 */
package com.live.game.network;

import com.live.game.converter.NewFishConverter;
import com.live.game.converter.SicBoConverter;
import com.live.game.converter.SlotMachineConverter;
import com.live.game.dto.GameChannel;
import com.live.game.games.MCGameId;
import com.live.game.model.bean.g1000.SicSelector;
import com.live.game.model.bean.g1002.NewFishSelector;
import com.live.game.model.bean.g1003.SlotMachineSelector;
import game.bridge.GameMessageBridge;

public class ChannelMessageParser {

    public static void sendBytes(int code, byte[] data) {
        GameMessageBridge.getInstance().onData(code, data);
    }

    /**
     * channel is read only inside a matched game branch, so with an unrecognised gameId it is
     * never dereferenced.
     */
    public static NetworkMessage parseChannelMessage(long gameId, GameChannel channel) {
        Object parsed = null;
        if (gameId == MCGameId.SicBo1000.code) {
            if (channel.selector == SicSelector.kBeginBet.code) {
                parsed = SicBoConverter.parseSicBoTime(channel.data);
            } else if (channel.selector == SicSelector.kWaitAward.code) {
                parsed = SicBoConverter.parseSicBoMaxBet(channel.data);
            } else if (channel.selector == SicSelector.kAwardPrize.code) {
                parsed = SicBoConverter.parseSicBoTable(channel.data);
            } else if (channel.selector == SicSelector.kPlayerBet.code) {
                parsed = SicBoConverter.parseSicBoUserBet(channel.data);
            } else if (channel.selector == SicSelector.kUpdateUsrNum.code) {
                parsed = SicBoConverter.parseSicBoUserNum(channel.data);
            }
        } else if (gameId == MCGameId.Fish1004.code) {
            // Selectors are compared within one game's branch, so the same number can select
            // different decoders for different games.
            if (channel.selector == NewFishSelector.kDolphinBrd.code) {
                parsed = NewFishConverter.parseFishTime(channel.data);
            } else if (channel.selector == NewFishSelector.kDolphinBetRsp.code) {
                parsed = NewFishConverter.parseFishStatus(channel.data);
            } else if (channel.selector == NewFishSelector.kSharkAppearBrd.code) {
                parsed = NewFishConverter.parseFishPopulation(channel.data);
            } else if (channel.selector == NewFishSelector.kEelBrad.code) {
                parsed = NewFishConverter.parseFishInfo(channel.data);
            } else if (channel.selector == NewFishSelector.kEelBetRsp.code) {
                parsed = NewFishConverter.parseFishSettlement(channel.data);
            } else if (channel.selector == NewFishSelector.kExplosionEelRsp.code) {
                parsed = NewFishConverter.parseFishBalance(channel.data);
            }
        } else if (gameId == MCGameId.Slots1007.code) {
            if (channel.selector == SlotMachineSelector.kJackpotChangeBrd.code) {
                parsed = SlotMachineConverter.parseJackpotState(channel.data);
            } else if (channel.selector == SlotMachineSelector.kJackpotWinnerBrd.code) {
                parsed = SlotMachineConverter.parseWinnerInfo(channel.data);
            }
        }
        // A failure carries MCStatusCode.Unknown, whose code is -1. A success keeps the channel as
        // data and the decoded object as parsed, so success is true.
        NetworkMessage message = null;
        if (parsed == null) {
            message = new NetworkMessage(MCStatusCode.Unknown.code, "unable to parse channel message");
        } else {
            message = new NetworkMessage(channel, parsed);
        }
        return message;
    }
}
