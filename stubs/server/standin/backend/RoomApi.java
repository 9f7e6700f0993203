package standin.backend;

import static standin.backend.Views.m;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Backend stand-in, voice rooms and live streams: rooms bought for a time package, topics, seats
 * (lock, sit, grab, mic, stand up, renew; paid seats cost diamonds), online users, room gifts and
 * contribution ranks, the room feed; an anchor's live stream start and end.
 */
class RoomApi {

    static final int SEATS = 8;
    static final long MINUTE = 60_000L;
    /** Room time packages: id, minutes, diamonds. */
    static final int[][] PRICES = {{1, 60, 100}, {2, 180, 250}, {3, 1440, 800}};
    /** Topics: type, name. */
    static final Object[][] TOPICS = {{1, "Chat"}, {2, "Music"}, {3, "Games"}, {4, "Friends"}};
    /** In-room games: mode, name. */
    static final Object[][] GAMES = {{1000, "Sic Bo"}, {1002, "Fish"}, {1003, "Slots"}};

    static class Seat {
        long userId;
        /** 0 empty, 1 locked, 2 taken */
        int status;
        int supportMic = 1;
        long startTime;
        long endTime;
    }

    static class Room {
        long id;
        long ownerId;
        String name;
        int topicType;
        int gameType;
        int roomType;
        long ctime = System.currentTimeMillis();
        long utime = ctime;
        long expire;
        int validMinutes;
        final Seat[] seats = new Seat[SEATS + 1];
        final Set<Long> online = new LinkedHashSet<>();

        Room() {
            for (int i = 0; i <= SEATS; i++) {
                seats[i] = new Seat();
            }
        }

        boolean open() {
            return expire > System.currentTimeMillis();
        }
    }

    private final BackendServer server;
    private final Store store;
    final Map<Long, Room> rooms = new LinkedHashMap<>();
    private final GiftApi gifts;

    RoomApi(BackendServer server, GiftApi gifts) {
        this.server = server;
        this.store = server.store();
        this.gifts = gifts;
    }

