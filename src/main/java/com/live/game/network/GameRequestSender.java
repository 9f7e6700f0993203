/*
 * Client entry points for game requests. Each public method fills a protobuf request, serialises
 * it and passes it to sendRequest with an anonymous ResponseHandler. sendRequest stamps the shared
 * lastSendMillis, then routes the bytes to LocalServer in mock mode or through the
 * GameMessageBridge. When a reply arrives, the handler converts the bytes with BetConverter,
 * attaches client-side values such as localSeq or the bet amount, and posts a NetworkMessage to
 * the listener on the render window. The two bet requests also tag failures with localSeq, so the
 * caller can match a failure to the bet it placed.
 */
package com.live.game.network;

import com.google.protobuf.ByteString;
import com.live.game.converter.BetConverter;
import com.live.game.dto.BetElement;
import com.live.game.dto.EnterGameRsp;
import com.live.game.dto.GameBeanStub;
import com.live.game.dto.GameChannel;
import com.live.game.dto.MultiBetRsp;
import com.live.game.dto.QueryBalanceRsp;
import com.live.game.dto.SimpleBetRsp;
import com.live.game.e.GameManager;
import com.live.game.local.LocalServer;
import com.live.game.model.protobuf.BetProtos;
import app.log.Logger;
import game.bridge.GameMessageBridge;

import java.util.List;

public class GameRequestSender {

    private static final String logTag = "c";

    /**
     * Static and shared by all requests; written at the start of every sendRequest call, even one
     * that then finds no bridge.
     */
    private static long lastSendMillis;

    public static void sendChannelMessage(MessageListener listener, long userId, long gameId, final long localSeq, long liveId, byte[] bytes) {
        BetProtos.GameChannelReq.Builder builder = BetProtos.GameChannelReq.newBuilder();
        builder.setUserId(userId);
        builder.setGameId(gameId);
        builder.setLiveId(liveId);
        // nanoTime is a monotonic counter, not wall-clock time, so its values compare only with
        // other nanoTime readings from the same process.
        builder.setTimestamp(System.nanoTime());
        // With null bytes the payload field is left at its protobuf default.
        if (bytes != null) {
            ByteString byteString = ByteString.copyFrom(bytes);
            builder.setPayload(byteString);
        }
        BetProtos.GameChannelReq channelReq = builder.build();
        sendRequest(MCCmd.kGameChannel2SvrReq.code, channelReq.toByteArray(), new ResponseHandler(listener) {
            @Override
            public void onSuccess(int requestCode, byte[] data) {
                // super.onSuccess only does the optional logging; the listener hears nothing until
                // notifyListener below.
                super.onSuccess(requestCode, data);
                GameChannel channel = BetConverter.toGameChannel(data);
                // localSeq is never sent to the server; it is copied from the captured argument
                // into the decoded channel so the listener can pair the reply with its own
                // request.
                channel.localSeq = localSeq;
                NetworkMessage networkMessage = new NetworkMessage(channel);
                notifyListener(requestCode, networkMessage);
            }
        });
    }

    public static void enterGame(MessageListener listener, long gameId, long hostUid, long liveId) {
        BetProtos.GameLiveIdentity.Builder builder = BetProtos.GameLiveIdentity.newBuilder();
        builder.setGameId(gameId);
        builder.setHostUid(hostUid);
        builder.setLiveId(liveId);
        BetProtos.GameLiveIdentity enterGame = builder.build();
        sendRequest(MCCmd.kEnterGameReq.code, enterGame.toByteArray(), new ResponseHandler(listener) {
            @Override
            public void onSuccess(int requestCode, byte[] data) {
                super.onSuccess(requestCode, data);
                EnterGameRsp enterGameRsp = BetConverter.toEnterGameRsp(data);
                NetworkMessage networkMessage = new NetworkMessage(enterGameRsp);
                notifyListener(requestCode, networkMessage);
            }
        });
    }

    /**
     * Returns the wall-clock milliseconds of the most recent sendRequest call, or 0 before any
     * call.
     */
    public static long getLastSendMillis() {
        return lastSendMillis;
    }

    public static void sendHeartbeat(MessageListener listener, long gameId, long hostUid, long liveId) {
        BetProtos.GameHostInfo.Builder builder = BetProtos.GameHostInfo.newBuilder();
        builder.setGameId(gameId);
        builder.setHostUid(hostUid);
        // Only the game id and host uid are sent, and the heartbeat reply body is not decoded.
        BetProtos.GameHostInfo hostInfo = builder.build();
        sendRequest(MCCmd.kLiveGameHeartbeatReq.code, hostInfo.toByteArray(), new ResponseHandler(listener) {
            @Override
            public void onSuccess(int requestCode, byte[] data) {
                super.onSuccess(requestCode, data);
                // A new GameBeanStub gives the message non-null data, so success is true.
                NetworkMessage networkMessage = new NetworkMessage(new GameBeanStub());
                notifyListener(requestCode, networkMessage);
            }
        });
    }

