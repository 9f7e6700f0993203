package standin.backend;

import static standin.backend.Views.m;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Backend stand-in, people: user details (recording a visit), follows and likes, visitors, the
 * block list, reports and feedback, call ratings, private pictures (the viewer's unlock pays their
 * sender coins), the pre-call account check.
 */
class SocialApi {

    /** Evaluation labels of call ratings: id, text. */
    static final Object[][] LABELS = {{1, "Friendly"}, {2, "Beautiful"}, {3, "Funny"}, {4, "Patient"}, {5, "Boring"}};

    private final BackendServer server;
    private final Store store;

    SocialApi(BackendServer server) {
        this.server = server;
        this.store = server.store();
    }

    void register() {
        server.route("api/v1/users/userInfo", this::details);
        server.route("api/v1/concern/createConcerns", r -> {
            Store.User me = r.user();
            Store.User other = r.other("concernUserId");
            if (other.blocked.contains(me.id)) {
                throw new BackendServer.Fail(BackendServer.BLOCKED, "blocked");
            }
            if (me.follows.add(other.id)) {
                store.followedAt.put(me.id + ":" + other.id, System.currentTimeMillis());
                store.progress(me, Store.TASK_FOLLOW);
            }
            return "success";
        });
        server.route("api/v1/concern/removeConcerns", r -> {
            Store.User me = r.user();
            me.follows.remove(r.l("concernUserId", 0));
            store.followedAt.remove(me.id + ":" + r.l("concernUserId", 0));
            return "success";
        });
        server.route("api/v1/concern/likedList", r -> {
            Store.User me = r.user();
            List<Object> out = new ArrayList<>();
            for (Long id : me.follows) {
                Store.User u = store.user(id);
                if (u != null) {
                    out.add(Views.card(u, me, "userId headPic userName age isOnLine:b country nationalFlag type"));
                }
            }
            return r.page(out);
        });
        server.route("api/v1/concern/likedMeList", r -> {
            Store.User me = r.user();
            long seen = store.seen(me.id, "likedMe");
            List<Object> out = new ArrayList<>();
            int fresh = 0;
            for (Store.User u : store.all()) {
                Long at = store.followedAt.get(u.id + ":" + me.id);
                if (at != null) {
                    Map<String, Object> c = Views.card(u, me, "userId headPic userName age isOnLine:b country nationalFlag type");
                    c.put("isNewLiked", at > seen);
                    fresh += at > seen ? 1 : 0;
                    out.add(c);
                }
            }
            store.markSeen(me.id, "likedMe");
            return m("concernUserInfos", r.page(out), "likedMeCount", out.size(), "newLikedMeCount", fresh);
        });
        server.route("api/v1/concern/seeYouList", r -> {
            Store.User me = r.user();
            long seen = store.seen(me.id, "visitors");
            List<Object> out = new ArrayList<>();
            int fresh = 0;
            for (int i = store.visits.size() - 1; i >= 0; i--) {
                long[] v = store.visits.get(i);
                Store.User u = store.user(v[0]);
                if (v[1] == me.id && u != null) {
                    out.add(Views.card(u, me, "userId headPic userName age isOnLine:b country nationalFlag type countryCode"));
                    fresh += v[2] > seen ? 1 : 0;
                }
            }
            store.markSeen(me.id, "visitors");
            return m("viewMeList", r.page(out), "newCount", fresh, "totalCount", out.size());
        });
        server.route("api/v1/users/pullBlackList", r -> new ArrayList<>(r.user().blocked));
        server.route("api/v1/users/pullBlack", r -> {
            Store.User me = r.user();
            Store.User other = r.other("userId");
            // type = whether the user is blocked now (DetailsResponse.pullBlack): 1 unblocks, 0 blocks
            if (r.i("type", 0) == 1) {
                me.blocked.remove(other.id);
            } else {
                me.blocked.add(other.id);
                me.follows.remove(other.id);
            }
            return "success";
        });
        server.route("api/v1/report/add", r -> report(r, "user", "userId", "description", "reportType"));
        server.route("api/v1/orderFeedback/add", r -> report(r, "order", "type", "description", "voucher", "email", "orderId"));
        server.route("api/v1/push/report", r -> report(r, "push", "id", "click"));
        server.route("api/v1/mediacallEvaluate/add", r -> {
            Store.User target = r.other("userId");
            report(r, "call", "userId", "star", "label", "description");
            for (String id : r.s("label", "").replaceAll("[^0-9,]", "").split(",")) {
                if (!id.isEmpty()) {
                    store.labels.merge(target.id + ":" + id, 1, Integer::sum);
                }
            }
            return "success";
        });
        server.route("api/v1/users/view/image", r -> {
            Store.User me = r.user();
            String fid = r.s("fid", "");
            if (!me.unlocked.contains(fid)) {
                int price = (int) store.config.get("viewPrivacyImagePrice");
                Store.User sender = r.other("toUserId");
                if (!store.spend(me, price, Store.BIZ_UNLOCK, sender.id)) {
                    throw new BackendServer.Fail(BackendServer.SHORT_BALANCE, "not enough balance");
                }
                me.unlocked.add(fid);
                store.earn(sender, Store.COIN, (int) store.config.get("viewPrivacyImageCoinPrice"), Store.BIZ_UNLOCK, me.id);
            }
            return "success";
        });
        server.route("api/v1/users/video/info", r -> {
            Store.User u = r.other("userId");
            return m("ctime", u.ctime, "status", u.videoUrl.isEmpty() ? 0 : 1, "userId", u.id, "videoUrl", u.videoUrl);
        });
        server.route("api/v1/users/video/recording", r -> {
            r.user().videoUrl = r.s("videoUrl", "");
            return "success";
        });
        server.route("api/v1/users/account/info", r -> account(r, "userId"));
        server.route("api/v1/streaming/prepare", r -> account(r, "anchorId"));
    }

