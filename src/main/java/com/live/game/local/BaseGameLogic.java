/*
 * Wraps a game's protobuf message in a ChannelEnvelope stamped with the current time, this game's
 * id and a command number, then returns the serialized envelope; a null message leaves the body
 * unset.
 */
package com.live.game.local;

import com.google.protobuf.ByteString;
import com.google.protobuf.GeneratedMessageV3;
import com.live.game.model.protobuf.BetProtos;

public abstract class BaseGameLogic implements GameLogic {
    protected ByteString buildPacket(int cmd, GeneratedMessageV3 message) {
        BetProtos.ChannelEnvelope.Builder envelope = BetProtos.ChannelEnvelope.newBuilder();
        envelope.setTimestamp(System.currentTimeMillis());
        envelope.setGameId(getGameId());
        envelope.setCmd(cmd);
        if (message != null) {
            envelope.setBody(message.toByteString());
        }
        return envelope.build().toByteString();
    }
}
