package standin.backend;

import static standin.backend.Views.m;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Backend stand-in, gifts: the catalogues (chat, all, voice room, resources; each gift's image is the
 * square in its own colour that FileApi serves), sending in chat (gift/send,
 * and the IM gift messages the IM server is paid for) and in rooms (diamonds from the sender, coins to
 * the receiver, 1003 when short, 40020 when blocked), the
 * gift walls and the ranks computed from the gifts sent.
 */
class GiftApi {

    static final long DAY = 24L * 3600 * 1000;

    private final BackendServer server;
    private final Store store;

    GiftApi(BackendServer server) {
        this.server = server;
        this.store = server.store();
    }

    void register() {
        server.route("api/v1/gift/chat/list", r -> m("giftList", catalogue(false)));
        server.route("api/v1/gift/all/list", r -> m("giftList", catalogue(false)));
        server.route("api/v1/voiceroom/gift/list", r -> m("giftList", catalogue(true)));
        server.route("api/v1/config/resource/sync", r -> m("giftRes", catalogue(true), "giftResVersion",
                String.valueOf(store.gifts.size())));
        server.route("api/v1/gift/dynamic", r -> {
            List<Object> out = new ArrayList<>();
            for (Object g : catalogue(false)) {
                if (!((String) ((Map<?, ?>) g).get("effect")).isEmpty()) {
                    out.add(g);
                }
            }
            return out;
        });
        server.route("api/v1/gift/send", r -> {
            Store.User me = r.user();
            Store.User to = r.other("toUserId");
            send(me, to, gift(r.s("giftId")), 1, r.i("scene", 0), 0);
            return "success";
        });
        server.route("api/v1/gift/userinfo", r -> {
            long userId = r.l("userId", 0);
            return "SEND".equals(r.s("type")) ? sentOrReceived(userId, true) : received(store, userId);
        });
        server.route("api/v1/gift/rank/user", r -> {
            Store.User me = r.user();
            long userId = r.l("userId", 0);
            int giftId = r.i("giftId", 0);
            // type RECEIVE: who gave the user this gift; SEND: to whom the user gave it
            boolean sent = "SEND".equals(r.s("type"));
            Map<Long, Integer> counts = new LinkedHashMap<>();
            for (Store.GiftRecord g : store.giftRecords) {
                if ((sent ? g.from : g.to) == userId && (giftId == 0 || g.giftId == giftId)) {
                    counts.merge(sent ? g.to : g.from, g.num, Integer::sum);
                }
            }
            List<Map.Entry<Long, Integer>> sorted = new ArrayList<>(counts.entrySet());
            sorted.sort((a, b) -> b.getValue() - a.getValue());
            List<Object> out = new ArrayList<>();
            for (Map.Entry<Long, Integer> e : sorted) {
                Store.User u = store.user(e.getKey());
                if (u != null) {
                    Map<String, Object> c = Views.card(u, me, "userId headPic realPic videoUrl voiceUrl userName organic "
                            + "supportBoost anchorLevel age country nationalFlag countryCode type sex status email description");
                    c.put("rank", out.size() + 1);
                    c.put("giftNum", e.getValue());
                    out.add(c);
                }
            }
            return r.page(out);
        });
        server.route("api/v1/rank/anchor/daily", r -> rank(r, true, DAY));
        server.route("api/v1/rank/anchor/weekly", r -> rank(r, true, 7 * DAY));
        server.route("api/v1/rank/minor/daily", r -> rank(r, false, DAY));
        server.route("api/v1/rank/minor/weekly", r -> rank(r, false, 7 * DAY));
    }

    Store.Gift gift(String id) throws BackendServer.Fail {
        try {
            Store.Gift g = store.gift(Integer.parseInt(id.trim()));
            if (g != null) {
                return g;
            }
        } catch (RuntimeException e) {
            // falls through
        }
        throw new BackendServer.Fail(BackendServer.NOT_FOUND, "no such gift");
    }

