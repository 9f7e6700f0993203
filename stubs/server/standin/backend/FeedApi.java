package standin.backend;

import static standin.backend.Views.m;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * Backend stand-in, feeds built from the stored users: hot (by country), nearby, the square tabs,
 * the goddess wall, online anchors, recommendations, fast match, live anchors, short videos.
 */
class FeedApi {

    /** Square tabs as the app numbers them. */
    static final int NEARBY = 0, HOT = 1, NEW = 2, RECOMMEND = 3;

    private final BackendServer server;
    private final Store store;

    FeedApi(BackendServer server) {
        this.server = server;
        this.store = server.store();
    }

    void register() {
        server.route("api/v1/feed/hotList", r -> {
            Store.User me = r.user();
            Object[] country = Countries.byId(r.i("countryId", 0));
            List<Object> out = new ArrayList<>();
            for (Store.User u : sorted(me, HOT, country == null ? null : (String) country[1])) {
                out.add(Views.card(u, me, "userId realPic videoUrl voiceUrl userName age roomId:s sex isLiked:b "
                        + "nationalFlag supportBoost country isOnLine:b countryCode album isSayHi:i type description"));
            }
            Object countryView = null;
            if (country != null) {
                for (Object c : ConfigApi.countries()) {
                    if (((Map<?, ?>) c).get("countryId").equals(country[0])) {
                        countryView = c;
                    }
                }
            }
            return m("feedUserInfoVos", r.page(out), "country", countryView);
        });
        server.route("api/v1/feed/nearList", r -> {
            Store.User me = r.user();
            return cards(r, me, sorted(me, NEARBY, null), "userId realPic isOnLine:b isSayHi:i isLiked:b userName age "
                    + "album distance:d country nationalFlag countryCode supportBoost sex voiceUrl type");
        });
        // response.SquareResponse by tab
        server.route("api/v1/square/list", r -> {
            Store.User me = r.user();
            return cards(r, me, sorted(me, r.i("type", HOT), null),
                    "userId headPic userName age coin:d diamond:d isSayHi:i isOnLine:b country type nationalFlag membership");
        });
        // ui.anchor.square.SquareResponse
        String squareN = "userId headPic userName age isOnLine:b nationalFlag country type videoUrl diamond:d isSayHi:i membership";
        server.route("api/v1/square/anchorList", r -> {
            Store.User me = r.user();
            return cards(r, me, sorted(me, r.i("type", HOT), r.s("countryCode", null)), squareN);
        });
        server.route("api/v1/square/bonusList", r -> {
            Store.User me = r.user();
            List<Store.User> vips = new ArrayList<>();
            for (Store.User u : store.all()) {
                if (u.id != me.id && u.membership == 1 && u.type != Store.TYPE_ANCHOR && visible(me, u)
                        && (r.s("countryCode", "").isEmpty() || "GLOBAL".equals(r.s("countryCode"))
                        || u.countryCode.equals(r.s("countryCode")))) {
                    vips.add(u);
                }
            }
            return cards(r, me, vips, squareN);
        });
        server.route("api/v1/users/anchor/goddessWall", r -> {
            Store.User me = r.user();
            List<Store.User> anchors = sorted(me, HOT, null);
            anchors.sort(Comparator.comparingLong((Store.User u) -> -store.received(u.id, 0)));
            return cards(r, me, anchors, squareN);
        });
        server.route("api/v1/users/anchor/onLine/list", r -> {
            Store.User me = r.user();
            List<Object> out = new ArrayList<>();
            for (Store.User u : sorted(me, HOT, null)) {
                if (u.online) {
                    out.add(Views.card(u, me, "userId headPic userName age isOnLine:b nationalFlag country type diamond:d "
                            + "isSayHi:i membership Coin:i"));
                }
            }
            return out;
        });
        server.route("api/v1/users/recommend", r -> {
            Store.User me = r.user();
            List<Object> out = new ArrayList<>();
            for (Store.User u : sorted(me, RECOMMEND, null)) {
                Map<String, Object> c = Views.card(u, me, "userId userName status age country countryCode nationalFlag "
                        + "description headPic realPic voiceUrl videoUrl type sex organic supportBoost anchorLevel "
                        + "isOnLine:i email");
                c.put("recommendId", String.valueOf(u.id));
                out.add(c);
                if (out.size() == 10) {
                    break;
                }
            }
            return out;
        });
        // ui.me.bean.UserProfile: one online anchor not yet followed, at random
        server.route("api/v1/feed/fastmatch", r -> {
            Store.User me = r.user();
            Store.User u = match(me);
            Map<String, Object> c = Views.userDetail(u);
            c.put("matchId", String.valueOf(System.nanoTime()));
            return c;
        });
        server.route("api/v1/users/fastmatch", r -> Views.userDetail(match(r.user())));
        server.route("api/v1/streaming/recommend", r -> {
            Store.User me = r.user();
            long skip = r.l("anchorId", 0);
            for (Store.User u : sorted(me, RECOMMEND, null)) {
                if (u.id != skip && u.online) {
                    return Views.card(u, me, "userId headPic userName videoUrl age isOnLine:i country nationalFlag price type");
                }
            }
            throw new BackendServer.Fail(BackendServer.NOT_FOUND, "no anchor online");
        });
        // response.UserProfile2: anchors on the air
        server.route("api/v1/streaming/feed", r -> {
            Store.User me = r.user();
            List<Store.User> live = new ArrayList<>();
            for (Store.User u : sorted(me, HOT, r.s("countryCode", null))) {
                if (store.streams.containsValue(u.id)) {
                    live.add(u);
                }
            }
            List<Object> out = new ArrayList<>();
            for (Store.User u : live) {
                Map<String, Object> c = Views.card(u, me, "userId headPic userName age isOnLine:i country nationalFlag price "
                        + "type videoUrl isSayHi:i membership");
                c.put("labels", m());
                out.add(c);
            }
            return r.page(out);
        });
        server.route("api/v1/streaming/country/list", r -> {
            List<Object> out = new ArrayList<>();
            for (Object[] c : Countries.ALL) {
                out.add(m("countryCode", c[1], "countryName", c[2]));
            }
            return out;
        });
        server.route("api/v1/shortVideo/feed", r -> {
            Store.User me = r.user();
            List<Object> out = new ArrayList<>();
            for (Store.User u : sorted(me, NEW, null)) {
                if (!u.videoUrl.isEmpty()) {
                    Map<String, Object> c = Views.card(u, me, "userId headPic age userName country nationalFlag "
                            + "isOnLine:b isLiked:b isSayHi:b countryCode videoUrl type");
                    c.put("isLock", me.membership != 1 && !me.unlocked.contains("video:" + u.id));
                    c.put("imgUrl", Views.headPic(u));
                    c.put("previewUrl", "");
                    c.put("showTag", u.online);
                    out.add(c);
                }
            }
            return m("unLockTimes", store.unlockTimes(me), "list", r.page(out));
        });
        server.route("api/v1/shortVideo/unlock", r -> {
            Store.User me = r.user();
            Store.User anchor = r.other("anchorId");
            if (me.membership != 1 && !me.unlocked.contains("video:" + anchor.id)) {
                if (store.unlockTimes(me) <= 0) {
                    throw new BackendServer.Fail(BackendServer.SHORT_BALANCE, "no unlocks left today");
                }
                store.count(me.id, "videoUnlock", 1);
            }
            me.unlocked.add("video:" + anchor.id);
            return "success";
        });
    }