    public static void sendMultiBet(final MessageListener listener, long userId, long gameId, long liveId,
                                    long roomId, final long localSeq, long roundId, final long bet, List<BetElement> betList) {
        BetProtos.MultiBetReq.Builder bet2Server = BetProtos.MultiBetReq.newBuilder();
        bet2Server.setUserId(userId);
        bet2Server.setGameId(gameId);
        bet2Server.setLiveId(liveId);
        bet2Server.setRoomId(roomId);
        bet2Server.setTimestamp(System.nanoTime());
        bet2Server.setRoundId(roundId);
        // A null betList sends a request with no bets; otherwise each BetElement becomes one
        // BetInfo, in list order.
        if (betList != null) {
            for (BetElement element : betList) {
                BetProtos.BetInfo.Builder builder = BetProtos.BetInfo.newBuilder();
                builder.setBetId(element.betId);
                builder.setBetPoint(element.betPoint);
                BetProtos.BetInfo betInfo = builder.build();
                bet2Server.addBets(betInfo);
            }
        }
        BetProtos.MultiBetReq betReq = bet2Server.build();
        sendRequest(MCCmd.kMultiBetReq.code, betReq.toByteArray(), new ResponseHandler(listener) {
            @Override
            public void onSuccess(int requestCode, byte[] data) {
                super.onSuccess(requestCode, data);
                MultiBetRsp multiBetRsp = BetConverter.toMultiBetRsp(data);
                // bet and localSeq come from the captured arguments, not from the response, and
                // let the listener match the reply to the bet it placed.
                multiBetRsp.bet = bet;
                multiBetRsp.localSeq = localSeq;
                NetworkMessage networkMessage = new NetworkMessage(multiBetRsp);
                notifyListener(requestCode, networkMessage);
            }

            // Replaces the base failure handling so that sequence can be set. The logging matches
            // the base class but uses this class's tag, and it still runs only if isLogEnabled is
            // overridden.
            @Override
            public void onFailure(int requestCode, int errCode, String message) {
                if (isLogEnabled(requestCode)) {
                    recordElapsed();
                    Logger.info(logTag, "request failed,", MCCmd.forNumber(requestCode),
                            "errCode=", errCode, "msg=", message,
                            "duration=", formatDuration(elapsedMillis));
                }
                NetworkMessage networkMessage = new NetworkMessage(errCode, message);
                networkMessage.sequence = localSeq;
                notifyListener(requestCode, networkMessage);
            }
        });
    }

    private static void sendRequest(int requestCode, byte[] data, ResponseCallback callback) {
        lastSendMillis = System.currentTimeMillis();
        // Mock mode is checked first, so LocalServer answers even when there is no bridge.
        if (GameManager.getInstance().isMockMode()) {
            LocalServer.dispatch(requestCode, data, callback);
        } else if (GameManager.getInstance().getGameBridge() == null) {
            Logger.error(logTag, "sendData with invalid MCGameAppListener");
        } else {
            // The bridge is addressed with GameManager's game id; the gameId argument of each
            // public method travels only inside the payload.
            GameMessageBridge.getInstance().sendMessage(GameManager.getInstance().getGameId(),
                    requestCode, null, data, callback);
        }
    }

    public static void sendSimpleBet(final MessageListener listener, long gameID, long hostUid,
                                     final long localSeq, long targetType, final long bet, long liveId, long roomId) {
        long timestamp = System.nanoTime();
        BetProtos.BetInfo3.Builder betInfo = BetProtos.BetInfo3.newBuilder();
        betInfo.setGameId(gameID);
        betInfo.setLiveId(liveId);
        betInfo.setHostUid(hostUid);
        // The server receives the nanoTime stamp as the sequence, while localSeq stays on the
        // client and is attached to the reply.
        betInfo.setSeq(timestamp);
        betInfo.setTargetType(targetType);
        betInfo.setBetPoint(bet);
        betInfo.setRoomId(roomId);
        BetProtos.BetInfo3 bet3 = betInfo.build();
        sendRequest(MCCmd.kSimpleBetReq.code, bet3.toByteArray(), new ResponseHandler(listener) {
            @Override
            public void onSuccess(int requestCode, byte[] data) {
                super.onSuccess(requestCode, data);
                SimpleBetRsp simpleBetRsp = BetConverter.toSimpleBetRsp(data);
                // If conversion returns null, the message gets null data, so success is false and
                // it has no code or text.
                if (simpleBetRsp != null) {
                    simpleBetRsp.bet = bet;
                    simpleBetRsp.localSeq = localSeq;
                }
                NetworkMessage networkMessage = new NetworkMessage(simpleBetRsp);
                notifyListener(requestCode, networkMessage);
            }

            @Override
            public void onFailure(int requestCode, int errCode, String message) {
                if (isLogEnabled(requestCode)) {
                    recordElapsed();
                    Logger.info(logTag, "request failed,", MCCmd.forNumber(requestCode),
                            "errCode=", errCode, "msg=", message,
                            "duration=", formatDuration(elapsedMillis));
                }
                NetworkMessage networkMessage = new NetworkMessage(errCode, message);
                // sequence is an Object field, so localSeq is boxed to a Long here.
                networkMessage.sequence = localSeq;
                notifyListener(requestCode, networkMessage);
            }
        });
    }

    public static void queryBalance(MessageListener listener, long gameId, long hostUid) {
        BetProtos.GameHostInfo2.Builder builder = BetProtos.GameHostInfo2.newBuilder();
        builder.setGameId(gameId);
        builder.setHostUid(hostUid);
        BetProtos.GameHostInfo2 hostInfo = builder.build();
        sendRequest(MCCmd.kGameQueryBalanceReq.code, hostInfo.toByteArray(), new ResponseHandler(listener) {
            @Override
            public void onSuccess(int requestCode, byte[] data) {
                super.onSuccess(requestCode, data);
                QueryBalanceRsp rsp = BetConverter.toQueryBalanceRsp(data);
                NetworkMessage networkMessage = new NetworkMessage(rsp);
                notifyListener(requestCode, networkMessage);
            }
        });
    }

    /**
     * Common base for the anonymous handlers above. Each of them supplies onSuccess; onFailure
     * here only delegates to BaseNetworkRequest.
     */
    public static abstract class ResponseHandler extends BaseNetworkRequest {

        public ResponseHandler(MessageListener listener) {
            super(listener);
        }

        @Override
        public void onFailure(int requestCode, int errCode, String message) {
            super.onFailure(requestCode, errCode, message);
        }
    }

}