    private Object report(Req r, String kind, String... fields) throws BackendServer.Fail {
        Map<String, Object> rec = m("kind", kind, "from", r.user().id, "time", System.currentTimeMillis());
        for (String f : fields) {
            rec.put(f, r.s(f, ""));
        }
        store.reports.add(rec);
        return "success";
    }

    /** response.DetailsResponse; a visit is recorded when someone else looks. */
    private Object details(Req r) throws BackendServer.Fail {
        Store.User me = r.user();
        Store.User u = r.other("userId");
        if (u.id != me.id) {
            store.visits.add(new long[]{me.id, u.id, System.currentTimeMillis()});
        }
        Map<String, Object> d = Views.card(u, me, "age album anchorLevel:s country countryCode description nationalFlag "
                + "realPic sex userId userName type videoUrl voiceUrl isLiked:b isOnLine:b roomId isSayHi:i");
        d.put("anchorScore", "0");
        int likes = 0;
        for (Store.User other : store.all()) {
            likes += other.follows.contains(u.id) ? 1 : 0;
        }
        d.put("likeMeCount", likes);
        List<Object> labels = new ArrayList<>();
        int rated = 0;
        for (Object[] l : LABELS) {
            Integer n = store.labels.get(u.id + ":" + l[0]);
            if (n != null) {
                labels.add(m("count", String.valueOf(n), "id", l[0], "label", l[1]));
                rated += n;
            }
        }
        d.put("labelJson", labels);
        d.put("messageTitle", String.valueOf(rated));
        d.put("receivedGifts", GiftApi.received(store, u.id));
        List<Object> tags = new ArrayList<>();
        for (Object[] t : Store.TAGS) {
            if (u.tagIds.contains(String.valueOf(t[0]))) {
                tags.add(m("id", t[0], "tagName", t[1], "tagType", t[2], "tagTitle", ""));
            }
        }
        d.put("tagsV2", tags.isEmpty() ? new ArrayList<>() : List.of(m("tagTitle", "", "tagType", 1, "tagList", tags)));
        d.put("iwant", null);
        d.put("roomType", 0);
        d.put("pullBlack", me.blocked.contains(u.id));
        d.put("role", u.membership);
        return d;
    }

    /**
     * response.AccountResponse: may the caller call this user (media 1 video, 2 voice)? Anchors
     * always; others when VIP with the callee's price in diamonds.
     */
    private Object account(Req r, String field) throws BackendServer.Fail {
        Store.User me = r.user();
        Store.User target = r.other(field);
        boolean enabled = !target.blocked.contains(me.id)
                && (me.type == Store.TYPE_ANCHOR || me.membership == 1 && me.diamond >= target.chatPrice);
        return m("isEnableLive", target.online, "isEnableCall", enabled, "isEnableLiveCall", enabled && target.online,
                "account", m("id", me.id, "userId", me.id, "balance", (float) me.diamond, "ctime", me.ctime, "status", 1,
                        "membership", me.membership),
                "roomId", String.valueOf(store.nextId()), "videoUrl", target.videoUrl, "isShowPrice", 1,
                "price", target.chatPrice, "userType", target.type, "hostPrice", target.chatPrice, "streamId", "live-" + target.id,
                "trueAnchorId", String.valueOf(target.id), "voucherType", me.voucherType, "commonFee", target.chatPrice,
                "vipFee", target.chatPrice, "vipOnlyFlag", me.membership == 1 ? 0 : 1);
    }
}
