/*
 * Contract that LocalServer drives for each local game: handlers that reply through a
 * ResponseCallback, a periodic tick, room-config filling, balance and reset. Returned ByteString
 * lists are pushed to the app, and null means nothing to push.
 */
package com.live.game.local;

import com.google.protobuf.ByteString;
import com.live.game.model.protobuf.BetProtos;
import com.live.game.network.ResponseCallback;

import java.util.List;

public interface GameLogic {
    List<ByteString> onRequest(ResponseCallback sender, BetProtos.ChannelEnvelope envelope);

    long getTickIntervalMs();

    List<ByteString> tick();

    long getBalance();

    List<ByteString> fillConfig(BetProtos.BetInfo2.Builder builder);

    int getGameId();

    List<ByteString> onCommand(ResponseCallback sender, int cmd, byte[] body);

    void reset();
}