    private List<Object> cards(Req r, Store.User me, List<Store.User> users, String spec) {
        List<Object> out = new ArrayList<>();
        for (Store.User u : users) {
            out.add(Views.card(u, me, spec));
        }
        return r.page(out);
    }

    boolean visible(Store.User me, Store.User u) {
        return !me.blocked.contains(u.id) && !u.blocked.contains(me.id);
    }

    /** The anchors me may see, of a country when given, in a tab's order. */
    List<Store.User> sorted(Store.User me, int tab, String countryCode) {
        List<Store.User> out = new ArrayList<>();
        for (Store.User u : store.all()) {
            if (u.id != me.id && u.type == Store.TYPE_ANCHOR && visible(me, u)
                    && (countryCode == null || countryCode.isEmpty() || "GLOBAL".equals(countryCode)
                    || u.countryCode.equals(countryCode))) {
                out.add(u);
            }
        }
        switch (tab) {
            case NEARBY:
                out.sort(Comparator.comparingDouble(u -> Views.distanceKm(me, u)));
                break;
            case NEW:
                out.sort(Comparator.comparingLong((Store.User u) -> -u.ctime).thenComparingLong(u -> -u.id));
                break;
            case RECOMMEND:
                out.sort(Comparator.comparing((Store.User u) -> me.follows.contains(u.id)).thenComparing(u -> !u.online));
                break;
            default:
                out.sort(Comparator.comparing((Store.User u) -> !u.online).thenComparingLong(u -> -store.received(u.id, 0)));
        }
        return out;
    }

    private Store.User match(Store.User me) throws BackendServer.Fail {
        List<Store.User> online = new ArrayList<>();
        for (Store.User u : sorted(me, RECOMMEND, null)) {
            if (u.online && !me.follows.contains(u.id)) {
                online.add(u);
            }
        }
        if (online.isEmpty()) {
            throw new BackendServer.Fail(BackendServer.NOT_FOUND, "no match");
        }
        return online.get((int) (System.nanoTime() % online.size()));
    }
}
