package standin;

import com.cloud.im.proto.PbAudioRoomCommon;
import com.cloud.im.proto.PbCommon;
import com.cloud.im.proto.PbFrame;
import com.cloud.im.proto.PbLiveMessage;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.protobuf.ByteString;
import com.sysaza.live.cache.AppSettings;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import standin.backend.BackendServer;
import standin.backend.Store;
import standin.game.GameServer;
import standin.im.ImServer;
import standin.translate.TranslateServer;

/**
 * Starts the stand-in servers on 127.0.0.1 — the backend API (standin.backend), the IM socket
 * server (standin.im) and the in-room game server behind it (standin.game) — and wires them: the
 * backend's server list names the IM server, which hands game frames to the game server, has the
 * backend pay for the chat gifts it takes and keep the say-hi messages, and whose connections tell
 * the backend who is online, and what the backend does in a voice room (seats, gifts, renewals, the game's switch)
 * reaches the room's members as IM live messages (cmd 1030, as the IM server passes live messages
 * on). The app finds the backend through its remote
 * config (pp_url_api, pp_url_sso, pp_url_report, pp_url_upload). Ephemeral ports for a
 * test, the default ports of the app's remote-config defaults (API 18080, IM socket 18090) for the
 * launcher. Besides, the web translation service of Translator (standin.translate), on an ephemeral
 * port, which the app's setting (AppSettings.setUrlTranslate) names.
 */
public final class StandIns {

    public static final int API_PORT = 18080;
    public static final int IM_PORT = 18090;

    public final BackendServer backend = new BackendServer();
    public final ImServer im = new ImServer();
    public final GameServer games = new GameServer();
    public final TranslateServer translate = new TranslateServer();

    private static StandIns shared;

    private StandIns() {
    }

    /**
     * For tests: one set on ephemeral ports, started on first use and shared by the tests that run
     * in the same class loader (the app's API clients, once built, keep their base URL); each call
     * points the test's app at it again.
     */
    public static synchronized StandIns startForTest() throws Exception {
        if (shared == null) {
            shared = start(0, 0);
        }
        shared.pointApp();
        return shared;
    }

    /** For the launcher: the default ports, and a few anchors so the feeds show someone. */
    public static StandIns startForLauncher() throws Exception {
        StandIns s = start(API_PORT, IM_PORT);
        s.pointApp();
        String[][] anchors = {{"Aria", "IN"}, {"Bella", "US"}, {"Chloe", "ID"}, {"Diana", "PH"}, {"Elena", "BR"}};
        int age = 21;
        for (String[] a : anchors) {
            s.backend.store().addUser(a[0], 5, 2, age++, a[1]);
        }
        return s;
    }

    private static StandIns start(int apiPort, int imPort) throws Exception {
        StandIns s = new StandIns();
        s.backend.start(apiPort);
        s.im.setGameHandler(s.games);
        s.im.setGiftPayer((from, to, gift) -> {
            int status = s.backend.sendChatGift(from, to, gift.getGiftId(), gift.getNum(), gift.getScene());
            return status == BackendServer.OK ? 0
                    : status == BackendServer.SHORT_BALANCE ? ImServer.INSUFFICIENT_BALANCE : status;
        });
        s.im.setSayHiRecorder(s.backend::sayHi);
        s.backend.setImServer("127.0.0.1:" + s.im.start(imPort));
        s.backend.setPresence(s.im::isOnline);
        s.backend.setRoomEvents(s::tellRoom);
        s.translate.start(0);
        return s;
    }

    /** The remote config's served URLs name the backend; the app copies them into its settings. */
    private void pointApp() {
        Map<String, String> urls = new HashMap<>();
        for (String key : new String[]{"pp_url_api", "pp_url_sso", "pp_url_report", "pp_url_upload"}) {
            urls.put(key, backend.baseUrl());
        }
        FirebaseRemoteConfig.setServerValues(urls);
        AppSettings settings = AppSettings.getInstance();
        settings.setUrlApi(backend.baseUrl());
        settings.setUrlIm(backend.baseUrl());
        settings.setUrlEvent(backend.baseUrl());
        settings.setUrlUpload(backend.baseUrl());
        settings.setUrlTranslate(translate.baseUrl());
    }