    /** Pays num gifts from sender to receiver; the caller's room (0 for none) gets the contribution. */
    void send(Store.User from, Store.User to, Store.Gift gift, int num, int scene, long roomId) throws BackendServer.Fail {
        if (to.blocked.contains(from.id)) {
            throw new BackendServer.Fail(BackendServer.BLOCKED, "blocked");
        }
        if (num <= 0 || !store.spend(from, gift.diamond * num, Store.BIZ_GIFT, to.id)) {
            throw new BackendServer.Fail(BackendServer.SHORT_BALANCE, "not enough balance");
        }
        store.earn(to, Store.COIN, gift.diamond * num, Store.BIZ_GIFT, from.id);
        Store.GiftRecord rec = new Store.GiftRecord();
        rec.from = from.id;
        rec.to = to.id;
        rec.giftId = gift.id;
        rec.num = num;
        rec.diamond = gift.diamond * num;
        rec.scene = scene;
        rec.roomId = roomId;
        store.giftRecords.add(rec);
        store.progress(from, Store.TASK_GIFT);
    }

    Store.Gift liveGift(String id) throws BackendServer.Fail {
        return gift(id);
    }

    /** com.cloud.im.http.model.IMGiftBean / IMLiveGiftBean */
    private List<Object> catalogue(boolean liveOnly) {
        List<Object> out = new ArrayList<>();
        for (Store.Gift g : store.gifts) {
            if (!liveOnly || g.live) {
                out.add(m("id", g.id, "giftId", g.id, "name", g.name, "image", store.image(g), "diamond", g.diamond,
                        "effect", store.effect(g), "effectMd5", "", "global", g.global, "used", 0, "upperLimit", 9999,
                        "giftType", g.giftType));
            }
        }
        return out;
    }

    /** response.GiftInfo (also DetailsResponse.GiftModel): the gifts a user received, by kind. */
    static List<Object> received(Store store, long userId) {
        return new GiftApi(null, store).sentOrReceived(userId, false);
    }

    private GiftApi(BackendServer server, Store store) {
        this.server = server;
        this.store = store;
    }

    private List<Object> sentOrReceived(long userId, boolean sent) {
        Map<Integer, Integer> counts = new LinkedHashMap<>();
        for (Store.GiftRecord g : store.giftRecords) {
            if ((sent ? g.from : g.to) == userId) {
                counts.merge(g.giftId, g.num, Integer::sum);
            }
        }
        List<Object> out = new ArrayList<>();
        for (Map.Entry<Integer, Integer> e : counts.entrySet()) {
            Store.Gift g = store.gift(e.getKey());
            if (g != null) {
                out.add(m("diamond", g.diamond, "giftId", g.id, "giftImage", store.image(g), "num", e.getValue()));
            }
        }
        return out;
    }

    /** ui.rank.model.RankResponse: anchors by diamonds received (charm) or users by diamonds sent. */
    private Object rank(Req r, boolean anchors, long period) throws BackendServer.Fail {
        Store.User me = r.user();
        long since = System.currentTimeMillis() / DAY * DAY - (period - DAY);
        Map<Long, Long> score = new LinkedHashMap<>();
        for (Store.GiftRecord g : store.giftRecords) {
            if (g.time >= since) {
                score.merge(anchors ? g.to : g.from, (long) g.diamond, Long::sum);
            }
        }
        List<Map.Entry<Long, Long>> sorted = new ArrayList<>(score.entrySet());
        sorted.sort(Comparator.comparingLong((Map.Entry<Long, Long> e) -> -e.getValue()));
        List<Object> list = new ArrayList<>();
        Map<String, Object> mine = Views.card(me, me, "score rank userName userId headPic age");
        mine.put("score", score.getOrDefault(me.id, 0L));
        mine.put("rank", 0);
        for (Map.Entry<Long, Long> e : sorted) {
            Store.User u = store.user(e.getKey());
            if (u == null) {
                continue;
            }
            Map<String, Object> c = Views.card(u, me, "score rank userName userId headPic nationalFlag country age type isSayHi:i level");
            c.put("score", e.getValue());
            c.put("rank", list.size() + 1);
            list.add(c);
            if (u.id == me.id) {
                mine.put("rank", list.size());
            }
        }
        return m("rank_list", r.page(list), "userRank", mine);
    }
}