    void register() {
        server.route("api/v1/voiceroom/price", r -> {
            r.user();
            List<Object> out = new ArrayList<>();
            for (int[] p : PRICES) {
                out.add(m("id", p[0], "validTime", p[1], "packageType", p[0], "diamond", p[2], "status", 1,
                        "ctime", store.started, "isHot", p[0] == 2 ? 1 : 0, "unit", p[1]));
            }
            return m("priceList", out);
        });
        server.route("api/v1/voiceroom/topic/list", r -> topics());
        server.route("api/v1/voiceroom/prepare", r -> {
            Store.User me = r.user();
            Room own = owned(me);
            List<Object> games = new ArrayList<>();
            for (Object[] g : GAMES) {
                games.add(m("mode", g[0], "gameType", g[0], "name", g[1]));
            }
            return m("gameList", games, "roomId", own == null ? 0 : own.id, "roomType", me.type == Store.TYPE_ANCHOR ? 5 : 1,
                    "topicList", topics());
        });
        server.route("api/v1/voiceroom/create", r -> {
            Store.User me = r.user();
            Room own = owned(me);
            if (own != null) {
                return m("roomId", own.id, "roomType", own.roomType);
            }
            int[] price = price(r.i("priceId", 0));
            if (!store.spend(me, price[2], Store.BIZ_ROOM, 0)) {
                throw new BackendServer.Fail(BackendServer.SHORT_BALANCE, "not enough balance");
            }
            Room room = new Room();
            room.id = store.nextId();
            room.ownerId = me.id;
            room.name = r.s("name", me.name);
            room.topicType = r.i("topicType", 1);
            room.gameType = r.i("gameType", 0);
            room.roomType = r.i("roomType", 1);
            room.validMinutes = price[1];
            room.expire = System.currentTimeMillis() + price[1] * MINUTE;
            rooms.put(room.id, room);
            me.roomId = room.id;
            return m("roomId", room.id, "roomType", room.roomType);
        });
        server.route("api/v1/voiceroom/room/renew", r -> {
            Store.User me = r.user();
            Room room = room(r);
            int[] price = price(r.i("priceId", 0));
            if (!store.spend(me, price[2], Store.BIZ_ROOM, room.ownerId)) {
                throw new BackendServer.Fail(BackendServer.SHORT_BALANCE, "not enough balance");
            }
            room.expire = Math.max(room.expire, System.currentTimeMillis()) + price[1] * MINUTE;
            BackendServer.RoomEvent e = event(BackendServer.RoomEvent.RENEW, room, me);
            e.expire = room.expire;
            tell(e);
            return room.expire - System.currentTimeMillis();
        });
        server.route("api/v1/voiceroom/room/update", r -> {
            Store.User me = r.user();
            Room room = room(r);
            owner(me, room);
            room.name = r.s("name", room.name);
            room.topicType = r.i("topicType", room.topicType);
            room.gameType = r.i("gameType", room.gameType);
            room.utime = System.currentTimeMillis();
            return room.id;
        });
        server.route("api/v1/voiceroom/switch", r -> {
            Store.User me = r.user();
            Room room = room(r);
            owner(me, room);
            room.gameType = r.i("switch", 0) == 1 ? r.i("gameType", 0) : 0;
            BackendServer.RoomEvent e = event(BackendServer.RoomEvent.SWITCH, room, me);
            e.gameStatus = room.gameType > 0 ? 1 : 0;
            tell(e);
            return "success";
        });
        server.route("api/v1/voiceroom/room/info", r -> {
            Store.User me = r.user();
            Room room = room(r);
            room.online.add(me.id);
            return m("roomInfo", roomInfo(room, me));
        });
        server.route("api/v1/voiceroom/seat/info", r -> {
            r.user();
            Room room = room(r);
            List<Object> seats = new ArrayList<>();
            for (int i = 1; i <= SEATS; i++) {
                seats.add(seat(room, i));
            }
            return m("seatList", seats);
        });
        server.route("api/v1/voiceroom/seat/operation", this::seatOperation);
        server.route("api/v1/voiceroom/online/users", r -> {
            r.user();
            Room room = room(r);
            List<Object> users = new ArrayList<>();
            for (Long id : room.online) {
                Store.User u = store.user(id);
                if (u != null) {
                    Map<String, Object> c = Views.card(u, null, "userId headPic userName age");
                    c.put("contribute", (int) contribution(room, u.id, 0));
                    c.put("isSeat", seatOf(room, u.id) > 0);
                    users.add(c);
                }
            }
            return m("onlineUsers", r.page(users), "total", users.size());
        });
        server.route("api/v1/voiceroom/user/info", r -> {
            Store.User me = r.user();
            Store.User u = r.other("userId");
            Room room = room(r);
            Map<String, Object> c = Views.card(u, me, "userId userName headPic countryIcon userType");
            int seat = seatOf(room, u.id);
            c.put("host", room.ownerId == u.id);
            c.put("like", me.follows.contains(u.id));
            c.put("sit", seat > 0);
            c.put("seatId", seat);
            c.put("contribute", (int) contribution(room, u.id, 0));
            c.put("roomType", room.roomType);
            c.put("saiHi", false);
            return c;
        });
        server.route("api/v1/voiceroom/feed", r -> {
            Store.User me = r.user();
            int topic = r.i("topicType", 0);
            String country = r.s("countryCode", "");
            List<Room> open = new ArrayList<>();
            for (Room room : rooms.values()) {
                Store.User owner = store.user(room.ownerId);
                if (room.open() && owner != null && (topic == 0 || room.topicType == topic)
                        && (country.isEmpty() || owner.countryCode.equals(country))) {
                    open.add(room);
                }
            }
            open.sort(Comparator.comparingInt((Room x) -> -x.online.size()).thenComparingLong(x -> -x.ctime));
            List<Object> out = new ArrayList<>();
            for (Room room : open) {
                Store.User owner = store.user(room.ownerId);
                out.add(m("id", room.id, "name", room.name, "userId", room.ownerId, "expire", room.expire,
                        "headPic", Views.headPic(owner), "gameType", room.gameType, "roomType", room.roomType,
                        "total", room.online.size(), "liked", me.follows.contains(owner.id),
                        "score", (int) contribution(room, 0, 0), "seatInfo", null, "topicName", topicName(room.topicType),
                        "countryIcon", Views.flag(owner.countryCode), "countryCode", owner.countryCode,
                        "topicType", room.topicType));
            }
            return m("roomList", r.page(out));
        });
        server.route("api/v1/voiceroom/exitRoom", r -> {
            Store.User me = r.user();
            Room room = room(r);
            room.online.remove(me.id);
            int seat = seatOf(room, me.id);
            if (seat > 0) {
                room.seats[seat] = new Seat();
            }
            tell(event(BackendServer.RoomEvent.EXIT, room, me));
            return "success";
        });
        server.route("api/v1/voiceroom/banner/list", r -> {
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> b : store.banners) {
                if ((int) b.get("position") == 5) {
                    out.add(b);
                }
            }
            return out;
        });
        server.route("api/v1/voiceroom/gift/send", r -> {
            Store.User me = r.user();
            Room room = room(r);
            Store.Gift gift = gifts.liveGift(r.s("giftId", ""));
            int num = r.i("num", 1);
            List<Store.User> to = new ArrayList<>();
            for (String id : r.s("receiver", String.valueOf(room.ownerId)).split(",")) {
                Store.User u = store.user(Long.parseLong(id.trim()));
                if (u == null) {
                    throw new BackendServer.Fail(BackendServer.UNKNOWN_ACCOUNT, "unknown receiver");
                }
                to.add(u);
            }
            if (me.diamond < gift.diamond * num * to.size()) {
                throw new BackendServer.Fail(BackendServer.SHORT_BALANCE, "not enough balance");
            }
            for (Store.User u : to) {
                gifts.send(me, u, gift, num, 2, room.id);
                BackendServer.RoomEvent e = event(BackendServer.RoomEvent.GIFT, room, me);
                e.gift = gift;
                e.num = num;
                e.receiver = u;
                tell(e);
            }
            return "success";
        });
        server.route("api/v1/voiceroom/gift/record", r -> {
            r.user();
            Room room = room(r);
            List<Object> out = new ArrayList<>();
            for (int i = store.giftRecords.size() - 1; i >= 0; i--) {
                Store.GiftRecord g = store.giftRecords.get(i);
                Store.User from = store.user(g.from);
                Store.User to = store.user(g.to);
                Store.Gift gift = store.gift(g.giftId);
                if (g.roomId == room.id && from != null && to != null && gift != null) {
                    out.add(m("fromUserName", from.name, "giftIcon", store.image(gift), "giftNum", g.num, "headPic",
                            Views.headPic(from), "toUserName", to.name, "userId", from.id));
                }
            }
            return m("record", r.page(out));
        });
        server.route("api/v1/voiceroom/rank/daily", r -> contributors(r, GiftApi.DAY));
        server.route("api/v1/voiceroom/rank/weekly", r -> contributors(r, 7 * GiftApi.DAY));
        // live streams
        server.route("api/v1/streaming/start", r -> {
            Store.User me = r.user();
            if (me.type != Store.TYPE_ANCHOR) {
                throw new BackendServer.Fail(BackendServer.BAD_REQUEST, "only anchors go live");
            }
            long streamId = store.nextId();
            store.streams.values().remove(me.id);
            store.streams.put(streamId, me.id);
            return m("streamId", streamId);
        });
        server.route("api/v1/streaming/end", r -> {
            Store.User me = r.user();
            Long owner = store.streams.get(r.l("streamId", 0));
            if (owner != null && owner == me.id) {
                store.streams.remove(r.l("streamId", 0));
            }
            return null;
        });
    }

    private List<Object> topics() {
        List<Object> out = new ArrayList<>();
        for (Object[] t : TOPICS) {
            out.add(m("id", t[0], "topicType", t[0], "name", t[1], "isHot", (int) t[0] == 1 ? 1 : 0, "status", 1,
                    "ctime", store.started, "select", false));
        }
        return out;
    }

    private static String topicName(int type) {
        for (Object[] t : TOPICS) {
            if ((int) t[0] == type) {
                return (String) t[1];
            }
        }
        return "";
    }

    private int[] price(int id) throws BackendServer.Fail {
        for (int[] p : PRICES) {
            if (p[0] == id) {
                return p;
            }
        }
        throw new BackendServer.Fail(BackendServer.NOT_FOUND, "no such price");
    }

    private Room owned(Store.User me) {
        for (Room room : rooms.values()) {
            if (room.ownerId == me.id && room.open()) {
                return room;
            }
        }
        return null;
    }

    private Room room(Req r) throws BackendServer.Fail {
        Room room = rooms.get(r.l("roomId", 0));
        if (room == null || !room.open()) {
            throw new BackendServer.Fail(BackendServer.NOT_FOUND, "room closed");
        }
        return room;
    }

    private static void owner(Store.User me, Room room) throws BackendServer.Fail {
        if (room.ownerId != me.id) {
            throw new BackendServer.Fail(BackendServer.BAD_REQUEST, "not the room's owner");
        }
    }

    private static int seatOf(Room room, long userId) {
        for (int i = 1; i <= SEATS; i++) {
            if (room.seats[i].status == 2 && room.seats[i].userId == userId) {
                return i;
            }
        }
        return 0;
    }

    /** response.RoomInfo */
    private Map<String, Object> roomInfo(Room room, Store.User viewer) {
        Store.User owner = store.user(room.ownerId);
        return m("id", room.id, "userId", room.ownerId, "name", room.name, "topicType", room.topicType,
                "gameType", room.gameType, "roomType", room.roomType, "status", 1, "utime", room.utime, "ctime", room.ctime,
                "expire", room.expire, "score", (int) contribution(room, 0, 0), "validTime", room.validMinutes,
                "countryCode", owner == null ? "" : owner.countryCode, "headPic", owner == null ? "" : Views.headPic(owner),
                "countryIcon", owner == null ? "" : Views.flag(owner.countryCode), "diamond", (int) contribution(room, 0, 0),
                "topicName", topicName(room.topicType), "liked", viewer.follows.contains(room.ownerId),
                "isOnline", owner != null && owner.online && room.online.contains(owner.id) ? 1 : 0);
    }

    /** response.SeatInfo */
    private Map<String, Object> seat(Room room, int id) {
        Seat s = room.seats[id];
        Store.User u = s.status == 2 ? store.user(s.userId) : null;
        return m("roomId", room.id, "userId", s.status == 2 ? s.userId : 0, "status", s.status, "supportMic", s.supportMic,
                "hostId", room.ownerId, "originUserId", s.userId, "seatId", id, "startTime", s.startTime,
                "endTime", s.endTime, "leftTime", Math.max(0, s.endTime - System.currentTimeMillis()),
                "userInfo", u == null ? null : Views.card(u, null, "userId headPic userName age type sex"));
    }

    /**
     * Seat actions as the room screen sends them: 1 lock, 2 unlock, 3 remove the user, 4 close and
     * 5 open the mic, 6 sit down, 7 stand up, 8 grab a taken seat, 9 renew the seat's time.
     */
    private Object seatOperation(Req r) throws BackendServer.Fail {
        Store.User me = r.user();
        Room room = room(r);
        int id = r.i("seatId", 0);
        int action = r.i("actionType", 0);
        if (id < 1 || id > SEATS) {
            throw new BackendServer.Fail(BackendServer.BAD_REQUEST, "no such seat");
        }
        Seat seat = room.seats[id];
        boolean isOwner = room.ownerId == me.id;
        long valid = (int) store.config.get("audioRoomValid") * MINUTE;
        switch (action) {
            case 1:
            case 2:
                owner(me, room);
                if (seat.status == 2) {
                    throw new BackendServer.Fail(BackendServer.BAD_REQUEST, "seat taken");
                }
                seat.status = action == 1 ? 1 : 0;
                break;
            case 3:
                owner(me, room);
                room.seats[id] = seat = new Seat();
                break;
            case 4:
            case 5:
                if (!isOwner && seat.userId != me.id) {
                    throw new BackendServer.Fail(BackendServer.BAD_REQUEST, "not your seat");
                }
                seat.supportMic = action == 5 ? 1 : 0;
                break;
            case 6:
            case 8:
                if (seatOf(room, me.id) > 0) {
                    throw new BackendServer.Fail(BackendServer.SEAT_ALREADY_ON, "already on a seat",
                            m("actionType", action, "seatInfo", seat(room, seatOf(room, me.id))));
                }
                if (action == 8 && seat.status != 2) {
                    throw new BackendServer.Fail(BackendServer.SEAT_CHANGED, "seat changed");
                }
                if (action == 6 && seat.status != 0) {
                    throw new BackendServer.Fail(seat.status == 1 ? BackendServer.SEAT_LOCKED : BackendServer.SEAT_TAKEN,
                            seat.status == 1 ? "seat locked" : "seat taken");
                }
                int fee = action == 8 ? (int) store.config.get("audioRoomGrabSeatFee")
                        : room.roomType == 1 ? 0 : (int) store.config.get("audioRoomSitdownFee");
                if (!isOwner && !store.spend(me, fee, Store.BIZ_ROOM, room.ownerId)) {
                    throw new BackendServer.Fail(BackendServer.SHORT_BALANCE, "not enough balance");
                }
                room.seats[id] = seat = new Seat();
                seat.status = 2;
                seat.userId = me.id;
                seat.startTime = System.currentTimeMillis();
                seat.endTime = seat.startTime + valid;
                room.online.add(me.id);
                break;
            case 7:
                if (seat.userId != me.id && !isOwner) {
                    throw new BackendServer.Fail(BackendServer.BAD_REQUEST, "not your seat");
                }
                room.seats[id] = seat = new Seat();
                break;
            case 9:
                if (seat.userId != me.id || seat.status != 2) {
                    throw new BackendServer.Fail(BackendServer.BAD_REQUEST, "not your seat");
                }
                if (!isOwner && !store.spend(me, (int) store.config.get("audioRoomRenewFee"), Store.BIZ_ROOM, room.ownerId)) {
                    throw new BackendServer.Fail(BackendServer.SHORT_BALANCE, "not enough balance");
                }
                seat.endTime = Math.max(seat.endTime, System.currentTimeMillis()) + valid;
                break;
            default:
                throw new BackendServer.Fail(BackendServer.BAD_REQUEST, "no such action");
        }
        BackendServer.RoomEvent e = event(BackendServer.RoomEvent.SEAT, room, me);
        e.seatAction = action;
        e.seatId = id;
        e.seatStatus = seat.status;
        e.supportMic = seat.supportMic;
        e.startTime = seat.startTime;
        e.endTime = seat.endTime;
        e.seatUser = seat.status == 2 ? store.user(seat.userId) : null;
        tell(e);
        return m("actionType", action, "seatInfo", seat(room, id));
    }

    private BackendServer.RoomEvent event(int kind, Room room, Store.User actor) {
        BackendServer.RoomEvent e = new BackendServer.RoomEvent();
        e.kind = kind;
        e.roomId = room.id;
        e.roomType = room.roomType;
        e.hostId = room.ownerId;
        e.members = new ArrayList<>(room.online);
        e.actor = actor;
        return e;
    }

    private void tell(BackendServer.RoomEvent e) {
        if (server.roomEvents() != null) {
            server.roomEvents().on(e);
        }
    }

    /** Diamonds given in a room since a time, by one user (0: by all). */
    private long contribution(Room room, long userId, long since) {
        long sum = 0;
        for (Store.GiftRecord g : store.giftRecords) {
            sum += g.roomId == room.id && g.time >= since && (userId == 0 || g.from == userId) ? g.diamond : 0;
        }
        return sum;
    }

    /** response.ContributeUser, biggest givers first. */
    private Object contributors(Req r, long period) throws BackendServer.Fail {
        r.user();
        Room room = room(r);
        long since = System.currentTimeMillis() / GiftApi.DAY * GiftApi.DAY - (period - GiftApi.DAY);
        Map<Long, Long> by = new LinkedHashMap<>();
        for (Store.GiftRecord g : store.giftRecords) {
            if (g.roomId == room.id && g.time >= since) {
                by.merge(g.from, (long) g.diamond, Long::sum);
            }
        }
        List<Map.Entry<Long, Long>> sorted = new ArrayList<>(by.entrySet());
        sorted.sort(Comparator.comparingLong((Map.Entry<Long, Long> e) -> -e.getValue()));
        List<Object> out = new ArrayList<>();
        for (Map.Entry<Long, Long> e : sorted) {
            Store.User u = store.user(e.getKey());
            if (u != null) {
                out.add(m("contribute", (double) e.getValue(), "headPic", Views.headPic(u), "rank", out.size() + 1,
                        "userId", u.id, "userName", u.name));
            }
        }
        return r.page(out);
    }
}