    /** IMLiveMsgType codes and the IMLiveRoomSeatAction of each seat/operation action. */
    private static final int LIVE_GIFT = 3, LIVE_SEAT_ACTION = 5, LIVE_RENEW = 8, LIVE_SWITCH = 9;
    private static final int[] SEAT_ACTION = {0, 6, 7, 3, 5, 4, 8, 2, 1, 9};

    private void tellRoom(BackendServer.RoomEvent e) {
        if (e.kind == BackendServer.RoomEvent.EXIT) { // the user leaves the room's IM messages too
            im.leaveRoom(e.roomId, e.actor.id);
            return;
        }
        PbAudioRoomCommon.RoomSession room = PbAudioRoomCommon.RoomSession.newBuilder()
                .setRoomId(e.roomId).setUid(e.actor.id).setType(e.roomType).build();
        ByteString content;
        int type;
        switch (e.kind) {
            case BackendServer.RoomEvent.SEAT:
                type = LIVE_SEAT_ACTION;
                PbAudioRoomCommon.AudioSeatInfo.Builder seat = PbAudioRoomCommon.AudioSeatInfo.newBuilder()
                        .setRoomId(e.roomId).setRoomType(e.roomType).setHostId(e.hostId).setSeatId(e.seatId)
                        .setStatus(e.seatStatus).setSupportMic(e.supportMic).setStartTime(e.startTime)
                        .setEndTime(e.endTime).setLeftTime(Math.max(0, e.endTime - System.currentTimeMillis()));
                if (e.seatUser != null) {
                    seat.setUserInfo(user(e.seatUser));
                }
                content = PbLiveMessage.AudioRoomSeatAction.newBuilder().setRoomSession(room)
                        .setSeatActionType(SEAT_ACTION[e.seatAction]).setSeatInfo(seat).build().toByteString();
                break;
            case BackendServer.RoomEvent.GIFT:
                type = LIVE_GIFT;
                content = PbLiveMessage.LiveSendGiftNty.newBuilder().setRoomSession(room)
                        .setGiftInfo(PbAudioRoomCommon.AudioGiftInfo.newBuilder().setGiftId(e.gift.id).setName(e.gift.name)
                                .setImage(backend.store().image(e.gift)).setEffect(backend.store().effect(e.gift)).setPrice(e.gift.diamond).setNum(e.num)
                                .setScene(2).setType(e.gift.giftType))
                        .setUserInfo(user(e.receiver)).build().toByteString();
                break;
            case BackendServer.RoomEvent.SWITCH:
                type = LIVE_SWITCH;
                content = PbLiveMessage.AudioRoomSwitchNty.newBuilder().setRoomSession(room).setStatus(e.gameStatus)
                        .build().toByteString();
                break;
            default:
                type = LIVE_RENEW;
                content = PbLiveMessage.AudioRoomRenewNty.newBuilder().setRoomSession(room).setUserInfo(user(e.actor))
                        .setExpireTime(e.expire).build().toByteString();
        }
        PbLiveMessage.LiveMsg msg = PbLiveMessage.LiveMsg.newBuilder().setMsgId(UUID.randomUUID().toString())
                .setContentType(type).setFromUin(e.actor.id).setFromUserType(e.actor.type).setFromNickname(e.actor.name)
                .setAvatar(e.actor.headPic).setSeq(System.currentTimeMillis()).setTimestamp(System.currentTimeMillis())
                .setRoomId(e.roomId).setContent(content).build();
        for (long member : e.members) {
            if (member != e.actor.id || type == LIVE_GIFT) { // a gift shows to the whole room, its sender too
                im.sendTo(member, PbFrame.Frame.newBuilder().setVersion(1).setCmd(1030)
                        .setTimestamp(System.currentTimeMillis()).setTargetId(member).setSeq(System.currentTimeMillis())
                        .setBody(msg.toByteString()).build());
            }
        }
    }

    private static PbCommon.UserInfo user(Store.User u) {
        return PbCommon.UserInfo.newBuilder().setUid(u.id).setAvatar(u.headPic).setNickname(u.name).setGender(u.sex)
                .setCountry(u.countryCode).setIsVip(u.membership == 1).setUserType(u.type).build();
    }

    public void stop() {
        backend.stop();
        im.stop();
        games.stop();
        translate.stop();
        synchronized (StandIns.class) {
            if (shared == this) {
                shared = null;
            }
        }
    }
}
